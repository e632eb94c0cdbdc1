/*
 * Describes one stat entry sent to the client for display (an id, an icon, a name, a display value
 * and an optional monthly kind) and converts it to and from a serial format. Every element is
 * optional. The nested $serializer omits values equal to their defaults (0, StatIcon.STOPWATCH,
 * empty strings, null). On reading, it records present elements in a five-bit mask, which the mask
 * constructor resolves back into defaults. withValue makes a copy that differs only in value.
 */
package com.evradex.client.api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.DecodingStrategy;
import unnamed.EncodingStrategy;
import unnamed.EqualityUtils;
import unnamed.ErrorReporter;
import unnamed.GeneratedClassSerializer;
import unnamed.GeneratedSerialDescriptor;
import unnamed.HashCombine;
import unnamed.IntValueSerializer;
import unnamed.KSerializer2;
import unnamed.LazyMode;
import unnamed.LazyUtils;
import unnamed.MonthlyKind;
import unnamed.Serializable2;
import unnamed.SerializableObject;
import unnamed.SerializerAnnotation;
import unnamed.SerializerArrays;
import unnamed.SerializerFactory;
import unnamed.SerializerUtils;
import unnamed.StatIcon;
import unnamed.StringValueSerializer;
import unnamed.StructureDecoder;
import unnamed.StructureEncoder;

/**
 * Data to be sent to client for display
 *
 */
@Serializable2
public final class PracticeStatOption implements SerializableObject {
    /**
     * Lazily built serializers for the icon (slot 1) and monthlyKind (slot 4). Slots 0, 2 and 3
     * are null because those elements use IntValueSerializer and StringValueSerializer directly,
     * as childSerializers shows.
     */
    public static final KSerializer2[] serializers;

    /**
     * Defaults to 0 when absent, and 0 is left out on write unless defaults are forced.
     */
    public final int id;

    /**
     * Defaults to StatIcon.STOPWATCH when absent; that value is also the one serialize skips.
     */
    public final StatIcon icon;

    public final String name;

    public final String value;

    /**
     * The only nullable field: null is its default, it is decoded and encoded through the nullable
     * element calls, and hashCode maps null to 0.
     */
    public final MonthlyKind monthlyKind;

    public static final Companion Companion = new Companion();

    static {
        SerializerFactory iconFactory = new SerializerFactory(20);
        LazyMode mode = LazyMode.PUBLICATION;
        // The array length of 5 matches the descriptor's element count, so index i always means
        // element i.
        serializers = new KSerializer2[]{null, LazyUtils.createLazy(mode, iconFactory), null, null, LazyUtils.createLazy(mode, new SerializerFactory(21))};
    }

