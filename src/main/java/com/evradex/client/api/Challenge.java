/*
 * Holds one challenge's state in 26 final properties and converts it to and from
 * kotlinx.serialization form. Decoding runs through $serializer.deserialize. It records which
 * elements appeared in a seenFields bit mask and passes that mask to the constructor, which gives
 * every unseen element a fixed default. Encoding in $serializer.serialize writes an element only
 * when output.E(descriptor) is true or the value differs from that same default, so a skipped
 * value is refilled by the constructor's matching default on the way back. Each property has one
 * index, shared by the descriptor order, serialize, deserialize, childSerializers, the serializers
 * array and the constructor bit, and all of these must stay aligned.
 */
package com.evradex.client.api;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.HashCombine;
import unnamed.Indexes;
import unnamed.PracticeInterval;
import unnamed.SerializableObject;
import unnamed.SerializerLambda;
import unnamed.b10;
import unnamed.b27;
import unnamed.bt2;
import unnamed.d27;
import unnamed.g61;
import unnamed.h34;
import unnamed.h61;
import unnamed.h72;
import unnamed.id3;
import unnamed.kj3;
import unnamed.ks1;
import unnamed.lj3;
import unnamed.os1;
import unnamed.p04;
import unnamed.sj7;
import unnamed.vw5;
import unnamed.we0;
import unnamed.yh2;
import unnamed.yh3;

@b27
public final class Challenge implements SerializableObject {
    /**
     * Entry point that callers use to get the $serializer singleton through serializer().
     */
    public static final Companion Companion = new Companion();

    /**
     * 26 slots indexed like the descriptor elements; only slots 2, 3, 11, 13, 17 and 18 are
     * filled, by the static block at the end of the class, and only those slots are ever read via
     * getValue().
     */
    public static final p04[] serializers;

    /**
     * Element 0, constructor bit 1; "" when absent, and "" is also the value serialize leaves out.
     */
    public final String challengeId;

    /**
     * Element 1, bit 2; defaults to 0.
     */
    public final int targetPracticesPerInterval;

    /**
     * Element 2, bit 4; defaults to PracticeInterval.DAY and is encoded with the serializer held
     * in serializers[2].
     */
    public final PracticeInterval practiceInterval;

    /**
     * Element 3, bit 8; same default as practiceInterval, encoded with serializers[3].
     */
    public final PracticeInterval durationInterval;

    /**
     * Element 4, bit 16; defaults to 0.
     */
    public final int numIntervals;

    /**
     * Element 5, bit 32; defaults to YearMonthDay(0, 0, 0), the same value serialize compares
     * against before skipping it.
     */
    public final YearMonthDay startDate;

    /**
     * Element 6, bit 64; same zero-date default as startDate.
     */
    public final YearMonthDay endDate;

    /**
     * Element 7, bit 128; same zero-date default as startDate.
     */
    public final YearMonthDay currentDate;

    /**
     * Element 8, bit 256; the only date that may be null, and null is its default, so hashCode
     * guards it while dereferencing the other three dates directly.
     */
    public final YearMonthDay cancelledDate;

    /**
     * Element 9, bit 512; defaults to false and is written only when true, unless
     * output.E(descriptor) forces it.
     */
    public final boolean active;

    /**
     * Element 10, bit 1024; defaults to 0.
     */
    public final int currentInterval;

    /**
     * Element 11, bit 2048; defaults to h72.u and uses the lazily created serializer in
     * serializers[11].
     */
    public final List practicesCompletedPerInterval;

    /**
     * Element 12, bit 4096; defaults to 0, with no range check applied anywhere in this class.
     */
    public final int percentCompleted;

    /**
     * Element 13, bit 8192; defaults to h72.u and uses serializers[13].
     */
    public final List daysPerDurationInterval;

    /**
     * Element 14, bit 16384; defaults to false.
     */
    public final boolean complete;

    /**
     * Element 15, bit 32768; defaults to false.
     */
    public final boolean celebrate;

    /**
     * Element 16, bit 65536; defaults to false.
     */
    public final boolean enableRecap;

    /**
     * Element 17, bit 131072; defaults to h72.u and uses serializers[17].
     */
    public final List practiceBreakdownItems;

    /**
     * Element 18, bit 262144; defaults to h72.u and uses serializers[18].
     */
    public final List practiceDates;

    /**
     * Element 19, bit 524288; defaults to "".
     */
    public final String description;

    /**
     * Element 20, bit 1048576; defaults to "".
     */
    public final String shortDescription;

    /**
     * Element 21, bit 2097152; defaults to 0.
     */
    public final int numPractices;

    /**
     * Element 22, bit 4194304; nullable, defaults to null, and contributes 0 to hashCode when
     * null.
     */
    public final String timePracticed;

    /**
     * Element 23, bit 8388608; a boxed Integer so it can be null, which is its default.
     */
    public final Integer communityChallengeId;

