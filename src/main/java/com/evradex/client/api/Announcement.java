/*
 * Holds a thirteen-field announcement record and the serializer that converts it to and from any
 * kotlinx.serialization format. Element indices 0 to 12 are set by the descriptor order, and the
 * same index picks the slot in lazySerializers, the bit in the constructor mask and the case in
 * the decode loop. On decode, $serializer collects the fields that arrive and sets one mask bit
 * per field, and the mask constructor fills every missing field with its default. On encode, it
 * leaves out fields equal to those same defaults unless the format asks for defaults, so a round
 * trip gives back an equal object.
 */
package com.evradex.client.api;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BooleanSerializer;
import unnamed.DeserializationStrategy;
import unnamed.EmptyArray;
import unnamed.EmptyList;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.HashCombine;
import unnamed.Icon;
import unnamed.Intrinsics;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.LazyValue;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.PrimaryAction;
import unnamed.SerializableObject;
import unnamed.Serializable2;
import unnamed.SerializationStrategy;
import unnamed.SerializerAnnotation;
import unnamed.SerializerHelpers;
import unnamed.StringSerializer;
import unnamed.StructureDecoder;
import unnamed.StructureEncoder;
import unnamed.Templates;
import unnamed.ValueFactory;

@Serializable2
public final class Announcement implements SerializableObject {
    /**
     * Singleton holder whose serializer() hands out the $serializer instance, so callers get the
     * serializer without naming the nested class.
     */
    public static final Companion Companion = new Companion();
    // Lazily built serializers for icon, instructions and primaryAction; the other slots are null
    public static final LazyValue[] lazySerializers;
    /**
     * Defaults to "" when absent, like title and message; the other string, icon, link and action
     * fields default to null, and instructions defaults to EmptyList.INSTANCE.
     */
    public final String id;
    public final boolean confetti;
    public final String headerText;
    public final Icon icon;
    public final String flagText;
    public final String title;
    public final String message;
    public final List instructions;
    public final String buttonText;
    public final String secondaryButtonText;
    public final Link primaryLink;
    public final Link secondaryLink;
    public final PrimaryAction primaryAction;

