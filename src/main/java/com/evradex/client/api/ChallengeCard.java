/*
 * Converts a challenge card between its eight named fields and any kotlinx.serialization format,
 * and gives the card value equality, hashing and a readable string. The nested serializer builds
 * one descriptor that lists the fields in a fixed order. deserialize, serialize and
 * childSerializers all address the fields by those positions, 0 to 7. Decoding records which
 * fields arrived in a bit mask, and the mask-taking constructor fills every missing field with a
 * default. Encoding skips any field still at that same default unless the encoder asks for
 * defaults, so the descriptor, child list, encode checks and constructor bit tests must change
 * together.
 */
package com.evradex.client.api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.LazyKt;
import unnamed.Serializable;
import unnamed.GeneratedSerializer;
import unnamed.SerializationStrategy;
import unnamed.CompositeDecoder;
import unnamed.LazyThreadSafetyMode;
import unnamed.CompositeEncoder;
import unnamed.BuiltinSerializersKt;
import unnamed.EmptyArray;
import unnamed.SerializerAnnotation;
import unnamed.Intrinsics;
import unnamed.DeserializationStrategy;
import unnamed.Lazy;
import unnamed.CardIcon;
import unnamed.HashCombine;
import unnamed.StringSerializer;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.BooleanSerializer;
import unnamed.SerializerLambda;
import unnamed.Exceptions;
import unnamed.SerializableObject;

/**
 * Content of a challenge card; every field is optional when serialized.
 */
@Serializable
public final class ChallengeCard implements SerializableObject {
    /**
     * Singleton serializer whose descriptor is created once in the static block and shared by
     * encoding and decoding.
     */
    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        /**
         * Declared before the static block, so it is already set when the block passes it to the
         * descriptor constructor; moving it below the block would hand the descriptor a null
         * serializer.
         */
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The card has no type parameters, so an empty array is returned.
            return EmptyArray.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Entries follow descriptor positions: 0 nullable string, 1 boolean, 2 and 3 plain
         * strings, 4 nullable icon from the lazy slot, 5 boolean, 6 nullable string and 7 nullable
         * days-practiced.
         */
        @Override
        public final KSerializer[] childSerializers() {
            // title and buttonText are read with the plain string serializer, not its nullable
            // wrapper as caption and currentChallengeId are.
            return new KSerializer[]{(KSerializer)BuiltinSerializersKt.getNullable((KSerializer)StringSerializer.INSTANCE), (KSerializer)BooleanSerializer.INSTANCE, (KSerializer)StringSerializer.INSTANCE, (KSerializer)StringSerializer.INSTANCE, (KSerializer)BuiltinSerializersKt.getNullable((KSerializer)lazySerializers[4].getValue()), (KSerializer)BooleanSerializer.INSTANCE, (KSerializer)BuiltinSerializersKt.getNullable((KSerializer)StringSerializer.INSTANCE), (KSerializer)BuiltinSerializersKt.getNullable((KSerializer)ChallengeDaysPracticed.$serializer.INSTANCE)};
        }