    /**
     * Element 24, bit 16777216; nullable, defaults to null.
     */
    public final CommunityChallengeStats communityChallengeStats;

    /**
     * Element 25, bit 33554432, the highest bit used; defaults to "" and is hashed last.
     */
    public final String recapTitle;

    // Each bit of seenFields marks a property that was present in the decoded input; absent ones get their defaults.
    public Challenge(int seenFields, String challengeId, int targetPracticesPerInterval, PracticeInterval practiceInterval, PracticeInterval durationInterval, int numIntervals, YearMonthDay startDate, YearMonthDay endDate, YearMonthDay currentDate, YearMonthDay cancelledDate, boolean active, int currentInterval, List practicesCompletedPerInterval, int percentCompleted, List daysPerDurationInterval, boolean complete, boolean celebrate, boolean enableRecap, List practiceBreakdownItems, List practiceDates, String description, String shortDescription, int numPractices, String timePracticed, Integer communityChallengeId, CommunityChallengeStats communityChallengeStats, String recapTitle) {
        // Bit i belongs to descriptor element i. For example, seenFields 5 (1 | 4) keeps only the
        // challengeId and practiceInterval arguments, so targetPracticesPerInterval becomes 0 even
        // if a nonzero argument was passed.
        if ((seenFields & 1) == 0) {
            this.challengeId = "";
        } else {
            this.challengeId = challengeId;
        }
        if ((seenFields & 2) == 0) {
            this.targetPracticesPerInterval = 0;
        } else {
            this.targetPracticesPerInterval = targetPracticesPerInterval;
        }
        if ((seenFields & 4) == 0) {
            this.practiceInterval = PracticeInterval.DAY;
        } else {
            this.practiceInterval = practiceInterval;
        }
        if ((seenFields & 8) == 0) {
            this.durationInterval = PracticeInterval.DAY;
        } else {
            this.durationInterval = durationInterval;
        }
        if ((seenFields & 16) == 0) {
            this.numIntervals = 0;
        } else {
            this.numIntervals = numIntervals;
        }
        if ((seenFields & 32) == 0) {
            // Each missing date gets its own new YearMonthDay(0, 0, 0), so the three date defaults
            // are separate instances.
            this.startDate = new YearMonthDay(0, 0, 0);
        } else {
            this.startDate = startDate;
        }
        if ((seenFields & 64) == 0) {
            this.endDate = new YearMonthDay(0, 0, 0);
        } else {
            this.endDate = endDate;
        }
        if ((seenFields & 128) == 0) {
            this.currentDate = new YearMonthDay(0, 0, 0);
        } else {
            this.currentDate = currentDate;
        }
        if ((seenFields & 256) == 0) {
            // Unlike the other three dates, a missing cancelledDate stays null rather than
            // becoming a zero date, and serialize checks it against null to match.
            this.cancelledDate = null;
        } else {
            this.cancelledDate = cancelledDate;
        }
        if ((seenFields & 512) == 0) {
            this.active = false;
        } else {
            this.active = active;
        }
        if ((seenFields & 1024) == 0) {
            this.currentInterval = 0;
        } else {
            this.currentInterval = currentInterval;
        }
        if ((seenFields & 2048) == 0) {
            // All four list fields share h72.u as their default, and serialize compares each list
            // against that same h72.u.
            this.practicesCompletedPerInterval = h72.u;
        } else {
            this.practicesCompletedPerInterval = practicesCompletedPerInterval;
        }
        if ((seenFields & 4096) == 0) {
            this.percentCompleted = 0;
        } else {
            this.percentCompleted = percentCompleted;
        }
        if ((seenFields & 8192) == 0) {
            this.daysPerDurationInterval = h72.u;
        } else {
            this.daysPerDurationInterval = daysPerDurationInterval;
        }
        // The operands of the mask test are swapped from here on, but the test is the same: bit 14
        // (16384) unset means use the default.
        if ((16384 & seenFields) == 0) {
            this.complete = false;
        } else {
            this.complete = complete;
        }
        if ((32768 & seenFields) == 0) {
            this.celebrate = false;
        } else {
            this.celebrate = celebrate;
        }
        if ((65536 & seenFields) == 0) {
            this.enableRecap = false;
        } else {
            this.enableRecap = enableRecap;
        }
        if ((131072 & seenFields) == 0) {
            this.practiceBreakdownItems = h72.u;
        } else {
            this.practiceBreakdownItems = practiceBreakdownItems;
        }
        if ((262144 & seenFields) == 0) {
            this.practiceDates = h72.u;
        } else {
            this.practiceDates = practiceDates;
        }
        if ((524288 & seenFields) == 0) {
            this.description = "";
        } else {
            this.description = description;
        }
        if ((1048576 & seenFields) == 0) {
            this.shortDescription = "";
        } else {
            this.shortDescription = shortDescription;
        }
        if ((2097152 & seenFields) == 0) {
            this.numPractices = 0;
        } else {
            this.numPractices = numPractices;
        }
        if ((4194304 & seenFields) == 0) {
            // The four nullable properties (cancelledDate, timePracticed, communityChallengeId,
            // communityChallengeStats) are the only ones whose defaults are null.
            this.timePracticed = null;
        } else {
            this.timePracticed = timePracticed;
        }
        if ((8388608 & seenFields) == 0) {
            this.communityChallengeId = null;
        } else {
            this.communityChallengeId = communityChallengeId;
        }
        if ((16777216 & seenFields) == 0) {
            this.communityChallengeStats = null;
        } else {
            this.communityChallengeStats = communityChallengeStats;
        }
        if ((seenFields & 33554432) == 0) {
            // Because recapTitle is never null after this point when absent, hashCode can call
            // recapTitle.hashCode() without a guard.
            this.recapTitle = "";
        } else {
            this.recapTitle = recapTitle;
        }
    }

