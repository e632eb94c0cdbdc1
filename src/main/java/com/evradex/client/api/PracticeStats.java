/*
 * Holds a practice screen's header text, tile count and option list, and converts it to and from a
 * structured format through the nested $serializer singleton that Companion.serializer() returns.
 * Decoding records which of the three elements appeared in a bitmask. The bitmask constructor then
 * fills in "", 0 or EmptyList.INSTANCE for each element that did not appear. Encoding leaves out
 * any element still equal to that same default, unless the encoder asks for defaults, so decoding
 * the output gives an equal object. The descriptor built in the static block fixes element indices
 * 0 to 2, and both directions depend on that order.
 */
package com.evradex.client.api;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.EmptyList;
import unnamed.ErrorReporter;
import unnamed.GeneratedSerializer;
import unnamed.IntSerializer;
import unnamed.Indexes;
import unnamed.KSerializer2;
import unnamed.KSerializerFactory;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.SerializationStrategy;
import unnamed.SerializableObject;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.SerializerLambda;
import unnamed.StringSerializer;
import unnamed.Intrinsics;

@Serializable2
public final class PracticeStats implements SerializableObject {
    public static final Companion Companion = new Companion();

    /**
     * Slot 2 holds a lazy value whose getValue() yields the serializer for the options list;
     * deserialize, serialize and childSerializers all read it from here. Slots 0 and 1 are null
     * because those elements use StringSerializer and IntSerializer directly.
     */
    public static final KSerializer2[] serializers = new KSerializer2[]{
        null,
        null,
        LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerLambda(22))
    };

    public final String headerText;

    public final int numTilesToDisplay;

    public final List options;

    // Each bit of seen marks a property that was present in the input; absent ones take their defaults.
    public PracticeStats(int seen, int numTilesToDisplay, String headerText, List options) {
        // Bit 1 is headerText, bit 2 is numTilesToDisplay and bit 4 is options, matching
        // descriptor indices 0, 1 and 2. The parameter order differs from the field order, so
        // callers must pass the count before the header. For example, seen = 5 keeps the given
        // header and options and sets the count to 0. Arguments for unset bits are ignored, so
        // deserialize can pass null for them.
        this.headerText = (seen & 1) == 0 ? "" : headerText;
        this.numTilesToDisplay = (seen & 2) == 0 ? 0 : numTilesToDisplay;
        if ((seen & 4) == 0) {
            this.options = EmptyList.INSTANCE;
            return;
        }
        this.options = options;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PracticeStats)) return false;

        PracticeStats practicestats = (PracticeStats) other;
        // All three fields take part in equality, and hashCode reads the same three, so equal
        // instances hash alike.
        if (!Intrinsics.areEqual(this.headerText, practicestats.headerText)) return false;
        if (this.numTilesToDisplay != practicestats.numTilesToDisplay) return false;
        if (!Intrinsics.areEqual(this.options, practicestats.options)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // The header hash is scaled by 31 and merged with the count through Indexes.combine, and
        // then the options hash is added. This dereferences headerText and options directly, so
        // both must be non-null.
        int headerHash = this.headerText.hashCode();
        int result = Indexes.combine(this.numTilesToDisplay, headerHash * 31, 31);
        int optionsHash = this.options.hashCode();
        return result + optionsHash;
    }

    @Override
    public final String toString() {
        return "PracticeStats(headerText=" + this.headerText + ", numTilesToDisplay=" + this.numTilesToDisplay + ", options=" + this.options + ')';
    }

    /**
     * Gives the same values as the bitmask constructor with seen = 0.
     */
    public PracticeStats() {
        this.headerText = "";
        this.numTilesToDisplay = 0;
        this.options = EmptyList.INSTANCE;
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public final PracticeStats deserialize(Decoder decoder) {
            SerialDescriptor desc = $serializer.descriptor;
            // beginStructure opens the object, and the endStructure call below closes it before
            // the instance is built.
            CompositeDecoder composite = decoder.beginStructure(desc);
            List options = null;
            String headerText = null;
            int numTilesToDisplay = 0;
            int seen;
            // In sequential mode the decoder supplies every element in descriptor order without
            // indices, so all three are read and seen becomes 7 (1 | 2 | 4).
            if (composite.decodeSequentially()) {
                headerText = composite.decodeStringElement(desc, 0);
                numTilesToDisplay = composite.decodeIntElement(desc, 1);
                options = (List) composite.decodeSerializableElement(desc, 2, (KSerializerFactory) PracticeStats.serializers[2].getValue(), null);
                seen = 7;
            } else {
                int reading = 1;
                seen = 0;

                // Otherwise indices arrive in any order until -1, and each index ORs in its bit.
                // For example, input holding only options and headerText ends with seen = 5, so
                // the count falls back to 0.
                while (reading != 0) {
                    int index = composite.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = 0;
                            break;
                        case 0:
                            headerText = composite.decodeStringElement(desc, 0);
                            seen |= 1;
                            break;
                        case 1:
                            numTilesToDisplay = composite.decodeIntElement(desc, 1);
                            seen |= 2;
                            break;
                        case 2:
                            // The options decoded so far are passed as the previous value, so a
                            // repeated options element is decoded with the earlier list available.
                            options = (List) composite.decodeSerializableElement(desc, 2, (KSerializerFactory) PracticeStats.serializers[2].getValue(), options);
                            seen |= 4;
                            break;
                        default:
                            // Any index other than -1, 0, 1 or 2 is handed to ErrorReporter, and
                            // this method returns null instead of an instance.
                            ErrorReporter.reportUnknownField(index);
                            return null;
                    }
                }
            }

            composite.endStructure(desc);
            return new PracticeStats(seen, numTilesToDisplay, headerText, options);
        }

        public final void serialize(Encoder encoder, PracticeStats obj) {
            SerialDescriptor desc = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(desc);
            // Each element is written only if the encoder wants defaults or the value differs from
            // the constructor default. This way an empty header, a zero count or
            // EmptyList.INSTANCE options are omitted and then restored on decoding.
            if (composite.shouldEncodeElementDefault(desc) || !Intrinsics.areEqual(obj.headerText, "")) {
                composite.encodeStringElement(desc, 0, obj.headerText);
            }

            if (composite.shouldEncodeElementDefault(desc) || obj.numTilesToDisplay != 0) {
                composite.encodeIntElement(1, obj.numTilesToDisplay, desc);
            }

            if (composite.shouldEncodeElementDefault(desc) || !Intrinsics.areEqual(obj.options, EmptyList.INSTANCE)) {
                composite.encodeSerializableElement(desc, 2, (SerializationStrategy) PracticeStats.serializers[2].getValue(), obj.options);
            }

            composite.endStructure(desc);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (PracticeStats) obj);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // The order must match the descriptor indices: string, int, then the lazily built list
            // serializer from slot 2.
            return new KSerializer[]{StringSerializer.INSTANCE, IntSerializer.INSTANCE, (KSerializer) PracticeStats.serializers[2].getValue()};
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
            $serializer instance = new $serializer();
            INSTANCE = instance;
            // Registers three elements whose names and order set the indices that
            // decodeElementIndex returns and that the encode calls use. Each is flagged true,
            // which lets it be absent from the input.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.PracticeStats", (GeneratedSerializer) instance, 3);
            generatedDescriptor.addElement("headerText", true);
            generatedDescriptor.addElement("numTilesToDisplay", true);
            generatedDescriptor.addElement("options", true);
            descriptor = (SerialDescriptor) generatedDescriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the single instance created in the $serializer static block, so every caller
            // shares one descriptor.
            return (KSerializer) PracticeStats.$serializer.INSTANCE;
        }
    }
}
