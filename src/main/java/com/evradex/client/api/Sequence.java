/*
 * Models one sequence as an immutable set of fields: pose lists, timing lists, overlay and caption
 * lists, an optional activity type, durations and eight feature flags, with value equality over
 * all of them. The nested $serializer reads and writes the 26 fields as indexed elements of one
 * descriptor. Decoding fills locals and records each element it saw as one bit of a mask. The
 * masked constructor then fills every unseen field with its default. Encoding skips any field
 * still at that same default unless the encoder asks for defaults, so an omitted element reads
 * back unchanged. The $childSerializers array is read by childSerializers, deserialize and
 * serialize alike.
 */
package com.evradex.client.api;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.ActivityType;
import unnamed.BooleanSerializer;
import unnamed.BuiltinSerializersKt;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.DeserializationStrategy;
import unnamed.DoubleSerializer;
import unnamed.Duration;
import unnamed.DurationSerializer;
import unnamed.EmptyArray;
import unnamed.EmptyList;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.HashCombine;
import unnamed.Intrinsics;
import unnamed.KSerializerFactory;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Serializable;
import unnamed.SerializableObject;
import unnamed.SerializationStrategy;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;

/**
 * Every field is final and set once in a constructor. A field's position in the declaration list
 * is its element index in the descriptor, its slot in $childSerializers and its bit in the decode
 * mask. Reordering or inserting a field therefore means updating the descriptor, the slot array,
 * every bit constant and every case label together.
 */
@Serializable
public final class Sequence implements SerializableObject {
    /**
     * Holds the static entry point that hands out the shared $serializer instance.
     */
    public static final Companion Companion = new Companion();
    /**
     * Slot i holds the serializer for element i. Slots 0, 4, 5 and 7 to 17 stay null, and no code
     * below ever reads them, because those elements use String, Double, Duration or Boolean
     * serializers named directly. Slots 1, 2, 3, 6 and 18 to 25 are read by all three serializer
     * methods, so a change of slot here must be matched in each of them.
     */
    public static final Lazy[] $childSerializers;
    /**
     * Element 0 and mask bit 0x1. Set to the empty string when the element is absent, and skipped
     * on encode when equal to it.
     */
    public final String sequenceId;
    /**
     * Element 1, bit 0x2. Its element type comes from the serializer in slot 1. Its default is
     * EmptyList.INSTANCE, which is also what serialize compares against before writing.
     */
    public final List poses;
    /**
     * Element 2, bit 0x4, decoded with the slot 2 serializer and defaulting to EmptyList.INSTANCE.
     */
    public final List poseTimes;
    /**
     * Element 3, bit 0x8, decoded with the slot 3 serializer and defaulting to EmptyList.INSTANCE.
     */
    public final List snapTimes;
    /**
     * Element 4, bit 0x10, a plain string defaulting to the empty string.
     */
    public final String imageUrl;
    /**
     * Element 5, bit 0x20, a plain string defaulting to the empty string.
     */
    public final String trackerLabel;
    /**
     * Element 6, bit 0x40. It is nullable: its slot 6 serializer is wrapped with getNullable, and
     * null is both its default and the value serialize skips. equals compares it by reference, not
     * through areEqual.
     */
    public final ActivityType activityType;
    /**
     * Element 7, bit 0x80, a boxed Double. null stands for "not given" and is the value serialize
     * omits.
     */
    public final Double videoWidthToHeight;
    /**
     * Element 8, bit 0x100. On the wire it is a Duration, but it is stored as a raw double: the
     * masked constructor unwraps Duration.value, and serialize wraps it in a new Duration again.
     * Its default is 0.0.
     */
    public final double totalTime;
    /**
     * Element 9, bit 0x200. Unlike totalTime, it keeps the Duration object itself and may be null.
     * null is the default and is omitted on encode.
     */
    public final Duration minTimeToPostPractice;
    /**
     * Elements 10 to 17 are eight flags on bits 0x400 through 0x20000. Each defaults to false, so
     * serialize writes a flag only when it is true or defaults are requested.
     */
    public final boolean supportsPoseNames;
    public final boolean supportsLikeAndExcludeButtons;
    public final boolean supportsClosedCaptions;
    public final boolean supportsCountdown;
    public final boolean supportsOverlay;
    public final boolean supportsMirror;
    public final boolean supportsPoseTimeline;
    public final boolean supportsAudioBalance;
    /**
     * Elements 18 to 25 are the overlay, countdown and caption lists on bits 0x40000 through
     * 0x2000000. Each is decoded with its own lazy slot, and each defaults to EmptyList.INSTANCE.
     */
    public final List poseNameOverlays;
    public final List poseNameOverlayTimes;
    public final List centerOverlayValues;
    public final List centerOverlayTimes;
    public final List countdownStartTimes;
    public final List countdownDurations;
    public final List closedCaptionTexts;
    public final List closedCaptionTimes;

    static {
        // The same PUBLICATION mode is passed to every non-null slot. The numbers given to
        // KSerializerFactory are passed through unchanged and are not interpreted here.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // Element serializers are created lazily; null entries use built-in serializers.
        $childSerializers = new Lazy[]{
                null,
                LazyKt.lazy(mode, new KSerializerFactory(6)),
                LazyKt.lazy(mode, new KSerializerFactory(11)),
                LazyKt.lazy(mode, new KSerializerFactory(12)),
                null,
                null,
                LazyKt.lazy(mode, new KSerializerFactory(13)),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                LazyKt.lazy(mode, new KSerializerFactory(14)),
                LazyKt.lazy(mode, new KSerializerFactory(15)),
                LazyKt.lazy(mode, new KSerializerFactory(16)),
                LazyKt.lazy(mode, new KSerializerFactory(17)),
                LazyKt.lazy(mode, new KSerializerFactory(7)),
                LazyKt.lazy(mode, new KSerializerFactory(8)),
                LazyKt.lazy(mode, new KSerializerFactory(9)),
                LazyKt.lazy(mode, new KSerializerFactory(10))
        };
    }