    /**
     * Checks all 26 properties in declaration order and returns false at the first mismatch.
     * Enum-typed and primitive properties use != and all others go through lj3.C, so two decoded
     * objects match only if every property, defaulted or not, matches.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Challenge)) {
            return false;
        }
        Challenge challenge = (Challenge) obj;
        if (!lj3.C(this.challengeId, challenge.challengeId)) {
            return false;
        }
        if (this.targetPracticesPerInterval != challenge.targetPracticesPerInterval) {
            return false;
        }
        // Both interval properties are compared by reference with !=, not through lj3.C.
        if (this.practiceInterval != challenge.practiceInterval) {
            return false;
        }
        if (this.durationInterval != challenge.durationInterval) {
            return false;
        }
        if (this.numIntervals != challenge.numIntervals) {
            return false;
        }
        if (!lj3.C(this.startDate, challenge.startDate)) {
            return false;
        }
        if (!lj3.C(this.endDate, challenge.endDate)) {
            return false;
        }
        if (!lj3.C(this.currentDate, challenge.currentDate)) {
            return false;
        }
        if (!lj3.C(this.cancelledDate, challenge.cancelledDate)) {
            return false;
        }
        if (this.active != challenge.active) {
            return false;
        }
        if (this.currentInterval != challenge.currentInterval) {
            return false;
        }
        if (!lj3.C(this.practicesCompletedPerInterval, challenge.practicesCompletedPerInterval)) {
            return false;
        }
        if (this.percentCompleted != challenge.percentCompleted) {
            return false;
        }
        if (!lj3.C(this.daysPerDurationInterval, challenge.daysPerDurationInterval)) {
            return false;
        }
        if (this.complete != challenge.complete) {
            return false;
        }
        if (this.celebrate != challenge.celebrate) {
            return false;
        }
        if (this.enableRecap != challenge.enableRecap) {
            return false;
        }
        if (!lj3.C(this.practiceBreakdownItems, challenge.practiceBreakdownItems)) {
            return false;
        }
        if (!lj3.C(this.practiceDates, challenge.practiceDates)) {
            return false;
        }
        if (!lj3.C(this.description, challenge.description)) {
            return false;
        }
        if (!lj3.C(this.shortDescription, challenge.shortDescription)) {
            return false;
        }
        if (this.numPractices != challenge.numPractices) {
            return false;
        }
        if (!lj3.C(this.timePracticed, challenge.timePracticed)) {
            return false;
        }
        if (!lj3.C(this.communityChallengeId, challenge.communityChallengeId)) {
            return false;
        }
        if (!lj3.C(this.communityChallengeStats, challenge.communityChallengeStats)) {
            return false;
        }
        // The last property decides the result directly once all earlier checks have passed.
        if (lj3.C(this.recapTitle, challenge.recapTitle)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash starts from challengeId.hashCode() * 31 and folds in the properties in the same
        // order equals checks them, working from the inside out, with 31 as the multiplier at
        // every step. challengeId, both intervals and the three dates are dereferenced, so they
        // must be non-null.
        int intervalsHash = Indexes.b(this.numIntervals, (this.durationInterval.hashCode() + ((this.practiceInterval.hashCode() + Indexes.b(this.targetPracticesPerInterval, this.challengeId.hashCode() * 31, 31)) * 31)) * 31, 31);
        int datesHash = (this.currentDate.hashCode() + ((this.endDate.hashCode() + ((this.startDate.hashCode() + intervalsHash) * 31)) * 31)) * 31;
        // A null cancelledDate contributes 0 before the next multiply, keeping the hash defined
        // for this nullable property.
        YearMonthDay yearMonthDay = this.cancelledDate;
        int activeHash = HashCombine.k((datesHash + (yearMonthDay == null ? 0 : yearMonthDay.hashCode())) * 31, 31, this.active);
        // Folds in currentInterval and then the practicesCompletedPerInterval list on top of the
        // running total from activeHash.
        int progressHash = HashCombine.j(Indexes.b(this.currentInterval, activeHash, 31), 31, this.practicesCompletedPerInterval);
        // The innermost call starts from percentCompleted, and each outer call adds the next
        // property in declaration order: daysPerDurationInterval, complete, celebrate,
        // enableRecap, practiceBreakdownItems, practiceDates, description, then shortDescription.
        int textHash = HashCombine.i(HashCombine.i(HashCombine.j(HashCombine.j(HashCombine.k(HashCombine.k(HashCombine.k(HashCombine.j(Indexes.b(this.percentCompleted, progressHash, 31), 31, this.daysPerDurationInterval), 31, this.complete), 31, this.celebrate), 31, this.enableRecap), 31, this.practiceBreakdownItems), 31, this.practiceDates), 31, this.description), 31, this.shortDescription);
        int practicesHash = Indexes.b(this.numPractices, textHash, 31);
        String timePracticed = this.timePracticed;
        // Each of the last three nullable properties adds 0 when null, then the total is
        // multiplied by 31 again.
        int timeHash = (practicesHash + (timePracticed == null ? 0 : timePracticed.hashCode())) * 31;
        Integer communityChallengeId = this.communityChallengeId;
        int communityIdHash = (timeHash + (communityChallengeId == null ? 0 : communityChallengeId.hashCode())) * 31;
        CommunityChallengeStats communityChallengeStats = this.communityChallengeStats;
        int statsHash = (communityIdHash + (communityChallengeStats != null ? communityChallengeStats.hashCode() : 0)) * 31;
        // recapTitle is added without a final multiply, so it is the last term of the sum.
        return this.recapTitle.hashCode() + statsHash;
    }

    @Override
    public final String toString() {
        // Produces text of the form Challenge(challengeId=..., ..., recapTitle=...) with all 26
        // properties in declaration order. StringBuilder.append prints null properties as "null".
        StringBuilder sb = new StringBuilder("Challenge(challengeId=");
        sb.append(this.challengeId);
        sb.append(", targetPracticesPerInterval=");
        sb.append(this.targetPracticesPerInterval);
        sb.append(", practiceInterval=");
        sb.append(this.practiceInterval);
        sb.append(", durationInterval=");
        sb.append(this.durationInterval);
        sb.append(", numIntervals=");
        sb.append(this.numIntervals);
        sb.append(", startDate=");
        sb.append(this.startDate);
        sb.append(", endDate=");
        sb.append(this.endDate);
        sb.append(", currentDate=");
        sb.append(this.currentDate);
        sb.append(", cancelledDate=");
        sb.append(this.cancelledDate);
        sb.append(", active=");
        sb.append(this.active);
        sb.append(", currentInterval=");
        sb.append(this.currentInterval);
        sb.append(", practicesCompletedPerInterval=");
        sb.append(this.practicesCompletedPerInterval);
        sb.append(", percentCompleted=");
        sb.append(this.percentCompleted);
        sb.append(", daysPerDurationInterval=");
        sb.append(this.daysPerDurationInterval);
        sb.append(", complete=");
        sb.append(this.complete);
        sb.append(", celebrate=");
        sb.append(this.celebrate);
        sb.append(", enableRecap=");
        sb.append(this.enableRecap);
        sb.append(", practiceBreakdownItems=");
        sb.append(this.practiceBreakdownItems);
        sb.append(", practiceDates=");
        sb.append(this.practiceDates);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", shortDescription=");
        sb.append(this.shortDescription);
        sb.append(", numPractices=");
        sb.append(this.numPractices);
        sb.append(", timePracticed=");
        sb.append(this.timePracticed);
        sb.append(", communityChallengeId=");
        sb.append(this.communityChallengeId);
        sb.append(", communityChallengeStats=");
        sb.append(this.communityChallengeStats);
        sb.append(", recapTitle=");
        sb.append(this.recapTitle);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Singleton that holds the descriptor and the encode and decode logic. Its element indexes
     * 0–25 are the same numbers used for the constructor's bit positions.
     */
    @ks1
    public static final class $serializer implements bt2 {

        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The descriptor carries the class's qualified name and an element count of 26, and
            // every element name is registered right after it.
            vw5 d = new vw5("com.evradex.client.api.Challenge", INSTANCE, 26);
            // The names are registered in index order, and every call passes true. The position of
            // each call fixes the index that serialize, deserialize and childSerializers use for
            // that name.
            d.n("challengeId", true);
            d.n("targetPracticesPerInterval", true);
            d.n("practiceInterval", true);
            d.n("durationInterval", true);
            d.n("numIntervals", true);
            d.n("startDate", true);
            d.n("endDate", true);
            d.n("currentDate", true);
            d.n("cancelledDate", true);
            d.n("active", true);
            d.n("currentInterval", true);
            d.n("practicesCompletedPerInterval", true);
            d.n("percentCompleted", true);
            d.n("daysPerDurationInterval", true);
            d.n("complete", true);
            d.n("celebrate", true);
            d.n("enableRecap", true);
            d.n("practiceBreakdownItems", true);
            d.n("practiceDates", true);
            d.n("description", true);
            d.n("shortDescription", true);
            d.n("numPractices", true);
            d.n("timePracticed", true);
            d.n("communityChallengeId", true);
            d.n("communityChallengeStats", true);
            d.n("recapTitle", true);
            descriptor = d;
        }