        /**
         * A format that promises every element in order is read straight through; otherwise
         * elements are read by index, in whatever order and number they arrive.
         */
        @Override
        public final ChallengeCard deserialize(Decoder decoder) {
            String title;
            boolean confetti;
            CardIcon icon;
            String currentChallengeId;
            int seen1;
            String caption;
            boolean highlightCaption;
            String buttonText;
            ChallengeDaysPracticed daysPracticed;

            SerialDescriptor descriptor2 = this.getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure((SerialDescriptor)descriptor2);
            // The same array the encoder uses; only slot 4 is filled, so only index 4 reads from
            // it.
            Lazy[] kSerializers = ChallengeCard.lazySerializers;

            // In sequential mode each element is read once, in descriptor order, and none is
            // skipped.
            if (compositeDecoder.decodeSequentially()) {
                caption = (String)compositeDecoder.decodeNullableSerializableElement((SerialDescriptor)descriptor2, 0, (KSerializer)StringSerializer.INSTANCE, null);
                highlightCaption = compositeDecoder.decodeBooleanElement((SerialDescriptor)descriptor2, 1);
                title = compositeDecoder.decodeStringElement((SerialDescriptor)descriptor2, 2);
                buttonText = compositeDecoder.decodeStringElement((SerialDescriptor)descriptor2, 3);
                icon = (CardIcon)compositeDecoder.decodeNullableSerializableElement((SerialDescriptor)descriptor2, 4, (DeserializationStrategy)kSerializers[4].getValue(), null);
                confetti = compositeDecoder.decodeBooleanElement((SerialDescriptor)descriptor2, 5);
                currentChallengeId = (String)compositeDecoder.decodeNullableSerializableElement((SerialDescriptor)descriptor2, 6, (KSerializer)StringSerializer.INSTANCE, null);
                daysPracticed = (ChallengeDaysPracticed)compositeDecoder.decodeNullableSerializableElement((SerialDescriptor)descriptor2, 7, (KSerializer)ChallengeDaysPracticed.$serializer.INSTANCE, null);
                // All bits are set, so the constructor keeps every decoded value instead of
                // substituting defaults.
                seen1 = Integer.MAX_VALUE;
                compositeDecoder.endStructure((SerialDescriptor)descriptor2);
                return new ChallengeCard(seen1, caption, highlightCaption, title, buttonText, icon, confetti, currentChallengeId, daysPracticed);
            }
            // Starting values for elements that never appear; the constructor replaces them
            // anyway, because their bits stay clear in seen1.
            daysPracticed = null;
            caption = currentChallengeId = null;
            confetti = false;
            icon = null;
            buttonText = title = null;
            highlightCaption = false;
            // Bit i is set once element i has been read; reading only title (2) and icon (4)
            // leaves seen1 = 4 | 16 = 20.
            seen1 = 0;
            boolean draw = true;
            while (draw) {
                // -1 is the library's marker that the structure has no more elements.
                int n = compositeDecoder.decodeElementIndex((SerialDescriptor)descriptor2);
                switch (n) {
                    case -1: {
                        draw = false;
                        break;
                    }
                    case 0: {
                        // The current value is passed as the previous one; if a key occurs twice,
                        // the later read replaces the field and the bit simply stays set.
                        caption = (String)compositeDecoder.decodeNullableSerializableElement((SerialDescriptor)descriptor2, 0, (KSerializer)StringSerializer.INSTANCE, caption);
                        seen1 |= 1;
                        break;
                    }
                    case 1: {
                        highlightCaption = compositeDecoder.decodeBooleanElement((SerialDescriptor)descriptor2, 1);
                        seen1 |= 2;
                        break;
                    }
                    case 2: {
                        title = compositeDecoder.decodeStringElement((SerialDescriptor)descriptor2, 2);
                        seen1 |= 4;
                        break;
                    }
                    case 3: {
                        buttonText = compositeDecoder.decodeStringElement((SerialDescriptor)descriptor2, 3);
                        seen1 |= 8;
                        break;
                    }
                    case 4: {
                        icon = (CardIcon)compositeDecoder.decodeNullableSerializableElement((SerialDescriptor)descriptor2, 4, (DeserializationStrategy)kSerializers[4].getValue(), icon);
                        seen1 |= 16;
                        break;
                    }
                    case 5: {
                        confetti = compositeDecoder.decodeBooleanElement((SerialDescriptor)descriptor2, 5);
                        seen1 |= 32;
                        break;
                    }
                    case 6: {
                        currentChallengeId = (String)compositeDecoder.decodeNullableSerializableElement((SerialDescriptor)descriptor2, 6, (KSerializer)StringSerializer.INSTANCE, currentChallengeId);
                        seen1 |= 64;
                        break;
                    }
                    case 7: {
                        daysPracticed = (ChallengeDaysPracticed)compositeDecoder.decodeNullableSerializableElement((SerialDescriptor)descriptor2, 7, (KSerializer)ChallengeDaysPracticed.$serializer.INSTANCE, daysPracticed);
                        seen1 |= 128;
                        break;
                    }
                    // Any index outside 0 to 7 goes to Exceptions.throwUnknownField; the null
                    // return is reached only if that call returns.
                    default: {
                        Exceptions.throwUnknownField((int)n);
                        return null;
                    }
                }
            }

            // The structure is closed before the card is built, after the loop has seen the end
            // marker.
            compositeDecoder.endStructure((SerialDescriptor)descriptor2);
            // With seen1 = 20 from the example above, the constructor keeps title and icon. It
            // sets caption, currentChallengeId and daysPracticed to null, both booleans to false
            // and buttonText to "".
            return new ChallengeCard(seen1, caption, highlightCaption, title, buttonText, icon, confetti, currentChallengeId, daysPracticed);
        }

