/*
 * Holds a label, a count and a ColorResponse, and converts them to and from a structured format
 * through the nested $serializer. Every field has a non-null default, applied by the constructor
 * when its mask bit is clear: an empty label, zero, and a newly constructed ColorResponse.
 * Serialization leaves out values equal to those defaults unless the encoder asks for them, and it
 * compares color against a fresh ColorResponse.
 */
package com.evradex.client.api;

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
import unnamed.Intrinsics;
import unnamed.ObjectUtil;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Serializable;
import unnamed.SerializableObject;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;

@Serializable
public final class PracticeBreakdownItem implements SerializableObject {
    public static final Companion Companion = new Companion();
    public final String label;
    public final int numPractices;
    public final ColorResponse color;

    // Each bit of seen marks a property that was present; missing ones take their defaults.
    public PracticeBreakdownItem(int seen, String label, int numPractices, ColorResponse color) {
        // label falls back to "" rather than null, and hashCode depends on that because it calls
        // label.hashCode() with no null check. For seen = 2, label is "" and color is a new
        // ColorResponse.
        this.label = (seen & 1) == 0 ? "" : label;
        if ((seen & 2) == 0) {
            this.numPractices = 0;
        } else {
            this.numPractices = numPractices;
        }
        if ((seen & 4) == 0) {
            // Each item missing a color gets its own new instance, and serialize later treats any
            // color equal to a fresh ColorResponse as the default.
            this.color = new ColorResponse();
            return;
        }
        this.color = color;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PracticeBreakdownItem)) {
            return false;
        }
        PracticeBreakdownItem item = (PracticeBreakdownItem) o;
        if (!Intrinsics.areEqual(label, item.label)) {
            return false;
        }
        if (numPractices != item.numPractices) {
            return false;
        }
        if (!Intrinsics.areEqual(color, item.color)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = label.hashCode() * 31;
        // ObjectUtil.hashInt receives the count, the running label hash and the multiplier 31.
        // color is added last, so the hash covers the same three fields that equals checks.
        int withCount = ObjectUtil.hashInt(this.numPractices, result, 31);
        return color.hashCode() + withCount;
    }

    @Override
    public final String toString() {
        return "PracticeBreakdownItem(label=" + label + ", numPractices=" + numPractices + ", color=" + color + ")";
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.evradex.client.api.PracticeBreakdownItem", INSTANCE, 3);
            // All three elements are flagged optional, so missing ones reach the constructor as
            // clear bits instead of failing the decode.
            generated.addElement("label", true);
            generated.addElement("numPractices", true);
            generated.addElement("color", true);
            descriptor = generated;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // Element order: label through StringSerializer, the count through IntSerializer, and
            // color through ColorResponse.$serializer, none wrapped as nullable.
            return new KSerializer[]{StringSerializer.INSTANCE, IntSerializer.INSTANCE, ColorResponse.$serializer.INSTANCE};
        }

        @Override
        public final PracticeBreakdownItem deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            String label;
            int numPractices;
            ColorResponse color;
            int fields;
            if (composite.decodeSequentially()) {
                label = composite.decodeStringElement(descriptor, 0);
                numPractices = composite.decodeIntElement(descriptor, 1);
                color = (ColorResponse) composite.decodeSerializableElement(descriptor, 2, ColorResponse.$serializer.INSTANCE, null);
                // Sequential mode reads all three elements in order, so every bit is set: 7 is 1 |
                // 2 | 4.
                fields = 7;
            } else {
                int reading = 1;
                numPractices = 0;
                fields = 0;
                // label and color start as null here. If their elements never arrive, their bits
                // stay clear and the constructor replaces them with "" and a new ColorResponse.
                label = null;
                color = null;
                while (reading != 0) {
                    int element = composite.decodeElementIndex(descriptor);
                    if (element != -1) {
                        if (element != 0) {
                            if (element != 1) {
                                if (element == 2) {
                                    color = (ColorResponse) composite.decodeSerializableElement(descriptor, 2, ColorResponse.$serializer.INSTANCE,
                                            color);
                                    fields |= 4;
                                    continue;
                                }
                                // Any index other than -1, 0, 1 or 2 goes to
                                // Exceptions.throwUnknownField, and no item is built.
                                Exceptions.throwUnknownField(element);
                                return null;
                            }
                            numPractices = composite.decodeIntElement(descriptor, 1);
                            fields |= 2;
                            continue;
                        }
                        label = composite.decodeStringElement(descriptor, 0);
                        fields |= 1;
                        continue;
                    }
                    reading = 0;
                }
            }
            composite.endStructure(descriptor);
            return new PracticeBreakdownItem(fields, label, numPractices, color);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, PracticeBreakdownItem practiceBreakdownItem) {
            ColorResponse color = practiceBreakdownItem.color;
            int numPractices = practiceBreakdownItem.numPractices;
            String label = practiceBreakdownItem.label;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // Unless the encoder wants defaults, label is written only when non-empty,
            // numPractices only when non-zero, and color only when it differs from a fresh
            // ColorResponse, so omitted values decode to the same defaults.
            if (composite.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(label, "")) {
                composite.encodeStringElement(descriptor, 0, label);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || numPractices != 0) {
                composite.encodeIntElement(1, numPractices, descriptor);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(color, new ColorResponse())) {
                composite.encodeSerializableElement(descriptor, 2, ColorResponse.$serializer.INSTANCE, color);
            }
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // There are no type parameters, so the array of parameter serializers is empty.
            return EmptyArray.INSTANCE;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Bridge for the untyped interface method; any other class fails the cast with
            // ClassCastException.
            serialize(encoder, (PracticeBreakdownItem) o);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the singleton, so the descriptor built in the static block is shared by
            // every caller.
            return $serializer.INSTANCE;
        }
    }
}