        private $serializer() {}

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * All properties are copied into locals first, then written in index order 0–25 inside one
         * structure opened on the shared descriptor.
         */
        public final void serialize(Encoder encoder, Challenge challenge) {
            String recapTitle = challenge.recapTitle;
            CommunityChallengeStats communityChallengeStats = challenge.communityChallengeStats;
            Integer communityChallengeId = challenge.communityChallengeId;
            String timePracticed = challenge.timePracticed;
            int numPractices = challenge.numPractices;
            String shortDescription = challenge.shortDescription;
            String description = challenge.description;
            List practiceDates = challenge.practiceDates;
            List practiceBreakdownItems = challenge.practiceBreakdownItems;
            boolean enableRecap = challenge.enableRecap;
            boolean celebrate = challenge.celebrate;
            boolean complete = challenge.complete;
            List daysPerDurationInterval = challenge.daysPerDurationInterval;
            int percentCompleted = challenge.percentCompleted;
            List practicesCompletedPerInterval = challenge.practicesCompletedPerInterval;
            int currentInterval = challenge.currentInterval;
            boolean active = challenge.active;
            YearMonthDay cancelledDate = challenge.cancelledDate;
            YearMonthDay currentDate = challenge.currentDate;
            YearMonthDay endDate = challenge.endDate;
            YearMonthDay startDate = challenge.startDate;
            int numIntervals = challenge.numIntervals;
            PracticeInterval durationInterval = challenge.durationInterval;
            PracticeInterval practiceInterval = challenge.practiceInterval;
            int targetPracticesPerInterval = challenge.targetPracticesPerInterval;
            String challengeId = challenge.challengeId;
            SerialDescriptor descriptor = $serializer.descriptor;
            h61 output = encoder.beginStructure(descriptor);
            // Only slots 2, 3, 11, 13, 17 and 18 of this array are read below, and each is
            // resolved through getValue() at the point of use.
            p04[] lazySerializers = Challenge.serializers;
            // Each element is written when output.E(descriptor) is true or when its value differs
            // from the constructor default. For example, targetPracticesPerInterval 0 is skipped,
            // deserialize then leaves bit 2 unset, and the constructor restores 0.
            if (output.E(descriptor) || !lj3.C(challengeId, "")) {
                output.q(descriptor, 0, challengeId);
            }
            if (output.E(descriptor) || targetPracticesPerInterval != 0) {
                output.k(1, targetPracticesPerInterval, descriptor);
            }
            if (output.E(descriptor) || practiceInterval != PracticeInterval.DAY) {
                // The lazily built serializer for slot 2 is cast to d27 before being handed to the
                // encoder.
                output.r(descriptor, 2, (d27) lazySerializers[2].getValue(), practiceInterval);
            }
            if (output.E(descriptor) || durationInterval != PracticeInterval.DAY) {
                output.r(descriptor, 3, (d27) lazySerializers[3].getValue(), durationInterval);
            }
            if (output.E(descriptor) || numIntervals != 0) {
                output.k(4, numIntervals, descriptor);
            }
            // A fresh zero date is built for each of these checks, matching the default the
            // constructor assigns when bit 32, 64 or 128 is unset.
            if (output.E(descriptor) || !lj3.C(startDate, new YearMonthDay(0, 0, 0))) {
                output.r(descriptor, 5, YearMonthDay.$serializer.INSTANCE, startDate);
            }
            if (output.E(descriptor) || !lj3.C(endDate, new YearMonthDay(0, 0, 0))) {
                output.r(descriptor, 6, YearMonthDay.$serializer.INSTANCE, endDate);
            }
            if (output.E(descriptor) || !lj3.C(currentDate, new YearMonthDay(0, 0, 0))) {
                output.r(descriptor, 7, YearMonthDay.$serializer.INSTANCE, currentDate);
            }
            // Nullable elements are written through B instead of r, with the same YearMonthDay
            // serializer that childSerializers passes through id3.D for index 8.
            if (output.E(descriptor) || cancelledDate != null) {
                output.B(descriptor, 8, YearMonthDay.$serializer.INSTANCE, cancelledDate);
            }
            // Booleans default to false, so a false value is written only when
            // output.E(descriptor) is true.
            if (output.E(descriptor) || active) {
                output.p(descriptor, 9, active);
            }
            if (output.E(descriptor) || currentInterval != 0) {
                output.k(10, currentInterval, descriptor);
            }
            if (output.E(descriptor) || !lj3.C(practicesCompletedPerInterval, h72.u)) {
                output.r(descriptor, 11, (d27) lazySerializers[11].getValue(), practicesCompletedPerInterval);
            }
            if (output.E(descriptor) || percentCompleted != 0) {
                output.k(12, percentCompleted, descriptor);
            }
            if (output.E(descriptor) || !lj3.C(daysPerDurationInterval, h72.u)) {
                output.r(descriptor, 13, (d27) lazySerializers[13].getValue(), daysPerDurationInterval);
            }
            if (output.E(descriptor) || complete) {
                output.p(descriptor, 14, complete);
            }
            if (output.E(descriptor) || celebrate) {
                output.p(descriptor, 15, celebrate);
            }
            if (output.E(descriptor) || enableRecap) {
                output.p(descriptor, 16, enableRecap);
            }
            if (output.E(descriptor) || !lj3.C(practiceBreakdownItems, h72.u)) {
                output.r(descriptor, 17, (d27) lazySerializers[17].getValue(), practiceBreakdownItems);
            }
            if (output.E(descriptor) || !lj3.C(practiceDates, h72.u)) {
                output.r(descriptor, 18, (d27) lazySerializers[18].getValue(), practiceDates);
            }
            if (output.E(descriptor) || !lj3.C(description, "")) {
                output.q(descriptor, 19, description);
            }
            if (output.E(descriptor) || !lj3.C(shortDescription, "")) {
                output.q(descriptor, 20, shortDescription);
            }
            if (output.E(descriptor) || numPractices != 0) {
                output.k(21, numPractices, descriptor);
            }
            // Indexes 22 and 23 reuse the plain string and int serializers sj7.a and yh3.a here,
            // while childSerializers wraps them in id3.D.
            if (output.E(descriptor) || timePracticed != null) {
                output.B(descriptor, 22, sj7.a, timePracticed);
            }
            if (output.E(descriptor) || communityChallengeId != null) {
                output.B(descriptor, 23, yh3.a, communityChallengeId);
            }
            if (output.E(descriptor) || communityChallengeStats != null) {
                output.B(descriptor, 24, CommunityChallengeStats.$serializer.INSTANCE, communityChallengeStats);
            }
            if (output.E(descriptor) || !lj3.C(recapTitle, "")) {
                output.q(descriptor, 25, recapTitle);
            }
            // Called once, after all 26 elements, on the same descriptor used to open the
            // structure.
            output.c(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Untyped bridge for the interface; anything that is not a Challenge fails the cast
            // with ClassCastException.
            serialize(encoder, (Challenge) obj);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Returns one serializer per element in descriptor order, so the array must have
            // exactly 26 entries that line up with the names registered above.
            p04[] lazySerializers = Challenge.serializers;
            sj7 stringSerializer = sj7.a;
            yh3 intSerializer = yh3.a;
            we0 booleanSerializer = we0.a;
            YearMonthDay.$serializer yearMonthDaySerializer = YearMonthDay.$serializer.INSTANCE;
            // Only the four nullable elements (8, 22, 23, 24) are wrapped in id3.D; everything
            // else is listed bare, and the lazy slots are resolved immediately.
            return new KSerializer[]{stringSerializer, intSerializer, (KSerializer) lazySerializers[2].getValue(), (KSerializer) lazySerializers[3].getValue(), intSerializer, yearMonthDaySerializer, yearMonthDaySerializer, yearMonthDaySerializer, id3.D(yearMonthDaySerializer), booleanSerializer, intSerializer, (KSerializer) lazySerializers[11].getValue(), intSerializer, (KSerializer) lazySerializers[13].getValue(), booleanSerializer, booleanSerializer, booleanSerializer, (KSerializer) lazySerializers[17].getValue(), (KSerializer) lazySerializers[18].getValue(), stringSerializer, stringSerializer, intSerializer, id3.D(stringSerializer), id3.D(intSerializer), id3.D(CommunityChallengeStats.$serializer.INSTANCE), stringSerializer};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // Challenge declares no type parameters, and kj3.x is returned as it is.
            return kj3.x;
        }

        @Override
        public final Challenge deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            // Decoding opens the same descriptor that serialize writes with, so element indexes
            // agree in both directions.
            g61 input = decoder.beginStructure(descriptor);
            p04[] lazySerializers = Challenge.serializers;
            String challengeId;
            int targetPracticesPerInterval;
            PracticeInterval practiceInterval;
            PracticeInterval durationInterval;
            int numIntervals;
            YearMonthDay startDate;
            YearMonthDay endDate;
            YearMonthDay currentDate;
            YearMonthDay cancelledDate;
            boolean active;
            int currentInterval;
            List practicesCompletedPerInterval;
            int percentCompleted;
            List daysPerDurationInterval;
            boolean complete;
            boolean celebrate;
            boolean enableRecap;
            List practiceBreakdownItems;
            List practiceDates;
            String description;
            String shortDescription;
            int numPractices;
            String timePracticed;
            Integer communityChallengeId;
            CommunityChallengeStats communityChallengeStats;
            String recapTitle;
            int seenFields;
            // When input.L() is true, all 26 elements are read straight through in index order
            // with no index lookups, and every bit is marked as seen.
            if (input.L()) {
                challengeId = input.G(descriptor, 0);
                targetPracticesPerInterval = input.w(descriptor, 1);
                practiceInterval = (PracticeInterval) input.o(descriptor, 2, (os1) lazySerializers[2].getValue(), null);
                durationInterval = (PracticeInterval) input.o(descriptor, 3, (os1) lazySerializers[3].getValue(), null);
                numIntervals = input.w(descriptor, 4);
                YearMonthDay.$serializer yearMonthDaySerializer = YearMonthDay.$serializer.INSTANCE;
                startDate = (YearMonthDay) input.o(descriptor, 5, yearMonthDaySerializer, null);
                endDate = (YearMonthDay) input.o(descriptor, 6, yearMonthDaySerializer, null);
                currentDate = (YearMonthDay) input.o(descriptor, 7, yearMonthDaySerializer, null);
                cancelledDate = (YearMonthDay) input.q(descriptor, 8, yearMonthDaySerializer, null);
                active = input.E(descriptor, 9);
                currentInterval = input.w(descriptor, 10);
                practicesCompletedPerInterval = (List) input.o(descriptor, 11, (os1) lazySerializers[11].getValue(), null);
                percentCompleted = input.w(descriptor, 12);
                daysPerDurationInterval = (List) input.o(descriptor, 13, (os1) lazySerializers[13].getValue(), null);
                complete = input.E(descriptor, 14);
                celebrate = input.E(descriptor, 15);
                enableRecap = input.E(descriptor, 16);
                practiceBreakdownItems = (List) input.o(descriptor, 17, (os1) lazySerializers[17].getValue(), null);
                practiceDates = (List) input.o(descriptor, 18, (os1) lazySerializers[18].getValue(), null);
                description = input.G(descriptor, 19);
                shortDescription = input.G(descriptor, 20);
                numPractices = input.w(descriptor, 21);
                timePracticed = (String) input.q(descriptor, 22, sj7.a, null);
                communityChallengeId = (Integer) input.q(descriptor, 23, yh3.a, null);
                communityChallengeStats = (CommunityChallengeStats) input.q(descriptor, 24, CommunityChallengeStats.$serializer.INSTANCE, null);
                recapTitle = input.G(descriptor, 25);
                // 67108863 is 2^26 − 1, so bits 0 through 25 are all set and the constructor uses
                // every value read above.
                seenFields = 67108863;
            } else {
                // Placeholders only. Any element whose bit stays unset is replaced by its default
                // in the constructor, so these nulls and zeros never reach a field.
                challengeId = null;
                targetPracticesPerInterval = 0;
                practiceInterval = null;
                durationInterval = null;
                numIntervals = 0;
                startDate = null;
                endDate = null;
                currentDate = null;
                cancelledDate = null;
                active = false;
                currentInterval = 0;
                practicesCompletedPerInterval = null;
                percentCompleted = 0;
                daysPerDurationInterval = null;
                complete = false;
                celebrate = false;
                enableRecap = false;
                practiceBreakdownItems = null;
                practiceDates = null;
                description = null;
                shortDescription = null;
                numPractices = 0;
                timePracticed = null;
                communityChallengeId = null;
                communityChallengeStats = null;
                recapTitle = null;
                seenFields = 0;
                // Reads elements in whatever order input.K returns them, with each case storing
                // its value and setting bit 1 << index.
                boolean running = true;
                while (running) {
                    int index = input.K(descriptor);
                    switch (index) {
                        // An index of -1 ends the loop; elements never returned keep their
                        // placeholders and unset bits.
                        case -1:
                            running = false;
                            break;
                        case 0:
                            challengeId = input.G(descriptor, 0);
                            seenFields |= 1;
                            break;
                        case 1:
                            targetPracticesPerInterval = input.w(descriptor, 1);
                            seenFields |= 2;
                            break;
                        case 2:
                            // The value read so far for this element is passed as the last
                            // argument; it is null unless the same index arrives more than once.
                            practiceInterval = (PracticeInterval) input.o(descriptor, 2, (os1) lazySerializers[2].getValue(), practiceInterval);
                            seenFields |= 4;
                            break;
                        case 3:
                            durationInterval = (PracticeInterval) input.o(descriptor, 3, (os1) lazySerializers[3].getValue(), durationInterval);
                            seenFields |= 8;
                            break;
                        case 4:
                            numIntervals = input.w(descriptor, 4);
                            seenFields |= 16;
                            break;
                        case 5:
                            startDate = (YearMonthDay) input.o(descriptor, 5, YearMonthDay.$serializer.INSTANCE, startDate);
                            seenFields |= 32;
                            break;
                        case 6:
                            endDate = (YearMonthDay) input.o(descriptor, 6, YearMonthDay.$serializer.INSTANCE, endDate);
                            seenFields |= 64;
                            break;
                        case 7:
                            currentDate = (YearMonthDay) input.o(descriptor, 7, YearMonthDay.$serializer.INSTANCE, currentDate);
                            seenFields |= 128;
                            break;
                        case 8:
                            // Nullable elements are read through q instead of o, mirroring the B
                            // calls in serialize.
                            cancelledDate = (YearMonthDay) input.q(descriptor, 8, YearMonthDay.$serializer.INSTANCE, cancelledDate);
                            seenFields |= 256;
                            break;
                        case 9:
                            active = input.E(descriptor, 9);
                            seenFields |= 512;
                            break;
                        case 10:
                            currentInterval = input.w(descriptor, 10);
                            seenFields |= 1024;
                            break;
                        case 11:
                            practicesCompletedPerInterval = (List) input.o(descriptor, 11, (os1) lazySerializers[11].getValue(), practicesCompletedPerInterval);
                            seenFields |= 2048;
                            break;
                        case 12:
                            percentCompleted = input.w(descriptor, 12);
                            seenFields |= 4096;
                            break;
                        case 13:
                            daysPerDurationInterval = (List) input.o(descriptor, 13, (os1) lazySerializers[13].getValue(), daysPerDurationInterval);
                            seenFields |= 8192;
                            break;
                        case 14:
                            complete = input.E(descriptor, 14);
                            seenFields |= 16384;
                            break;
                        case 15:
                            celebrate = input.E(descriptor, 15);
                            seenFields |= 32768;
                            break;
                        case 16:
                            enableRecap = input.E(descriptor, 16);
                            seenFields |= 65536;
                            break;
                        case 17:
                            practiceBreakdownItems = (List) input.o(descriptor, 17, (os1) lazySerializers[17].getValue(), practiceBreakdownItems);
                            seenFields |= 131072;
                            break;
                        case 18:
                            practiceDates = (List) input.o(descriptor, 18, (os1) lazySerializers[18].getValue(), practiceDates);
                            seenFields |= 262144;
                            break;
                        case 19:
                            description = input.G(descriptor, 19);
                            seenFields |= 524288;
                            break;
                        case 20:
                            shortDescription = input.G(descriptor, 20);
                            seenFields |= 1048576;
                            break;
                        case 21:
                            numPractices = input.w(descriptor, 21);
                            seenFields |= 2097152;
                            break;
                        case 22:
                            timePracticed = (String) input.q(descriptor, 22, sj7.a, timePracticed);
                            seenFields |= 4194304;
                            break;
                        case 23:
                            communityChallengeId = (Integer) input.q(descriptor, 23, yh3.a, communityChallengeId);
                            seenFields |= 8388608;
                            break;
                        case 24:
                            communityChallengeStats = (CommunityChallengeStats) input.q(descriptor, 24, CommunityChallengeStats.$serializer.INSTANCE, communityChallengeStats);
                            seenFields |= 16777216;
                            break;
                        case 25:
                            recapTitle = input.G(descriptor, 25);
                            seenFields |= 33554432;
                            break;
                        // Any index outside 0–25 is passed to yh2.g; if that call returns,
                        // deserialize returns null without building an object.
                        default:
                            yh2.g(index);
                            return null;
                    }
                }
            }
            // Runs for both the sequential and the looped path, before the constructor applies
            // defaults from seenFields.
            input.c(descriptor);
            // Arguments follow declaration order, and seenFields decides which of them the
            // constructor keeps.
            return new Challenge(seenFields, challengeId, targetPracticesPerInterval, practiceInterval, durationInterval, numIntervals, startDate, endDate, currentDate, cancelledDate, active, currentInterval, practicesCompletedPerInterval, percentCompleted, daysPerDurationInterval, complete, celebrate, enableRecap, practiceBreakdownItems, practiceDates, description, shortDescription, numPractices, timePracticed, communityChallengeId, communityChallengeStats, recapTitle);
        }
    }

    public static final class Companion {
        /**
         * Returns the same singleton on every call.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    static {
        // SerializerLambda(13) through (18) supply the six element serializers, each wrapped by
        // b10.g0 with h34.PUBLICATION so that it is built only when first resolved through
        // getValue().
        SerializerLambda serializerLambda = new SerializerLambda(13);
        h34 lazyMode = h34.PUBLICATION;
        // Array positions 2, 3, 11, 13, 17 and 18 match the element indexes that read them; every
        // other slot is left null because no code reads it.
        serializers = new p04[]{null, null, b10.g0(lazyMode, serializerLambda), b10.g0(lazyMode, new SerializerLambda(14)), null, null, null, null, null, null, null, b10.g0(lazyMode, new SerializerLambda(15)), null, b10.g0(lazyMode, new SerializerLambda(16)), null, null, null, b10.g0(lazyMode, new SerializerLambda(17)), b10.g0(lazyMode, new SerializerLambda(18)), null, null, null, null, null, null, null};
    }
}