    /**
     * Builds a new option from option's id, icon, name and monthlyKind with the given value;
     * option itself is left unchanged.
     */
    public static PracticeStatOption withValue(PracticeStatOption option, String value) {
        return new PracticeStatOption(option.id, option.icon, option.name, value, option.monthlyKind);
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) return true;
        else if(!(other instanceof PracticeStatOption)) return false;
        else {
            PracticeStatOption option = (PracticeStatOption)other;
            // icon and monthlyKind are compared by reference with ==, while name and value go
            // through EqualityUtils.areEqual.
            if(this.id != option.id) return false;
            else if(this.icon != option.icon) return false;
            else if(!EqualityUtils.areEqual(this.name, option.name)) return false;
            else if(!EqualityUtils.areEqual(this.value, option.value)) return false;
            else return this.monthlyKind == option.monthlyKind;
        }
    }

    @Override
    public final int hashCode() {
        // Folds id, icon, name and value in order with factor 31, then adds monthlyKind's hash
        // using 0 for null. icon is dereferenced directly, so it must be non-null.
        int result = Integer.hashCode(this.id) * 31;
        result = HashCombine.hashWithString(HashCombine.hashWithString((result + this.icon.hashCode()) * 31, 31, this.name), 31, this.value);
        int monthlyKindHash;
        if(this.monthlyKind == null) {
            monthlyKindHash = 0;
        }
        else {
            monthlyKindHash = this.monthlyKind.hashCode();
        }

        return result + monthlyKindHash;
    }

    @Override
    public final String toString() {
        return "PracticeStatOption(id=" + this.id + ", icon=" + this.icon + ", name=" + this.name + ", value=" + this.value + ", monthlyKind=" + this.monthlyKind + ')';
    }

    /**
     * Used by deserialize, with bits 1 id, 2 icon, 4 name, 8 value and 16 monthlyKind. A set bit
     * keeps the decoded argument and a clear bit applies the default. Example: mask 6 keeps icon
     * and name and gives id 0, value "" and monthlyKind null.
     */
    public PracticeStatOption(int mask, int id, StatIcon icon, String name, String value, MonthlyKind monthlyKind) {
        super();
        this.id = (mask & 1) != 0 ? id : 0;
        StatIcon resolvedIcon;
        if((mask & 2) != 0) {
            resolvedIcon = icon;
        }
        else {
            resolvedIcon = StatIcon.STOPWATCH;
        }

        this.icon = resolvedIcon;
        // text is reused, first for the resolved name and then for the resolved value.
        String text;
        if((mask & 4) != 0) {
            text = name;
        }
        else {
            text = "";
        }

        this.name = text;
        if((mask & 8) != 0) {
            text = value;
        }
        else {
            text = "";
        }

        this.value = text;
        if((mask & 16) != 0) {
            this.monthlyKind = monthlyKind;
        }
        else {
            this.monthlyKind = null;
        }

    }

    /**
     * Assigns all five values as given, with no defaults applied; withValue builds copies through
     * this constructor.
     */
    public PracticeStatOption(int id, StatIcon icon, String name, String value, MonthlyKind monthlyKind) {
        super();
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.value = value;
        this.monthlyKind = monthlyKind;
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedClassSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Five optional elements whose addElement order fixes indices 0–4, the serializers
            // slots and the mask bits.
            GeneratedSerialDescriptor generatedDescriptor = new GeneratedSerialDescriptor("com.evradex.client.api.PracticeStatOption", (GeneratedClassSerializer)INSTANCE, 5);
            generatedDescriptor.addElement("id", true);
            generatedDescriptor.addElement("icon", true);
            generatedDescriptor.addElement("name", true);
            generatedDescriptor.addElement("value", true);
            generatedDescriptor.addElement("monthlyKind", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final PracticeStatOption deserialize(Decoder decoder) {
            int mask = 0;
            SerialDescriptor descriptor = this.getDescriptor();
            StructureDecoder structure = decoder.beginStructure(descriptor);
            KSerializer2[] serializers = PracticeStatOption.serializers;
            int id = 0;
            StatIcon icon = null;
            String name = null;
            String value = null;
            MonthlyKind monthlyKind = null;
            // Sequential mode reads all five elements in order, so mask is 31 (binary 11111).
            if(structure.decodeSequentially()) {
                id = structure.decodeIntElement(descriptor, 0);
                icon = (StatIcon)structure.decodeSerializableElement(descriptor, 1, (DecodingStrategy)serializers[1].getValue(), (StatIcon)null);
                name = structure.decodeStringElement(descriptor, 2);
                value = structure.decodeStringElement(descriptor, 3);
                monthlyKind = (MonthlyKind)structure.decodeNullableSerializableElement(descriptor, 4, (DecodingStrategy)serializers[4].getValue(), (MonthlyKind)null);
                mask = 31;
            }
            else {
                boolean reading = true;

                // The nested ifs act as a switch on the element index. -1 ends the loop and 0–4
                // decode the matching element and set bit 1 << index. Any other index is reported
                // and returns null without endStructure.
                while(reading) {
                    int index = structure.decodeElementIndex(descriptor);
                    if(index != -1) {
                        if(index != 0) {
                            if(index != 1) {
                                if(index != 2) {
                                    if(index != 3) {
                                        if(index != 4) {
                                            ErrorReporter.reportUnknownIndex(index);
                                            return null;
                                        }

                                        monthlyKind = (MonthlyKind)structure.decodeNullableSerializableElement(descriptor, 4, (DecodingStrategy)serializers[4].getValue(), monthlyKind);
                                        mask |= 16;
                                    }
                                    else {
                                        value = structure.decodeStringElement(descriptor, 3);
                                        mask |= 8;
                                    }
                                }
                                else {
                                    name = structure.decodeStringElement(descriptor, 2);
                                    mask |= 4;
                                }
                            }
                            else {
                                icon = (StatIcon)structure.decodeSerializableElement(descriptor, 1, (DecodingStrategy)serializers[1].getValue(), icon);
                                mask |= 2;
                            }
                        }
                        else {
                            id = structure.decodeIntElement(descriptor, 0);
                            mask |= 1;
                        }
                    }
                    else {
                        reading = false;
                    }
                }
            }

            // Closes the structure once all elements are read; the mask constructor then fills
            // defaults for elements that did not arrive.
            structure.endStructure(descriptor);
            return new PracticeStatOption(mask, id, icon, name, value, monthlyKind);
        }

        /**
         * Writes each element only when shouldEncodeElementDefault returns true or the value
         * differs from its default. So an option with id 0, icon STOPWATCH, empty name and value
         * and no monthlyKind is written with no elements.
         */
        public final void serialize(Encoder encoder, PracticeStatOption option) {
            SerialDescriptor descriptor = this.getDescriptor();
            StructureEncoder structure = encoder.beginStructure(descriptor);
            boolean encodeMonthlyKind = false;
            KSerializer2[] serializers = PracticeStatOption.serializers;
            if(structure.shouldEncodeElementDefault(descriptor) || option.id != 0) {
                structure.encodeIntElement(descriptor, 0, option.id);
            }

            if(structure.shouldEncodeElementDefault(descriptor) || option.icon != StatIcon.STOPWATCH) {
                structure.encodeSerializableElement(descriptor, 1, (EncodingStrategy)serializers[1].getValue(), option.icon);
            }

            if(structure.shouldEncodeElementDefault(descriptor) || EqualityUtils.areEqual(option.name, "") ^ true) {
                structure.encodeStringElement(descriptor, 2, option.name);
            }

            if(structure.shouldEncodeElementDefault(descriptor) || EqualityUtils.areEqual(option.value, "") ^ true) {
                structure.encodeStringElement(descriptor, 3, option.value);
            }

            // monthlyKind is written through the nullable encoder, so a null is written only when
            // defaults are forced.
            if(structure.shouldEncodeElementDefault(descriptor) || option.monthlyKind != null) {
                encodeMonthlyKind = true;
            }

            if(encodeMonthlyKind) {
                structure.encodeNullableSerializableElement(descriptor, 4, (EncodingStrategy)serializers[4].getValue(), option.monthlyKind);
            }

            structure.endStructure(descriptor);
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer2[] serializers = PracticeStatOption.serializers;
            // Order must match the descriptor. The monthlyKind serializer is wrapped with
            // SerializerUtils.nullable, matching the nullable decode and encode calls for that
            // element.
            return new KSerializer[]{(KSerializer)IntValueSerializer.INSTANCE, (KSerializer)serializers[1].getValue(), (KSerializer)StringValueSerializer.INSTANCE, (KSerializer)StringValueSerializer.INSTANCE, (KSerializer)SerializerUtils.nullable((KSerializer)serializers[4].getValue())};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return SerializerArrays.EMPTY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PracticeStatOption)value);
        }
    }

    public static final class Companion {
        /**
         * Returns the shared $serializer instance.
         */
        public final KSerializer serializer() {
            return PracticeStatOption.$serializer.INSTANCE;
        }
    }
}
