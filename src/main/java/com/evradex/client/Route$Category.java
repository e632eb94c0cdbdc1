/*
 * Route holding a forPresetEditor flag and a hash string defaulting to "category", together with
 * the serializer that reads and writes it as a two-element structure. deserialize gathers the
 * fields and a bit mask of which were present, and the mask constructor fills in defaults for the
 * rest. serialize writes a field only when it differs from its default or output.E(descriptor)
 * returns true. Only forPresetEditor takes part in equals, hashCode and toString, so hash rides
 * along in serialized form without affecting identity. The Companion returns the single
 * $serializer instance.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BooleanSerializer;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.Intrinsics;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Route;
import unnamed.Serializable;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;

@Serializable
public final class Route$Category implements Route {
    public static final Companion Companion = new Companion();
    /**
     * Becomes false whenever serialized input leaves it out.
     */
    public final boolean forPresetEditor;
    /**
     * Set to "category" by the public constructor; a different value can only arrive through
     * deserialization.
     */
    public final String hash;

    // Used when deserializing; the bits of seen1 mark the fields that were present.
    public Route$Category(String hash, boolean forPresetEditor, int seen1) {
        // seen1 bit 1 marks forPresetEditor and bit 2 marks hash; seen1 = 1 keeps the passed flag
        // but sets hash to "category", and seen1 = 3 keeps both arguments.
        this.forPresetEditor = (seen1 & 1) == 0 ? false : forPresetEditor;
        if ((seen1 & 2) == 0) {
            this.hash = "category";
        } else {
            this.hash = hash;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Route$Category)) {
            return false;
        } else {
            // hash plays no part here, so routes differing only in hash are equal, which hashCode
            // mirrors by hashing just the flag.
            Route$Category category = (Route$Category) other;
            return this.forPresetEditor == category.forPresetEditor;
        }
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.forPresetEditor);
    }

    @Override
    public final String toString() {
        return "Category(forPresetEditor=" + this.forPresetEditor + ")";
    }

    public Route$Category(boolean forPresetEditor) {
        this.forPresetEditor = forPresetEditor;
        this.hash = "category";
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Index 0 is forPresetEditor and index 1 is hash, in the order added; both are added
            // with true, in line with the defaults the mask constructor applies.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.Route.Category", INSTANCE, 2);
            serialDescriptor.addElement("forPresetEditor", true);
            serialDescriptor.addElement("hash", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{BooleanSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public final Route$Category deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            boolean forPresetEditor;
            String hash;
            int seen;
            // Sequential decoding reads both elements in order and sets seen = 3 so neither
            // default is applied.
            if (input.decodeSequentially()) {
                forPresetEditor = input.decodeBooleanElement(descriptor, 0);
                hash = input.decodeStringElement(descriptor, 1);
                seen = 3;
            } else {
                hash = null;
                boolean reading = true;
                forPresetEditor = false;
                seen = 0;
                while (reading) {
                    // Elements are read as the decoder reports their index until -1; each ORs its
                    // bit into seen, so input with only forPresetEditor ends with seen = 1 and
                    // hash later set to "category".
                    int index = input.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            forPresetEditor = input.decodeBooleanElement(descriptor, 0);
                            seen |= 1;
                            break;
                        case 1:
                            hash = input.decodeStringElement(descriptor, 1);
                            seen |= 2;
                            break;
                        default:
                            Exceptions.throwUnknownField(index);
                            return null;
                    }
                }
            }
            // Closing the structure comes before construction, which then applies defaults from
            // seen.
            input.endStructure(descriptor);
            return new Route$Category(hash, forPresetEditor, seen);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, Route$Category value) {
            String hash = value.hash;
            boolean forPresetEditor = value.forPresetEditor;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Default values are only written when the format asks for them.
            if (output.E(descriptor) || forPresetEditor) {
                output.encodeBooleanElement(descriptor, 0, forPresetEditor);
            }
            // Any hash that is not equal to "category" is written regardless of what E returns.
            if (output.E(descriptor) || !Intrinsics.areEqual(hash, "category")) {
                output.encodeStringElement(descriptor, 1, hash);
            }
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Casts the untyped argument; passing anything but a Route$Category throws
            // ClassCastException.
            serialize(encoder, (Route$Category) value);
        }
    }

    public static final class Companion {
        /**
         * Hands back the shared singleton rather than building a new serializer.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
