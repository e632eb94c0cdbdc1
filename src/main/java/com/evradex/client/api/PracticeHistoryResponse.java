/*
 * Holds the nine values a client needs to render practice history (items, a total count, filters,
 * stats, a property map, milestones and three challenge lists) and converts them to and from a
 * serial format. Every element is optional on the wire. The nested $serializer writes only values
 * that differ from their defaults, and on reading it records which elements arrived in a bit mask.
 * The mask constructor then turns that mask back into defaults for the missing fields. Element
 * indices 0–8 tie together the descriptor order, the serializers array, the mask bits and the
 * decode cases, so all four must change together.
 */
package com.evradex.client.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
import unnamed.ImmutableEmptyList;
import unnamed.ImmutableEmptyMap;
import unnamed.IntValueSerializer;
import unnamed.KSerializer2;
import unnamed.LazyMode;
import unnamed.LazyUtils;
import unnamed.ObjectUtil;
import unnamed.Serializable2;
import unnamed.SerializableObject;
import unnamed.SerializerAnnotation;
import unnamed.SerializerArrays;
import unnamed.SerializerFactory;
import unnamed.StructureDecoder;
import unnamed.StructureEncoder;

/**
 * Combined object with the information for rendering practice history
 */
@Serializable2
public final class PracticeHistoryResponse implements SerializableObject {
    /**
     * Per-element serializers indexed by descriptor position, built once in the static block and
     * read through getValue() wherever a field is encoded or decoded. Slots 1 and 3 stay null
     * because totalPractices uses IntValueSerializer and practiceStats uses
     * PracticeStats.$serializer directly; calling getValue() on those slots would throw
     * NullPointerException.
     */
    public static final KSerializer2[] serializers;

    /**
     * When absent, this defaults to a fresh mutable ArrayList per instance, unlike the shared
     * ImmutableEmptyList.INSTANCE used by the other lists.
     */
    public final List items;

    /**
     * Defaults to 0 when absent, and 0 is left out on write unless defaults are forced.
     */
    public final int totalPractices;

    /**
     * Defaults to ImmutableEmptyList.INSTANCE, as do milestones and the three challenge lists.
     */
    public final List extraFilters;

    /**
     * Defaults to a new PracticeStats() when absent; serialize compares against a fresh
     * PracticeStats() to decide whether to omit it.
     */
    public final PracticeStats practiceStats;

    /**
     * Defaults to ImmutableEmptyMap.INSTANCE.
     */
    public final Map properties;

    public final List milestones;

    public final List pastChallenges;

    public final List activeChallenges;

    public final List pendingChallenges;

    /**
     * Static accessor other code uses to get the class serializer; it returns the $serializer
     * singleton.
     */
    public static final Companion Companion = new Companion();

    static {
        SerializerFactory itemsFactory = new SerializerFactory(11);
        LazyMode mode = LazyMode.PUBLICATION;
        // Only slots 0, 2, 4, 5, 6, 7 and 8 get a lazy holder. The array length of nine matches
        // the descriptor's element count, so index i always refers to element i.
        serializers = new KSerializer2[]{LazyUtils.createLazy(mode, itemsFactory), null, LazyUtils.createLazy(mode, new SerializerFactory(12)), null, LazyUtils.createLazy(mode, new SerializerFactory(13)), LazyUtils.createLazy(mode, new SerializerFactory(14)), LazyUtils.createLazy(mode, new SerializerFactory(15)), LazyUtils.createLazy(mode, new SerializerFactory(16)), LazyUtils.createLazy(mode, new SerializerFactory(17))};
    }

