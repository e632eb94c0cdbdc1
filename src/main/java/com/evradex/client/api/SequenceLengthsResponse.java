/*
 * Holds a response made of a map of sequence tokens, two pose lists and an optional error message,
 * and converts it to and from a kotlinx.serialization format through the nested $serializer.
 * Decoding reads each element into a local and records in a bit mask which elements arrived. It
 * then passes the mask and the values to the mask-taking constructor, which puts
 * EmptyMap.INSTANCE, EmptyList.INSTANCE or null into any field the input lacked. Encoding works
 * the other way and skips a field still at that default unless the format asks for defaults. The
 * static serializers array supplies, by element index, the collection serializers that both
 * directions share.
 */
package com.evradex.client.api;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BuiltinSerializersKt;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.EmptyList;
import unnamed.EmptyMap;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.HashCombine;
import unnamed.Intrinsics;
import unnamed.KSerializer2;
import unnamed.KSerializerFactory;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.SerializableObject;
import unnamed.Serializable2;
import unnamed.SerializationStrategy;
import unnamed.SerializerAnnotation;
import unnamed.SerializerFactory;
import unnamed.StringSerializer;

@Serializable2
public final class SequenceLengthsResponse implements SerializableObject {
    public static final Companion Companion;
    /**
     * Indexed like the descriptor's elements. Slots 0 to 2 hold lazies that are resolved through
     * getValue() at first use. Slot 3 is null because errorMessage goes through
     * StringSerializer.INSTANCE directly and never reads this array.
     */
    public static final KSerializer2[] serializers;
    /**
     * Set to EmptyMap.INSTANCE when absent from the input, and encoding treats that same instance
     * as the default to leave out.
     */
    public final Map sequenceTokens;
    public final List allPoses;
    public final List boostedPoses;
    /**
     * Nullable, and null is its default. It is left out on encode unless the format requests
     * defaults.
     */
    public final String errorMessage;

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            // The order must match descriptor indices 0 to 3. errorMessage is wrapped as nullable
            // so the format can carry an explicit null.
            return new KSerializer[]{(KSerializer)SequenceLengthsResponse.serializers[0].getValue(), (KSerializer)SequenceLengthsResponse.serializers[1].getValue(), (KSerializer)SequenceLengthsResponse.serializers[2].getValue(), BuiltinSerializersKt.nullable(StringSerializer.INSTANCE)};
        }

        @Override
        public SequenceLengthsResponse deserialize(Decoder decoder) {
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            KSerializer2[] serializers = SequenceLengthsResponse.serializers;
            List allPoses = null;
            List boostedPoses = null;
            String errorMessage = null;
            Map sequenceTokens = null;
            int seen;
            // decodeSequentially is true only for formats that promise every element in index
            // order, so the else branch reads all four directly. Otherwise elements come by index
            // in any order, and some may be missing.
            if (!input.decodeSequentially()) {
                boolean reading = true;
                seen = 0;

                while(reading) {
                    // A return of -1 means the structure has no more elements and ends the loop.
                    int index = input.decodeElementIndex(desc);
                    switch(index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            // The current value is passed as the previous value, which lets the
                            // element serializer deal with the same index appearing twice.
                            sequenceTokens = (Map)input.decodeSerializableElement(desc, 0, (KSerializerFactory)serializers[0].getValue(), sequenceTokens);
                            // Bits 1, 2, 4 and 8 record indices 0 to 3, in that order.
                            seen |= 1;
                            break;
                        case 1:
                            allPoses = (List)input.decodeSerializableElement(desc, 1, (KSerializerFactory)serializers[1].getValue(), allPoses);
                            seen |= 2;
                            break;
                        case 2:
                            boostedPoses = (List)input.decodeSerializableElement(desc, 2, (KSerializerFactory)serializers[2].getValue(), boostedPoses);
                            seen |= 4;
                            break;
                        case 3:
                            errorMessage = (String)input.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, errorMessage);
                            seen |= 8;
                            break;
                        default:
                            // Any index outside 0 to 3 goes to Exceptions.throwUnknownField, and
                            // no object is built.
                            Exceptions.throwUnknownField(index);
                            return null;
                    }
                }
            } else {
                sequenceTokens = (Map)input.decodeSerializableElement(desc, 0, (KSerializerFactory)serializers[0].getValue(), null);
                allPoses = (List)input.decodeSerializableElement(desc, 1, (KSerializerFactory)serializers[1].getValue(), null);
                boostedPoses = (List)input.decodeSerializableElement(desc, 2, (KSerializerFactory)serializers[2].getValue(), null);
                errorMessage = (String)input.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, null);
                // 15 has bits 0 to 3 set, meaning all four fields were read.
                seen = 15;
            }

            // Closes the structure before the object is built. The format expects it after the
            // last element has been read.
            input.endStructure(desc);
            return new SequenceLengthsResponse(seen, sequenceTokens, allPoses, boostedPoses, errorMessage);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, SequenceLengthsResponse obj) {
            SerialDescriptor desc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            KSerializer2[] serializers = SequenceLengthsResponse.serializers;
            // Fields holding their default value are written only when the format asks for defaults.
            if (output.shouldEncodeDefaults(desc) || !Intrinsics.areEqual(obj.sequenceTokens, EmptyMap.INSTANCE)) {
                output.encodeSerializableElement(desc, 0, (SerializationStrategy)serializers[0].getValue(), obj.sequenceTokens);
            }

            if (output.shouldEncodeDefaults(desc) || !Intrinsics.areEqual(obj.allPoses, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(desc, 1, (SerializationStrategy)serializers[1].getValue(), obj.allPoses);
            }

            if (output.shouldEncodeDefaults(desc) || !Intrinsics.areEqual(obj.boostedPoses, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(desc, 2, (SerializationStrategy)serializers[2].getValue(), obj.boostedPoses);
            }

            // An errorMessage of null counts as the default here, so with defaults off only a
            // non-null message is written.
            if (output.shouldEncodeDefaults(desc) || obj.errorMessage != null) {
                output.encodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, obj.errorMessage);
            }

            output.endStructure(desc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Untyped bridge required by the interface. An argument that is not a
            // SequenceLengthsResponse fails the cast with ClassCastException.
            serialize(encoder, (SequenceLengthsResponse) obj);
        }

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // The names and their order here fix the index numbers that childSerializers,
            // deserialize and serialize rely on. The true flag marks each element optional, which
            // matches the defaults the constructors supply.
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.evradex.client.api.SequenceLengthsResponse", serializer, 4);
            desc.addElement("sequenceTokens", true);
            desc.addElement("allPoses", true);
            desc.addElement("boostedPoses", true);
            desc.addElement("errorMessage", true);
            descriptor = desc;
        }
    }

    @Override
    public String toString() {
        return "SequenceLengthsResponse(sequenceTokens=" + this.sequenceTokens + ", allPoses=" + this.allPoses + ", boostedPoses=" + this.boostedPoses + ", errorMessage=" + this.errorMessage + ')';
    }

    @Override
    public int hashCode() {
        // Multiplies the map hash by 31, then folds in both lists through HashCombine with factor
        // 31. The message hash is added last, or 0 when the message is null.
        int result = HashCombine.combine(HashCombine.combine(this.sequenceTokens.hashCode() * 31, 31, this.allPoses), 31, this.boostedPoses);
        result += this.errorMessage != null ? this.errorMessage.hashCode() : 0;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Returns true at once for the same instance. Otherwise the other object must be a
        // SequenceLengthsResponse whose four fields all match by Intrinsics.areEqual.
        if (this != other) {
            if (other instanceof SequenceLengthsResponse) {
                if (Intrinsics.areEqual(this.sequenceTokens, ((SequenceLengthsResponse)other).sequenceTokens) && Intrinsics.areEqual(this.allPoses, ((SequenceLengthsResponse)other).allPoses) && Intrinsics.areEqual(this.boostedPoses, ((SequenceLengthsResponse)other).boostedPoses) && Intrinsics.areEqual(this.errorMessage, ((SequenceLengthsResponse)other).errorMessage)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Gives callers the single $serializer instance without naming the nested class.
     */
    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Each bit of seen marks a field present in the decoded input; absent fields take their defaults.
    public SequenceLengthsResponse(int seen, Map sequenceTokens, List allPoses, List boostedPoses, String errorMessage) {
        super();
        // Example: seen = 10 (bits 2 and 8) keeps allPoses and errorMessage from the arguments. It
        // replaces sequenceTokens with EmptyMap.INSTANCE and boostedPoses with EmptyList.INSTANCE,
        // ignoring whatever was passed for them.
        if ((seen & 1) == 0) {
            this.sequenceTokens = EmptyMap.INSTANCE;
        } else {
            this.sequenceTokens = sequenceTokens;
        }

        if ((seen & 2) == 0) {
            this.allPoses = EmptyList.INSTANCE;
        } else {
            this.allPoses = allPoses;
        }

        if ((seen & 4) == 0) {
            this.boostedPoses = EmptyList.INSTANCE;
        } else {
            this.boostedPoses = boostedPoses;
        }

        if ((seen & 8) == 0) {
            this.errorMessage = null;
        } else {
            this.errorMessage = errorMessage;
        }

    }

    static {
        Companion = new Companion();
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // Each SerializerFactory is wrapped in a lazy, so its serializer is built at the first
        // getValue() rather than when the class loads. The trailing null matches the nullable
        // string slot.
        serializers = new KSerializer2[]{LazyKt.lazy(mode, new SerializerFactory(18)), LazyKt.lazy(mode, new SerializerFactory(19)), LazyKt.lazy(mode, new SerializerFactory(20)), null};
    }

    /**
     * Builds the all-defaults value. boostedPoses reuses the same EmptyList instance as allPoses,
     * so both equal EmptyList.INSTANCE and both are left out on encode.
     */
    public SequenceLengthsResponse() {
        this.sequenceTokens = EmptyMap.INSTANCE;
        this.allPoses = EmptyList.INSTANCE;
        this.boostedPoses = this.allPoses;
        this.errorMessage = null;
    }
}
