/*
 * Describes a challenge as a title, a description, a target count of practices per interval, the
 * interval unit and the number of intervals, and converts it with kotlinx.serialization. The
 * nested $serializer decodes elements into locals, setting one mask bit per element found, and the
 * mask-taking constructor supplies defaults for the rest: empty strings, zero counts and
 * Interval.DAY. The no-argument constructor builds exactly those defaults. Encoding leaves out any
 * field still at its default unless the encoder asks for defaults, so an all-default template
 * writes no elements and reads back equal.
 */
package com.evradex.client.api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.EnumSerializerLambda;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.HashCombine;
import unnamed.Interval;
import unnamed.Intrinsics;
import unnamed.IntSerializer;
import unnamed.KSerializer2;
import unnamed.KSerializerFactory;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.ObjectUtil;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.SerializableObject;
import unnamed.Serializable2;
import unnamed.SerializationStrategy;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;

@Serializable2
public final class ChallengeTemplate implements SerializableObject {
    public static final Companion Companion = new Companion();
    /**
     * Only slot 3, the interval, needs a lazily built enum serializer. The other slots are null
     * because strings and ints use built-in serializers named directly in childSerializers.
     */
    public static final KSerializer2[] serializers = {
            null,
            null,
            null,
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new EnumSerializerLambda(1)),
            null
    };
    public final String title;
    public final String description;
    /**
     * Zero is the default when the element is absent; nothing here limits the value's range.
     */
    public final int targetPracticesPerInterval;
    public final Interval practiceInterval;
    public final int numIntervals;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ChallengeTemplate)) {
            return false;
        } else {
            ChallengeTemplate other = (ChallengeTemplate) o;
            // Compares the strings by value, the two ints numerically and the interval by
            // reference, stopping at the first difference.
            if (!Intrinsics.areEqual(this.title, other.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.description, other.description)) {
                return false;
            } else if (this.targetPracticesPerInterval != other.targetPracticesPerInterval) {
                return false;
            } else if (this.practiceInterval != other.practiceInterval) {
                return false;
            } else {
                return this.numIntervals == other.numIntervals;
            }
        }
    }

    @Override
    public final int hashCode() {
        int titleHash = this.title.hashCode();
        // Builds the hash from title times 31, folding in description, the target count, the
        // interval's hash and finally numIntervals. Each step uses factor 31, mirroring the order
        // equals checks fields.
        int result = HashCombine.hashWithString(titleHash * 31, 31, this.description);
        result = ObjectUtil.hashWithInt(this.targetPracticesPerInterval, result, 31);
        Interval practiceInterval = this.practiceInterval;
        result = (result + practiceInterval.hashCode()) * 31;
        result += Integer.hashCode(this.numIntervals);
        return result;
    }

    @Override
    public final String toString() {
        String title = this.title;
        String description = this.description;
        int targetPracticesPerInterval = this.targetPracticesPerInterval;
        Interval practiceInterval = this.practiceInterval;
        int numIntervals = this.numIntervals;
        return "ChallengeTemplate(title=" + title + ", description=" + description + ", targetPracticesPerInterval=" + targetPracticesPerInterval + ", practiceInterval=" + practiceInterval + ", numIntervals=" + numIntervals + ")";
    }

    // Used by the serializer; each bit of seenMask marks a field that was present.
    public ChallengeTemplate(int seenMask,
                             String title,
                             String description,
                             int targetPracticesPerInterval,
                             Interval practiceInterval,
                             int numIntervals) {
        // Bits are 1 title, 2 description, 4 targetPracticesPerInterval, 8 practiceInterval and 16
        // numIntervals. For example, input with only the target count 3 and the interval gives
        // mask 12, so title and description become "" and numIntervals 0.
        if ((seenMask & 1) == 0) {
            this.title = "";
        } else {
            this.title = title;
        }

        if ((seenMask & 2) == 0) {
            this.description = "";
        } else {
            this.description = description;
        }

        if ((seenMask & 4) == 0) {
            this.targetPracticesPerInterval = 0;
        } else {
            this.targetPracticesPerInterval = targetPracticesPerInterval;
        }

        if ((seenMask & 8) == 0) {
            // An absent interval falls back to DAY, the same value serialize treats as the default
            // to omit.
            this.practiceInterval = Interval.DAY;
        } else {
            this.practiceInterval = practiceInterval;
        }

        if ((seenMask & 16) == 0) {
            this.numIntervals = 0;
        } else {
            this.numIntervals = numIntervals;
        }

    }

    /**
     * Produces the same values as the mask constructor given mask 0. For example, new
     * ChallengeTemplate() equals new ChallengeTemplate(0, null, null, 0, null, 0), since every
     * field falls to its default.
     */
    public ChallengeTemplate() {
        this.title = "";
        this.description = "";
        this.targetPracticesPerInterval = 0;
        this.practiceInterval = Interval.DAY;
        this.numIntervals = 0;
    }

    public static final class Companion {
        /**
         * Returns the single serializer instance; the private constructor leaves this as the way
         * to reach it.
         */
        public final KSerializer serializer() {
            return ChallengeTemplate.$serializer.INSTANCE;
        }

    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final ChallengeTemplate.$serializer INSTANCE;

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Positions match the descriptor's element indexes, and slot 3 forces the lazy
            // interval serializer.
            KSerializer[] childSerializers = new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE, (KSerializer) ChallengeTemplate.serializers[3].getValue(), IntSerializer.INSTANCE};
            return childSerializers;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZERS;
        }

        @Override
        public final ChallengeTemplate deserialize(Decoder decoder) {
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder decoder2 = decoder.beginStructure(serialDesc);
            KSerializer2[] typeParamsSerializers = ChallengeTemplate.serializers;
            Interval practiceInterval;
            String title;
            int numIntervals;
            int targetPracticesPerInterval;
            int seenMask;
            String description;
            // Sequential mode reads all five elements in order and sets mask 31, so no defaults
            // are applied.
            if (decoder2.decodeSequentially()) {
                title = decoder2.decodeStringElement(serialDesc, 0);
                description = decoder2.decodeStringElement(serialDesc, 1);
                targetPracticesPerInterval = decoder2.decodeIntElement(serialDesc, 2);
                practiceInterval = (Interval) decoder2.decodeSerializableElement(serialDesc, 3, (KSerializerFactory) typeParamsSerializers[3].getValue(), null);
                numIntervals = decoder2.decodeIntElement(serialDesc, 4);
                seenMask = 31;
            } else {
                boolean reading = true;
                // Placeholder values; each survives only if its bit gets set while reading.
                numIntervals = 0;
                targetPracticesPerInterval = 0;
                seenMask = 0;
                practiceInterval = null;
                title = null;
                description = null;

                while (reading) {
                    // Elements arrive in any order until -1. A repeated element overwrites the
                    // earlier value, and the prior interval is passed as the previous value to its
                    // decoder.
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
                            description = decoder2.decodeStringElement(serialDesc, 1);
                            seenMask |= 2;
                            break;
                        case 2:
                            targetPracticesPerInterval = decoder2.decodeIntElement(serialDesc, 2);
                            seenMask |= 4;
                            break;
                        case 3:
                            practiceInterval = (Interval) decoder2.decodeSerializableElement(serialDesc, 3, (KSerializerFactory) typeParamsSerializers[3].getValue(), practiceInterval);
                            seenMask |= 8;
                            break;
                        case 4:
                            numIntervals = decoder2.decodeIntElement(serialDesc, 4);
                            seenMask |= 16;
                            break;
                        default:
                            // Any index beyond 4 is sent to throwUnknownField; the null return
                            // only takes effect if that call returns.
                            Exceptions.throwUnknownField(index);
                            return null;
                    }
                }
            }

            // Closes the structure before building the object, so the decoder sees the end of this
            // block first.
            decoder2.endStructure(serialDesc);
            return new ChallengeTemplate(seenMask, title, description, targetPracticesPerInterval, practiceInterval, numIntervals);
        }

        public final void serialize(Encoder encoder, ChallengeTemplate obj) {
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            KSerializer2[] typeParamsSerializers = ChallengeTemplate.serializers;
            // Strings are written only when non-empty or when the encoder requests defaults;
            // omitted ones read back as "".
            if (output.shouldEncodeElementDefault(serialDesc)
                    || !Intrinsics.areEqual(obj.title, "")) {
                output.encodeStringElement(serialDesc, 0, obj.title);
            }

            if (output.shouldEncodeElementDefault(serialDesc)
                    || !Intrinsics.areEqual(obj.description, "")) {
                output.encodeStringElement(serialDesc, 1, obj.description);
            }

            // A zero target count is skipped as the default. This int call takes the index first
            // and the descriptor last, unlike the string calls.
            if (output.shouldEncodeElementDefault(serialDesc)
                    || obj.targetPracticesPerInterval != 0) {
                output.encodeIntElement(2, obj.targetPracticesPerInterval, serialDesc);
            }

            // DAY, compared by reference, is treated as the default and left out unless defaults
            // are requested.
            if (output.shouldEncodeElementDefault(serialDesc)
                    || obj.practiceInterval != Interval.DAY) {
                output.encodeSerializableElement(serialDesc, 3, (SerializationStrategy) typeParamsSerializers[3].getValue(), obj.practiceInterval);
            }

            // numIntervals follows the same rule, so a zero count never appears in output unless
            // defaults are requested.
            if (output.shouldEncodeElementDefault(serialDesc)
                    || obj.numIntervals != 0) {
                output.encodeIntElement(4, obj.numIntervals, serialDesc);
            }

            output.endStructure(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Untyped bridge that casts and delegates; passing another type raises
            // ClassCastException.
            serialize(encoder, (ChallengeTemplate) o);
        }


        private $serializer() {
        }

        static {
            // INSTANCE is created before the descriptor that takes it. Elements are added in index
            // order 0 to 4, each flagged optional with true so deserialize accepts input missing
            // any of them.
            INSTANCE = new ChallengeTemplate.$serializer();
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.ChallengeTemplate", INSTANCE, 5);
            generatedDescriptor.addElement("title", true);
            generatedDescriptor.addElement("description", true);
            generatedDescriptor.addElement("targetPracticesPerInterval", true);
            generatedDescriptor.addElement("practiceInterval", true);
            generatedDescriptor.addElement("numIntervals", true);
            descriptor = generatedDescriptor;
        }
    }
}
