/*
 * Describes a start screen setting (title, subheader, button text, a confetti flag and an optional
 * icon) and converts it to and from a structured format with kotlinx.serialization. The nested
 * $serializer decodes the five elements into locals and sets a bit in a mask for each one it sees.
 * The mask-taking constructor then replaces unseen fields with defaults: empty strings, false and
 * a null icon. Encoding omits fields that equal those defaults unless the encoder asks for them,
 * so the element indexes 0 to 4 used in the descriptor, childSerializers, deserialize and
 * serialize must stay aligned.
 */
package com.evradex.client.api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BooleanSerializer;
import unnamed.BuiltinSerializersKt;
import unnamed.ChallengeIcon;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.EnumSerializerLambda;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.HashCombine;
import unnamed.Intrinsics;
import unnamed.KSerializer2;
import unnamed.KSerializerFactory;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.SerializableObject;
import unnamed.Serializable2;
import unnamed.SerializationStrategy;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;

@Serializable2
public final class ChallengeStartConfig implements SerializableObject {
    public static final Companion Companion = new Companion();
    /**
     * Only slot 4, the icon, needs a lazily built enum serializer. The null slots belong to
     * strings and the boolean, which use built-in serializers listed directly in childSerializers.
     */
    public static final KSerializer2[] serializers = {
            null,
            null,
            null,
            null,
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new EnumSerializerLambda(0))
    };
    public final String title;
    public final String subheader;
    public final String buttonText;
    public final boolean confetti;
    /**
     * The only field whose default is null. equals compares it by reference, and hashCode maps
     * null to 0.
     */
    public final ChallengeIcon challengeIcon;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ChallengeStartConfig)) {
            return false;
        } else {
            ChallengeStartConfig other = (ChallengeStartConfig) o;
            // Checks the three strings by value, then confetti, then the icon, returning false at
            // the first mismatch.
            if (!Intrinsics.areEqual(this.title, other.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.subheader, other.subheader)) {
                return false;
            } else if (!Intrinsics.areEqual(this.buttonText, other.buttonText)) {
                return false;
            } else if (this.confetti != other.confetti) {
                return false;
            } else {
                return this.challengeIcon == other.challengeIcon;
            }
        }
    }

    @Override
    public final int hashCode() {
        int titleHash = this.title.hashCode();
        // Starts from title's hash times 31 and passes the running value through helper calls with
        // multiplier 31 for subheader, buttonText and confetti in turn. The icon is added last,
        // counting as 0 when it is null, so a config without an icon still hashes without failing.
        int result = HashCombine.hashWithString(HashCombine.hashWithString(titleHash * 31, 31, this.subheader), 31, this.buttonText);
        boolean confetti = this.confetti;
        result = HashCombine.hashWithBoolean(result, 31, confetti);
        ChallengeIcon challengeIcon = this.challengeIcon;
        return result + (challengeIcon == null ? 0 : challengeIcon.hashCode());
    }

    @Override
    public final String toString() {
        String title = this.title;
        String subheader = this.subheader;
        String buttonText = this.buttonText;
        boolean confetti = this.confetti;
        ChallengeIcon challengeIcon = this.challengeIcon;
        return "ChallengeStartConfig(title=" + title + ", subheader=" + subheader + ", buttonText=" + buttonText + ", confetti=" + confetti + ", challengeIcon=" + challengeIcon + ")";
    }

    // Used by the serializer; each bit of seenMask marks a field that was present.
    public ChallengeStartConfig(int seenMask,
                                String title,
                                String subheader,
                                String buttonText,
                                boolean confetti,
                                ChallengeIcon challengeIcon) {
        // Bits are 1 title, 2 subheader, 4 buttonText, 8 confetti and 16 challengeIcon. For
        // example, input carrying only title and confetti yields mask 9, so subheader and
        // buttonText become "" and challengeIcon null.
        if ((seenMask & 1) == 0) {
            this.title = "";
        } else {
            this.title = title;
        }

        if ((seenMask & 2) == 0) {
            this.subheader = "";
        } else {
            this.subheader = subheader;
        }

        if ((seenMask & 4) == 0) {
            this.buttonText = "";
        } else {
            this.buttonText = buttonText;
        }

        if ((seenMask & 8) == 0) {
            this.confetti = false;
        } else {
            this.confetti = confetti;
        }

        if ((seenMask & 16) == 0) {
            this.challengeIcon = null;
        } else {
            this.challengeIcon = challengeIcon;
        }

    }


    public static final class Companion {
        public final KSerializer serializer() {
            return ChallengeStartConfig.$serializer.INSTANCE;
        }

    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final ChallengeStartConfig.$serializer INSTANCE;

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Order follows the element indexes. The icon serializer is wrapped as nullable so an
            // explicit null in the input decodes instead of failing.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable((KSerializer) ChallengeStartConfig.serializers[4].getValue())};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZERS;
        }

        @Override
        public final ChallengeStartConfig deserialize(Decoder decoder) {
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder decoder2 = decoder.beginStructure(serialDesc);
            KSerializer2[] typeParamsSerializers = ChallengeStartConfig.serializers;
            ChallengeIcon challengeIcon;
            String title;
            boolean confetti;
            String buttonText;
            int seenMask;
            String subheader;
            // In sequential mode every element is read in index order and the mask is set to 31,
            // with all five bits set.
            if (decoder2.decodeSequentially()) {
                title = decoder2.decodeStringElement(serialDesc, 0);
                subheader = decoder2.decodeStringElement(serialDesc, 1);
                buttonText = decoder2.decodeStringElement(serialDesc, 2);
                confetti = decoder2.decodeBooleanElement(serialDesc, 3);
                // The nullable variant accepts a null icon from the input as well as an enum
                // value.
                challengeIcon = (ChallengeIcon) decoder2.decodeNullableSerializableElement(serialDesc, 4, (KSerializerFactory) typeParamsSerializers[4].getValue(), null);
                seenMask = 31;
            } else {
                boolean reading = true;
                // These placeholders only reach the object when their bit is set; otherwise the
                // constructor discards them for defaults.
                confetti = false;
                seenMask = 0;
                challengeIcon = null;
                title = null;
                buttonText = null;
                subheader = null;

                while (reading) {
                    // The decoder names each next element in any order and returns -1 at the end
                    // of the structure. A repeated element is decoded again and overwrites the
                    // local, with the prior icon passed along as the previous value.
                    int index = decoder2.decodeElementIndex(serialDesc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            title = decoder2.decodeStringElement(serialDesc, 0);
                            seenMask |= 1;
                            break;
                        case 1:
                            subheader = decoder2.decodeStringElement(serialDesc, 1);
                            seenMask |= 2;
                            break;
                        case 2:
                            buttonText = decoder2.decodeStringElement(serialDesc, 2);
                            seenMask |= 4;
                            break;
                        case 3:
                            confetti = decoder2.decodeBooleanElement(serialDesc, 3);
                            seenMask |= 8;
                            break;
                        case 4:
                            challengeIcon = (ChallengeIcon) decoder2.decodeNullableSerializableElement(serialDesc, 4, (KSerializerFactory) typeParamsSerializers[4].getValue(), challengeIcon);
                            seenMask |= 16;
                            break;
                        default:
                            // Indexes beyond 4 go to throwUnknownField; the null return only
                            // matters if that call returns.
                            Exceptions.throwUnknownField(index);
                            return null;
                    }
                }
            }

            // endStructure closes the block opened by beginStructure before the object is built
            // from the collected values and mask.
            decoder2.endStructure(serialDesc);
            return new ChallengeStartConfig(seenMask, title, subheader, buttonText, confetti, challengeIcon);
        }

        public final void serialize(Encoder encoder, ChallengeStartConfig obj) {
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            KSerializer2[] typeParamsSerializers = ChallengeStartConfig.serializers;
            // Each string is written only when the encoder asks for defaults or it is not empty;
            // an omitted string reads back as "".
            if (output.shouldEncodeElementDefault(serialDesc)
                    || !Intrinsics.areEqual(obj.title, "")) {
                output.encodeStringElement(serialDesc, 0, obj.title);
            }

            if (output.shouldEncodeElementDefault(serialDesc)
                    || !Intrinsics.areEqual(obj.subheader, "")) {
                output.encodeStringElement(serialDesc, 1, obj.subheader);
            }

            if (output.shouldEncodeElementDefault(serialDesc)
                    || !Intrinsics.areEqual(obj.buttonText, "")) {
                output.encodeStringElement(serialDesc, 2, obj.buttonText);
            }

            // false counts as the default here, so the flag is written only when true or when
            // defaults are requested.
            if (output.shouldEncodeElementDefault(serialDesc)
                    || obj.confetti) {
                output.encodeBooleanElement(serialDesc, 3, obj.confetti);
            }

            // A null icon is skipped under the same rule. When defaults are requested, null is
            // written through the nullable-aware call.
            if (output.shouldEncodeElementDefault(serialDesc)
                    || obj.challengeIcon != null) {
                output.encodeNullableSerializableElement(serialDesc, 4, (SerializationStrategy) typeParamsSerializers[4].getValue(), obj.challengeIcon);
            }

            output.endStructure(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Untyped entry point that casts and delegates; an argument of another type fails with
            // ClassCastException.
            serialize(encoder, (ChallengeStartConfig) o);
        }


        private $serializer() {
        }

        static {
            // INSTANCE must exist before the descriptor, which receives it. Elements are added in
            // index order, and the true flag marks each as optional so deserialize tolerates any
            // of them missing.
            INSTANCE = new ChallengeStartConfig.$serializer();
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.ChallengeStartConfig", INSTANCE, 5);
            generatedDescriptor.addElement("title", true);
            generatedDescriptor.addElement("subheader", true);
            generatedDescriptor.addElement("buttonText", true);
            generatedDescriptor.addElement("confetti", true);
            generatedDescriptor.addElement("challengeIcon", true);
            descriptor = generatedDescriptor;
        }
    }
}
