/*
 * Describes a library view as a title and a list of sections, and maps it to and from a structured
 * format through the nested $serializer singleton that Companion.serializer() returns. Decoding
 * notes in a bitmask which of the two elements appeared. The constructor uses "" for a missing
 * title and EmptyList.INSTANCE for missing sections. Encoding drops an empty title or an empty
 * section list unless the encoder requests defaults, and decoding then recreates exactly those
 * defaults.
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
public final class PresetLibraryDetails implements SerializableObject {
    public static final Companion Companion = new Companion();

    /**
     * Slot 1 holds a lazy value whose getValue() yields the serializer for the sections list. Slot
     * 0 is null because the title uses StringSerializer directly.
     */
    public static final KSerializer2[] serializers = new KSerializer2[]{
        null,
        LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializersLambda(1))
    };

    public final String title;

    public final List sections;

    // Each bit of seen marks a property that was present in the input; absent ones take their defaults.
    public PresetLibraryDetails(int seen, String title, List sections) {
        // Bit 1 marks title (index 0) and bit 2 marks sections (index 1). For example, seen = 2
        // keeps the decoded sections and sets the title to "". Arguments whose bit is unset are
        // ignored, so null may be passed for them.
        this.title = (seen & 1) == 0 ? "" : title;
        if ((seen & 2) == 0) {
            this.sections = EmptyList.INSTANCE;
            return;
        }
        this.sections = sections;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof PresetLibraryDetails)) return false;

        PresetLibraryDetails presetlibrarydetails = (PresetLibraryDetails) other;
        // Equality covers both fields, and hashCode reads the same two, so equal instances hash
        // alike.
        if (!Intrinsics.areEqual(this.title, presetlibrarydetails.title)) return false;
        if (!Intrinsics.areEqual(this.sections, presetlibrarydetails.sections)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Computes title hash times 31 plus the sections hash. Both fields are dereferenced, so
        // neither may be null.
        int titleHash = this.title.hashCode();
        int result = titleHash * 31;
        int sectionsHash = this.sections.hashCode();
        return result + sectionsHash;
    }

    @Override
    public final String toString() {
        return "PresetLibraryDetails(title=" + this.title + ", sections=" + this.sections + ')';
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final PresetLibraryDetails.$serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public final PresetLibraryDetails deserialize(Decoder decoder) {
            SerialDescriptor desc = PresetLibraryDetails.$serializer.descriptor;
            // beginStructure opens the object, and the endStructure call below closes it before
            // construction.
            CompositeDecoder composite = decoder.beginStructure(desc);
            List sections = null;
            String title = null;
            int seen = 0;
            // Sequential mode reads title and then sections with no index lookup, so seen is 3.
            if (composite.decodeSequentially()) {
                title = composite.decodeStringElement(desc, 0);
                sections = (List) composite.decodeSerializableElement(desc, 1, (KSerializerFactory) PresetLibraryDetails.serializers[1].getValue(), null);
                seen = 3;
            } else {
                int reading = 1;

                // Otherwise indices are read in any order until -1, and each ORs in its bit. For
                // example, input containing only a title yields seen = 1 and an empty section
                // list.
                while (reading != 0) {
                    int index = composite.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = 0;
                            break;
                        case 0:
                            title = composite.decodeStringElement(desc, 0);
                            seen |= 1;
                            break;
                        case 1:
                            // The sections decoded so far are passed as the previous value, so a
                            // repeated sections element is decoded with the earlier list
                            // available.
                            sections = (List) composite.decodeSerializableElement(desc, 1, (KSerializerFactory) PresetLibraryDetails.serializers[1].getValue(), sections);
                            seen |= 2;
                            break;
                        default:
                            // An index other than -1, 0 or 1 goes to ErrorReporter, and this
                            // method returns null instead of an instance.
                            ErrorReporter.reportUnknownField(index);
                            return (PresetLibraryDetails) null;
                    }
                }
            }

            composite.endStructure(desc);
            return new PresetLibraryDetails(seen, title, sections);
        }

        public final void serialize(Encoder encoder, PresetLibraryDetails obj) {
            SerialDescriptor desc = PresetLibraryDetails.$serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(desc);
            // Each element is written only when defaults are requested or it differs from its
            // constructor default. An empty title or EmptyList.INSTANCE sections are therefore
            // left out.
            if (composite.shouldEncodeElementDefault(desc) || !Intrinsics.areEqual(obj.title, "")) {
                composite.encodeStringElement(desc, 0, obj.title);
            }

            if (composite.shouldEncodeElementDefault(desc) || !Intrinsics.areEqual(obj.sections, EmptyList.INSTANCE)) {
                composite.encodeSerializableElement(desc, 1, (SerializationStrategy) PresetLibraryDetails.serializers[1].getValue(), obj.sections);
            }

            composite.endStructure(desc);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (PresetLibraryDetails) obj);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // The order must match the descriptor: string for title, then the lazily built list
            // serializer from slot 1.
            return new KSerializer[]{StringSerializer.INSTANCE, (KSerializer) PresetLibraryDetails.serializers[1].getValue()};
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
            PresetLibraryDetails.$serializer instance = new PresetLibraryDetails.$serializer();
            INSTANCE = instance;
            // Registers title at index 0 and sections at index 1, both flagged true so that either
            // may be absent from the input.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.PresetLibraryDetails", (GeneratedSerializer) instance, 2);
            generatedDescriptor.addElement("title", true);
            generatedDescriptor.addElement("sections", true);
            descriptor = (SerialDescriptor) generatedDescriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the single shared $serializer instance created in its static block.
            return (KSerializer) PresetLibraryDetails.$serializer.INSTANCE;
        }
    }
}