        /**
         * Each element is written only when it differs from the constructor default or when
         * shouldEncodeElementDefault asks for defaults. A card holding only defaults therefore
         * encodes as an empty structure unless defaults are requested.
         */
        public final void serialize(Encoder encoder, ChallengeCard obj) {
            ChallengeDaysPracticed daysPracticed = obj.daysPracticed;
            String currentChallengeId = obj.currentChallengeId;
            boolean confetti = obj.confetti;
            CardIcon icon = obj.icon;
            String buttonText = obj.buttonText;
            String title = obj.title;
            boolean highlightCaption = obj.highlightCaption;
            String caption = obj.caption;

            SerialDescriptor descriptor2 = this.getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure((SerialDescriptor)descriptor2);
            // Slot 4 supplies the icon serializer, the same one used by childSerializers and
            // deserialize.
            Lazy[] kSerializers = ChallengeCard.lazySerializers;

            // Nullable elements are left out when null, which is the value the constructor
            // restores when they are absent.
            if (compositeEncoder.shouldEncodeElementDefault((SerialDescriptor)descriptor2) || caption != null) {
                compositeEncoder.encodeNullableSerializableElement((SerialDescriptor)descriptor2, 0, (KSerializer)StringSerializer.INSTANCE, caption);
            }
            // Booleans are written only when true, since false is what the constructor supplies
            // for a missing element.
            if (compositeEncoder.shouldEncodeElementDefault((SerialDescriptor)descriptor2) || highlightCaption) {
                compositeEncoder.encodeBooleanElement((SerialDescriptor)descriptor2, 1, highlightCaption);
            }
            // Written when title is not the empty string; "" is the constructor default for a
            // missing title, so leaving it out still round-trips.
            if (compositeEncoder.shouldEncodeElementDefault((SerialDescriptor)descriptor2) || Intrinsics.areEqual(title, "") ^ true) {
                compositeEncoder.encodeStringElement((SerialDescriptor)descriptor2, 2, title);
            }
            if (compositeEncoder.shouldEncodeElementDefault((SerialDescriptor)descriptor2) || Intrinsics.areEqual(buttonText, "") ^ true) {
                compositeEncoder.encodeStringElement((SerialDescriptor)descriptor2, 3, buttonText);
            }
            if (compositeEncoder.shouldEncodeElementDefault((SerialDescriptor)descriptor2) || icon != null) {
                compositeEncoder.encodeNullableSerializableElement((SerialDescriptor)descriptor2, 4, (SerializationStrategy)kSerializers[4].getValue(), icon);
            }
            if (compositeEncoder.shouldEncodeElementDefault((SerialDescriptor)descriptor2) || confetti) {
                compositeEncoder.encodeBooleanElement((SerialDescriptor)descriptor2, 5, confetti);
            }
            if (compositeEncoder.shouldEncodeElementDefault((SerialDescriptor)descriptor2) || currentChallengeId != null) {
                compositeEncoder.encodeNullableSerializableElement((SerialDescriptor)descriptor2, 6, (KSerializer)StringSerializer.INSTANCE, currentChallengeId);
            }
            if (compositeEncoder.shouldEncodeElementDefault((SerialDescriptor)descriptor2) || daysPracticed != null) {
                compositeEncoder.encodeNullableSerializableElement((SerialDescriptor)descriptor2, 7, (KSerializer)ChallengeDaysPracticed.$serializer.INSTANCE, daysPracticed);
            }

            compositeEncoder.endStructure((SerialDescriptor)descriptor2);
        }