    static {
        // Only slots 3, 7 and 12 get a lazy factory, because icon, instructions and primaryAction
        // are the elements whose serializers are not plain strings, booleans or Link. Building
        // them on first use keeps that work out of class initialization.
        ValueFactory iconSerializerFactory = new ValueFactory(21);
        // PUBLICATION lets several threads run a factory at once and keeps the first value
        // published, so no lock is needed on these reads.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        lazySerializers = new LazyValue[]{null, null, null, LazyKt.lazy(mode, iconSerializerFactory), null, null, null,
                LazyKt.lazy(mode, new ValueFactory(22)), null, null, null, null,
                LazyKt.lazy(mode, new ValueFactory(23))};
    }

    // Each bit of mask marks a field that was present; absent fields take their defaults
    public Announcement(int mask, String id, boolean confetti, String headerText, Icon icon, String flagText, String title,
            String message, List instructions, String buttonText, String secondaryButtonText, Link primaryLink,
            Link secondaryLink, PrimaryAction primaryAction) {
        // Bit n of mask stands for descriptor element n. For example, mask 0x21 (bits 0 and 5)
        // keeps id and title from the arguments and defaults everything else: confetti false,
        // message "", instructions EmptyList.INSTANCE, the rest null. The arguments for unset bits
        // are ignored, so the decoder may pass null for them.
        if ((mask & 1) == 0) {
            this.id = "";
        } else {
            this.id = id;
        }
        if ((mask & 2) == 0) {
            this.confetti = false;
        } else {
            this.confetti = confetti;
        }
        if ((mask & 4) == 0) {
            this.headerText = null;
        } else {
            this.headerText = headerText;
        }
        if ((mask & 8) == 0) {
            this.icon = null;
        } else {
            this.icon = icon;
        }
        if ((mask & 0x10) == 0) {
            this.flagText = null;
        } else {
            this.flagText = flagText;
        }
        if ((mask & 0x20) == 0) {
            this.title = "";
        } else {
            this.title = title;
        }
        if ((mask & 0x40) == 0) {
            this.message = "";
        } else {
            this.message = message;
        }
        // The shared EmptyList.INSTANCE is also the value serialize compares against when it
        // decides to leave instructions out, so the two must stay the same.
        if ((mask & 0x80) == 0) {
            this.instructions = EmptyList.INSTANCE;
        } else {
            this.instructions = instructions;
        }
        if ((mask & 0x100) == 0) {
            this.buttonText = null;
        } else {
            this.buttonText = buttonText;
        }
        if ((mask & 0x200) == 0) {
            this.secondaryButtonText = null;
        } else {
            this.secondaryButtonText = secondaryButtonText;
        }
        if ((mask & 0x400) == 0) {
            this.primaryLink = null;
        } else {
            this.primaryLink = primaryLink;
        }
        if ((mask & 0x800) == 0) {
            this.secondaryLink = null;
        } else {
            this.secondaryLink = secondaryLink;
        }
        if ((mask & 0x1000) == 0) {
            this.primaryAction = null;
            return;
        }
        this.primaryAction = primaryAction;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Announcement)) {
            return false;
        }
        Announcement announcement = (Announcement) other;
        // icon and primaryAction are compared with ==, and every other field goes through
        // Intrinsics.areEqual. The fields here must match the ones hashCode mixes, or equal
        // objects could hash differently.
        return Intrinsics.areEqual(this.id, announcement.id) && this.confetti == announcement.confetti && Intrinsics.areEqual(this.headerText, announcement.headerText) && this.icon == announcement.icon && Intrinsics.areEqual(this.flagText, announcement.flagText) && Intrinsics.areEqual(this.title, announcement.title) && Intrinsics.areEqual(this.message, announcement.message) && Intrinsics.areEqual(this.instructions, announcement.instructions) && Intrinsics.areEqual(this.buttonText, announcement.buttonText) && Intrinsics.areEqual(this.secondaryButtonText, announcement.secondaryButtonText) && Intrinsics.areEqual(this.primaryLink, announcement.primaryLink) && Intrinsics.areEqual(this.secondaryLink, announcement.secondaryLink) && this.primaryAction == announcement.primaryAction;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31, and a null nullable field
        // adds 0. id has hashCode() called on it directly, so it relies on id being non-null,
        // which holds for values built by deserialize, since a missing id becomes "".
        int hashCode = HashCombine.hashBoolean(this.id.hashCode() * 31, 31, this.confetti);
        String headerText = this.headerText;
        int withHeaderText = (hashCode + (headerText == null ? 0 : headerText.hashCode())) * 31;
        Icon icon = this.icon;
        int withIcon = (withHeaderText + (icon == null ? 0 : icon.hashCode())) * 31;
        String flagText = this.flagText;
        // title, message and instructions are mixed in through HashCombine with the same
        // multiplier 31 and no null guard, the same way id is.
        int withInstructions = HashCombine.hashObject(HashCombine.hashString(HashCombine.hashString((withIcon + (flagText == null ? 0 : flagText.hashCode())) * 31, 31, this.title), 31, this.message), 31, this.instructions);
        String buttonText = this.buttonText;
        int withButtonText = (withInstructions + (buttonText == null ? 0 : buttonText.hashCode())) * 31;
        String secondaryButtonText = this.secondaryButtonText;
        int withSecondaryButtonText = (withButtonText + (secondaryButtonText == null ? 0 : secondaryButtonText.hashCode())) * 31;
        Link link = this.primaryLink;
        int withPrimaryLink = (withSecondaryButtonText + (link == null ? 0 : link.hashCode())) * 31;
        Link link2 = this.secondaryLink;
        int withSecondaryLink = (withPrimaryLink + (link2 == null ? 0 : link2.hashCode())) * 31;
        PrimaryAction primaryAction = this.primaryAction;
        return withSecondaryLink + (primaryAction != null ? primaryAction.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Announcement(id=");
        builder.append(this.id);
        builder.append(", confetti=");
        builder.append(this.confetti);
        builder.append(", headerText=");
        builder.append(this.headerText);
        builder.append(", icon=");
        builder.append(this.icon);
        builder.append(", flagText=");
        // Templates.appendFields gets flagText, title and the labels around title, so the output
        // keeps the same label=value order as the plain appends around it.
        Templates.appendFields(builder, this.flagText, ", title=", this.title, ", message=");
        builder.append(this.message);
        builder.append(", instructions=");
        builder.append(this.instructions);
        builder.append(", buttonText=");
        Templates.appendFields(builder, this.buttonText, ", secondaryButtonText=", this.secondaryButtonText, ", primaryLink=");
        return builder.append(this.primaryLink).append(", secondaryLink=").append(this.secondaryLink)
                .append(", primaryAction=").append(this.primaryAction).append(")").toString();
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        /**
         * Stateless singleton. Companion.serializer() and the Link-style references to
         * $serializer.INSTANCE all share this one object.
         */
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The element count of 13 must equal the number of addElement calls, the length of
            // childSerializers and lazySerializers, and the width of the decode mask.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.Announcement", INSTANCE, 13);
            // The second argument true marks each element optional, which matches the constructor
            // giving every field a default. So input may leave out any element without failing.
            serialDescriptor.addElement("id", true);
            serialDescriptor.addElement("confetti", true);
            serialDescriptor.addElement("headerText", true);
            serialDescriptor.addElement("icon", true);
            serialDescriptor.addElement("flagText", true);
            serialDescriptor.addElement("title", true);
            serialDescriptor.addElement("message", true);
            serialDescriptor.addElement("instructions", true);
            serialDescriptor.addElement("buttonText", true);
            serialDescriptor.addElement("secondaryButtonText", true);
            serialDescriptor.addElement("primaryLink", true);
            serialDescriptor.addElement("secondaryLink", true);
            serialDescriptor.addElement("primaryAction", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            LazyValue[] serializers = Announcement.lazySerializers;
            Object[] result = new KSerializer[13];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            result[0] = stringSerializer;
            result[1] = BooleanSerializer.INSTANCE;
            result[2] = SerializerHelpers.nullable(stringSerializer);
            result[3] = SerializerHelpers.nullable((KSerializer) serializers[3].getValue());
            result[4] = SerializerHelpers.nullable(stringSerializer);
            result[5] = stringSerializer;
            result[6] = stringSerializer;
            result[7] = serializers[7].getValue();
            result[8] = SerializerHelpers.nullable(stringSerializer);
            result[9] = SerializerHelpers.nullable(stringSerializer);
            // Elements 10 and 11 share the single Link serializer instance.
            Link.$serializer linkSerializer = Link.$serializer.INSTANCE;
            result[10] = SerializerHelpers.nullable(linkSerializer);
            result[11] = SerializerHelpers.nullable(linkSerializer);
            result[12] = SerializerHelpers.nullable((KSerializer) serializers[12].getValue());
            return (KSerializer[]) result;
        }

        @Override
        public final Announcement deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            StructureDecoder composite = decoder.beginStructure(descriptor);
            LazyValue[] serializers = Announcement.lazySerializers;
            // The decoder answers true only when it promises to deliver all elements in order.
            // Then element indices are not read at all, and skipping one would shift the later
            // reads.
            boolean sequential = composite.decodeSequentially();
            PrimaryAction primaryAction = null;
            boolean confetti;
            Link secondaryLink;
            String id;
            Icon icon;
            String secondaryButtonText;
            String message;
            String title;
            String buttonText;
            String flagText;
            String headerText;
            int mask;
            List instructions;
            Link primaryLink;
            if (sequential) {
                id = composite.decodeStringElement(descriptor, 0);
                confetti = composite.decodeBooleanElement(descriptor, 1);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                headerText = (String) composite.decodeNullableSerializableElement(descriptor, 2, stringSerializer, null);
                icon = (Icon) composite.decodeNullableSerializableElement(descriptor, 3, (DeserializationStrategy) serializers[3].getValue(), null);
                flagText = (String) composite.decodeNullableSerializableElement(descriptor, 4, stringSerializer, null);
                title = composite.decodeStringElement(descriptor, 5);
                message = composite.decodeStringElement(descriptor, 6);
                instructions = (List) composite.decodeSerializableElement(descriptor, 7, (DeserializationStrategy) serializers[7].getValue(), null);
                buttonText = (String) composite.decodeNullableSerializableElement(descriptor, 8, stringSerializer, null);
                secondaryButtonText = (String) composite.decodeNullableSerializableElement(descriptor, 9, stringSerializer, null);
                Link.$serializer linkSerializer = Link.$serializer.INSTANCE;
                primaryLink = (Link) composite.decodeNullableSerializableElement(descriptor, 10, linkSerializer, null);
                secondaryLink = (Link) composite.decodeNullableSerializableElement(descriptor, 11, linkSerializer, null);
                primaryAction = (PrimaryAction) composite.decodeNullableSerializableElement(descriptor, 12, (DeserializationStrategy) serializers[12].getValue(), null);
                // All 13 fields present
                mask = 8191;
            } else {
                // Locals start as null, false or 0 because the constructor ignores any value whose
                // mask bit is unset.
                mask = 0;
                confetti = false;
                icon = null;
                secondaryLink = null;
                id = null;
                primaryLink = null;
                instructions = null;
                buttonText = null;
                message = null;
                title = null;
                headerText = null;
                int reading = 1;
                flagText = null;
                secondaryButtonText = null;
                // Each case stores a value and sets bit 1 << index. For example, input holding
                // only confetti and title produces mask 0x2 | 0x20 = 0x22, so id becomes "" and
                // instructions EmptyList.INSTANCE.
                while (reading != 0) {
                    int index = composite.decodeElementIndex(descriptor);
                    switch (index) {
                        // Index -1 is the decoder's end-of-structure signal, which stops the loop.
                        case -1:
                            reading = 0;
                            continue;
                        case 0:
                            id = composite.decodeStringElement(descriptor, 0);
                            mask |= 1;
                            continue;
                        case 1:
                            confetti = composite.decodeBooleanElement(descriptor, 1);
                            mask |= 2;
                            continue;
                        case 2:
                            // The current value is passed as the previous value, so an element
                            // that appears twice is decoded with the earlier result available to
                            // the strategy.
                            headerText = (String) composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, headerText);
                            mask |= 4;
                            continue;
                        case 3:
                            icon = (Icon) composite.decodeNullableSerializableElement(descriptor, 3, (DeserializationStrategy) serializers[3].getValue(), icon);
                            mask |= 8;
                            continue;
                        case 4:
                            flagText = (String) composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, flagText);
                            mask |= 0x10;
                            continue;
                        case 5:
                            title = composite.decodeStringElement(descriptor, 5);
                            mask |= 0x20;
                            continue;
                        case 6:
                            message = composite.decodeStringElement(descriptor, 6);
                            mask |= 0x40;
                            continue;
                        case 7:
                            instructions = (List) composite.decodeSerializableElement(descriptor, 7, (DeserializationStrategy) serializers[7].getValue(), instructions);
                            mask |= 0x80;
                            continue;
                        case 8:
                            buttonText = (String) composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer.INSTANCE, buttonText);
                            mask |= 0x100;
                            continue;
                        case 9:
                            secondaryButtonText = (String) composite.decodeNullableSerializableElement(descriptor, 9, StringSerializer.INSTANCE, secondaryButtonText);
                            mask |= 0x200;
                            continue;
                        case 10:
                            primaryLink = (Link) composite.decodeNullableSerializableElement(descriptor, 10, Link.$serializer.INSTANCE, primaryLink);
                            mask |= 0x400;
                            continue;
                        case 11:
                            secondaryLink = (Link) composite.decodeNullableSerializableElement(descriptor, 11, Link.$serializer.INSTANCE, secondaryLink);
                            mask |= 0x800;
                            continue;
                        case 12:
                            primaryAction = (PrimaryAction) composite.decodeNullableSerializableElement(descriptor, 12, (DeserializationStrategy) serializers[12].getValue(), primaryAction);
                            mask |= 0x1000;
                            continue;
                        // Any index outside 0 to 12 is handed to Exceptions.throwUnknownField
                        // instead of being dropped silently.
                        default:
                            Exceptions.throwUnknownField(index);
                            return null;
                    }
                }
            }
            // The structure must be closed after all elements are read and before the object is
            // built, so that the decoder's position and checks stay consistent.
            composite.endStructure(descriptor);
            return new Announcement(mask, id, confetti, headerText, icon, flagText, title, message, instructions, buttonText,
                    secondaryButtonText, primaryLink, secondaryLink, primaryAction);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Writes the elements in index order. Each element is checked on its own: it is written
         * when the format encodes defaults or when the value differs from its constructor default.
         * For example, an announcement with only title "Hi" set writes just element 5 unless
         * defaults are requested.
         */
        public final void serialize(Encoder encoder, Announcement announcement) {
            PrimaryAction primaryAction = announcement.primaryAction;
            Link secondaryLink = announcement.secondaryLink;
            Link primaryLink = announcement.primaryLink;
            String secondaryButtonText = announcement.secondaryButtonText;
            String buttonText = announcement.buttonText;
            List instructions = announcement.instructions;
            String message = announcement.message;
            String title = announcement.title;
            String flagText = announcement.flagText;
            Icon icon = announcement.icon;
            String headerText = announcement.headerText;
            boolean confetti = announcement.confetti;
            String id = announcement.id;
            SerialDescriptor descriptor = $serializer.descriptor;
            StructureEncoder composite = encoder.beginStructure(descriptor);
            LazyValue[] serializers = Announcement.lazySerializers;
            // Fields holding their default value are written only when the format asks for defaults
            if (composite.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(id, "")) {
                composite.encodeStringElement(descriptor, 0, id);
            }
            // For confetti the default is false, so the plain boolean is the whole "differs from
            // default" test.
            if (composite.shouldEncodeDefaults(descriptor) || confetti) {
                composite.encodeBooleanElement(descriptor, 1, confetti);
            }
            if (composite.shouldEncodeDefaults(descriptor) || headerText != null) {
                composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, headerText);
            }
            if (composite.shouldEncodeDefaults(descriptor) || icon != null) {
                composite.encodeNullableSerializableElement(descriptor, 3, (SerializationStrategy) serializers[3].getValue(), icon);
            }
            if (composite.shouldEncodeDefaults(descriptor) || flagText != null) {
                composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, flagText);
            }
            if (composite.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(title, "")) {
                composite.encodeStringElement(descriptor, 5, title);
            }
            if (composite.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(message, "")) {
                composite.encodeStringElement(descriptor, 6, message);
            }
            // Compared with the same EmptyList.INSTANCE the constructor uses for a missing
            // instructions element.
            if (composite.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(instructions, EmptyList.INSTANCE)) {
                composite.encodeSerializableElement(descriptor, 7, (SerializationStrategy) serializers[7].getValue(), instructions);
            }
            if (composite.shouldEncodeDefaults(descriptor) || buttonText != null) {
                composite.encodeNullableSerializableElement(descriptor, 8, StringSerializer.INSTANCE, buttonText);
            }
            if (composite.shouldEncodeDefaults(descriptor) || secondaryButtonText != null) {
                composite.encodeNullableSerializableElement(descriptor, 9, StringSerializer.INSTANCE, secondaryButtonText);
            }
            if (composite.shouldEncodeDefaults(descriptor) || primaryLink != null) {
                composite.encodeNullableSerializableElement(descriptor, 10, Link.$serializer.INSTANCE, primaryLink);
            }
            if (composite.shouldEncodeDefaults(descriptor) || secondaryLink != null) {
                composite.encodeNullableSerializableElement(descriptor, 11, Link.$serializer.INSTANCE, secondaryLink);
            }
            if (composite.shouldEncodeDefaults(descriptor) || primaryAction != null) {
                composite.encodeNullableSerializableElement(descriptor, 12, (SerializationStrategy) serializers[12].getValue(), primaryAction);
            }
            // Closes the structure opened above. It is needed even when every element was skipped.
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // Announcement has no type parameters, so no serializers for them are needed.
            return EmptyArray.SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped entry point from the serializer interface. It casts and delegates, so any
            // value that is not an Announcement fails with ClassCastException.
            serialize(encoder, (Announcement) value);
        }
    }

    public static final class Companion {
        /**
         * Always returns the same $serializer singleton.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