    // Each bit of presentFields marks a field that was read; missing fields take their defaults.
    public Sequence(
            final int presentFields,
            final String sequenceId,
            final List poses,
            final List poseTimes,
            final List snapTimes,
            final String imageUrl,
            final String trackerLabel,
            final ActivityType activityType,
            final Double videoWidthToHeight,
            final Duration totalTime,
            final Duration minTimeToPostPractice,
            final boolean supportsPoseNames,
            final boolean supportsLikeAndExcludeButtons,
            final boolean supportsClosedCaptions,
            final boolean supportsCountdown,
            final boolean supportsOverlay,
            final boolean supportsMirror,
            final boolean supportsPoseTimeline,
            final boolean supportsAudioBalance,
            final List poseNameOverlays,
            final List poseNameOverlayTimes,
            final List centerOverlayValues,
            final List centerOverlayTimes,
            final List countdownStartTimes,
            final List countdownDurations,
            final List closedCaptionTexts,
            final List closedCaptionTimes
    ) {
        // Bit i of the mask matches element i. For example, a mask of 0x3 keeps sequenceId and
        // poses from the arguments and gives every other field its default. The defaults chosen
        // here must stay equal to those in the no-arg constructor and to the values serialize
        // compares against.
        if ((presentFields & 0x1) == 0) {
            this.sequenceId = "";
        } else {
            this.sequenceId = sequenceId;
        }
        if ((presentFields & 0x2) == 0) {
            this.poses = EmptyList.INSTANCE;
        } else {
            this.poses = poses;
        }
        // The list arguments are stored as given when their bit is set; nothing here checks them
        // for null.
        if ((presentFields & 0x4) == 0) {
            this.poseTimes = EmptyList.INSTANCE;
        } else {
            this.poseTimes = poseTimes;
        }
        if ((presentFields & 0x8) == 0) {
            this.snapTimes = EmptyList.INSTANCE;
        } else {
            this.snapTimes = snapTimes;
        }
        if ((presentFields & 0x10) == 0) {
            this.imageUrl = "";
        } else {
            this.imageUrl = imageUrl;
        }
        if ((presentFields & 0x20) == 0) {
            this.trackerLabel = "";
        } else {
            this.trackerLabel = trackerLabel;
        }
        if ((presentFields & 0x40) == 0) {
            this.activityType = null;
        } else {
            this.activityType = activityType;
        }
        if ((presentFields & 0x80) == 0) {
            this.videoWidthToHeight = null;
        } else {
            this.videoWidthToHeight = videoWidthToHeight;
        }
        // totalTime arrives boxed as a Duration but is stored as a double.
        double totalTimeValue;
        if ((presentFields & 0x100) == 0) {
            totalTimeValue = 0.0;
        } else {
            // Reached only when bit 0x100 is set. The argument must then be non-null, since its
            // value field is read directly.
            totalTimeValue = totalTime.value;
        }
        this.totalTime = totalTimeValue;
        if ((presentFields & 0x200) == 0) {
            this.minTimeToPostPractice = null;
        } else {
            this.minTimeToPostPractice = minTimeToPostPractice;
        }
        // Each flag keeps its argument only when its bit is set. So a true argument with a clear
        // bit still yields false.
        if ((presentFields & 0x400) == 0) {
            this.supportsPoseNames = false;
        } else {
            this.supportsPoseNames = supportsPoseNames;
        }
        if ((presentFields & 0x800) == 0) {
            this.supportsLikeAndExcludeButtons = false;
        } else {
            this.supportsLikeAndExcludeButtons = supportsLikeAndExcludeButtons;
        }
        if ((presentFields & 0x1000) == 0) {
            this.supportsClosedCaptions = false;
        } else {
            this.supportsClosedCaptions = supportsClosedCaptions;
        }
        if ((presentFields & 0x2000) == 0) {
            this.supportsCountdown = false;
        } else {
            this.supportsCountdown = supportsCountdown;
        }
        if ((presentFields & 0x4000) == 0) {
            this.supportsOverlay = false;
        } else {
            this.supportsOverlay = supportsOverlay;
        }
        if ((presentFields & 0x8000) == 0) {
            this.supportsMirror = false;
        } else {
            this.supportsMirror = supportsMirror;
        }
        if ((presentFields & 0x10000) == 0) {
            this.supportsPoseTimeline = false;
        } else {
            this.supportsPoseTimeline = supportsPoseTimeline;
        }
        if ((presentFields & 0x20000) == 0) {
            this.supportsAudioBalance = false;
        } else {
            this.supportsAudioBalance = supportsAudioBalance;
        }
        // From here on, bits 0x40000 to 0x2000000 cover list elements 18 to 25, again falling back
        // to EmptyList.INSTANCE.
        if ((presentFields & 0x40000) == 0) {
            this.poseNameOverlays = EmptyList.INSTANCE;
        } else {
            this.poseNameOverlays = poseNameOverlays;
        }
        if ((presentFields & 0x80000) == 0) {
            this.poseNameOverlayTimes = EmptyList.INSTANCE;
        } else {
            this.poseNameOverlayTimes = poseNameOverlayTimes;
        }
        if ((presentFields & 0x100000) == 0) {
            this.centerOverlayValues = EmptyList.INSTANCE;
        } else {
            this.centerOverlayValues = centerOverlayValues;
        }
        if ((presentFields & 0x200000) == 0) {
            this.centerOverlayTimes = EmptyList.INSTANCE;
        } else {
            this.centerOverlayTimes = centerOverlayTimes;
        }
        if ((presentFields & 0x400000) == 0) {
            this.countdownStartTimes = EmptyList.INSTANCE;
        } else {
            this.countdownStartTimes = countdownStartTimes;
        }
        if ((presentFields & 0x800000) == 0) {
            this.countdownDurations = EmptyList.INSTANCE;
        } else {
            this.countdownDurations = countdownDurations;
        }
        if ((presentFields & 0x1000000) == 0) {
            this.closedCaptionTexts = EmptyList.INSTANCE;
        } else {
            this.closedCaptionTexts = closedCaptionTexts;
        }
        if ((presentFields & 0x2000000) == 0) {
            this.closedCaptionTimes = EmptyList.INSTANCE;
            // The early return skips the final assignment below. That assignment therefore runs
            // only when bit 0x2000000, element 25, is set.
            return;
        }
        this.closedCaptionTimes = closedCaptionTimes;
    }

