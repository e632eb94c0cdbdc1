/*
 * Holds a section title and the list of preset ids it groups, with a nested $serializer for
 * reading and writing it. The list element needs a serializer that is built lazily and kept in the
 * static serializers array, shared by childSerializers, deserialize and serialize. Decoding tracks
 * the elements that arrived in a bit mask, and the masked constructor substitutes "" for a missing
 * title and EmptyList.INSTANCE for missing ids. Encoding leaves out either field while it still
 * equals that default, unless the encoder requests defaults.
 */
package com.evradex.client.api;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.LazyKt;
import unnamed.Serializable2;
import unnamed.GeneratedSerializer;
import unnamed.SerializationStrategy;
import unnamed.CompositeDecoder;
import unnamed.LazyThreadSafetyMode;
import unnamed.SerializerInitializer;
import unnamed.CompositeEncoder;
import unnamed.EmptyList;
import unnamed.EmptyArray;
import unnamed.SerializerAnnotation;
import unnamed.Intrinsics;
import unnamed.KSerializerFactory;
import unnamed.Lazy;
import unnamed.StringSerializer;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Exceptions;
import unnamed.SerializableObject;

@Serializable2
public final class PresetSection implements SerializableObject {
    public static final Companion Companion = new Companion();

    public final String title;
    public final List presetIds;
    /**
     * Indexed by descriptor element: slot 0 is null because title uses StringSerializer directly,
     * and slot 1 holds the lazily created serializer for presetIds.
     */
    public static final Lazy[] serializers;

    static {
        SerializerInitializer serializerInitializer = new SerializerInitializer(2);
        // The initializer runs on the first getValue() call rather than at class load, and every
        // later lookup reuses the same serializer.
        serializers = new Lazy[]{null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, serializerInitializer)};
    }

    // Each bit of n marks a field that was present in the decoded input.
    public PresetSection(int n, String string, List list) {
        if ((n & 1) == 0) {
            this.title = "";
        } else {
            this.title = string;
        }
        // Bit value 2 marks presetIds. When it is clear, the shared empty list is used so the
        // field is never left null by decoding. Example: mask 1 gives the decoded title and an
        // empty id list.
        if ((n & 2) == 0) {
            this.presetIds = EmptyList.INSTANCE;
        } else {
            this.presetIds = list;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PresetSection)) {
            return false;
        }
        PresetSection presetSection = (PresetSection)object;
        if (!Intrinsics.areEqual(this.title, presetSection.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presetIds, presetSection.presetIds)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // An absent list contributes EmptyList.INSTANCE's hash rather than a null check, since the
        // constructor never leaves presetIds null for a clear bit.
        return this.title.hashCode() * 31 + this.presetIds.hashCode();
    }

    @Override
    public final String toString() {
        return "PresetSection(title=" + this.title + ", presetIds=" + this.presetIds + ')';
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {

        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.PresetSection", INSTANCE, 2);
            // Both elements are optional, matching the defaults the masked constructor fills in.
            pluginGeneratedSerialDescriptor.addElement("title", true);
            pluginGeneratedSerialDescriptor.addElement("presetIds", true);
            descriptor = (SerialDescriptor)pluginGeneratedSerialDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] lazySerializers = PresetSection.serializers;
            // Positions must match descriptor indexes: string first, then the lazily resolved list
            // serializer.
            return new KSerializer[]{StringSerializer.INSTANCE, (KSerializer)lazySerializers[1].getValue()};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final PresetSection deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            Lazy[] lazySerializers = PresetSection.serializers;
            String title;
            List presetIds;
            int mask;
            if (compositeDecoder.decodeSequentially()) {
                title = compositeDecoder.decodeStringElement(descriptor, 0);
                // In sequential mode no earlier value exists, so null is passed as the previous
                // value and mask 3 records both fields.
                presetIds = (List)compositeDecoder.decodeSerializableElement(descriptor, 1, (KSerializerFactory)lazySerializers[1].getValue(), null);
                mask = 3;
            } else {
                boolean bl = true;
                mask = 0;
                presetIds = null;
                title = null;
                while (bl) {
                    int index = compositeDecoder.decodeElementIndex(descriptor);
                    if (index != -1) {
                        // Indexes are tested by nested conditions: 0 reads the title, 1 the list,
                        // and any other index goes to the unknown-field handler.
                        if (index != 0) {
                            if (index == 1) {
                                // The list read so far is passed as the previous value, so a
                                // repeated presetIds element is decoded with the earlier result
                                // available to the list serializer.
                                presetIds = (List)compositeDecoder.decodeSerializableElement(descriptor, 1, (KSerializerFactory)lazySerializers[1].getValue(), presetIds);
                                mask |= 2;
                                continue;
                            }
                            Exceptions.throwUnknownField(index);
                            return null;
                        }
                        title = compositeDecoder.decodeStringElement(descriptor, 0);
                        mask |= 1;
                        continue;
                    }
                    bl = false;
                }
            }
            compositeDecoder.endStructure(descriptor);
            // The mask goes first in this constructor's argument order, unlike
            // PresetLibraryDetailsSection, where it comes last.
            return new PresetSection(mask, title, presetIds);
        }

        public final void serialize(Encoder encoder, PresetSection presetSection) {
            List presetIds = presetSection.presetIds;
            String title = presetSection.title;
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            Lazy[] lazySerializers = PresetSection.serializers;
            if (compositeEncoder.shouldEncodeDefaults(serialDescriptor) || !Intrinsics.areEqual(title, "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 0, title);
            }
            // Uses areEqual against the shared empty list, so with defaults off an empty presetIds
            // is omitted and decodes back to EmptyList.INSTANCE.
            if (compositeEncoder.shouldEncodeDefaults(serialDescriptor) || !Intrinsics.areEqual(presetIds, EmptyList.INSTANCE)) {
                compositeEncoder.encodeSerializableElement(serialDescriptor, 1, (SerializationStrategy)lazySerializers[1].getValue(), presetIds);
            }
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object object) {
            serialize(encoder, (PresetSection)object);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
