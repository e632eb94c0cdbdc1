/*
 * Holds thirteen challenge settings as an immutable value: two optional cards, a template, a
 * community description, practice and day limits, interval lists and a default interval,
 * notification settings and a time step. The nested $serializer reads and writes this value.
 * Decoding walks the descriptor's element indices 0 to 12 and records in a bit mask which ones
 * arrived. It then passes the values and the mask to the constructor, which gives every unset
 * field a fallback value. Encoding skips any field still equal to its fallback unless the output.E
 * check passes. The descriptor order, the mask bits, the child serializer slots and the fallback
 * values must therefore stay in step.
 */
package com.evradex.client.api;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BuiltinSerializersKt;
import unnamed.ChallengeInterval;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.DeserializationStrategy;
import unnamed.EmptyArray;
import unnamed.EmptyList;
import unnamed.EmptyMap;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.HashCombine;
import unnamed.IntSerializer;
import unnamed.Intrinsics;
import unnamed.KSerializer2;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.ObjectUtil;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.SerializableObject;
import unnamed.Serializable2;
import unnamed.SerializationStrategy;
import unnamed.SerializerAnnotation;
import unnamed.SerializerLambda;

@Serializable2
public final class ChallengeConfig implements SerializableObject {

    /**
     * Shared companion instance; its serializer() method is how callers reach the $serializer
     * singleton.
     */
    public static final Companion Companion = new Companion();

    /**
     * Both cards fall back to null when absent, and hashCode counts a null card as 0.
     */
    public final ChallengeCard communityCard;
    public final ChallengeCard customCard;
    public final ChallengeTemplate defaultTemplate;
    public final CommunityChallengeDescription communityChallenge;
    public final int defaultNumPractices;
    public final Map maxNumPractices;
    /**
     * Raw list; the types inside it come only from the serializer in $childSerializers slot 6.
     */
    public final List challengeIntervals;
    public final ChallengeInterval defaultInterval;
    public final int maxNumDaysTillStart;
    /**
     * Raw list whose contents come from the serializer in $childSerializers slot 9.
     */
    public final List durationIntervalOptions;
    public final int defaultDurationIntervalOptionId;
    public final ChallengeNotificationSettings challengeNotificationSettings;
    public final int notificationTimeStepMinutes;

    // Lazily created serializers for the map, list and enum properties, indexed by element
    public static final KSerializer2[] $childSerializers = new KSerializer2[]{null, null, null, null, null, LazyKt.g0(LazyThreadSafetyMode.PUBLICATION, new SerializerLambda(20)), LazyKt.g0(LazyThreadSafetyMode.PUBLICATION, new SerializerLambda(21)), LazyKt.g0(LazyThreadSafetyMode.PUBLICATION, new SerializerLambda(22)), null, LazyKt.g0(LazyThreadSafetyMode.PUBLICATION, new SerializerLambda(23)), null, null, null};

    // Each bit of mask marks a property that was present; absent ones get their defaults
    public ChallengeConfig(int mask, ChallengeCard communityCard, ChallengeCard customCard, ChallengeTemplate defaultTemplate, CommunityChallengeDescription communityChallenge, int defaultNumPractices, Map maxNumPractices, List challengeIntervals, ChallengeInterval defaultInterval, int maxNumDaysTillStart, List durationIntervalOptions, int defaultDurationIntervalOptionId, ChallengeNotificationSettings challengeNotificationSettings, int notificationTimeStepMinutes) {

        // Example: data holding only defaultNumPractices and defaultInterval gives mask 0x10 |
        // 0x80 = 144. Those two arguments are kept, and the other eleven fields take the fallbacks
        // below: null cards and description, a new ChallengeTemplate, zeros, EmptyMap.u,
        // EmptyList.u and a new ChallengeNotificationSettings.
        this.communityCard = (mask & 1) == 0 ? null : communityCard;
        this.customCard = (mask & 2) == 0 ? null : customCard;
        // Each object gets its own new ChallengeTemplate here, so serialize must compare against
        // another newly built template rather than against a shared instance.
        this.defaultTemplate = (mask & 4) == 0 ? new ChallengeTemplate() : defaultTemplate;
        this.communityChallenge = (mask & 8) == 0 ? null : communityChallenge;
        this.defaultNumPractices = (mask & 0x10) == 0 ? 0 : defaultNumPractices;
        this.maxNumPractices = (mask & 0x20) == 0 ? EmptyMap.u : maxNumPractices;
        this.challengeIntervals = (mask & 0x40) == 0 ? EmptyList.u : challengeIntervals;
        // This fallback must match the DAY check in serialize; if only one of them changes, an
        // omitted interval would decode to a different value than the one that was left out.
        this.defaultInterval = (mask & 0x80) == 0 ? ChallengeInterval.DAY : defaultInterval;
        this.maxNumDaysTillStart = (mask & 0x100) == 0 ? 0 : maxNumDaysTillStart;
        this.durationIntervalOptions = (mask & 0x200) == 0 ? EmptyList.u : durationIntervalOptions;
        this.defaultDurationIntervalOptionId = (mask & 0x400) == 0 ? 0 : defaultDurationIntervalOptionId;
        // Same pattern as defaultTemplate: serialize builds a new ChallengeNotificationSettings to
        // compare against.
        this.challengeNotificationSettings = (mask & 0x800) == 0 ? new ChallengeNotificationSettings() : challengeNotificationSettings;
        this.notificationTimeStepMinutes = (mask & 0x1000) == 0 ? 0 : notificationTimeStepMinutes;
    }