    /**
     * Compares all 26 fields in declaration order and returns false at the first mismatch. Any
     * field added here must also be folded into hashCode, or equal objects could hash differently.
     */
    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Sequence)) {
            return false;
        }
        final Sequence sequence = (Sequence) other;
        if (!Intrinsics.areEqual(sequenceId, sequence.sequenceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(poses, sequence.poses)) {
            return false;
        }
        if (!Intrinsics.areEqual(poseTimes, sequence.poseTimes)) {
            return false;
        }
        if (!Intrinsics.areEqual(snapTimes, sequence.snapTimes)) {
            return false;
        }
        if (!Intrinsics.areEqual(imageUrl, sequence.imageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(trackerLabel, sequence.trackerLabel)) {
            return false;
        }
        // Reference comparison, so two activity types count as equal only when they are the same
        // instance.
        if (activityType != sequence.activityType) {
            return false;
        }
        if (!Intrinsics.areEqual(videoWidthToHeight, sequence.videoWidthToHeight)) {
            return false;
        }
        // totalTime is a raw double, so it is compared with Duration.areEqual on the doubles
        // rather than with Intrinsics.areEqual.
        if (!Duration.areEqual(totalTime, sequence.totalTime)) {
            return false;
        }
        // The nullable Duration is compared as an object through Intrinsics.areEqual.
        if (!Intrinsics.areEqual(minTimeToPostPractice, sequence.minTimeToPostPractice)) {
            return false;
        }
        if (supportsPoseNames != sequence.supportsPoseNames) {
            return false;
        }
        if (supportsLikeAndExcludeButtons != sequence.supportsLikeAndExcludeButtons) {
            return false;
        }
        if (supportsClosedCaptions != sequence.supportsClosedCaptions) {
            return false;
        }
        if (supportsCountdown != sequence.supportsCountdown) {
            return false;
        }
        if (supportsOverlay != sequence.supportsOverlay) {
            return false;
        }
        if (supportsMirror != sequence.supportsMirror) {
            return false;
        }
        if (supportsPoseTimeline != sequence.supportsPoseTimeline) {
            return false;
        }
        if (supportsAudioBalance != sequence.supportsAudioBalance) {
            return false;
        }
        if (!Intrinsics.areEqual(poseNameOverlays, sequence.poseNameOverlays)) {
            return false;
        }
        if (!Intrinsics.areEqual(poseNameOverlayTimes, sequence.poseNameOverlayTimes)) {
            return false;
        }
        if (!Intrinsics.areEqual(centerOverlayValues, sequence.centerOverlayValues)) {
            return false;
        }
        if (!Intrinsics.areEqual(centerOverlayTimes, sequence.centerOverlayTimes)) {
            return false;
        }
        if (!Intrinsics.areEqual(countdownStartTimes, sequence.countdownStartTimes)) {
            return false;
        }
        if (!Intrinsics.areEqual(countdownDurations, sequence.countdownDurations)) {
            return false;
        }
        if (!Intrinsics.areEqual(closedCaptionTexts, sequence.closedCaptionTexts)) {
            return false;
        }
        // Last field: once every earlier check passes, the closed caption times alone decide the
        // result.
        return Intrinsics.areEqual(closedCaptionTimes, sequence.closedCaptionTimes);
    }

    /**
     * Folds the fields in the same order equals checks them, passing 31 as the multiplier to each
     * HashCombine step. Fields compared in equals must all contribute here.
     */
    @Override
    public final int hashCode() {
        // Starts from sequenceId.hashCode() times 31. This calls hashCode on sequenceId directly,
        // so it needs sequenceId to be non-null.
        int result = HashCombine.withString(
                HashCombine.withString(
                        HashCombine.withList(
                                HashCombine.withList(
                                        HashCombine.withList(
                                                sequenceId.hashCode() * 31,
                                                31,
                                                poses
                                        ),
                                        31,
                                        poseTimes
                                ),
                                31,
                                snapTimes
                        ),
                        31,
                        imageUrl
                ),
                31,
                trackerLabel
        );
        // A null activityType adds 0 before the step by 31. For example, a running value of 2 with
        // a null activityType becomes (2 + 0) * 31 = 62.
        result = (result + (activityType == null ? 0 : activityType.hashCode())) * 31;
        int videoHash = videoWidthToHeight == null ? 0 : videoWidthToHeight.hashCode();
        result = (result + videoHash) * 31;
        // totalTime is hashed as a primitive double with Double.hashCode, which pairs with the
        // double comparison in equals.
        result = (Double.hashCode(totalTime) + result) * 31;
        // Hashes the inner value of the Duration rather than the Duration object, and uses 0 when
        // it is null.
        int minTimeHash = minTimeToPostPractice != null ? Double.hashCode(minTimeToPostPractice.value) : 0;
        // Continues from the minimum time, then folds the eight flags in equals order, then the
        // overlay, countdown and caption lists up to closedCaptionTexts.
        result = HashCombine.withList(HashCombine.withList(HashCombine.withList(HashCombine.withList(HashCombine.withList(HashCombine.withList(HashCombine.withList(
                HashCombine.withBoolean(HashCombine.withBoolean(HashCombine.withBoolean(HashCombine.withBoolean(HashCombine.withBoolean(HashCombine.withBoolean(HashCombine.withBoolean(HashCombine.withBoolean(
                        (result + minTimeHash) * 31,
                        31, supportsPoseNames), 31, supportsLikeAndExcludeButtons), 31, supportsClosedCaptions), 31, supportsCountdown),
                        31, supportsOverlay), 31, supportsMirror), 31, supportsPoseTimeline), 31, supportsAudioBalance),
                31, poseNameOverlays), 31, poseNameOverlayTimes), 31, centerOverlayValues), 31, centerOverlayTimes),
                31, countdownStartTimes), 31, countdownDurations), 31, closedCaptionTexts);
        // closedCaptionTimes is added last without a further multiplication by 31. It also calls
        // hashCode on the list directly, so the list must be non-null.
        return closedCaptionTimes.hashCode() + result;
    }

    /**
     * Lists every field in declaration order. totalTime goes through Duration.format rather than
     * printing the raw double. Null fields appear as "null" under Java string concatenation.
     */
    @Override
    public final String toString() {
        return "Sequence(sequenceId=" +
                sequenceId +
                ", poses=" +
                poses +
                ", poseTimes=" +
                poseTimes +
                ", snapTimes=" +
                snapTimes +
                ", imageUrl=" +
                imageUrl +
                ", trackerLabel=" +
                trackerLabel +
                ", activityType=" +
                activityType +
                ", videoWidthToHeight=" +
                videoWidthToHeight +
                ", totalTime=" +
                Duration.format(totalTime) +
                ", minTimeToPostPractice=" +
                minTimeToPostPractice +
                ", supportsPoseNames=" +
                supportsPoseNames +
                ", supportsLikeAndExcludeButtons=" +
                supportsLikeAndExcludeButtons +
                ", supportsClosedCaptions=" +
                supportsClosedCaptions +
                ", supportsCountdown=" +
                supportsCountdown +
                ", supportsOverlay=" +
                supportsOverlay +
                ", supportsMirror=" +
                supportsMirror +
                ", supportsPoseTimeline=" +
                supportsPoseTimeline +
                ", supportsAudioBalance=" +
                supportsAudioBalance +
                ", poseNameOverlays=" +
                poseNameOverlays +
                ", poseNameOverlayTimes=" +
                poseNameOverlayTimes +
                ", centerOverlayValues=" +
                centerOverlayValues +
                ", centerOverlayTimes=" +
                centerOverlayTimes +
                ", countdownStartTimes=" +
                countdownStartTimes +
                ", countdownDurations=" +
                countdownDurations +
                ", closedCaptionTexts=" +
                closedCaptionTexts +
                ", closedCaptionTimes=" +
                closedCaptionTimes +
                ")";
    }

    /**
     * Gives the same values the masked constructor picks for a mask of 0, so a default-built
     * instance equals one decoded from an empty structure.
     */
    public Sequence() {
        sequenceId = "";
        poses = EmptyList.INSTANCE;
        poseTimes = EmptyList.INSTANCE;
        snapTimes = EmptyList.INSTANCE;
        imageUrl = "";
        trackerLabel = "";
        activityType = null;
        videoWidthToHeight = null;
        totalTime = 0.0;
        minTimeToPostPractice = null;
        supportsPoseNames = false;
        supportsLikeAndExcludeButtons = false;
        supportsClosedCaptions = false;
        supportsCountdown = false;
        supportsOverlay = false;
        supportsMirror = false;
        supportsPoseTimeline = false;
        supportsAudioBalance = false;
        poseNameOverlays = EmptyList.INSTANCE;
        poseNameOverlayTimes = EmptyList.INSTANCE;
        centerOverlayValues = EmptyList.INSTANCE;
        centerOverlayTimes = EmptyList.INSTANCE;
        countdownStartTimes = EmptyList.INSTANCE;
        countdownDurations = EmptyList.INSTANCE;
        closedCaptionTexts = EmptyList.INSTANCE;
        closedCaptionTimes = EmptyList.INSTANCE;
    }

    /**
     * A stateless singleton whose descriptor is built once in its static initializer and shared by
     * every call.
     */
    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        /**
         * Element names and their order here fix the indices used by childSerializers,
         * deserialize, serialize and the decode mask.
         */
        private static final SerialDescriptor descriptor;

        static {
            // Declares 26 elements, which is also the number of mask bits and of slots in
            // $childSerializers.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.evradex.client.api.Sequence", INSTANCE, 26);
            // Every element is added with true, as optional. This agrees with every field having a
            // constructor default and with serialize being allowed to omit it.
            serialDesc.addElement("sequenceId", true);
            serialDesc.addElement("poses", true);
            serialDesc.addElement("poseTimes", true);
            serialDesc.addElement("snapTimes", true);
            serialDesc.addElement("imageUrl", true);
            serialDesc.addElement("trackerLabel", true);
            serialDesc.addElement("activityType", true);
            serialDesc.addElement("videoWidthToHeight", true);
            serialDesc.addElement("totalTime", true);
            serialDesc.addElement("minTimeToPostPractice", true);
            serialDesc.addElement("supportsPoseNames", true);
            serialDesc.addElement("supportsLikeAndExcludeButtons", true);
            serialDesc.addElement("supportsClosedCaptions", true);
            serialDesc.addElement("supportsCountdown", true);
            serialDesc.addElement("supportsOverlay", true);
            serialDesc.addElement("supportsMirror", true);
            serialDesc.addElement("supportsPoseTimeline", true);
            serialDesc.addElement("supportsAudioBalance", true);
            serialDesc.addElement("poseNameOverlays", true);
            serialDesc.addElement("poseNameOverlayTimes", true);
            serialDesc.addElement("centerOverlayValues", true);
            serialDesc.addElement("centerOverlayTimes", true);
            serialDesc.addElement("countdownStartTimes", true);
            serialDesc.addElement("countdownDurations", true);
            serialDesc.addElement("closedCaptionTexts", true);
            serialDesc.addElement("closedCaptionTimes", true);
            descriptor = serialDesc;
        }

        /**
         * Private, so INSTANCE is the only instance.
         */
        private $serializer() {
        }

        /**
         * Returns one serializer per element in index order. Elements 6, 7 and 9 are wrapped with
         * getNullable to match their nullable fields. Calling getValue here is what first resolves
         * each lazy slot.
         */
        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] lazySerializers = Sequence.$childSerializers;
            return new KSerializer[]{
                    StringSerializer.INSTANCE,
                    (KSerializer) lazySerializers[1].getValue(),
                    (KSerializer) lazySerializers[2].getValue(),
                    (KSerializer) lazySerializers[3].getValue(),
                    StringSerializer.INSTANCE,
                    StringSerializer.INSTANCE,
                    BuiltinSerializersKt.getNullable((KSerializer) lazySerializers[6].getValue()),
                    BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE),
                    DurationSerializer.INSTANCE,
                    BuiltinSerializersKt.getNullable(DurationSerializer.INSTANCE),
                    BooleanSerializer.INSTANCE,
                    BooleanSerializer.INSTANCE,
                    BooleanSerializer.INSTANCE,
                    BooleanSerializer.INSTANCE,
                    BooleanSerializer.INSTANCE,
                    BooleanSerializer.INSTANCE,
                    BooleanSerializer.INSTANCE,
                    BooleanSerializer.INSTANCE,
                    (KSerializer) lazySerializers[18].getValue(),
                    (KSerializer) lazySerializers[19].getValue(),
                    (KSerializer) lazySerializers[20].getValue(),
                    (KSerializer) lazySerializers[21].getValue(),
                    (KSerializer) lazySerializers[22].getValue(),
                    (KSerializer) lazySerializers[23].getValue(),
                    (KSerializer) lazySerializers[24].getValue(),
                    (KSerializer) lazySerializers[25].getValue()
            };
        }

        /**
         * Opens the structure, then reads the elements by one of two paths before building the
         * object through the masked constructor.
         */
        @Override
        public final Sequence deserialize(Decoder decoder) {
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Lazy[] lazySerializers = Sequence.$childSerializers;
            String sequenceId;
            List poses;
            List poseTimes;
            List snapTimes;
            String imageUrl;
            String trackerLabel;
            ActivityType activityType;
            Double videoWidthToHeight;
            Duration totalTime;
            Duration minTimeToPostPractice;
            boolean supportsPoseNames;
            boolean supportsLikeAndExcludeButtons;
            boolean supportsClosedCaptions;
            boolean supportsCountdown;
            boolean supportsOverlay;
            boolean supportsMirror;
            boolean supportsPoseTimeline;
            boolean supportsAudioBalance;
            List poseNameOverlays;
            List poseNameOverlayTimes;
            List centerOverlayValues;
            List centerOverlayTimes;
            List countdownStartTimes;
            List countdownDurations;
            List closedCaptionTexts;
            List closedCaptionTimes;
            int presentFields;
            // Sequential path: every element is read once in index order 0 to 25, with no previous
            // value passed.
            if (input.decodeSequentially()) {
                sequenceId = input.decodeStringElement(descriptor, 0);
                poses = (List) input.decodeSerializableElement(descriptor, 1, (DeserializationStrategy) lazySerializers[1].getValue(), null);
                poseTimes = (List) input.decodeSerializableElement(descriptor, 2, (DeserializationStrategy) lazySerializers[2].getValue(), null);
                snapTimes = (List) input.decodeSerializableElement(descriptor, 3, (DeserializationStrategy) lazySerializers[3].getValue(), null);
                imageUrl = input.decodeStringElement(descriptor, 4);
                trackerLabel = input.decodeStringElement(descriptor, 5);
                activityType = (ActivityType) input.decodeNullableSerializableElement(descriptor, 6, (DeserializationStrategy) lazySerializers[6].getValue(), null);
                videoWidthToHeight = (Double) input.decodeNullableSerializableElement(descriptor, 7, DoubleSerializer.INSTANCE, null);
                totalTime = (Duration) input.decodeSerializableElement(descriptor, 8, DurationSerializer.INSTANCE, null);
                minTimeToPostPractice = (Duration) input.decodeNullableSerializableElement(descriptor, 9, DurationSerializer.INSTANCE, null);
                supportsPoseNames = input.decodeBooleanElement(descriptor, 10);
                supportsLikeAndExcludeButtons = input.decodeBooleanElement(descriptor, 11);
                supportsClosedCaptions = input.decodeBooleanElement(descriptor, 12);
                supportsCountdown = input.decodeBooleanElement(descriptor, 13);
                supportsOverlay = input.decodeBooleanElement(descriptor, 14);
                supportsMirror = input.decodeBooleanElement(descriptor, 15);
                supportsPoseTimeline = input.decodeBooleanElement(descriptor, 16);
                supportsAudioBalance = input.decodeBooleanElement(descriptor, 17);
                poseNameOverlays = (List) input.decodeSerializableElement(descriptor, 18, (DeserializationStrategy) lazySerializers[18].getValue(), null);
                poseNameOverlayTimes = (List) input.decodeSerializableElement(descriptor, 19, (DeserializationStrategy) lazySerializers[19].getValue(), null);
                centerOverlayValues = (List) input.decodeSerializableElement(descriptor, 20, (DeserializationStrategy) lazySerializers[20].getValue(), null);
                centerOverlayTimes = (List) input.decodeSerializableElement(descriptor, 21, (DeserializationStrategy) lazySerializers[21].getValue(), null);
                countdownStartTimes = (List) input.decodeSerializableElement(descriptor, 22, (DeserializationStrategy) lazySerializers[22].getValue(), null);
                countdownDurations = (List) input.decodeSerializableElement(descriptor, 23, (DeserializationStrategy) lazySerializers[23].getValue(), null);
                closedCaptionTexts = (List) input.decodeSerializableElement(descriptor, 24, (DeserializationStrategy) lazySerializers[24].getValue(), null);
                closedCaptionTimes = (List) input.decodeSerializableElement(descriptor, 25, (DeserializationStrategy) lazySerializers[25].getValue(), null);
                // All 26 elements were read, so every bit is set: 2^26 − 1 = 67108863 = 0x3FFFFFF.
                presentFields = 67108863;
            } else {
                // Indexed path: the locals start as null or false, and only elements reported by
                // decodeElementIndex are read. Unread locals keep those placeholders, but their
                // clear bits make the constructor ignore them.
                boolean reading = true;
                presentFields = 0;
                sequenceId = null;
                poses = null;
                poseTimes = null;
                snapTimes = null;
                imageUrl = null;
                trackerLabel = null;
                activityType = null;
                videoWidthToHeight = null;
                totalTime = null;
                minTimeToPostPractice = null;
                supportsPoseNames = false;
                supportsLikeAndExcludeButtons = false;
                supportsClosedCaptions = false;
                supportsCountdown = false;
                supportsOverlay = false;
                supportsMirror = false;
                supportsPoseTimeline = false;
                supportsAudioBalance = false;
                poseNameOverlays = null;
                poseNameOverlayTimes = null;
                centerOverlayValues = null;
                centerOverlayTimes = null;
                countdownStartTimes = null;
                countdownDurations = null;
                closedCaptionTexts = null;
                closedCaptionTimes = null;
                while (reading) {
                    // Each loop step asks the decoder which element comes next, so elements may
                    // arrive in any order.
                    int decodeIndex = input.decodeElementIndex(descriptor);
                    switch (decodeIndex) {
                        // An index of -1 ends the loop; the structure is closed after the loop.
                        case -1:
                            reading = false;
                            continue;
                        // Each case reads element i and ORs in bit 1 << i. For example, case 9
                        // sets 512 (0x200), which the constructor tests for minTimeToPostPractice.
                        case 0:
                            sequenceId = input.decodeStringElement(descriptor, 0);
                            presentFields = presentFields | 1;
                            continue;
                        case 1:
                            // The value decoded so far is passed back in, so a repeated element is
                            // handed its earlier value rather than null.
                            poses = (List) input.decodeSerializableElement(descriptor, 1, (DeserializationStrategy) lazySerializers[1].getValue(), poses);
                            presentFields = presentFields | 2;
                            continue;
                        case 2:
                            poseTimes = (List) input.decodeSerializableElement(descriptor, 2, (DeserializationStrategy) lazySerializers[2].getValue(), poseTimes);
                            presentFields = presentFields | 4;
                            continue;
                        case 3:
                            snapTimes = (List) input.decodeSerializableElement(descriptor, 3, (DeserializationStrategy) lazySerializers[3].getValue(), snapTimes);
                            presentFields = presentFields | 8;
                            continue;
                        case 4:
                            imageUrl = input.decodeStringElement(descriptor, 4);
                            presentFields = presentFields | 16;
                            continue;
                        case 5:
                            trackerLabel = input.decodeStringElement(descriptor, 5);
                            presentFields = presentFields | 32;
                            continue;
                        case 6:
                            // Nullable elements 6, 7 and 9 go through
                            // decodeNullableSerializableElement, so an explicit null still sets
                            // its bit and is stored as null.
                            activityType = (ActivityType) input.decodeNullableSerializableElement(descriptor, 6, (DeserializationStrategy) lazySerializers[6].getValue(), activityType);
                            presentFields = presentFields | 64;
                            continue;
                        case 7:
                            videoWidthToHeight = (Double) input.decodeNullableSerializableElement(descriptor, 7, DoubleSerializer.INSTANCE, videoWidthToHeight);
                            presentFields = presentFields | 128;
                            continue;
                        case 8:
                            totalTime = (Duration) input.decodeSerializableElement(descriptor, 8, DurationSerializer.INSTANCE, totalTime);
                            presentFields = presentFields | 256;
                            continue;
                        case 9:
                            minTimeToPostPractice = (Duration) input.decodeNullableSerializableElement(descriptor, 9, DurationSerializer.INSTANCE, minTimeToPostPractice);
                            presentFields = presentFields | 512;
                            continue;
                        case 10:
                            // A flag read here sets its bit even when its value is false, so the
                            // constructor keeps the decoded false.
                            supportsPoseNames = input.decodeBooleanElement(descriptor, 10);
                            presentFields = presentFields | 1024;
                            continue;
                        case 11:
                            supportsLikeAndExcludeButtons = input.decodeBooleanElement(descriptor, 11);
                            presentFields = presentFields | 2048;
                            continue;
                        case 12:
                            supportsClosedCaptions = input.decodeBooleanElement(descriptor, 12);
                            presentFields = presentFields | 4096;
                            continue;
                        case 13:
                            supportsCountdown = input.decodeBooleanElement(descriptor, 13);
                            presentFields = presentFields | 8192;
                            continue;
                        case 14:
                            supportsOverlay = input.decodeBooleanElement(descriptor, 14);
                            presentFields = presentFields | 16384;
                            continue;
                        case 15:
                            supportsMirror = input.decodeBooleanElement(descriptor, 15);
                            presentFields = presentFields | 32768;
                            continue;
                        case 16:
                            supportsPoseTimeline = input.decodeBooleanElement(descriptor, 16);
                            presentFields = presentFields | 65536;
                            continue;
                        case 17:
                            supportsAudioBalance = input.decodeBooleanElement(descriptor, 17);
                            presentFields = presentFields | 131072;
                            continue;
                        case 18:
                            poseNameOverlays = (List) input.decodeSerializableElement(descriptor, 18, (DeserializationStrategy) lazySerializers[18].getValue(), poseNameOverlays);
                            presentFields = presentFields | 262144;
                            continue;
                        case 19:
                            poseNameOverlayTimes = (List) input.decodeSerializableElement(descriptor, 19, (DeserializationStrategy) lazySerializers[19].getValue(), poseNameOverlayTimes);
                            presentFields = presentFields | 524288;
                            continue;
                        case 20:
                            centerOverlayValues = (List) input.decodeSerializableElement(descriptor, 20, (DeserializationStrategy) lazySerializers[20].getValue(), centerOverlayValues);
                            presentFields = presentFields | 1048576;
                            continue;
                        case 21:
                            centerOverlayTimes = (List) input.decodeSerializableElement(descriptor, 21, (DeserializationStrategy) lazySerializers[21].getValue(), centerOverlayTimes);
                            presentFields = presentFields | 2097152;
                            continue;
                        case 22:
                            countdownStartTimes = (List) input.decodeSerializableElement(descriptor, 22, (DeserializationStrategy) lazySerializers[22].getValue(), countdownStartTimes);
                            presentFields = presentFields | 4194304;
                            continue;
                        case 23:
                            countdownDurations = (List) input.decodeSerializableElement(descriptor, 23, (DeserializationStrategy) lazySerializers[23].getValue(), countdownDurations);
                            presentFields = presentFields | 8388608;
                            continue;
                        case 24:
                            closedCaptionTexts = (List) input.decodeSerializableElement(descriptor, 24, (DeserializationStrategy) lazySerializers[24].getValue(), closedCaptionTexts);
                            presentFields = presentFields | 16777216;
                            continue;
                        case 25:
                            closedCaptionTimes = (List) input.decodeSerializableElement(descriptor, 25, (DeserializationStrategy) lazySerializers[25].getValue(), closedCaptionTimes);
                            presentFields = presentFields | 33554432;
                            continue;
                        // Any index outside -1..25 goes to Exceptions.throwUnknownField with the
                        // offending index.
                        default:
                            Exceptions.throwUnknownField(decodeIndex);
                            return null;
                    }
                }
            }
            // The structure is closed before the object is built, on both paths.
            input.endStructure(descriptor);
            // Passes the mask first. The constructor then swaps each unread element for its
            // default, so the null placeholders from the indexed path never become field values.
            return new Sequence(
                    presentFields,
                    sequenceId,
                    poses,
                    poseTimes,
                    snapTimes,
                    imageUrl,
                    trackerLabel,
                    activityType,
                    videoWidthToHeight,
                    totalTime,
                    minTimeToPostPractice,
                    supportsPoseNames,
                    supportsLikeAndExcludeButtons,
                    supportsClosedCaptions,
                    supportsCountdown,
                    supportsOverlay,
                    supportsMirror,
                    supportsPoseTimeline,
                    supportsAudioBalance,
                    poseNameOverlays,
                    poseNameOverlayTimes,
                    centerOverlayValues,
                    centerOverlayTimes,
                    countdownStartTimes,
                    countdownDurations,
                    closedCaptionTexts,
                    closedCaptionTimes
            );
        }

        /**
         * Returns the shared descriptor built in the static initializer.
         */
        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Writes elements in index order. Each element is written when
         * shouldEncodeDefaults(descriptor) returns true, or when its value differs from the
         * constructor default. An omitted element therefore decodes back to the same value.
         */
        public final void serialize(Encoder encoder, Sequence obj) {
            CompositeEncoder output = encoder.beginStructure(descriptor);
            Lazy[] lazySerializers = Sequence.$childSerializers;
            // Strings are compared with the empty-string default through Intrinsics.areEqual.
            if (output.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(obj.sequenceId, "")) {
                output.encodeStringElement(descriptor, 0, obj.sequenceId);
            }
            // Lists are compared with EmptyList.INSTANCE using areEqual, and the list is written
            // with its lazy slot serializer.
            if (output.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(obj.poses, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(descriptor, 1, (SerializationStrategy) lazySerializers[1].getValue(), obj.poses);
            }
            if (output.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(obj.poseTimes, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(descriptor, 2, (SerializationStrategy) lazySerializers[2].getValue(), obj.poseTimes);
            }
            if (output.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(obj.snapTimes, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(descriptor, 3, (SerializationStrategy) lazySerializers[3].getValue(), obj.snapTimes);
            }
            if (output.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(obj.imageUrl, "")) {
                output.encodeStringElement(descriptor, 4, obj.imageUrl);
            }
            if (output.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(obj.trackerLabel, "")) {
                output.encodeStringElement(descriptor, 5, obj.trackerLabel);
            }
            // Nullable fields are skipped when null unless defaults are requested. When written,
            // they go through the nullable encode call.
            if (output.shouldEncodeDefaults(descriptor) || obj.activityType != null) {
                output.encodeNullableSerializableElement(descriptor, 6, (SerializationStrategy) lazySerializers[6].getValue(), obj.activityType);
            }
            if (output.shouldEncodeDefaults(descriptor) || obj.videoWidthToHeight != null) {
                output.encodeNullableSerializableElement(
                        descriptor,
                        7,
                        DoubleSerializer.INSTANCE,
                        obj.videoWidthToHeight
                );
            }
            // totalTime is skipped when its double equals 0.0. Otherwise it is wrapped in a new
            // Duration so DurationSerializer can write it.
            if (output.shouldEncodeDefaults(descriptor) || !Duration.areEqual(obj.totalTime, 0.0)) {
                output.encodeSerializableElement(
                        descriptor,
                        8,
                        DurationSerializer.INSTANCE,
                        new Duration(obj.totalTime)
                );
            }
            if (output.shouldEncodeDefaults(descriptor) || obj.minTimeToPostPractice != null) {
                output.encodeNullableSerializableElement(
                        descriptor,
                        9,
                        DurationSerializer.INSTANCE,
                        obj.minTimeToPostPractice
                );
            }
            // A flag equal to its false default is written only when defaults are requested.
            if (output.shouldEncodeDefaults(descriptor) || obj.supportsPoseNames) {
                output.encodeBooleanElement(descriptor, 10, obj.supportsPoseNames);
            }
            if (output.shouldEncodeDefaults(descriptor) || obj.supportsLikeAndExcludeButtons) {
                output.encodeBooleanElement(descriptor, 11, obj.supportsLikeAndExcludeButtons);
            }
            if (output.shouldEncodeDefaults(descriptor) || obj.supportsClosedCaptions) {
                output.encodeBooleanElement(descriptor, 12, obj.supportsClosedCaptions);
            }
            if (output.shouldEncodeDefaults(descriptor) || obj.supportsCountdown) {
                output.encodeBooleanElement(descriptor, 13, obj.supportsCountdown);
            }
            if (output.shouldEncodeDefaults(descriptor) || obj.supportsOverlay) {
                output.encodeBooleanElement(descriptor, 14, obj.supportsOverlay);
            }
            if (output.shouldEncodeDefaults(descriptor) || obj.supportsMirror) {
                output.encodeBooleanElement(descriptor, 15, obj.supportsMirror);
            }
            if (output.shouldEncodeDefaults(descriptor) || obj.supportsPoseTimeline) {
                output.encodeBooleanElement(descriptor, 16, obj.supportsPoseTimeline);
            }
            if (output.shouldEncodeDefaults(descriptor) || obj.supportsAudioBalance) {
                output.encodeBooleanElement(descriptor, 17, obj.supportsAudioBalance);
            }
            // The overlay, countdown and caption lists, elements 18 to 25, follow the same rule of
            // being skipped when equal to EmptyList.INSTANCE.
            if (output.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(obj.poseNameOverlays, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(descriptor, 18, (SerializationStrategy) lazySerializers[18].getValue(), obj.poseNameOverlays);
            }
            if (output.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(obj.poseNameOverlayTimes, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(descriptor, 19, (SerializationStrategy) lazySerializers[19].getValue(), obj.poseNameOverlayTimes);
            }
            if (output.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(obj.centerOverlayValues, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(descriptor, 20, (SerializationStrategy) lazySerializers[20].getValue(), obj.centerOverlayValues);
            }
            if (output.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(obj.centerOverlayTimes, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(descriptor, 21, (SerializationStrategy) lazySerializers[21].getValue(), obj.centerOverlayTimes);
            }
            if (output.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(obj.countdownStartTimes, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(descriptor, 22, (SerializationStrategy) lazySerializers[22].getValue(), obj.countdownStartTimes);
            }
            if (output.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(obj.countdownDurations, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(descriptor, 23, (SerializationStrategy) lazySerializers[23].getValue(), obj.countdownDurations);
            }
            if (output.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(obj.closedCaptionTexts, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(descriptor, 24, (SerializationStrategy) lazySerializers[24].getValue(), obj.closedCaptionTexts);
            }
            if (output.shouldEncodeDefaults(descriptor) || !Intrinsics.areEqual(obj.closedCaptionTimes, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(descriptor, 25, (SerializationStrategy) lazySerializers[25].getValue(), obj.closedCaptionTimes);
            }
            // Closes the structure opened at the start of this method.
            output.endStructure(descriptor);
        }

        /**
         * Sequence has no type parameters, so there are no parameter serializers to supply.
         */
        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.SERIALIZERS;
        }

        /**
         * Casts the untyped argument and delegates to the typed overload. A non-Sequence argument
         * fails the cast with ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (Sequence) obj);
        }
    }

    /**
     * Gives static access to the serializer without naming the nested $serializer type.
     */
    public static final class Companion {
        /**
         * Returns the shared $serializer singleton rather than creating a new serializer.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
