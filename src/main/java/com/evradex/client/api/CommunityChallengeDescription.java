/*
 * Describes a community challenge and converts it with kotlinx.serialization through the nested
 * $serializer singleton. The fields are an id, title, description, a target number of practices
 * per PracticeInterval, start and last dates as YearMonthDay, and a participant count. Ints and
 * strings go through primitive element calls and dates through YearMonthDay's serializer. The
 * interval goes through a serializer held lazily in the static serializers array at its element
 * index 4. On decode, a bit mask of the elements present (bits 1 through 128 for elements 0
 * through 7) selects the constructor's defaults. On encode, elements equal to those same defaults
 * are skipped unless the encoder wants defaults, so both sides must keep matching default values.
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
import unnamed.Intrinsics;
import unnamed.KSerializer2;
import unnamed.KSerializerFactory;
import unnamed.LazyFactory;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.ObjectUtil;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.PracticeInterval;
import unnamed.SerializableObject;
import unnamed.Serializable2;
import unnamed.SerializationStrategy;
import unnamed.SerializerAnnotation;
import unnamed.StringBuilderHelper;
import unnamed.StringSerializer;

@Serializable2
public final class CommunityChallengeDescription implements SerializableObject {
    public static final Companion Companion = new Companion();
    /**
     * Indexed by element index: slot 4 holds the lazily created interval serializer, and the null
     * slots are elements whose serializers $serializer picks directly.
     */
    public static final KSerializer2[] serializers;
    public final int communityChallengeId;
    public final String title;
    public final String description;
    public final int targetPracticesPerInterval;
    public final PracticeInterval practiceInterval;
    public final YearMonthDay startDate;
    public final YearMonthDay lastDate;
    public final int numParticipants;

    static {
        // only the practice interval needs a lazily created serializer
        LazyFactory lazyFactory = new LazyFactory(8);
        serializers = new KSerializer2[]{null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, lazyFactory), null, null, null};
    }

    // seen: bit mask of the fields present in the decoded input; missing ones get their defaults
    public CommunityChallengeDescription(int seen, int communityChallengeId, String title, String description, int targetPracticesPerInterval, PracticeInterval practiceInterval, YearMonthDay startDate, YearMonthDay lastDate, int numParticipants) {
        // Absent elements get these defaults: 0 for ints, "" for strings, PracticeInterval.DAY and
        // an all-zero YearMonthDay for each date. serialize compares against exactly these values.
        // For example, seen = 35 (1 | 2 | 32) keeps the id, title and startDate and defaults the
        // other five fields.
        if ((seen & 1) == 0) {
            this.communityChallengeId = 0;
        } else {
            this.communityChallengeId = communityChallengeId;
        }
        if ((seen & 2) == 0) {
            this.title = "";
        } else {
            this.title = title;
        }
        if ((seen & 4) == 0) {
            this.description = "";
        } else {
            this.description = description;
        }
        if ((seen & 8) == 0) {
            this.targetPracticesPerInterval = 0;
        } else {
            this.targetPracticesPerInterval = targetPracticesPerInterval;
        }
        if ((seen & 16) == 0) {
            this.practiceInterval = PracticeInterval.DAY;
        } else {
            this.practiceInterval = practiceInterval;
        }
        if ((seen & 32) == 0) {
            // Each absent date gets its own new instance, so serialize's default check depends on
            // YearMonthDay.equals rather than identity.
            this.startDate = new YearMonthDay(0, 0, 0);
        } else {
            this.startDate = startDate;
        }
        if ((seen & 64) == 0) {
            this.lastDate = new YearMonthDay(0, 0, 0);
        } else {
            this.lastDate = lastDate;
        }
        if ((seen & 128) == 0) {
            this.numParticipants = 0;
        } else {
            this.numParticipants = numParticipants;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CommunityChallengeDescription)) return false;
        CommunityChallengeDescription otherDescription = (CommunityChallengeDescription) other;
        if (this.communityChallengeId != otherDescription.communityChallengeId) return false;
        // Strings and dates are compared with Intrinsics.areEqual, while the interval is compared
        // by reference.
        if (!Intrinsics.areEqual(this.title, otherDescription.title)) return false;
        if (!Intrinsics.areEqual(this.description, otherDescription.description)) return false;
        if (this.targetPracticesPerInterval != otherDescription.targetPracticesPerInterval) return false;
        if (this.practiceInterval != otherDescription.practiceInterval) return false;
        if (!Intrinsics.areEqual(this.startDate, otherDescription.startDate)) return false;
        if (!Intrinsics.areEqual(this.lastDate, otherDescription.lastDate)) return false;
        return this.numParticipants == otherDescription.numParticipants;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, covering the same eight fields
        // as equals.
        int hash = HashCombine.addStringHash(HashCombine.addStringHash(Integer.hashCode(this.communityChallengeId) * 31, 31, this.title), 31, this.description);
        hash = ObjectUtil.addIntHash(this.targetPracticesPerInterval, hash, 31);
        // hashCode is called directly on the interval and both dates, so these fields must be
        // non-null here or a NullPointerException follows.
        hash = (this.practiceInterval.hashCode() + hash) * 31;
        hash = (this.startDate.hashCode() + hash) * 31;
        hash = (this.lastDate.hashCode() + hash) * 31;
        return Integer.hashCode(this.numParticipants) + hash;
    }

    @Override
    public final String toString() {
        int id = this.communityChallengeId;
        int target = this.targetPracticesPerInterval;
        PracticeInterval interval = this.practiceInterval;
        YearMonthDay start = this.startDate;
        YearMonthDay last = this.lastDate;
        int participants = this.numParticipants;
        // Lists all eight fields in declaration order inside "CommunityChallengeDescription(...)".
        return StringBuilderHelper.startBuilder(id, "CommunityChallengeDescription(communityChallengeId=", ", title=", this.title, ", description=") + this.description + ", targetPracticesPerInterval=" + target + ", practiceInterval=" + interval + ", startDate=" + start + ", lastDate=" + last + ", numParticipants=" + participants + ')';
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            INSTANCE = new $serializer();

            // The eight addElement calls fix the indices used by the decode switch, the encode
            // calls and the seen bits; each element is marked optional (true).
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.CommunityChallengeDescription", INSTANCE, 8);
            serialDescriptor.addElement("communityChallengeId", true);
            serialDescriptor.addElement("title", true);
            serialDescriptor.addElement("description", true);
            serialDescriptor.addElement("targetPracticesPerInterval", true);
            serialDescriptor.addElement("practiceInterval", true);
            serialDescriptor.addElement("startDate", true);
            serialDescriptor.addElement("lastDate", true);
            serialDescriptor.addElement("numParticipants", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer2[] lazySerializers = CommunityChallengeDescription.serializers;
            Object[] result = new KSerializer[8];
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            result[0] = intSerializer;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            result[1] = stringSerializer;
            result[2] = stringSerializer;
            result[3] = intSerializer;
            // getValue creates the interval serializer on first use, so asking for child
            // serializers also forces it into existence.
            result[4] = lazySerializers[4].getValue();
            // The same date serializer instance serves both date elements.
            YearMonthDay.$serializer dateSerializer = YearMonthDay.$serializer.INSTANCE;
            result[5] = dateSerializer;
            result[6] = dateSerializer;
            result[7] = intSerializer;
            return (KSerializer[]) result;
        }

        @Override
        public final CommunityChallengeDescription deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            KSerializer2[] lazySerializers = CommunityChallengeDescription.serializers;
            int seen = 0;
            // startDate is declared with null up front, whereas the other locals are set inside
            // each branch; in the loop, its current value is passed along as the previous value.
            YearMonthDay startDate = null;
            PracticeInterval practiceInterval;
            int communityChallengeId;
            int numParticipants;
            YearMonthDay lastDate;
            int targetPracticesPerInterval;
            String description;
            String title;
            // Sequential mode guarantees all eight elements in order, so no index loop is needed
            // and every bit is set: 1 + 2 + ... + 128 = 255.
            if (composite.decodeSequentially()) {
                communityChallengeId = composite.decodeIntElement(serialDescriptor, 0);
                title = composite.decodeStringElement(serialDescriptor, 1);
                description = composite.decodeStringElement(serialDescriptor, 2);
                targetPracticesPerInterval = composite.decodeIntElement(serialDescriptor, 3);
                // Nothing has been decoded yet, so null is passed as the previous value.
                practiceInterval = (PracticeInterval) composite.decodeSerializableElement(serialDescriptor, 4, (KSerializerFactory) lazySerializers[4].getValue(), null);
                YearMonthDay.$serializer dateSerializer = YearMonthDay.$serializer.INSTANCE;
                startDate = (YearMonthDay) composite.decodeSerializableElement(serialDescriptor, 5, dateSerializer, null);
                lastDate = (YearMonthDay) composite.decodeSerializableElement(serialDescriptor, 6, dateSerializer, null);
                numParticipants = composite.decodeIntElement(serialDescriptor, 7);
                seen = 255;
            } else {
                boolean more = true;
                // Loop defaults are placeholders; the constructor replaces any field whose bit
                // stays clear, so these values never reach the object.
                communityChallengeId = 0;
                numParticipants = 0;
                targetPracticesPerInterval = 0;
                practiceInterval = null;
                lastDate = null;
                description = null;
                title = null;
                while (more) {
                    int index = composite.decodeElementIndex(serialDescriptor);
                    switch (index) {
                        case -1:
                            more = false;
                            break;
                        case 0:
                            communityChallengeId = composite.decodeIntElement(serialDescriptor, 0);
                            seen |= 1;
                            break;
                        case 1:
                            title = composite.decodeStringElement(serialDescriptor, 1);
                            seen |= 1 << 1;
                            break;
                        case 2:
                            description = composite.decodeStringElement(serialDescriptor, 2);
                            seen |= 1 << 2;
                            break;
                        case 3:
                            targetPracticesPerInterval = composite.decodeIntElement(serialDescriptor, 3);
                            seen |= 1 << 3;
                            break;
                        case 4:
                            // The value decoded so far is passed as the previous value, so a
                            // repeated element is decoded with the earlier result available, and
                            // the returned value replaces it.
                            practiceInterval = (PracticeInterval) composite.decodeSerializableElement(serialDescriptor, 4, (KSerializerFactory) lazySerializers[4].getValue(), practiceInterval);
                            seen |= 1 << 4;
                            break;
                        case 5:
                            startDate = (YearMonthDay) composite.decodeSerializableElement(serialDescriptor, 5, YearMonthDay.$serializer.INSTANCE, startDate);
                            seen |= 1 << 5;
                            break;
                        case 6:
                            lastDate = (YearMonthDay) composite.decodeSerializableElement(serialDescriptor, 6, YearMonthDay.$serializer.INSTANCE, lastDate);
                            seen |= 1 << 6;
                            break;
                        case 7:
                            numParticipants = composite.decodeIntElement(serialDescriptor, 7);
                            seen |= 1 << 7;
                            break;
                        default:
                            // Any index outside 0..7 is handed to Exceptions.throwUnknownField;
                            // the null return is reached only if that call returns.
                            Exceptions.throwUnknownField(index);
                            return null;
                    }
                }
            }
            composite.endStructure(serialDescriptor);
            // For example, input holding only title and numParticipants gives seen = 2 | 128 =
            // 130, and the other six fields take their defaults.
            return new CommunityChallengeDescription(seen, communityChallengeId, title, description, targetPracticesPerInterval, practiceInterval, startDate, lastDate, numParticipants);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }

        public final void serialize(Encoder encoder, CommunityChallengeDescription challenge) {
            int numParticipants = challenge.numParticipants;
            YearMonthDay lastDate = challenge.lastDate;
            YearMonthDay startDate = challenge.startDate;
            PracticeInterval practiceInterval = challenge.practiceInterval;
            int targetPracticesPerInterval = challenge.targetPracticesPerInterval;
            String description = challenge.description;
            String title = challenge.title;
            int communityChallengeId = challenge.communityChallengeId;
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeEncoder encDown = encoder.beginStructure(serialDescriptor);
            KSerializer2[] lazySerializers = CommunityChallengeDescription.serializers;
            // Each element is written only when shouldEncodeDefaults is true or the value differs
            // from the constructor's default, which keeps omitted elements decodable back to the
            // same object.
            if ((encDown.shouldEncodeDefaults(serialDescriptor) || communityChallengeId != 0)) {
                encDown.encodeIntElement(0, communityChallengeId, serialDescriptor);
            }
            // Strings are compared by content with Intrinsics.areEqual, so any empty title counts
            // as the default, not only the same instance.
            if ((encDown.shouldEncodeDefaults(serialDescriptor) || !Intrinsics.areEqual(title, ""))) {
                encDown.encodeStringElement(serialDescriptor, 1, title);
            }
            if ((encDown.shouldEncodeDefaults(serialDescriptor) || !Intrinsics.areEqual(description, ""))) {
                encDown.encodeStringElement(serialDescriptor, 2, description);
            }
            if ((encDown.shouldEncodeDefaults(serialDescriptor) || targetPracticesPerInterval != 0)) {
                encDown.encodeIntElement(3, targetPracticesPerInterval, serialDescriptor);
            }
            if ((encDown.shouldEncodeDefaults(serialDescriptor) || practiceInterval != PracticeInterval.DAY)) {
                encDown.encodeSerializableElement(serialDescriptor, 4, (SerializationStrategy) lazySerializers[4].getValue(), practiceInterval);
            }
            // Compares against a new all-zero date through equals, so a date equal to all zeros is
            // left out when defaults are off.
            if ((encDown.shouldEncodeDefaults(serialDescriptor) || !Intrinsics.areEqual(startDate, new YearMonthDay(0, 0, 0)))) {
                encDown.encodeSerializableElement(serialDescriptor, 5, YearMonthDay.$serializer.INSTANCE, startDate);
            }
            if ((encDown.shouldEncodeDefaults(serialDescriptor) || !Intrinsics.areEqual(lastDate, new YearMonthDay(0, 0, 0)))) {
                encDown.encodeSerializableElement(serialDescriptor, 6, YearMonthDay.$serializer.INSTANCE, lastDate);
            }
            if ((encDown.shouldEncodeDefaults(serialDescriptor) || numParticipants != 0)) {
                encDown.encodeIntElement(7, numParticipants, serialDescriptor);
            }
            // Closes the structure opened by beginStructure; the encoder needs this pairing to
            // finish the object.
            encDown.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for untyped callers; a value that is not a CommunityChallengeDescription
            // fails the cast with ClassCastException.
            serialize(encoder, (CommunityChallengeDescription) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Always hands out the single shared serializer instance.
            return CommunityChallengeDescription.$serializer.INSTANCE;
        }
    }
}
