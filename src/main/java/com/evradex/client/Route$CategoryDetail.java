/*
 * Route identified by one required integer, categoryOptionId, with the serializer that maps it to
 * a one-element structure. deserialize tracks whether the element was seen in a one-bit mask and
 * passes it to the mask constructor, which rejects input lacking the field instead of using a
 * default. serialize writes the id with no default check. Equality, hashing and toString all
 * depend only on categoryOptionId.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.IntSerializer;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Route;
import unnamed.Serializable;
import unnamed.SerializationHelper;
import unnamed.SerializerAnnotation;
import unnamed.Templates;

@Serializable
public final class Route$CategoryDetail implements Route {
    public static final Companion Companion = new Companion();
    /**
     * Has no default, so every deserialized route must carry it.
     */
    public final int categoryOptionId;

    // Used when deserializing; categoryOptionId is required, so bit 1 of seen1 must be set.
    public Route$CategoryDetail(int seen1, int categoryOptionId) {
        // Any seen1 with bit 1 clear, such as 0, goes to the missing-field helper with the
        // descriptor and expected mask 1, and the field is assigned only after this check passes.
        if (1 != (seen1 & 1)) {
            SerializationHelper.throwMissingFieldException(seen1, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.categoryOptionId = categoryOptionId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Route$CategoryDetail)) {
            return false;
        } else {
            Route$CategoryDetail detail = (Route$CategoryDetail) other;
            // Two routes are equal exactly when their ids match, and hashCode uses the same id.
            return this.categoryOptionId == detail.categoryOptionId;
        }
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.categoryOptionId);
    }

    @Override
    public final String toString() {
        return Templates.surround("CategoryDetail(categoryOptionId=", ")", this.categoryOptionId);
    }

    public Route$CategoryDetail(int categoryOptionId) {
        this.categoryOptionId = categoryOptionId;
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.Route.CategoryDetail", INSTANCE, 1);
            // Added with false, unlike the flags of the optional-field routes, matching the mask
            // constructor's refusal to default it.
            serialDescriptor.addElement("categoryOptionId", false);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{IntSerializer.INSTANCE};
        }

        @Override
        public final Route$CategoryDetail deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            boolean sequential = input.decodeSequentially();
            // Starts at 1 because sequential mode reads the single element unconditionally and so
            // counts it as present.
            int seen = 1;
            int categoryOptionId;
            if (sequential) {
                categoryOptionId = input.decodeIntElement(descriptor, 0);
            } else {
                boolean reading = true;
                categoryOptionId = 0;
                seen = 0;
                while (reading) {
                    // The loop resets seen to 0 and sets it to 1 only when index 0 appears; an
                    // empty structure leaves seen = 0 and the constructor reports the field as
                    // missing.
                    int index = input.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            categoryOptionId = input.decodeIntElement(descriptor, 0);
                            // Plain assignment is enough because the mask has only one bit; a
                            // repeated element keeps the last value read.
                            seen = 1;
                            break;
                        default:
                            Exceptions.throwUnknownField(index);
                            return null;
                    }
                }
            }
            input.endStructure(descriptor);
            // Construction follows endStructure, and the presence check happens inside the
            // constructor.
            return new Route$CategoryDetail(seen, categoryOptionId);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, Route$CategoryDetail value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // No default comparison guards this call, since the id has no default to skip.
            output.k(0, value.categoryOptionId, descriptor);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Casts the untyped value; an argument of another type throws ClassCastException.
            serialize(encoder, (Route$CategoryDetail) value);
        }
    }

    public static final class Companion {
        /**
         * Returns the one shared $serializer instance.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
