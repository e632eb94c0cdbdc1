/*
 * Holds sequence settings and converts them to and from a kotlinx.serialization format through the
 * nested $serializer. The settings are two type ids, lists of category filters and category
 * options, likedStateLikedId and likedStateDisikedId, and a list of pose ids. Deserialize reads
 * elements into locals and records a seven-bit mask of which ones arrived. It passes that mask to
 * the mask-taking constructor, which puts 0 or EmptyList.INSTANCE into any absent field. Serialize
 * writes a field only when it differs from that default or the format asks for defaults, so an
 * omitted field decodes back to the same default. The static serializers array supplies lazies for
 * the three list elements at indices 2, 3 and 6.
 */
package com.evradex.client.api;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.EmptyList;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.HashCombine;
import unnamed.IntHashCombine;
import unnamed.Intrinsics;
import unnamed.IntSerializer;
import unnamed.KSerializer2;
import unnamed.KSerializerFactory;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.SerializableObject;
import unnamed.Serializable2;
import unnamed.SerializationStrategy;
import unnamed.SerializerAnnotation;
import unnamed.SerializerSupplier;
import unnamed.Templates;

@Serializable2
public final class SequenceSettingsRoot implements SerializableObject {
    public static final Companion Companion;
    /**
     * Indexed like the descriptor. The null slots 0, 1, 4 and 5 belong to the int fields, which
     * use IntSerializer and decodeIntElement instead of this array.
     */
    public static final KSerializer2[] serializers;
    /**
     * Each int id defaults to 0 when absent, and 0 is also the value that encoding leaves out.
     */
    public final int categoryTypeId;
    public final int sequenceLengthTypeId;
    /**
     * Each list field defaults to EmptyList.INSTANCE, which encoding compares against to decide
     * whether to skip it.
     */
    public final List categoryFilters;
    public final List categoryOptions;
    public final int likedStateLikedId;
    public final int likedStateDisikedId;
    public final List allPoseIds;

    @Override
    public String toString() {
        // Starts from Templates.builderOf with the first two ids and the labels around them, then
        // appends the remaining fields in declaration order.
        return Templates.builderOf(this.categoryTypeId, this.sequenceLengthTypeId, "SequenceSettingsRoot(categoryTypeId=", ", sequenceLengthTypeId=", ", categoryFilters=")
                .append(this.categoryFilters).append(", categoryOptions=").append(this.categoryOptions).append(", likedStateLikedId=").append(this.likedStateLikedId)
                .append(", likedStateDisikedId=").append(this.likedStateDisikedId).append(", allPoseIds=").append(this.allPoseIds).append(")").toString();
    }

    @Override
    public int hashCode() {
        // Begins with categoryTypeId times 31. The rest of the fields are folded in declaration
        // order through IntHashCombine for ints and HashCombine for lists, both with factor 31.
        // The allPoseIds hash is added at the end without a further multiply.
        int result = Integer.hashCode(this.categoryTypeId) * 31;
        result = HashCombine.combine(HashCombine.combine(IntHashCombine.combine(this.sequenceLengthTypeId, result, 31), 31, this.categoryFilters), 31, this.categoryOptions);
        result = IntHashCombine.combine(this.likedStateLikedId, result, 31);
        result = IntHashCombine.combine(this.likedStateDisikedId, result, 31);
        return this.allPoseIds.hashCode() + result;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SequenceSettingsRoot) {
                // Ints compare with == and lists with Intrinsics.areEqual, and all seven fields
                // must match.
                if (this.categoryTypeId == ((SequenceSettingsRoot)other).categoryTypeId && this.sequenceLengthTypeId == ((SequenceSettingsRoot)other).sequenceLengthTypeId && Intrinsics.areEqual(this.categoryFilters, ((SequenceSettingsRoot)other).categoryFilters) && Intrinsics.areEqual(this.categoryOptions, ((SequenceSettingsRoot)other).categoryOptions) && this.likedStateLikedId == ((SequenceSettingsRoot)other).likedStateLikedId && this.likedStateDisikedId == ((SequenceSettingsRoot)other).likedStateDisikedId && Intrinsics.areEqual(this.allPoseIds, ((SequenceSettingsRoot)other).allPoseIds)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return SequenceSettingsRoot.$serializer.INSTANCE;
        }
    }