    @Override
    public final boolean equals(Object o) {
        // Checks all thirteen fields in declaration order and returns false at the first
        // difference. These are the same fields hashCode folds, which keeps the two methods
        // consistent.
        if (this != o) {
            if (!(o instanceof ChallengeConfig)) {
                return false;
            } else {
                ChallengeConfig config = (ChallengeConfig)o;
                if (!Intrinsics.C(this.communityCard, config.communityCard)) {
                    return false;
                } else if (!Intrinsics.C(this.customCard, config.customCard)) {
                    return false;
                } else if (!Intrinsics.C(this.defaultTemplate, config.defaultTemplate)) {
                    return false;
                } else if (!Intrinsics.C(this.communityChallenge, config.communityChallenge)) {
                    return false;
                } else if (this.defaultNumPractices != config.defaultNumPractices) {
                    return false;
                } else if (!Intrinsics.C(this.maxNumPractices, config.maxNumPractices)) {
                    return false;
                } else if (!Intrinsics.C(this.challengeIntervals, config.challengeIntervals)) {
                    return false;
                } else if (this.defaultInterval != config.defaultInterval) {
                    return false;
                } else if (this.maxNumDaysTillStart != config.maxNumDaysTillStart) {
                    return false;
                } else if (!Intrinsics.C(this.durationIntervalOptions, config.durationIntervalOptions)) {
                    return false;
                } else if (this.defaultDurationIntervalOptionId != config.defaultDurationIntervalOptionId) {
                    return false;
                } else if (!Intrinsics.C(this.challengeNotificationSettings, config.challengeNotificationSettings)) {
                    return false;
                } else {
                    return this.notificationTimeStepMinutes == config.notificationTimeStepMinutes;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, multiplying the running value by 31 between
        // steps. Only the three nullable fields (both cards and communityChallenge) are
        // null-checked and add 0 when null; the others are dereferenced directly.
        ChallengeCard card = this.communityCard;
        int result = (card == null ? 0 : card.hashCode()) * 31;
        card = this.customCard;
        result = (result + (card == null ? 0 : card.hashCode())) * 31;
        result = (this.defaultTemplate.hashCode() + result) * 31;
        CommunityChallengeDescription description = this.communityChallenge;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        result = ObjectUtil.b(this.defaultNumPractices, result, 31);
        result = HashCombine.j((this.maxNumPractices.hashCode() + result) * 31, 31, this.challengeIntervals);
        result = (this.defaultInterval.hashCode() + result) * 31;
        result = HashCombine.j(ObjectUtil.b(this.maxNumDaysTillStart, result, 31), 31, this.durationIntervalOptions);
        result = ObjectUtil.b(this.defaultDurationIntervalOptionId, result, 31);
        result = (this.challengeNotificationSettings.hashCode() + result) * 31;
        // The last field is added without a trailing multiply, which ends the chain.
        return Integer.hashCode(this.notificationTimeStepMinutes) + result;
    }

    @Override
    public final String toString() {
        // Prints all thirteen fields in declaration order; nested objects, the map and the lists
        // appear through their own toString.
        return "ChallengeConfig(communityCard=" + this.communityCard + ", customCard=" + this.customCard + ", defaultTemplate=" + this.defaultTemplate + ", communityChallenge=" + this.communityChallenge + ", defaultNumPractices=" + this.defaultNumPractices + ", maxNumPractices=" + this.maxNumPractices + ", challengeIntervals=" + this.challengeIntervals + ", defaultInterval=" + this.defaultInterval + ", maxNumDaysTillStart=" + this.maxNumDaysTillStart + ", durationIntervalOptions=" + this.durationIntervalOptions + ", defaultDurationIntervalOptionId=" + this.defaultDurationIntervalOptionId + ", challengeNotificationSettings=" + this.challengeNotificationSettings + ", notificationTimeStepMinutes=" + this.notificationTimeStepMinutes + ")";
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Names are registered in field order. Each name's position becomes the deserialize
            // switch case, the mask bit 1 << index and the childSerializers slot, so inserting or
            // reordering a name shifts all three.
            PluginGeneratedSerialDescriptor plugin = new PluginGeneratedSerialDescriptor("com.evradex.client.api.ChallengeConfig", INSTANCE, 13);
            plugin.n("communityCard", true);
            plugin.n("customCard", true);
            plugin.n("defaultTemplate", true);
            plugin.n("communityChallenge", true);
            plugin.n("defaultNumPractices", true);
            plugin.n("maxNumPractices", true);
            plugin.n("challengeIntervals", true);
            plugin.n("defaultInterval", true);
            plugin.n("maxNumDaysTillStart", true);
            plugin.n("durationIntervalOptions", true);
            plugin.n("defaultDurationIntervalOptionId", true);
            plugin.n("challengeNotificationSettings", true);
            plugin.n("notificationTimeStepMinutes", true);
            descriptor = plugin;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Slot positions match the element indices. Slots 0, 1 and 3, whose fields fall back
            // to null, go through BuiltinSerializersKt.D. Slots 5, 6, 7 and 9 take the shared lazy
            // entries, so one stored serializer for each is reused across calls.
            KSerializer2[] lazySerializers = ChallengeConfig.$childSerializers;
            Object[] serializers = new KSerializer[13];
            ChallengeCard.$serializer cardSerializer = ChallengeCard.$serializer.INSTANCE;
            serializers[0] = BuiltinSerializersKt.D(cardSerializer);
            serializers[1] = BuiltinSerializersKt.D(cardSerializer);
            serializers[2] = ChallengeTemplate.$serializer.INSTANCE;
            serializers[3] = BuiltinSerializersKt.D(CommunityChallengeDescription.$serializer.INSTANCE);
            // All four int elements (indices 4, 8, 10 and 12) share the single IntSerializer.a.
            IntSerializer intSerializer = IntSerializer.a;
            serializers[4] = intSerializer;
            serializers[5] = lazySerializers[5].getValue();
            serializers[6] = lazySerializers[6].getValue();
            serializers[7] = lazySerializers[7].getValue();
            serializers[8] = intSerializer;
            serializers[9] = lazySerializers[9].getValue();
            serializers[10] = intSerializer;
            serializers[11] = ChallengeNotificationSettings.$serializer.INSTANCE;
            serializers[12] = intSerializer;
            return (KSerializer[]) serializers;
        }

        @Override
        public final ChallengeConfig deserialize(Decoder decoder) {
            // The locals start as null or 0. The constructor uses each one only when its mask bit
            // is set, so a starting value for an element that never arrives does not reach the
            // object.
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            KSerializer2[] lazySerializers = ChallengeConfig.$childSerializers;
            ChallengeCard communityCard = null;
            ChallengeCard customCard = null;
            ChallengeTemplate defaultTemplate = null;
            CommunityChallengeDescription communityChallenge = null;
            int defaultNumPractices = 0;
            Map maxNumPractices = null;
            List challengeIntervals = null;
            ChallengeInterval defaultInterval = null;
            int maxNumDaysTillStart = 0;
            List durationIntervalOptions = null;
            int defaultDurationIntervalOptionId = 0;
            ChallengeNotificationSettings challengeNotificationSettings = null;
            int notificationTimeStepMinutes = 0;
            int mask;
            if (input.L()) {
                // Every element is present, in declaration order
                ChallengeCard.$serializer cardSerializer = ChallengeCard.$serializer.INSTANCE;
                communityCard = (ChallengeCard) input.q(descriptor, 0, cardSerializer, null);
                customCard = (ChallengeCard) input.q(descriptor, 1, cardSerializer, null);
                defaultTemplate = (ChallengeTemplate) input.o(descriptor, 2, ChallengeTemplate.$serializer.INSTANCE, null);
                communityChallenge = (CommunityChallengeDescription) input.q(descriptor, 3, CommunityChallengeDescription.$serializer.INSTANCE, null);
                defaultNumPractices = input.w(descriptor, 4);
                maxNumPractices = (Map) input.o(descriptor, 5, (DeserializationStrategy) lazySerializers[5].getValue(), null);
                challengeIntervals = (List) input.o(descriptor, 6, (DeserializationStrategy) lazySerializers[6].getValue(), null);
                defaultInterval = (ChallengeInterval) input.o(descriptor, 7, (DeserializationStrategy) lazySerializers[7].getValue(), null);
                maxNumDaysTillStart = input.w(descriptor, 8);
                durationIntervalOptions = (List) input.o(descriptor, 9, (DeserializationStrategy) lazySerializers[9].getValue(), null);
                defaultDurationIntervalOptionId = input.w(descriptor, 10);
                challengeNotificationSettings = (ChallengeNotificationSettings) input.o(descriptor, 11, ChallengeNotificationSettings.$serializer.INSTANCE, null);
                notificationTimeStepMinutes = input.w(descriptor, 12);
                // 8191 is 0x1FFF, with all thirteen bits from 1 to 0x1000 set, because this branch
                // reads every element.
                mask = 8191;
            } else {
                boolean reading = true;
                mask = 0;

                while (reading) {
                    // An index of -1 ends the loop. Indices 0 to 12 read their element and set bit
                    // 1 << index; for example, index 9 sets 512. In each read of an object
                    // element, the value read so far is passed as the last argument.
                    int index = input.K(descriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            communityCard = (ChallengeCard) input.q(descriptor, 0, ChallengeCard.$serializer.INSTANCE, communityCard);
                            mask |= 1;
                            break;
                        case 1:
                            customCard = (ChallengeCard) input.q(descriptor, 1, ChallengeCard.$serializer.INSTANCE, customCard);
                            mask |= 2;
                            break;
                        case 2:
                            defaultTemplate = (ChallengeTemplate) input.o(descriptor, 2, ChallengeTemplate.$serializer.INSTANCE, defaultTemplate);
                            mask |= 4;
                            break;
                        case 3:
                            communityChallenge = (CommunityChallengeDescription) input.q(descriptor, 3, CommunityChallengeDescription.$serializer.INSTANCE, communityChallenge);
                            mask |= 8;
                            break;
                        case 4:
                            defaultNumPractices = input.w(descriptor, 4);
                            mask |= 16;
                            break;
                        case 5:
                            maxNumPractices = (Map) input.o(descriptor, 5, (DeserializationStrategy) lazySerializers[5].getValue(), maxNumPractices);
                            mask |= 32;
                            break;
                        case 6:
                            challengeIntervals = (List) input.o(descriptor, 6, (DeserializationStrategy) lazySerializers[6].getValue(), challengeIntervals);
                            mask |= 64;
                            break;
                        case 7:
                            defaultInterval = (ChallengeInterval) input.o(descriptor, 7, (DeserializationStrategy) lazySerializers[7].getValue(), defaultInterval);
                            mask |= 128;
                            break;
                        case 8:
                            maxNumDaysTillStart = input.w(descriptor, 8);
                            mask |= 256;
                            break;
                        case 9:
                            durationIntervalOptions = (List) input.o(descriptor, 9, (DeserializationStrategy) lazySerializers[9].getValue(), durationIntervalOptions);
                            mask |= 512;
                            break;
                        case 10:
                            defaultDurationIntervalOptionId = input.w(descriptor, 10);
                            mask |= 1024;
                            break;
                        case 11:
                            challengeNotificationSettings = (ChallengeNotificationSettings) input.o(descriptor, 11, ChallengeNotificationSettings.$serializer.INSTANCE, challengeNotificationSettings);
                            mask |= 2048;
                            break;
                        case 12:
                            notificationTimeStepMinutes = input.w(descriptor, 12);
                            mask |= 4096;
                            break;
                        default:
                            // Any index other than -1 to 12 is handed to Exceptions.g. The null
                            // return is reached only if that call comes back.
                            Exceptions.g(index);
                            return null;
                    }
                }
            }

            // The structure is closed on both paths before the object is built.
            input.c(descriptor);
            // With the mask, the constructor can tell an element that never arrived from one that
            // was read. In the first case the field gets its fallback instead of the local's
            // starting value.
            return new ChallengeConfig(mask, communityCard, customCard, defaultTemplate, communityChallenge, defaultNumPractices, maxNumPractices, challengeIntervals, defaultInterval, maxNumDaysTillStart, durationIntervalOptions, defaultDurationIntervalOptionId, challengeNotificationSettings, notificationTimeStepMinutes);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, ChallengeConfig value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            KSerializer2[] lazySerializers = ChallengeConfig.$childSerializers;
            // Properties equal to their defaults are only written when the format asks for defaults
            if (output.E(descriptor) || value.communityCard != null) {
                // A null card is the fallback and is skipped. Elements 0, 1 and 3, which may hold
                // null, are written with output.B; object elements 2, 5, 6, 7, 9 and 11 use
                // output.r.
                output.B(descriptor, 0, ChallengeCard.$serializer.INSTANCE, value.communityCard);
            }
            if (output.E(descriptor) || value.customCard != null) {
                output.B(descriptor, 1, ChallengeCard.$serializer.INSTANCE, value.customCard);
            }
            // The template is compared with a newly built ChallengeTemplate, matching the
            // constructor fallback. A template that matches is left out and rebuilt on decode.
            if (output.E(descriptor) || !Intrinsics.C(value.defaultTemplate, new ChallengeTemplate())) {
                output.r(descriptor, 2, ChallengeTemplate.$serializer.INSTANCE, value.defaultTemplate);
            }
            if (output.E(descriptor) || value.communityChallenge != null) {
                output.B(descriptor, 3, CommunityChallengeDescription.$serializer.INSTANCE, value.communityChallenge);
            }
            if (output.E(descriptor) || value.defaultNumPractices != 0) {
                // Int elements go through output.k, which takes the index first and the descriptor
                // last, unlike the other write calls.
                output.k(4, value.defaultNumPractices, descriptor);
            }
            // The map and both lists are skipped when they match EmptyMap.u or EmptyList.u, the
            // values the constructor gives them when absent. An omitted collection therefore
            // decodes back to an equal value.
            if (output.E(descriptor) || !Intrinsics.C(value.maxNumPractices, EmptyMap.u)) {
                output.r(descriptor, 5, (SerializationStrategy) lazySerializers[5].getValue(), value.maxNumPractices);
            }
            if (output.E(descriptor) || !Intrinsics.C(value.challengeIntervals, EmptyList.u)) {
                output.r(descriptor, 6, (SerializationStrategy) lazySerializers[6].getValue(), value.challengeIntervals);
            }
            // The enum is checked by reference against DAY, the same constant the constructor uses
            // as its fallback.
            if (output.E(descriptor) || value.defaultInterval != ChallengeInterval.DAY) {
                output.r(descriptor, 7, (SerializationStrategy) lazySerializers[7].getValue(), value.defaultInterval);
            }
            if (output.E(descriptor) || value.maxNumDaysTillStart != 0) {
                output.k(8, value.maxNumDaysTillStart, descriptor);
            }
            if (output.E(descriptor) || !Intrinsics.C(value.durationIntervalOptions, EmptyList.u)) {
                output.r(descriptor, 9, (SerializationStrategy) lazySerializers[9].getValue(), value.durationIntervalOptions);
            }
            if (output.E(descriptor) || value.defaultDurationIntervalOptionId != 0) {
                output.k(10, value.defaultDurationIntervalOptionId, descriptor);
            }
            // As with the template, a settings object matching a new ChallengeNotificationSettings
            // is omitted and rebuilt by the constructor on decode.
            if (output.E(descriptor) || !Intrinsics.C(value.challengeNotificationSettings, new ChallengeNotificationSettings())) {
                output.r(descriptor, 11, ChallengeNotificationSettings.$serializer.INSTANCE, value.challengeNotificationSettings);
            }
            if (output.E(descriptor) || value.notificationTimeStepMinutes != 0) {
                output.k(12, value.notificationTimeStepMinutes, descriptor);
            }
            // The structure is closed after all thirteen checks, even when every field was skipped
            // and nothing was written inside it.
            output.c(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // ChallengeConfig has no type parameters, so this returns the shared EmptyArray.x.
            return EmptyArray.x;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge: a value that is not a ChallengeConfig fails the cast with
            // ClassCastException before the encoder is touched.
            serialize(encoder, (ChallengeConfig) value);
        }
    }

    public static final class Companion {
        /**
         * Returns $serializer.INSTANCE, the same object on every call.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
