/*
 * Carries a map keyed by sequence tokens together with an optional error message, and converts it
 * to and from a structured format through the nested $serializer singleton. A bitmask records
 * which of the two elements were decoded. The constructor gives a missing map EmptyMap.INSTANCE
 * and a missing message null. On encoding, an empty map or a null message is left out unless the
 * encoder asks for defaults. Those values come back as the same defaults, so a decoded copy equals
 * the original.
 */
package com.evradex.client.api;

import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BuiltinSerializersKt;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.EmptyMap;
import unnamed.ErrorReporter;
import unnamed.GeneratedSerializer;
import unnamed.Intrinsics;
import unnamed.KSerializer2;
import unnamed.KSerializerFactory;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.SerializationStrategy;
import unnamed.SerializableObject;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.SerializersLambda;
import unnamed.StringSerializer;

@Serializable2
public final class PresetLengthsResponse implements SerializableObject {
    public static final Companion Companion = new Companion();

    /**
     * Slot 0 holds a lazy value whose getValue() supplies the map serializer used for
     * sequenceTokens in deserialize, serialize and childSerializers. Slot 1 is null because the
     * message uses StringSerializer directly.
     */
    public static final KSerializer2[] serializers = new KSerializer2[]{
        LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializersLambda(0)),
        null
    };

    public final Map sequenceTokens;

    public final String errorMessage;

    // Each bit of seen marks a property that was present in the input; absent ones take their defaults.
    public PresetLengthsResponse(int seen, String errorMessage, Map sequenceTokens) {
        // Bit 1 marks sequenceTokens (index 0) and bit 2 marks errorMessage (index 1), even though
        // the message comes first in the parameter list. For example, seen = 1 keeps the map and
        // leaves errorMessage null, while seen = 0 gives an empty map and a null message.
        this.sequenceTokens = (seen & 1) == 0 ? EmptyMap.INSTANCE : sequenceTokens;
        if ((seen & 2) == 0) {
            this.errorMessage = null;
            return;
        }
        this.errorMessage = errorMessage;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PresetLengthsResponse)) return false;

        PresetLengthsResponse presetlengthsresponse = (PresetLengthsResponse) other;
        // Both fields are compared with null-tolerant areEqual, so two responses with null
        // messages and equal maps are equal.
        if (!Intrinsics.areEqual(this.sequenceTokens, presetlengthsresponse.sequenceTokens)) return false;
        if (!Intrinsics.areEqual(this.errorMessage, presetlengthsresponse.errorMessage)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int tokensHash = this.sequenceTokens.hashCode();
        // The map hash is scaled by 31 and the message hash is added, with 0 standing in for a
        // null message. The map itself is dereferenced, so it must not be null.
        int result = tokensHash * 31;
        String message = this.errorMessage;
        int messageHash = message != null ? message.hashCode() : 0;
        return result + messageHash;
    }

    @Override
    public final String toString() {
        return "PresetLengthsResponse(sequenceTokens=" + this.sequenceTokens + ", errorMessage=" + this.errorMessage + ')';
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final PresetLengthsResponse.$serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public final PresetLengthsResponse deserialize(Decoder decoder) {
            SerialDescriptor desc = PresetLengthsResponse.$serializer.descriptor;
            // beginStructure opens the object, and the endStructure call below closes it before
            // the response is built.
            CompositeDecoder composite = decoder.beginStructure(desc);
            String errorMessage = null;
            Map sequenceTokens = null;
            int seen = 0;
            // Sequential mode reads both elements in descriptor order, so seen is 3 (bits 1 and
            // 2).
            if (composite.decodeSequentially()) {
                sequenceTokens = (Map) composite.decodeSerializableElement(desc, 0, (KSerializerFactory) PresetLengthsResponse.serializers[0].getValue(), null);
                errorMessage = (String) composite.decodeNullableSerializableElement(desc, 1, (KSerializer) StringSerializer.INSTANCE, null);
                seen = 3;
            } else {
                int reading = 1;

                // Otherwise indices come in any order until -1. For example, input carrying only
                // errorMessage leaves seen = 2, so the constructor substitutes an empty map.
                while (reading != 0) {
                    int index = composite.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = 0;
                            break;
                        case 0:
                            // The map decoded so far is passed as the previous value, so a
                            // repeated sequenceTokens element is decoded with the earlier map
                            // available.
                            sequenceTokens = (Map) composite.decodeSerializableElement(desc, 0, (KSerializerFactory) PresetLengthsResponse.serializers[0].getValue(), sequenceTokens);
                            seen |= 1;
                            break;
                        case 1:
                            // The nullable path accepts an explicit null message, which still sets
                            // bit 2 and is stored as null.
                            errorMessage = (String) composite.decodeNullableSerializableElement(desc, 1, (KSerializer) StringSerializer.INSTANCE, errorMessage);
                            seen |= 2;
                            break;
                        default:
                            // Any index other than -1, 0 or 1 goes to ErrorReporter, and the
                            // method returns null.
                            ErrorReporter.reportUnknownField(index);
                            return (PresetLengthsResponse) null;
                    }
                }
            }

            composite.endStructure(desc);
            return new PresetLengthsResponse(seen, errorMessage, sequenceTokens);
        }

        public final void serialize(Encoder encoder, PresetLengthsResponse obj) {
            SerialDescriptor desc = PresetLengthsResponse.$serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(desc);
            // The map is omitted when it equals EmptyMap.INSTANCE, unless defaults are forced.
            // Decoding then restores an empty map through the constructor.
            if (composite.shouldEncodeElementDefault(desc) || !Intrinsics.areEqual(obj.sequenceTokens, EmptyMap.INSTANCE)) {
                composite.encodeSerializableElement(desc, 0, (SerializationStrategy) PresetLengthsResponse.serializers[0].getValue(), obj.sequenceTokens);
            }

            // The message is written only when it is non-null or defaults are forced. A null
            // message is therefore usually absent from the output instead of being written as
            // null.
            if (composite.shouldEncodeElementDefault(desc) || obj.errorMessage != null) {
                composite.encodeNullableSerializableElement(desc, 1, (SerializationStrategy) StringSerializer.INSTANCE, obj.errorMessage);
            }

            composite.endStructure(desc);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (PresetLengthsResponse) obj);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Entries follow descriptor order: the lazily built map serializer, then a nullable
            // string serializer that matches the nullable message decoding.
            return new KSerializer[]{(KSerializer) PresetLengthsResponse.serializers[0].getValue(), (KSerializer) BuiltinSerializersKt.getNullable((KSerializer) StringSerializer.INSTANCE)};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.SERIALIZERS;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            PresetLengthsResponse.$serializer instance = new PresetLengthsResponse.$serializer();
            INSTANCE = instance;
            // Two elements are registered, at index 0 and index 1, both flagged true so that
            // either may be missing from the input.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.PresetLengthsResponse", (GeneratedSerializer) instance, 2);
            generatedDescriptor.addElement("sequenceTokens", true);
            generatedDescriptor.addElement("errorMessage", true);
            descriptor = (SerialDescriptor) generatedDescriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the one $serializer instance created in its static block.
            return (KSerializer) PresetLengthsResponse.$serializer.INSTANCE;
        }
    }
}