    // Each bit of seen marks a field present in the decoded input; absent fields take their defaults.
    public SequenceSettingsRoot(int seen, int categoryTypeId, int sequenceLengthTypeId, List categoryFilters, List categoryOptions, int likedStateLikedId, int likedStateDisikedId, List allPoseIds) {
        super();
        // Example: input carrying only categoryTypeId and allPoseIds gives seen = 1 | 64 = 65. The
        // fields for bits 2, 4, 8, 16 and 32 then take 0 or EmptyList.INSTANCE, whatever values
        // were passed for them.
        if ((seen & 1) == 0) {
            this.categoryTypeId = 0;
        } else {
            this.categoryTypeId = categoryTypeId;
        }

        if ((seen & 2) == 0) {
            this.sequenceLengthTypeId = 0;
        } else {
            this.sequenceLengthTypeId = sequenceLengthTypeId;
        }

        if ((seen & 4) == 0) {
            this.categoryFilters = EmptyList.INSTANCE;
        } else {
            this.categoryFilters = categoryFilters;
        }

        if ((seen & 8) == 0) {
            this.categoryOptions = EmptyList.INSTANCE;
        } else {
            this.categoryOptions = categoryOptions;
        }

        if ((seen & 16) == 0) {
            this.likedStateLikedId = 0;
        } else {
            this.likedStateLikedId = likedStateLikedId;
        }

        if ((seen & 32) == 0) {
            this.likedStateDisikedId = 0;
        } else {
            this.likedStateDisikedId = likedStateDisikedId;
        }

        if ((seen & 64) == 0) {
            this.allPoseIds = EmptyList.INSTANCE;
        } else {
            this.allPoseIds = allPoseIds;
        }

    }

    /**
     * All-defaults value. Through the chained assignments, all three lists share one EmptyList
     * instance.
     */
    public SequenceSettingsRoot() {
        this.categoryTypeId = 0;
        this.sequenceLengthTypeId = 0;
        this.categoryFilters = EmptyList.INSTANCE;
        this.categoryOptions = this.categoryFilters;
        this.likedStateLikedId = 0;
        this.likedStateDisikedId = 0;
        this.allPoseIds = this.categoryOptions;
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final SequenceSettingsRoot.$serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            // The order matches descriptor indices 0 to 6. Int elements use
            // IntSerializer.INSTANCE, and list elements come from the lazy slots of serializers.
            return new KSerializer[]{IntSerializer.INSTANCE, IntSerializer.INSTANCE, (KSerializer)SequenceSettingsRoot.serializers[2].getValue(), (KSerializer)SequenceSettingsRoot.serializers[3].getValue(), IntSerializer.INSTANCE, IntSerializer.INSTANCE, (KSerializer)SequenceSettingsRoot.serializers[6].getValue()};
        }