    @Override
    public final boolean equals(Object other) {
        // Compares all nine fields in declaration order and returns at the first mismatch.
        // totalPractices is compared as a primitive and the rest through EqualityUtils.areEqual.
        // hashCode folds in the same nine fields, so both must be updated together when a field is
        // added.
        if(this == other) return true;
        else if(!(other instanceof PracticeHistoryResponse)) return false;
        else {
            PracticeHistoryResponse response = (PracticeHistoryResponse)other;
            if(!EqualityUtils.areEqual(this.items, response.items)) return false;
            else if(this.totalPractices != response.totalPractices) return false;
            else if(!EqualityUtils.areEqual(this.extraFilters, response.extraFilters)) return false;
            else if(!EqualityUtils.areEqual(this.practiceStats, response.practiceStats)) return false;
            else if(!EqualityUtils.areEqual(this.properties, response.properties)) return false;
            else if(!EqualityUtils.areEqual(this.milestones, response.milestones)) return false;
            else if(!EqualityUtils.areEqual(this.pastChallenges, response.pastChallenges)) return false;
            else if(!EqualityUtils.areEqual(this.activeChallenges, response.activeChallenges)) return false;
            else return EqualityUtils.areEqual(this.pendingChallenges, response.pendingChallenges);
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with factor 31, starting from items. items,
        // practiceStats, properties and pendingChallenges are dereferenced directly, so each must
        // be non-null or a NullPointerException is thrown.
        var result = this.items.hashCode() * 31;
        result = HashCombine.hashWithList(ObjectUtil.hashWithInt(this.totalPractices, result, 31), 31, this.extraFilters);
        result = (result + this.practiceStats.hashCode()) * 31;
        result = HashCombine.hashWithList(HashCombine.hashWithList(HashCombine.hashWithList((result + this.properties.hashCode()) * 31, 31, this.milestones), 31, this.pastChallenges), 31, this.activeChallenges);
        return result + this.pendingChallenges.hashCode();
    }

    @Override
    public final String toString() {
        return "PracticeHistoryResponse(items=" + this.items + ", totalPractices=" + this.totalPractices + ", extraFilters=" + this.extraFilters + ", practiceStats=" + this.practiceStats + ", properties=" + this.properties + ", milestones=" + this.milestones + ", pastChallenges=" + this.pastChallenges + ", activeChallenges=" + this.activeChallenges + ", pendingChallenges=" + this.pendingChallenges + ')';
    }

    /**
     * Used by deserialize: bit i of mask (1 << i) is set when element i was read, and each field
     * takes the passed value if its bit is set or its default otherwise. Example: mask 34 (2 | 32)
     * keeps totalPractices and milestones and defaults the other seven, so items becomes a new
     * empty ArrayList and practiceStats a new PracticeStats(). With mask 511 all nine bits are set
     * and no default is used.
     */
    public PracticeHistoryResponse(int mask, List items, int totalPractices, List extraFilters, PracticeStats practiceStats, Map properties, List milestones, List pastChallenges, List activeChallenges, List pendingChallenges) {
        super();
        if((mask & 1) != 0) {
            this.items = items;
        }
        else {
            this.items = new ArrayList();
        }

        if((mask & 2) != 0) {
            this.totalPractices = totalPractices;
        }
        else {
            this.totalPractices = 0;
        }

        if((mask & 4) != 0) {
            this.extraFilters = extraFilters;
        }
        else {
            this.extraFilters = ImmutableEmptyList.INSTANCE;
        }

        if((mask & 8) != 0) {
            this.practiceStats = practiceStats;
        }
        else {
            // Each object built without stats gets its own PracticeStats instance.
            this.practiceStats = new PracticeStats();
        }

        if((mask & 16) != 0) {
            this.properties = properties;
        }
        else {
            this.properties = ImmutableEmptyMap.INSTANCE;
        }

        if((mask & 32) != 0) {
            this.milestones = milestones;
        }
        else {
            this.milestones = ImmutableEmptyList.INSTANCE;
        }

        if((mask & 64) != 0) {
            this.pastChallenges = pastChallenges;
        }
        else {
            this.pastChallenges = ImmutableEmptyList.INSTANCE;
        }

        if((mask & 128) != 0) {
            this.activeChallenges = activeChallenges;
        }
        else {
            this.activeChallenges = ImmutableEmptyList.INSTANCE;
        }

        if((mask & 256) != 0) {
            this.pendingChallenges = pendingChallenges;
        }
        else {
            this.pendingChallenges = ImmutableEmptyList.INSTANCE;
        }

    }

    /**
     * Bit 1 here has the opposite sense from the deserializing constructor: a set bit takes the
     * default new ArrayList and ignores items, while a clear bit keeps items. Every other field
     * always gets its default. For example, (0, list) yields that list with all other fields
     * empty, and (1, anything) yields a fully default response.
     */
    public PracticeHistoryResponse(int mask, ArrayList items) {
        this((List)((mask & 1) != 0 ? new ArrayList() : items), 0, ImmutableEmptyList.INSTANCE, new PracticeStats(), ImmutableEmptyMap.INSTANCE, ImmutableEmptyList.INSTANCE, ImmutableEmptyList.INSTANCE, ImmutableEmptyList.INSTANCE, ImmutableEmptyList.INSTANCE);
    }

    /**
     * Assigns every argument as given, with no defaults or null checks; the (mask, items)
     * constructor delegates here.
     */
    public PracticeHistoryResponse(List items, int totalPractices, List extraFilters, PracticeStats practiceStats, Map properties, List milestones, List pastChallenges, List activeChallenges, List pendingChallenges) {
        super();
        this.items = items;
        this.totalPractices = totalPractices;
        this.extraFilters = extraFilters;
        this.practiceStats = practiceStats;
        this.properties = properties;
        this.milestones = milestones;
        this.pastChallenges = pastChallenges;
        this.activeChallenges = activeChallenges;
        this.pendingChallenges = pendingChallenges;
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedClassSerializer {
        /**
         * Single shared instance; the descriptor below is built with a reference to it, and
         * Companion.serializer() hands it out.
         */
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Declares nine elements under the class's fully qualified name, each marked optional
            // by the true flag. The order of the addElement calls defines the element indices 0–8
            // used everywhere else in this class.
            GeneratedSerialDescriptor generatedDescriptor = new GeneratedSerialDescriptor("com.evradex.client.api.PracticeHistoryResponse", (GeneratedClassSerializer)INSTANCE, 9);
            generatedDescriptor.addElement("items", true);
            generatedDescriptor.addElement("totalPractices", true);
            generatedDescriptor.addElement("extraFilters", true);
            generatedDescriptor.addElement("practiceStats", true);
            generatedDescriptor.addElement("properties", true);
            generatedDescriptor.addElement("milestones", true);
            generatedDescriptor.addElement("pastChallenges", true);
            generatedDescriptor.addElement("activeChallenges", true);
            generatedDescriptor.addElement("pendingChallenges", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final PracticeHistoryResponse deserialize(Decoder decoder) {
            SerialDescriptor descriptor = this.getDescriptor();
            StructureDecoder structure = decoder.beginStructure(descriptor);
            KSerializer2[] serializers = PracticeHistoryResponse.serializers;
            int mask = 0;
            List items = null;
            int totalPractices = 0;
            List extraFilters = null;
            PracticeStats practiceStats = null;
            Map properties = null;
            List milestones = null;
            List pastChallenges = null;
            List activeChallenges = null;
            List pendingChallenges = null;
            // In sequential mode every element is read in index order with no presence check, so
            // mask is set to 511, which is binary 1_1111_1111 with one bit per field.
            if(structure.decodeSequentially()) {
                items = (List)structure.decodeSerializableElement(descriptor, 0, (DecodingStrategy)serializers[0].getValue(), (Object)null);
                totalPractices = structure.decodeIntElement(descriptor, 1);
                extraFilters = (List)structure.decodeSerializableElement(descriptor, 2, (DecodingStrategy)serializers[2].getValue(), (Object)null);
                practiceStats = (PracticeStats)structure.decodeSerializableElement(descriptor, 3, PracticeStats.$serializer.INSTANCE, (Object)null);
                properties = (Map)structure.decodeSerializableElement(descriptor, 4, (DecodingStrategy)serializers[4].getValue(), (Object)null);
                milestones = (List)structure.decodeSerializableElement(descriptor, 5, (DecodingStrategy)serializers[5].getValue(), (Object)null);
                pastChallenges = (List)structure.decodeSerializableElement(descriptor, 6, (DecodingStrategy)serializers[6].getValue(), (Object)null);
                activeChallenges = (List)structure.decodeSerializableElement(descriptor, 7, (DecodingStrategy)serializers[7].getValue(), (Object)null);
                pendingChallenges = (List)structure.decodeSerializableElement(descriptor, 8, (DecodingStrategy)serializers[8].getValue(), (Object)null);
                mask = 511;
            } else {
                boolean reading = true;

                while(reading) {
                    // Elements may arrive in any order or be absent, and -1 means none remain.
                    // Each case passes the value read so far as the previous value and sets that
                    // element's mask bit; for example, case 5 sets bit 32.
                    int index = structure.decodeElementIndex(descriptor);
                    switch(index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        items = (List)structure.decodeSerializableElement(descriptor, 0, (DecodingStrategy)serializers[0].getValue(), items);
                        mask |= 1;
                        break;
                    case 1:
                        totalPractices = structure.decodeIntElement(descriptor, 1);
                        mask |= 2;
                        break;
                    case 2:
                        extraFilters = (List)structure.decodeSerializableElement(descriptor, 2, (DecodingStrategy)serializers[2].getValue(), extraFilters);
                        mask |= 4;
                        break;
                    case 3:
                        practiceStats = (PracticeStats)structure.decodeSerializableElement(descriptor, 3, PracticeStats.$serializer.INSTANCE, practiceStats);
                        mask |= 8;
                        break;
                    case 4:
                        properties = (Map)structure.decodeSerializableElement(descriptor, 4, (DecodingStrategy)serializers[4].getValue(), properties);
                        mask |= 16;
                        break;
                    case 5:
                        milestones = (List)structure.decodeSerializableElement(descriptor, 5, (DecodingStrategy)serializers[5].getValue(), milestones);
                        mask |= 32;
                        break;
                    case 6:
                        pastChallenges = (List)structure.decodeSerializableElement(descriptor, 6, (DecodingStrategy)serializers[6].getValue(), pastChallenges);
                        mask |= 64;
                        break;
                    case 7:
                        activeChallenges = (List)structure.decodeSerializableElement(descriptor, 7, (DecodingStrategy)serializers[7].getValue(), activeChallenges);
                        mask |= 128;
                        break;
                    case 8:
                        pendingChallenges = (List)structure.decodeSerializableElement(descriptor, 8, (DecodingStrategy)serializers[8].getValue(), pendingChallenges);
                        mask |= 256;
                        break;
                    default:
                        // An index outside 0–8 is reported, and the method returns null at once
                        // without calling endStructure.
                        ErrorReporter.reportUnknownIndex(index);
                        return null;
                    }
                }
            }

            // Reached in both reading modes; it runs after all elements are read and before the
            // object is built.
            structure.endStructure(descriptor);
            return new PracticeHistoryResponse(mask, items, totalPractices, extraFilters, practiceStats, properties, milestones, pastChallenges, activeChallenges, pendingChallenges);
        }

        /**
         * Writes each element only when shouldEncodeElementDefault returns true or the value
         * differs from its default, so a default response becomes an empty structure. The defaults
         * compared against mirror the mask constructor: an empty ArrayList for items, 0, a new
         * PracticeStats(), and the empty list and map singletons.
         */
        public final void serialize(Encoder encoder, PracticeHistoryResponse response) {
            SerialDescriptor descriptor = this.getDescriptor();
            StructureEncoder structure = encoder.beginStructure(descriptor);
            boolean encodePending = false;
            KSerializer2[] serializers = PracticeHistoryResponse.serializers;
            // areEqual(...) ^ true is a negation, so items is written only when it is not equal to
            // an empty ArrayList, unless defaults are forced.
            if(structure.shouldEncodeElementDefault(descriptor) || EqualityUtils.areEqual(response.items, new ArrayList()) ^ true) {
                structure.encodeSerializableElement(descriptor, 0, (EncodingStrategy)serializers[0].getValue(), response.items);
            }

            if(structure.shouldEncodeElementDefault(descriptor) || response.totalPractices != 0) {
                structure.encodeIntElement(1, response.totalPractices, descriptor);
            }

            if(structure.shouldEncodeElementDefault(descriptor) || EqualityUtils.areEqual(response.extraFilters, ImmutableEmptyList.INSTANCE) ^ true) {
                structure.encodeSerializableElement(descriptor, 2, (EncodingStrategy)serializers[2].getValue(), response.extraFilters);
            }

            if(structure.shouldEncodeElementDefault(descriptor) || EqualityUtils.areEqual(response.practiceStats, new PracticeStats()) ^ true) {
                structure.encodeSerializableElement(descriptor, 3, PracticeStats.$serializer.INSTANCE, response.practiceStats);
            }

            if(structure.shouldEncodeElementDefault(descriptor) || EqualityUtils.areEqual(response.properties, ImmutableEmptyMap.INSTANCE) ^ true) {
                structure.encodeSerializableElement(descriptor, 4, (EncodingStrategy)serializers[4].getValue(), response.properties);
            }

            if(structure.shouldEncodeElementDefault(descriptor) || EqualityUtils.areEqual(response.milestones, ImmutableEmptyList.INSTANCE) ^ true) {
                structure.encodeSerializableElement(descriptor, 5, (EncodingStrategy)serializers[5].getValue(), response.milestones);
            }

            if(structure.shouldEncodeElementDefault(descriptor) || EqualityUtils.areEqual(response.pastChallenges, ImmutableEmptyList.INSTANCE) ^ true) {
                structure.encodeSerializableElement(descriptor, 6, (EncodingStrategy)serializers[6].getValue(), response.pastChallenges);
            }

            if(structure.shouldEncodeElementDefault(descriptor) || EqualityUtils.areEqual(response.activeChallenges, ImmutableEmptyList.INSTANCE) ^ true) {
                structure.encodeSerializableElement(descriptor, 7, (EncodingStrategy)serializers[7].getValue(), response.activeChallenges);
            }

            // pendingChallenges follows the same rule as the other fields, but is routed through
            // the encodePending flag before element 8 is written.
            if(structure.shouldEncodeElementDefault(descriptor) || EqualityUtils.areEqual(response.pendingChallenges, ImmutableEmptyList.INSTANCE) ^ true) {
                encodePending = true;
            }

            if(encodePending) {
                structure.encodeSerializableElement(descriptor, 8, (EncodingStrategy)serializers[8].getValue(), response.pendingChallenges);
            }

            structure.endStructure(descriptor);
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer2[] serializers = PracticeHistoryResponse.serializers;
            return new KSerializer[]{(KSerializer)serializers[0].getValue(), (KSerializer)IntValueSerializer.INSTANCE, (KSerializer)serializers[2].getValue(), (KSerializer)PracticeStats.$serializer.INSTANCE, (KSerializer)serializers[4].getValue(), (KSerializer)serializers[5].getValue(), (KSerializer)serializers[6].getValue(), (KSerializer)serializers[7].getValue(), (KSerializer)serializers[8].getValue()};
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
            serialize(encoder, (PracticeHistoryResponse)value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return PracticeHistoryResponse.$serializer.INSTANCE;
        }
    }
}
