/*
 * Represents a playback route with a landscape flag and a sequence id, and converts it with
 * kotlinx.serialization. Unlike the optional-field routes, both descriptor elements are required.
 * The deserializer builds a two-bit mask of what it read, and the mask-taking constructor rejects
 * input that is missing either element. serialize always writes both elements, so its own output
 * always passes that check.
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
import unnamed.Intrinsics;
import unnamed.MissingFields;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Route;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;

@Serializable2
public final class Route$Playback
implements Route {
    public static final Companion Companion = new Companion();
    public final boolean landscape;
    /**
     * sequenceId may be null. Being required means the element must appear in the input, not that
     * its value must be non-null.
     */
    public final String sequenceId;

    /**
     * mask needs both bit 1 (landscape) and bit 2 (sequenceId). For mask 1, 3 & 1 = 1, which
     * differs from 3, so the missing field is reported against the descriptor and no field is set.
     */
    public Route$Playback(String sequenceId, boolean landscape, int mask) {
        if (3 != (mask & 3)) {
            MissingFields.throwMissing(mask, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.landscape = landscape;
        this.sequenceId = sequenceId;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Route$Playback)) {
            return false;
        }
        Route$Playback playback = (Route$Playback)object;
        // Compares the same two fields that hashCode folds together, so equal objects hash alike.
        if (this.landscape != playback.landscape) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sequenceId, playback.sequenceId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines landscape and then sequenceId with multiplier 31, and a null sequenceId counts
        // as 0.
        int hash = Boolean.hashCode(this.landscape);
        String sequenceId = this.sequenceId;
        return hash * 31 + (sequenceId == null ? 0 : sequenceId.hashCode());
    }

    @Override
    public final String toString() {
        boolean landscape = this.landscape;
        String sequenceId = this.sequenceId;
        StringBuilder stringBuilder = new StringBuilder().append("Playback(landscape=").append(landscape).append(", sequenceId=").append(sequenceId).append(")");
        return stringBuilder.toString();
    }

    /**
     * Direct constructor with no presence check; a null sequenceId is stored as given.
     */
    public Route$Playback(String sequenceId, boolean landscape) {
        this.landscape = landscape;
        this.sequenceId = sequenceId;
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
            // Element order matches the descriptor: Boolean at index 0, nullable String at index
            // 1.
            return new KSerializer[]{BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public final Route$Playback deserialize(Decoder decoder) {
            String sequenceId;
            boolean landscape;
            int mask;
            int index;
            decoder.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            // Sequential formats supply both elements in order, so the mask is 3 at once.
            // Otherwise the loop sets bits as indices arrive, and any element never seen leaves
            // its bit clear for the constructor to catch.
            if (compositeDecoder.decodeSequentially()) {
                landscape = compositeDecoder.decodeBooleanElement(descriptor, 0);
                sequenceId = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, null);
                mask = 3;
            } else {
                landscape = false;
                sequenceId = null;
                mask = 0;
                int decoding = 1;
                while (decoding != 0) {
                    index = compositeDecoder.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1: {
                            decoding = 0;
                            break;
                        }
                        case 0: {
                            landscape = compositeDecoder.decodeBooleanElement(descriptor, 0);
                            mask |= 1;
                            break;
                        }
                        case 1: {
                            // The value read so far is passed as the previous one, and a repeated
                            // index simply overwrites it.
                            sequenceId = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, sequenceId);
                            mask |= 2;
                            break;
                        }
                        default: {
                            Exceptions.throwUnknownIndex(index);
                            return null;
                        }
                    }
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            return new Route$Playback(sequenceId, landscape, mask);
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
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.Route.Playback", serializer, 2);
            // false marks each element as required, which is why serialize writes both elements
            // without any default check.
            pluginGeneratedSerialDescriptor.addElement("landscape", false);
            pluginGeneratedSerialDescriptor.addElement("sequenceId", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        public final void serialize(Encoder encoder, Route$Playback playback) {
            encoder.getClass();
            playback.getClass();
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            output.encodeBooleanElement(serialDesc, 0, playback.landscape);
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, playback.sequenceId);
            output.endStructure(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge that casts to Route$Playback before delegating to the typed
            // serialize.
            serialize(encoder, (Route$Playback) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

}