        @Override
        public SequenceSettingsRoot deserialize(Decoder decoder) {
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            KSerializer2[] serializers = SequenceSettingsRoot.serializers;
            // True only for formats that promise every element in index order. In that case all
            // seven are read directly and seen becomes 127, with every bit set.
            boolean sequential = input.decodeSequentially();
            List allPoseIds = null;
            List categoryOptions = null;
            List categoryFilters = null;
            // The ints start at 0 so every constructor argument has a value even for indices never
            // read. The constructor ignores those values when their bit is clear.
            int sequenceLengthTypeId = 0;
            int likedStateLikedId = 0;
            int likedStateDisikedId = 0;
            int categoryTypeId = 0;
            int seen;
            if (sequential) {
                categoryTypeId = input.decodeIntElement(desc, 0);
                sequenceLengthTypeId = input.decodeIntElement(desc, 1);
                categoryFilters = (List)input.decodeSerializableElement(desc, 2, (KSerializerFactory)serializers[2].getValue(), null);
                categoryOptions = (List)input.decodeSerializableElement(desc, 3, (KSerializerFactory)serializers[3].getValue(), null);
                likedStateLikedId = input.decodeIntElement(desc, 4);
                likedStateDisikedId = input.decodeIntElement(desc, 5);
                allPoseIds = (List)input.decodeSerializableElement(desc, 6, (KSerializerFactory)serializers[6].getValue(), null);
                seen = 127;
            } else {
                boolean reading = true;
                seen = 0;

                while(reading) {
                    // A return of -1 ends the loop. Until then, indices may arrive in any order
                    // and may repeat.
                    int index = input.decodeElementIndex(desc);
                    switch(index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            categoryTypeId = input.decodeIntElement(desc, 0);
                            // Bits 1, 2, 4, 8, 16, 32 and 64 record indices 0 to 6, in that order.
                            seen |= 1;
                            break;
                        case 1:
                            sequenceLengthTypeId = input.decodeIntElement(desc, 1);
                            seen |= 2;
                            break;
                        case 2:
                            // The current list is passed as the previous value, so a repeated
                            // index is handled by the list serializer instead of being overwritten
                            // blindly here.
                            categoryFilters = (List)input.decodeSerializableElement(desc, 2, (KSerializerFactory)serializers[2].getValue(), categoryFilters);
                            seen |= 4;
                            break;
                        case 3:
                            categoryOptions = (List)input.decodeSerializableElement(desc, 3, (KSerializerFactory)serializers[3].getValue(), categoryOptions);
                            seen |= 8;
                            break;
                        case 4:
                            likedStateLikedId = input.decodeIntElement(desc, 4);
                            seen |= 16;
                            break;
                        case 5:
                            likedStateDisikedId = input.decodeIntElement(desc, 5);
                            seen |= 32;
                            break;
                        case 6:
                            allPoseIds = (List)input.decodeSerializableElement(desc, 6, (KSerializerFactory)serializers[6].getValue(), allPoseIds);
                            seen |= 64;
                            break;
                        default:
                            // Any index outside 0 to 6 goes to Exceptions.throwUnknownField, and
                            // no object is built.
                            Exceptions.throwUnknownField(index);
                            return null;
                    }
                }
            }

            // Closes the structure only after every element has been read, before the object is
            // constructed.
            input.endStructure(desc);
            return new SequenceSettingsRoot(seen, categoryTypeId, sequenceLengthTypeId, categoryFilters, categoryOptions, likedStateLikedId, likedStateDisikedId, allPoseIds);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, SequenceSettingsRoot obj) {
            SerialDescriptor desc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            KSerializer2[] serializers = SequenceSettingsRoot.serializers;
            // Fields holding their default value are written only when the format asks for defaults.
            if (output.shouldEncodeDefaults(desc) || obj.categoryTypeId != 0) {
                output.encodeIntAt(0, obj.categoryTypeId, desc);
            }

            if (output.shouldEncodeDefaults(desc) || obj.sequenceLengthTypeId != 0) {
                output.encodeIntAt(1, obj.sequenceLengthTypeId, desc);
            }

            // A list counts as default only when Intrinsics.areEqual finds it equal to
            // EmptyList.INSTANCE. A non-empty list is always written.
            if (output.shouldEncodeDefaults(desc) || !Intrinsics.areEqual(obj.categoryFilters, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(desc, 2, (SerializationStrategy)serializers[2].getValue(), obj.categoryFilters);
            }

            if (output.shouldEncodeDefaults(desc) || !Intrinsics.areEqual(obj.categoryOptions, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(desc, 3, (SerializationStrategy)serializers[3].getValue(), obj.categoryOptions);
            }

            if (output.shouldEncodeDefaults(desc) || obj.likedStateLikedId != 0) {
                output.encodeIntAt(4, obj.likedStateLikedId, desc);
            }

            if (output.shouldEncodeDefaults(desc) || obj.likedStateDisikedId != 0) {
                output.encodeIntAt(5, obj.likedStateDisikedId, desc);
            }

            if (output.shouldEncodeDefaults(desc) || !Intrinsics.areEqual(obj.allPoseIds, EmptyList.INSTANCE)) {
                output.encodeSerializableElement(desc, 6, (SerializationStrategy)serializers[6].getValue(), obj.allPoseIds);
            }

            output.endStructure(desc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Untyped bridge required by the interface. A wrong argument type fails the cast with
            // ClassCastException.
            serialize(encoder, (SequenceSettingsRoot) obj);
        }

        static {
            SequenceSettingsRoot.$serializer serializer = new SequenceSettingsRoot.$serializer();
            INSTANCE = serializer;
            // The seven names, in order, fix the indices used throughout $serializer. Each one is
            // flagged optional, matching the defaults the mask constructor fills in.
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.evradex.client.api.SequenceSettingsRoot", serializer, 7);
            desc.addElement("categoryTypeId", true);
            desc.addElement("sequenceLengthTypeId", true);
            desc.addElement("categoryFilters", true);
            desc.addElement("categoryOptions", true);
            desc.addElement("likedStateLikedId", true);
            desc.addElement("likedStateDisikedId", true);
            desc.addElement("allPoseIds", true);
            descriptor = desc;
        }
    }

    static {
        Companion = new SequenceSettingsRoot.Companion();
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // Only slots 2, 3 and 6 get lazies, each built from a SerializerSupplier at the first
        // getValue(). The int slots stay null.
        serializers = new KSerializer2[]{null, null, LazyKt.lazy(mode, new SerializerSupplier(0)), LazyKt.lazy(mode, new SerializerSupplier(1)), null, null, LazyKt.lazy(mode, new SerializerSupplier(2))};
    }
}
