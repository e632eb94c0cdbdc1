/*
 * Holds one titled block of text and converts it to and from a serial format through the nested
 * $serializer, which Companion.serializer() returns. On decode, title and text are read either in
 * fixed order or by element index, and a bit mask records which ones arrived. The masked
 * constructor then fills any missing field with the empty string. On encode, a field still equal
 * to the empty string is skipped unless the encoder asks for defaults, so an omitted field and an
 * empty one decode to the same value.
 */
package com.evradex.client.api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.GeneratedSerializer;
import unnamed.Intrinsics;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.Exceptions;
import unnamed.SerializableObject;
import unnamed.StringSerializer;

@Serializable2
public final class PresetLibraryDetailsSection implements SerializableObject {
    public static final Companion Companion = new Companion();

    public final String title;
    public final String text;

    // Each bit of n marks a field that was present in the decoded input.
    public PresetLibraryDetailsSection(String string, String string2, int n) {
        // Bit value 1 stands for title and 2 for text. Example: mask 2 keeps string2 as text and
        // sets title to "", ignoring whatever string holds.
        if ((n & 1) == 0) {
            this.title = "";
        } else {
            this.title = string;
        }
        if ((n & 2) == 0) {
            this.text = "";
        } else {
            this.text = string2;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PresetLibraryDetailsSection)) {
            return false;
        }
        PresetLibraryDetailsSection presetLibraryDetailsSection = (PresetLibraryDetailsSection)object;
        // Fields are compared in declaration order and the first difference ends the check; this
        // must stay in step with hashCode, which uses the same two fields.
        if (!Intrinsics.areEqual(this.title, presetLibraryDetailsSection.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, presetLibraryDetailsSection.text)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: title "a" (hash 97) and text "" (hash 0) give 97 * 31 + 0 = 3007.
        return this.title.hashCode() * 31 + this.text.hashCode();
    }

    @Override
    public final String toString() {
        return "PresetLibraryDetailsSection(title=" + this.title + ", text=" + this.text + ')';
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {

        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Element indexes come from the order of addElement calls (title 0, text 1), and
            // deserialize and serialize use those same indexes, so reordering these calls would
            // swap the fields. The true flag marks each element optional, which lets input leave
            // it out.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.PresetLibraryDetailsSection", INSTANCE, 2);
            pluginGeneratedSerialDescriptor.addElement("title", true);
            pluginGeneratedSerialDescriptor.addElement("text", true);
            descriptor = (SerialDescriptor)pluginGeneratedSerialDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] arr = new KSerializer[2];
            int n = 0;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            arr[n] = stringSerializer;
            int n2 = 1;
            arr[n2] = stringSerializer;
            return arr;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final PresetLibraryDetailsSection deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            String title;
            String text;
            int mask;
            // With sequential decoding both elements are read by fixed index, and mask 3 (values 1
            // and 2) marks both as present.
            if (compositeDecoder.decodeSequentially()) {
                title = compositeDecoder.decodeStringElement(descriptor, 0);
                text = compositeDecoder.decodeStringElement(descriptor, 1);
                mask = 3;
            } else {
                title = null;
                text = null;
                boolean bl = true;
                mask = 0;
                // Otherwise the decoder yields element indexes in input order until it returns -1.
                // Each hit sets that field's bit, so a field that never appears keeps its null
                // placeholder and a clear bit, which the constructor turns into "".
                while (bl) {
                    int index = compositeDecoder.decodeElementIndex(descriptor);
                    if (index == -1) {
                        bl = false;
                        continue;
                    }
                    if (index == 0) {
                        title = compositeDecoder.decodeStringElement(descriptor, 0);
                        mask |= 1;
                        continue;
                    }
                    if (index == 1) {
                        text = compositeDecoder.decodeStringElement(descriptor, 1);
                        mask |= 2;
                        continue;
                    }
                    Exceptions.throwUnknownField(index);
                    return null;
                }
            }
            // The structure is closed before the object is built, keeping begin and end calls
            // paired on the decoder.
            compositeDecoder.endStructure(descriptor);
            return new PresetLibraryDetailsSection(title, text, mask);
        }

        public final void serialize(Encoder encoder, PresetLibraryDetailsSection presetLibraryDetailsSection) {
            String text = presetLibraryDetailsSection.text;
            String title = presetLibraryDetailsSection.title;
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            // Example: with defaults off, title "" and text "x" write only element 1; decoding
            // that gives mask 2 and an equal object.
            if (compositeEncoder.shouldEncodeDefaults(serialDescriptor) || !Intrinsics.areEqual(title, "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 0, title);
            }
            if (compositeEncoder.shouldEncodeDefaults(serialDescriptor) || !Intrinsics.areEqual(text, "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 1, text);
            }
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object object) {
            // Untyped entry point reached through the serializer interface; it casts and
            // delegates, so an argument of another type throws ClassCastException.
            serialize(encoder, (PresetLibraryDetailsSection)object);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
