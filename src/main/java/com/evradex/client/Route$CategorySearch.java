/*
 * Route carrying a single optional forPresetEditor flag whose default is false, along with the
 * serializer that turns it into a one-element structure and back. deserialize records in a one-bit
 * mask whether the flag appeared, and the mask constructor falls back to false when it did not.
 * serialize writes the flag when it is true or when output.E(descriptor) returns true. Equality,
 * hashCode and toString depend only on the flag.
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
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Route;
import unnamed.Serializable;
import unnamed.SerializerAnnotation;

@Serializable
public final class Route$CategorySearch implements Route {
    public static final Companion Companion = new Companion();
    public final boolean forPresetEditor;

    // Used when deserializing; bit 1 of seen1 marks forPresetEditor as present.
    public Route$CategorySearch(int seen1, boolean forPresetEditor) {
        // With bit 1 clear the passed flag is ignored, so seen1 = 0 yields false even if true was
        // passed.
        if ((seen1 & 1) == 0) {
            this.forPresetEditor = false;
            return;
        }
        this.forPresetEditor = forPresetEditor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Route$CategorySearch)) {
            return false;
        } else {
            Route$CategorySearch search = (Route$CategorySearch) other;
            // Routes are equal exactly when their flags match, and hashCode agrees by hashing the
            // same flag.
            return this.forPresetEditor == search.forPresetEditor;
        }
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.forPresetEditor);
    }

    @Override
    public final String toString() {
        return "CategorySearch(forPresetEditor=" + this.forPresetEditor + ")";
    }

    public Route$CategorySearch(boolean forPresetEditor) {
        this.forPresetEditor = forPresetEditor;
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.Route.CategorySearch", INSTANCE, 1);
            // Added with true, in step with the false default the mask constructor supplies.
            serialDescriptor.addElement("forPresetEditor", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{BooleanSerializer.INSTANCE};
        }

        @Override
        public final Route$CategorySearch deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            boolean sequential = input.decodeSequentially();
            // Preset to 1 for sequential mode, where the lone element is read without an index
            // check.
            int seen = 1;
            boolean forPresetEditor;
            if (sequential) {
                forPresetEditor = input.decodeBooleanElement(descriptor, 0);
            } else {
                boolean reading = true;
                forPresetEditor = false;
                seen = 0;
                while (reading) {
                    // The loop clears seen and sets it to 1 only if index 0 arrives before -1; a
                    // structure with no elements gives seen = 0 and thus false.
                    int index = input.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            forPresetEditor = input.decodeBooleanElement(descriptor, 0);
                            // Assigning rather than ORing works because the flag is the only
                            // tracked field; a repeated element keeps the last value.
                            seen = 1;
                            break;
                        default:
                            Exceptions.throwUnknownField(index);
                            return null;
                    }
                }
            }
            // Closes the structure before the mask constructor applies the default.
            input.endStructure(descriptor);
            return new Route$CategorySearch(seen, forPresetEditor);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, Route$CategorySearch value) {
            boolean forPresetEditor = value.forPresetEditor;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Default values are only written when the format asks for them.
            if (output.E(descriptor) || forPresetEditor) {
                // A true flag is written unconditionally, while a false one, equal to its default,
                // needs output.E(descriptor) to return true.
                output.encodeBooleanElement(descriptor, 0, forPresetEditor);
            }
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Casts the untyped value; anything but a Route$CategorySearch fails with
            // ClassCastException.
            serialize(encoder, (Route$CategorySearch) value);
        }
    }

    public static final class Companion {
        /**
         * Gives callers the shared serializer singleton.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
