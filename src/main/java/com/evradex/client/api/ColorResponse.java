/*
 * Holds an RGB triple of ints and converts it to and from kotlinx.serialization's structured
 * format through the nested $serializer singleton. serialize writes a component only when it is
 * not 0 or the encoder asks for defaults. deserialize records which components arrived in a bit
 * mask, and the four-argument constructor uses that mask to fall back to 0 for the rest. Both
 * directions share one static descriptor, whose element indices 0, 1 and 2 tie red, green and blue
 * to mask bits 1, 2 and 4.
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
import unnamed.HashCombine;
import unnamed.IntSerializer;
import unnamed.ObjectUtil;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.SerializableObject;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.Templates;

@Serializable2
public final class ColorResponse implements SerializableObject {
    public static final Companion Companion = new Companion();
    public final int red;
    public final int green;
    public final int blue;

    // seen: bit mask of the fields present in the decoded input; missing ones get their defaults
    public ColorResponse(int seen, int red, int green, int blue) {
        // Bit 1 stands for element 0 (red), bit 2 for green and bit 4 for blue. For example, seen
        // = 6 keeps the passed green and blue and forces red to 0, whatever red value was passed.
        if ((seen & 1) == 0) {
            this.red = 0;
        } else {
            this.red = red;
        }
        if ((seen & 2) == 0) {
            this.green = 0;
        } else {
            this.green = green;
        }
        if ((seen & 4) == 0) {
            this.blue = 0;
        } else {
            this.blue = blue;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ColorResponse)) return false;
        ColorResponse otherColor = (ColorResponse) other;
        // All three components take part, the same set that hashCode folds, so objects equal here
        // also hash alike.
        if (this.red != otherColor.red) return false;
        if (this.green != otherColor.green) return false;
        return this.blue == otherColor.blue;
    }

    @Override
    public final int hashCode() {
        // Folds the components in field order with multiplier 31.
        int hash = Integer.hashCode(this.red) * 31;
        hash = ObjectUtil.addIntHash(this.green, hash, 31);
        return Integer.hashCode(this.blue) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = Templates.startWithTwoInts(this.red, this.green, "ColorResponse(red=", ", green=", ", blue=");
        return HashCombine.finishWithInt(this.blue, ")", builder);
    }

    /**
     * Gives the all-zero color, the same values the mask constructor picks when no element was
     * seen.
     */
    public ColorResponse() {
        this.red = 0;
        this.green = 0;
        this.blue = 0;
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            INSTANCE = new $serializer();

            // The order of the addElement calls fixes the element indices that the decode and
            // encode calls and the seen bits rely on.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.ColorResponse", INSTANCE, 3);
            // The true flag marks the element as optional, so input may leave it out and the
            // constructor supplies 0.
            serialDescriptor.addElement("red", true);
            serialDescriptor.addElement("green", true);
            serialDescriptor.addElement("blue", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // One int serializer per element, in descriptor order.
            return new KSerializer[]{IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        @Override
        public final ColorResponse deserialize(Decoder decoder) {
            int red;
            int green;
            int blue;
            int seen;
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            // Every beginStructure here is closed by the endStructure call after both decoding
            // branches.
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);

            // In sequential mode the decoder supplies every element in index order, so no index
            // loop is needed and all bits are set: 1 | 2 | 4 = 7.
            if (composite.decodeSequentially()) {
                red = composite.decodeIntElement(serialDescriptor, 0);
                green = composite.decodeIntElement(serialDescriptor, 1);
                blue = composite.decodeIntElement(serialDescriptor, 2);
                seen = 7;
            } else {
                boolean more = true;
                red = 0;
                blue = 0;
                green = 0;
                seen = 0;
                while (more) {
                    // The format reports which element comes next, and -1 marks the end of the
                    // structure. A repeated index simply overwrites the earlier value; setting its
                    // bit again changes nothing.
                    int index = composite.decodeElementIndex(serialDescriptor);
                    if (index == -1) {
                        more = false;
                    } else if (index == 0) {
                        red = composite.decodeIntElement(serialDescriptor, 0);
                        seen |= 1;
                    } else if (index == 1) {
                        green = composite.decodeIntElement(serialDescriptor, 1);
                        seen |= 2;
                    } else if (index == 2) {
                        blue = composite.decodeIntElement(serialDescriptor, 2);
                        seen |= 4;
                    } else {
                        // Any index outside 0..2 is passed to Exceptions.throwUnknownField; the
                        // null return is reached only if that call returns.
                        Exceptions.throwUnknownField(index);
                        return null;
                    }
                }
            }

            composite.endStructure(serialDescriptor);
            // For example, input holding only blue = 255 gives seen = 4, so red and green become
            // 0.
            return new ColorResponse(seen, red, green, blue);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }

        public final void serialize(Encoder encoder, ColorResponse response) {
            int blue = response.blue;
            int green = response.green;
            int red = response.red;
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeEncoder encDown = encoder.beginStructure(serialDescriptor);
            // Zero components are omitted unless the encoder requests defaults. Because
            // deserialize restores 0 for a missing element, the object still round-trips: (0, 128,
            // 255) with defaults off writes only green and blue.
            if (encDown.shouldEncodeDefaults(serialDescriptor) || red != 0) {
                encDown.encodeIntElement(0, red, serialDescriptor);
            }
            if (encDown.shouldEncodeDefaults(serialDescriptor) || green != 0) {
                encDown.encodeIntElement(1, green, serialDescriptor);
            }
            if (encDown.shouldEncodeDefaults(serialDescriptor) || blue != 0) {
                encDown.encodeIntElement(2, blue, serialDescriptor);
            }
            encDown.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for untyped callers; a value that is not a ColorResponse fails the cast with
            // ClassCastException.
            serialize(encoder, (ColorResponse) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Always hands out the single shared serializer instance.
            return ColorResponse.$serializer.INSTANCE;
        }
    }
}
