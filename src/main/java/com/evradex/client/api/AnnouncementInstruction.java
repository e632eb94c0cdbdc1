/*
 * Holds one titled text entry, the element type serializers[7] deserializes for
 * Announcement.instructions, together with its own serializer. Decoding reads the two string
 * elements either in fixed order or by index, tracks the ones seen in a two-bit mask, and passes
 * it to a constructor that substitutes "" for any absent element. Encoding leaves out empty
 * strings unless the format asks for defaults, which mirrors those constructor defaults.
 */
package com.evradex.client.api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.EmptyArray;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.Intrinsics;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.SerializableObject;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.StringConcat;
import unnamed.StringSerializer;
import unnamed.StructureDecoder;
import unnamed.StructureEncoder;

@Serializable2
public final class AnnouncementInstruction implements SerializableObject {
    public static final Companion Companion = new Companion();
    public final String title;
    public final String text;

    // Each bit of mask marks a field that was present; absent fields default to ""
    public AnnouncementInstruction(String title, String text, int mask) {
        if ((mask & 1) == 0) {
            this.title = "";
        } else {
            this.title = title;
        }
        if ((mask & 2) == 0) {
            this.text = "";
            return;
        }
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnnouncementInstruction)) {
            return false;
        }
        AnnouncementInstruction announcementInstruction = (AnnouncementInstruction) other;
        return Intrinsics.areEqual(this.title, announcementInstruction.title) && Intrinsics.areEqual(this.text, announcementInstruction.text);
    }

    @Override
    public int hashCode() {
        // Both fields are non-null after construction, so no null guard is used. Example: title
        // "a" (97) and text "b" (98) give 98 + 97 * 31 = 3105, and two empty strings give 0.
        return this.text.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public String toString() {
        return StringConcat.concat("AnnouncementInstruction(title=", this.title, ", text=", this.text, ")");
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Two optional string elements. Index 0 is title and index 1 is text, which the mask
            // bits and decode branches follow.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.AnnouncementInstruction", INSTANCE, 2);
            serialDescriptor.addElement("title", true);
            serialDescriptor.addElement("text", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] serializers = new KSerializer[2];
            // Both elements share the non-nullable string serializer, because neither field can be
            // null.
            serializers[1] = serializers[0] = StringSerializer.INSTANCE;
            return serializers;
        }

        @Override
        public final AnnouncementInstruction deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            StructureDecoder composite = decoder.beginStructure(descriptor);
            String title;
            String text;
            int mask;
            // In sequential mode both strings are read in order, and mask 3 marks both as present.
            if (composite.decodeSequentially()) {
                title = composite.decodeStringElement(descriptor, 0);
                text = composite.decodeStringElement(descriptor, 1);
                mask = 3;
            } else {
                title = null;
                text = null;
                int reading = 1;
                mask = 0;
                while (reading != 0) {
                    int index = composite.decodeElementIndex(descriptor);
                    // -1 ends the loop, index 0 sets title and bit 1, index 1 sets text and bit 2,
                    // and any other index goes to Exceptions.throwUnknownField.
                    if (index != -1) {
                        if (index != 0) {
                            if (index == 1) {
                                text = composite.decodeStringElement(descriptor, 1);
                                mask |= 2;
                                continue;
                            }
                            Exceptions.throwUnknownField(index);
                            return null;
                        }
                        title = composite.decodeStringElement(descriptor, 0);
                        mask |= 1;
                        continue;
                    }
                    reading = 0;
                }
            }
            // Closes the structure before construction, as in Announcement.
            composite.endStructure(descriptor);
            return new AnnouncementInstruction(title, text, mask);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, AnnouncementInstruction instruction) {
            String text = instruction.text;
            String title = instruction.title;
            SerialDescriptor descriptor = $serializer.descriptor;
            StructureEncoder composite = encoder.beginStructure(descriptor);
            // Empty strings are the defaults and are written only when the format asks for defaults
            if (composite.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(title, "")) {
                composite.encodeStringElement(descriptor, 0, title);
            }
            if (composite.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(text, "")) {
                composite.encodeStringElement(descriptor, 1, text);
            }
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Casting bridge for the untyped interface method, so a value of another type fails
            // with ClassCastException.
            serialize(encoder, (AnnouncementInstruction) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