        /**
         * Untyped entry point from the serializer interface; the cast throws ClassCastException
         * for any other type.
         */
        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (ChallengeCard)obj);
        }

        static {
            // Takes the serial name, the owning serializer and the element count 8; the addElement
            // calls must come in the same order as the indices 0 to 7 used everywhere else.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.ChallengeCard", (GeneratedSerializer)INSTANCE, 8);
            // The true flag marks each element optional, which is why input may leave out any of
            // the eight.
            pluginGeneratedSerialDescriptor.addElement("caption", true);
            pluginGeneratedSerialDescriptor.addElement("highlightCaption", true);
            pluginGeneratedSerialDescriptor.addElement("title", true);
            pluginGeneratedSerialDescriptor.addElement("buttonText", true);
            pluginGeneratedSerialDescriptor.addElement("icon", true);
            pluginGeneratedSerialDescriptor.addElement("confetti", true);
            pluginGeneratedSerialDescriptor.addElement("currentChallengeId", true);
            pluginGeneratedSerialDescriptor.addElement("daysPracticed", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }

    public static final class Companion {
        /**
         * Returns the same $serializer singleton on every call.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final Companion Companion = new Companion();

    // Only the icon (index 4) needs a lazily created serializer.
    public static final Lazy[] lazySerializers = new Lazy[]{null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerLambda(19)), null, null, null};

    /**
     * Set only by the constructor. caption, icon, currentChallengeId and daysPracticed default to
     * null, title and buttonText to the empty string, and the booleans to false.
     */
    public final String caption;
    public final boolean highlightCaption;
    public final String title;
    public final String buttonText;
    public final CardIcon icon;
    public final boolean confetti;
    public final String currentChallengeId;
    public final ChallengeDaysPracticed daysPracticed;

    /**
     * Field-by-field equality that stops at the first difference; strings and daysPracticed go
     * through Intrinsics.areEqual, while icon is compared by reference with !=.
     */
    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof  ChallengeCard)) {
                return false;
            } else {
                if (!Intrinsics.areEqual(this.caption, ((ChallengeCard)object).caption)) {
                    return false;
                } else if (this.highlightCaption != ((ChallengeCard)object).highlightCaption) {
                    return false;
                } else if (!Intrinsics.areEqual(this.title, ((ChallengeCard)object).title)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.buttonText, ((ChallengeCard)object).buttonText)) {
                    return false;
                } else if (this.icon != ((ChallengeCard)object).icon) {
                    return false;
                } else if (this.confetti != ((ChallengeCard)object).confetti) {
                    return false;
                } else if (!Intrinsics.areEqual(this.currentChallengeId, ((ChallengeCard)object).currentChallengeId)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.daysPracticed, ((ChallengeCard)object).daysPracticed);
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with the multiplier 31, using 0 for a null
        // caption, icon, currentChallengeId or daysPracticed.
        int n = this.caption == null ? 0 : this.caption.hashCode();
        // The boolean and the two strings are mixed in through HashCombine, each call given the
        // running value and 31.
        n = HashCombine.combineString(HashCombine.combineString(HashCombine.combineBoolean(n * 31, 31, this.highlightCaption), 31, this.title), 31, this.buttonText);
        int n2 = this.icon == null ? 0 : this.icon.hashCode();
        n = HashCombine.combineBoolean((n + n2) * 31, 31, this.confetti);
        n2 = this.currentChallengeId == null ? 0 : this.currentChallengeId.hashCode();
        // Unlike the other steps, daysPracticed is added without a further multiply, as the final
        // step.
        n = (n + n2) * 31;
        n2 = this.daysPracticed == null ? 0 : this.daysPracticed.hashCode();
        return n + n2;
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order, with null fields shown through StringBuilder's
        // null handling.
        StringBuilder stringBuilder = new StringBuilder().append("ChallengeCard(caption=").append(this.caption).append(", highlightCaption=").append(this.highlightCaption).append(", title=").append(this.title).append(", buttonText=").append(this.buttonText).append(", icon=").append(this.icon).append(", confetti=").append(this.confetti).append(", currentChallengeId=").append(this.currentChallengeId).append(", daysPracticed=").append(this.daysPracticed).append(')');
        return stringBuilder.toString();
    }

    /**
     * Used by the deserializer with the seen1 mask; for each field whose bit is clear, the passed
     * value is ignored and the default is used. For example, seen1 = 2 with highlightCaption true
     * keeps true, while seen1 = 0 gives false whatever the argument.
     */
    public ChallengeCard(int seen1, String caption, boolean highlightCaption, String title, String buttonText, CardIcon icon, boolean confetti, String currentChallengeId, ChallengeDaysPracticed daysPracticed) {
        if ((1 & seen1) == 0) {
            caption = null;
        }
        this.caption = caption;
        this.highlightCaption = (2 & seen1) == 0 ? false : highlightCaption;
        // Bit 4 covers title; a missing title becomes "" rather than null, which matches the
        // empty-string check in serialize.
        this.title = (4 & seen1) == 0 ? "" : title;
        this.buttonText = (8 & seen1) == 0 ? "" : buttonText;
        this.icon = (16 & seen1) == 0 ? null : icon;
        this.confetti = (32 & seen1) == 0 ? false : confetti;
        this.currentChallengeId = (64 & seen1) == 0 ? null : currentChallengeId;
        this.daysPracticed = (128 & seen1) == 0 ? null : daysPracticed;
    }

}
