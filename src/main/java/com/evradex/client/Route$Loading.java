/*
 * Holds the arguments of a loading route (a sequence id, two flags, an optional preset id and an
 * optional length option) and converts them to and from kotlinx.serialization formats. The nested
 * $serializer owns one static descriptor that lists five elements in a fixed index order.
 * deserialize records which indices it saw in a bit mask and passes that mask to the mask-taking
 * constructor, which fills absent optional fields with their defaults. serialize leaves out
 * optional fields that hold their default unless the format asks for defaults, so decoding its
 * output through that constructor gives back an equal object.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BooleanSerializer;
import unnamed.BuiltinSerializersKt;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.HashCombine;
import unnamed.IntSerializer;
import unnamed.Intrinsics;
import unnamed.MissingFields;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Route;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;

@Serializable2
public final class Route$Loading
implements Route {
    /**
     * Companion exposes the shared serializer, so callers need not reach into the nested class.
     */
    public static final Companion Companion = new Companion();
    /**
     * sequenceId is the only element the descriptor marks as required, but it may still be null
     * because its element serializer is nullable.
     */
    public final String sequenceId;
    public final boolean fromShare;
    public final boolean fromHistory;
    /**
     * presetId and presetLengthOptionId default to null and are written only when set or when the
     * format encodes defaults.
     */
    public final String presetId;
    public final Integer presetLengthOptionId;

    /**
     * Used by deserialize. Bit 1 means sequenceId was read, and bits 2, 4, 8 and 0x10 mark
     * fromShare, fromHistory, presetId and presetLengthOptionId, matching descriptor indices 0 to
     * 4. For mask 9 (1 | 8) the object keeps the given sequenceId and presetId, while both flags
     * become false and presetLengthOptionId becomes null, whatever was passed for them.
     */
    public Route$Loading(int mask, String sequenceId, boolean fromShare, boolean fromHistory, String presetId, Integer presetLengthOptionId) {
        // sequenceId has no default, so a clear bit 1 is reported as a missing field against the
        // descriptor, and no field is assigned.
        if (1 != (mask & 1)) {
            MissingFields.throwMissing(mask, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.sequenceId = sequenceId;
        if ((mask & 2) == 0) {
            this.fromShare = false;
        } else {
            this.fromShare = fromShare;
        }
        if ((mask & 4) == 0) {
            this.fromHistory = false;
        } else {
            this.fromHistory = fromHistory;
        }
        if ((mask & 8) == 0) {
            this.presetId = null;
        } else {
            this.presetId = presetId;
        }
        if ((mask & 0x10) == 0) {
            this.presetLengthOptionId = null;
        } else {
            this.presetLengthOptionId = presetLengthOptionId;
        }
    }

    @Override
    public final boolean equals(Object object) {
        // All five fields are compared, with null-tolerant checks for the strings and the Integer,
        // so equality agrees with hashCode.
        if (this == object) {
            return true;
        }
        if (!(object instanceof Route$Loading)) {
            return false;
        }
        Route$Loading loading = (Route$Loading)object;
        if (!Intrinsics.areEqual(this.sequenceId, loading.sequenceId)) {
            return false;
        }
        if (this.fromShare != loading.fromShare) {
            return false;
        }
        if (this.fromHistory != loading.fromHistory) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presetId, loading.presetId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presetLengthOptionId, loading.presetLengthOptionId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in with multiplier 31, sequenceId first and presetLengthOptionId last.
        // A null string or Integer contributes 0, so objects that are equal under equals get the
        // same hash.
        String text = this.sequenceId;
        int hash = HashCombine.combine(HashCombine.combine((text == null ? 0 : text.hashCode()) * 31, 31, this.fromShare), 31, this.fromHistory);
        text = this.presetId;
        hash = (hash + (text == null ? 0 : text.hashCode())) * 31;
        Integer lengthOptionId = this.presetLengthOptionId;
        return hash + (lengthOptionId != null ? lengthOptionId.hashCode() : 0);
    }

    @Override
    public final String toString() {
        boolean fromShare = this.fromShare;
        boolean fromHistory = this.fromHistory;
        String presetId = this.presetId;
        Integer presetLengthOptionId = this.presetLengthOptionId;
        // presetLengthOptionId is appended as an Object, so a null value prints as null instead of
        // failing on unboxing.
        StringBuilder stringBuilder = new StringBuilder().append("Loading(sequenceId=").append(this.sequenceId).append(", fromShare=").append(fromShare).append(", fromHistory=").append(fromHistory).append(", presetId=").append(presetId).append(", presetLengthOptionId=").append((Object)presetLengthOptionId).append(")");
        return stringBuilder.toString();
    }

    /**
     * Direct constructor that stores every argument as given, with no mask check, so a null
     * sequenceId is accepted here.
     */
    public Route$Loading(String sequenceId, boolean fromShare, boolean fromHistory, String presetId, Integer presetLengthOptionId) {
        this.sequenceId = sequenceId;
        this.fromShare = fromShare;
        this.fromHistory = fromHistory;
        this.presetId = presetId;
        this.presetLengthOptionId = presetLengthOptionId;
    }

    // Default-argument constructor: the mask bits decide the flags and which optional values are dropped
    public Route$Loading(String sequenceId, String presetId, Integer presetLengthOptionId, int mask) {
        this(sequenceId, (mask & 2) == 0, (mask & 4) == 0, (mask & 8) != 0 ? null : presetId, (mask & 0x10) != 0 ? null : presetLengthOptionId);
    }

    @SerializerAnnotation
    public static final class $serializer
    implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // The array order must match the descriptor indices: nullable String, two Booleans,
            // nullable String, nullable Int.
            KSerializer sequenceIdSerializer = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer presetIdSerializer = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer lengthOptionSerializer = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
            return new KSerializer[]{sequenceIdSerializer, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, presetIdSerializer, lengthOptionSerializer};
        }

        @Override
        public final Route$Loading deserialize(Decoder decoder) {
            String sequenceId;
            String presetId;
            Integer presetLengthOptionId;
            int mask;
            boolean fromHistory;
            boolean fromShare;
            int index;
            // getClass() is called only so that a null decoder fails at once with
            // NullPointerException.
            decoder.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            // When the format cannot promise elements in declaration order, indices are read one
            // at a time until decodeElementIndex returns -1, and each case sets its own bit. For
            // input that holds only sequenceId and presetId, the mask ends as 1 | 8 = 9.
            if (!(compositeDecoder.decodeSequentially())) {
                fromShare = false;
                fromHistory = false;
                mask = 0;
                presetLengthOptionId = null;
                presetId = null;
                sequenceId = null;
                int decoding = 1;
                while (decoding != 0) {
                    index = compositeDecoder.decodeElementIndex(descriptor);
                    if (index != -1) {
                        switch (index) {
                            case 0: {
                                // The value read so far is passed in as the previous one; if an
                                // index repeats, the later read overwrites the earlier value.
                                sequenceId = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, sequenceId);
                                mask |= 1;
                                break;
                            }
                            case 1: {
                                fromShare = compositeDecoder.decodeBooleanElement(descriptor, 1);
                                mask |= 2;
                                break;
                            }
                            case 2: {
                                fromHistory = compositeDecoder.decodeBooleanElement(descriptor, 2);
                                mask |= 4;
                                break;
                            }
                            case 3: {
                                presetId = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, presetId);
                                mask |= 8;
                                break;
                            }
                            case 4: {
                                presetLengthOptionId = (Integer)compositeDecoder.decodeNullableSerializableElement(descriptor, 4, IntSerializer.INSTANCE, presetLengthOptionId);
                                mask |= 0x10;
                                break;
                            }
                            default: {
                                // An index outside 0 to 4 goes to throwUnknownIndex, and no object
                                // is built.
                                Exceptions.throwUnknownIndex(index);
                                return null;
                            }
                        }
                        continue;
                    }
                    decoding = 0;
                }
            } else {
                // Sequential formats supply every element in index order, so all five are read
                // directly and the mask is set to 31, with all five bits present.
                sequenceId = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, null);
                fromShare = compositeDecoder.decodeBooleanElement(descriptor, 1);
                fromHistory = compositeDecoder.decodeBooleanElement(descriptor, 2);
                presetId = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, null);
                presetLengthOptionId = (Integer)compositeDecoder.decodeNullableSerializableElement(descriptor, 4, IntSerializer.INSTANCE, null);
                mask = 31;
            }
            // endStructure closes the structure opened by beginStructure once every element has
            // been read, and only then is the object constructed.
            compositeDecoder.endStructure(serialDescriptor);
            return new Route$Loading(mask, sequenceId, fromShare, fromHistory, presetId, presetLengthOptionId);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZERS;
        }

        static {
            $serializer serializer;
            INSTANCE = serializer = new $serializer();
            // The serial name and the element names identify the data on the wire, so renaming or
            // reordering them changes how existing data decodes. The boolean passed to addElement
            // marks an element optional; only sequenceId is required.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.Route.Loading", serializer, 5);
            pluginGeneratedSerialDescriptor.addElement("sequenceId", false);
            pluginGeneratedSerialDescriptor.addElement("fromShare", true);
            pluginGeneratedSerialDescriptor.addElement("fromHistory", true);
            pluginGeneratedSerialDescriptor.addElement("presetId", true);
            pluginGeneratedSerialDescriptor.addElement("presetLengthOptionId", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        public final void serialize(Encoder encoder, Route$Loading loading) {
            encoder.getClass();
            // A null value is rejected with NullPointerException before anything is written.
            loading.getClass();
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, loading.sequenceId);
            // Each optional element is skipped when it equals its default (false or null) unless
            // the format encodes defaults. With defaults off, Loading("s1", false, true, null,
            // null) writes only sequenceId and fromHistory.
            if (output.shouldEncodeDefaults(serialDesc) || loading.fromShare) {
                output.encodeBooleanElement(serialDesc, 1, loading.fromShare);
            }
            if (output.shouldEncodeDefaults(serialDesc) || loading.fromHistory) {
                output.encodeBooleanElement(serialDesc, 2, loading.fromHistory);
            }
            if (output.shouldEncodeDefaults(serialDesc) || loading.presetId != null) {
                output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, loading.presetId);
            }
            if (output.shouldEncodeDefaults(serialDesc) || loading.presetLengthOptionId != null) {
                output.encodeNullableSerializableElement(serialDesc, 4, IntSerializer.INSTANCE, loading.presetLengthOptionId);
            }
            output.endStructure(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (Route$Loading) value);
        }
    }

    public static final class Companion {
        /**
         * Returns the shared singleton, so every call yields the same serializer and descriptor.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

}
