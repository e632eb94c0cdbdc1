/*
 * Holds a labelled group with an icon and a list of days, and converts it to and from a structured
 * format through kotlinx.serialization. The nested $serializer reads elements into locals and
 * records each one found as a bit in a mask. It then passes that mask to the four-argument
 * constructor, which fills in defaults for whatever was missing. Writing runs the other way and
 * skips fields still at their default, so both directions rely on the same element indexes: 0
 * label, 1 icon, 2 days.
 */
package com.evradex.client.api;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.ChallengeIcon;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.EmptyList;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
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
import unnamed.SerializerLambda;
import unnamed.StringSerializer;

@Serializable2
public final class ChallengePracticeGroup implements SerializableObject {
    public static final Companion Companion = new Companion();
    /**
     * Lazily built serializers, indexed like the elements. Slot 0 is null because label uses the
     * built-in string serializer. PUBLICATION mode lets concurrent first calls each build a value,
     * and only the first one published is kept.
     */
    public static final KSerializer2[] serializers = {
            null,
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerLambda(28)),
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerLambda(29))
    };
    public final String label;
    public final ChallengeIcon icon;
    public final List days;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ChallengePracticeGroup)) {
            return false;
        } else {
            ChallengePracticeGroup other = (ChallengePracticeGroup) o;
            // Compares label by value, icon by reference and days by list equality, in the same
            // order hashCode combines them, so equal objects also hash equally.
            if (!Intrinsics.areEqual(this.label, other.label)) {
                return false;
            } else if (this.icon != other.icon) {
                return false;
            } else {
                return Intrinsics.areEqual(this.days, other.days);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Multiplies by 31 between fields; icon and days are dereferenced directly, so this
        // assumes the constructor left neither null.
        int result = this.label.hashCode() * 31;
        ChallengeIcon icon = this.icon;
        int combined = (result + icon.hashCode()) * 31;
        List days = this.days;
        return combined + days.hashCode();
    }

    @Override
    public final String toString() {
        String label = this.label;
        ChallengeIcon icon = this.icon;
        List days = this.days;
        return "ChallengePracticeGroup(label=" + label + ", icon=" + icon + ", days=" + days + ")";
    }

    // Used by the serializer; each bit of seenMask marks a field that was present.
    public ChallengePracticeGroup(int seenMask,
                                  String label,
                                  ChallengeIcon icon,
                                  List days) {
        // Bit 1 is label, 2 icon, 4 days. For example, input with only label and days gives mask
        // 5, so icon becomes YOGA while the other two keep the decoded values.
        if ((seenMask & 1) == 0) {
            this.label = "";
        } else {
            this.label = label;
        }

        if ((seenMask & 2) == 0) {
            this.icon = ChallengeIcon.YOGA;
        } else {
            this.icon = icon;
        }

        if ((seenMask & 4) == 0) {
            // An absent list becomes the shared EmptyList instance, the same value serialize
            // compares against when deciding to omit days.
            this.days = EmptyList.INSTANCE;
        } else {
            this.days = days;
        }

    }


    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the single serializer instance; its constructor is private, so this is the
            // way to obtain it.
            return ChallengePracticeGroup.$serializer.INSTANCE;
        }

    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final ChallengePracticeGroup.$serializer INSTANCE;

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Order must match the descriptor's element indexes; slots 1 and 2 force the lazy
            // serializers from the class array.
            return new KSerializer[]{StringSerializer.INSTANCE, (KSerializer) ChallengePracticeGroup.serializers[1].getValue(), (KSerializer) ChallengePracticeGroup.serializers[2].getValue()};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZERS;
        }

        @Override
        public final ChallengePracticeGroup deserialize(Decoder decoder) {
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder decoder2 = decoder.beginStructure(serialDesc);
            KSerializer2[] typeParamsSerializers = ChallengePracticeGroup.serializers;
            String label;
            ChallengeIcon icon;
            List days;
            int seenMask;
            // When the decoder promises every element in index order, all three are read straight
            // through and the mask is set to 7, meaning every field was present.
            if (decoder2.decodeSequentially()) {
                label = decoder2.decodeStringElement(serialDesc, 0);
                icon = (ChallengeIcon) decoder2.decodeSerializableElement(serialDesc, 1, (KSerializerFactory) typeParamsSerializers[1].getValue(), null);
                days = (List) decoder2.decodeSerializableElement(serialDesc, 2, (KSerializerFactory) typeParamsSerializers[2].getValue(), null);
                seenMask = 7;
            } else {
                boolean reading = true;
                seenMask = 0;
                days = null;
                label = null;
                icon = null;

                while (reading) {
                    // Otherwise the decoder names the next element in any order, and -1 ends the
                    // structure. Each read passes the current local as the previous value and sets
                    // that field's bit, so a missing element leaves its bit clear.
                    int index = decoder2.decodeElementIndex(serialDesc);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        label = decoder2.decodeStringElement(serialDesc, 0);
                        seenMask |= 1;
                    } else if (index == 1) {
                        icon = (ChallengeIcon) decoder2.decodeSerializableElement(serialDesc, 1, (KSerializerFactory) typeParamsSerializers[1].getValue(), icon);
                        seenMask |= 2;
                    } else if (index == 2) {
                        days = (List) decoder2.decodeSerializableElement(serialDesc, 2, (KSerializerFactory) typeParamsSerializers[2].getValue(), days);
                        seenMask |= 4;
                    } else {
                        // An index outside 0..2 goes to throwUnknownField; the null return only
                        // matters if that call returns.
                        Exceptions.throwUnknownField(index);
                        return null;
                    }
                }
            }

            decoder2.endStructure(serialDesc);
            return new ChallengePracticeGroup(seenMask, label, icon, days);
        }

        public final void serialize(Encoder encoder, ChallengePracticeGroup obj) {
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            KSerializer2[] typeParamsSerializers = ChallengePracticeGroup.serializers;
            // An element is written when the encoder asks for defaults or the value differs from
            // the constructor's default. An omitted element reads back as that same default, so a
            // round trip keeps equals true.
            if (output.shouldEncodeElementDefault(serialDesc)
                    || !Intrinsics.areEqual(obj.label, "")) {
                output.encodeStringElement(serialDesc, 0, obj.label);
            }

            if (output.shouldEncodeElementDefault(serialDesc)
                    || obj.icon != ChallengeIcon.YOGA) {
                output.encodeSerializableElement(serialDesc, 1, (SerializationStrategy) typeParamsSerializers[1].getValue(), obj.icon);
            }

            if (output.shouldEncodeElementDefault(serialDesc)
                    || !Intrinsics.areEqual(obj.days, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(serialDesc, 2, (SerializationStrategy) typeParamsSerializers[2].getValue(), obj.days);
            }

            output.endStructure(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (ChallengePracticeGroup) o);
        }


        private $serializer() {
        }

        static {
            // INSTANCE is set first because the descriptor constructor receives it. Elements are
            // added in index order and the true flag marks each as optional, which lets
            // deserialize accept input that lacks any of them.
            INSTANCE = new ChallengePracticeGroup.$serializer();
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.ChallengePracticeGroup", INSTANCE, 3);
            generatedDescriptor.addElement("label", true);
            generatedDescriptor.addElement("icon", true);
            generatedDescriptor.addElement("days", true);
            descriptor = generatedDescriptor;
        }
    }
}
