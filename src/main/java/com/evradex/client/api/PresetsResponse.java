/*
 * Models the full presets payload: the presets, the ids marked as favorites, the sections that
 * group them, and optional library details, plus a nested $serializer that reads and writes all
 * four. The three list fields use serializers created lazily from the static serializers array,
 * and the details field uses PresetLibraryDetails' own serializer wrapped as nullable. Decoding
 * records the elements that arrived in a four-bit mask, and the masked constructor turns missing
 * lists into EmptyList.INSTANCE and missing details into null. Encoding omits any field still
 * equal to that default unless the encoder wants defaults. The copy helper builds a new response
 * with replaced presets and optionally replaced favorites.
 */
package com.evradex.client.api;

import java.util.ArrayList;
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
import unnamed.BuiltinSerializersKt;
import unnamed.EmptyArray;
import unnamed.SerializerAnnotation;
import unnamed.Intrinsics;
import unnamed.KSerializerFactory;
import unnamed.Lazy;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Exceptions;
import unnamed.SerializableObject;

@Serializable2
public final class PresetsResponse implements SerializableObject {
    public static final Companion Companion = new Companion();

    public final List presets;
    public final List favoritePresetIds;
    public final List sections;
    public final PresetLibraryDetails presetLibraryDetails;
    /**
     * Slots 0 to 2 hold lazy serializers for presets, favoritePresetIds and sections, in
     * descriptor order. Slot 3 is null because presetLibraryDetails is handled by
     * PresetLibraryDetails.$serializer directly.
     */
    public static final Lazy[] serializers;

    static {
        SerializerInitializer serializerInitializer = new SerializerInitializer(3);
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // Each list field gets its own initializer (3, 4 and 5); the serializers are built only
        // when first requested through getValue().
        serializers = new Lazy[]{
            LazyKt.lazy(mode, serializerInitializer),
            LazyKt.lazy(mode, new SerializerInitializer(4)),
            LazyKt.lazy(mode, new SerializerInitializer(5)),
            null
        };
    }

    // Each bit of n marks a field that was present in the decoded input.
    public PresetsResponse(int n, List list, List list2, List list3, PresetLibraryDetails presetLibraryDetails) {
        // One shared empty list serves as the default for all three lists, so absent lists of
        // different responses are the same object.
        EmptyList emptyList = EmptyList.INSTANCE;
        if ((n & 1) == 0) {
            this.presets = emptyList;
        } else {
            this.presets = list;
        }
        if ((n & 2) == 0) {
            this.favoritePresetIds = emptyList;
        } else {
            this.favoritePresetIds = list2;
        }
        if ((n & 4) == 0) {
            this.sections = emptyList;
        } else {
            this.sections = list3;
        }
        // Bit value 8 marks details. Example: mask 5 (values 1 and 4) keeps presets and sections,
        // sets favoritePresetIds to the empty list, and leaves details null.
        if ((n & 8) == 0) {
            this.presetLibraryDetails = null;
        } else {
            this.presetLibraryDetails = presetLibraryDetails;
        }
    }

    // Copies the response with new presets; bit 2 of mask keeps the current favorite ids.
    public static PresetsResponse copy(PresetsResponse presetsResponse, ArrayList presets, ArrayList favoritePresetIds, int mask) {
        // Example: copy(r, newPresets, other, 2) keeps r.favoritePresetIds, while mask 0 takes
        // other. Either way presets always comes from the argument, and sections and details from
        // r.
        List list = favoritePresetIds;
        if ((mask & 2) != 0) {
            list = presetsResponse.favoritePresetIds;
        }
        List sections = presetsResponse.sections;
        PresetLibraryDetails presetLibraryDetails = presetsResponse.presetLibraryDetails;
        // Uses the plain four-argument constructor, so the passed lists are stored as given, with
        // no default substitution.
        return new PresetsResponse(presets, list, sections, presetLibraryDetails);
    }

    /**
     * Stores the values as given. Callers must pass non-null lists, since hashCode calls hashCode
     * on each list directly; only presetLibraryDetails may be null.
     */
    public PresetsResponse(List list, List list2, List list3, PresetLibraryDetails presetLibraryDetails) {
        this.presets = list;
        this.favoritePresetIds = list2;
        this.sections = list3;
        this.presetLibraryDetails = presetLibraryDetails;
    }

    /**
     * Uses the same values the masked constructor picks for absent fields, so it equals a response
     * decoded from input with no elements.
     */
    public PresetsResponse() {
        this(EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE, null);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PresetsResponse)) {
            return false;
        }
        PresetsResponse presetsResponse = (PresetsResponse)object;
        if (!Intrinsics.areEqual(this.presets, presetsResponse.presets)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.favoritePresetIds, presetsResponse.favoritePresetIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sections, presetsResponse.sections)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presetLibraryDetails, presetsResponse.presetLibraryDetails)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int n = this.presets.hashCode();
        int n2 = this.favoritePresetIds.hashCode();
        int n3 = this.sections.hashCode();
        PresetLibraryDetails presetLibraryDetails = this.presetLibraryDetails;
        // Null details contribute 0. Example: all three lists empty with hash h each and no
        // details give ((h * 31 + h) * 31 + h) * 31 + 0.
        int n4 = presetLibraryDetails == null ? 0 : presetLibraryDetails.hashCode();
        return ((n * 31 + n2) * 31 + n3) * 31 + n4;
    }

    @Override
    public final String toString() {
        return "PresetsResponse(presets=" + this.presets + ", favoritePresetIds=" + this.favoritePresetIds + ", sections=" + this.sections + ", presetLibraryDetails=" + this.presetLibraryDetails + ')';
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {

        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Four optional elements, indexed 0 to 3 in the order added; deserialize, serialize,
            // childSerializers and the serializers array all rely on this order.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.PresetsResponse", INSTANCE, 4);
            pluginGeneratedSerialDescriptor.addElement("presets", true);
            pluginGeneratedSerialDescriptor.addElement("favoritePresetIds", true);
            pluginGeneratedSerialDescriptor.addElement("sections", true);
            pluginGeneratedSerialDescriptor.addElement("presetLibraryDetails", true);
            descriptor = (SerialDescriptor)pluginGeneratedSerialDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] lazySerializers = PresetsResponse.serializers;
            // Only the details entry is wrapped with getNullable, because it is the one field
            // allowed to be null.
            return new KSerializer[]{(KSerializer)lazySerializers[0].getValue(), (KSerializer)lazySerializers[1].getValue(), (KSerializer)lazySerializers[2].getValue(), BuiltinSerializersKt.getNullable(PresetLibraryDetails.$serializer.INSTANCE)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final PresetsResponse deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            Lazy[] lazySerializers = PresetsResponse.serializers;
            List sections;
            List presets;
            PresetLibraryDetails presetLibraryDetails;
            int mask;
            List favoritePresetIds;
            if (compositeDecoder.decodeSequentially()) {
                presets = (List)compositeDecoder.decodeSerializableElement(descriptor, 0, (KSerializerFactory)lazySerializers[0].getValue(), null);
                favoritePresetIds = (List)compositeDecoder.decodeSerializableElement(descriptor, 1, (KSerializerFactory)lazySerializers[1].getValue(), null);
                sections = (List)compositeDecoder.decodeSerializableElement(descriptor, 2, (KSerializerFactory)lazySerializers[2].getValue(), null);
                presetLibraryDetails = (PresetLibraryDetails)compositeDecoder.decodeNullableSerializableElement(descriptor, 3, PresetLibraryDetails.$serializer.INSTANCE, null);
                // Mask 15 sets all four bits, so every value read here, including a null details,
                // is kept as decoded.
                mask = 15;
            } else {
                boolean bl = true;
                mask = 0;
                sections = null;
                presets = null;
                presetLibraryDetails = null;
                favoritePresetIds = null;
                // The loop reads elements in whatever order the input gives them until index -1.
                // Each list read passes the value so far as the previous value, and each index
                // sets its own bit: 1, 2, 4 or 8.
                while (bl) {
                    int index = compositeDecoder.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index != 2) {
                                    if (index == 3) {
                                        // decodeNullableSerializableElement lets the input carry
                                        // an explicit null; the bit is set anyway, so an explicit
                                        // null and a missing element both end as null details.
                                        presetLibraryDetails = (PresetLibraryDetails)compositeDecoder.decodeNullableSerializableElement(descriptor, 3, PresetLibraryDetails.$serializer.INSTANCE, presetLibraryDetails);
                                        mask |= 8;
                                        continue;
                                    }
                                    // Any index above 3 goes to the unknown-field handler.
                                    Exceptions.throwUnknownField(index);
                                    return null;
                                }
                                sections = (List)compositeDecoder.decodeSerializableElement(descriptor, 2, (KSerializerFactory)lazySerializers[2].getValue(), sections);
                                mask |= 4;
                                continue;
                            }
                            favoritePresetIds = (List)compositeDecoder.decodeSerializableElement(descriptor, 1, (KSerializerFactory)lazySerializers[1].getValue(), favoritePresetIds);
                            mask |= 2;
                            continue;
                        }
                        presets = (List)compositeDecoder.decodeSerializableElement(descriptor, 0, (KSerializerFactory)lazySerializers[0].getValue(), presets);
                        mask |= 1;
                        continue;
                    }
                    bl = false;
                }
            }
            // The structure is closed before construction so the decoder sees matching begin and
            // end calls.
            compositeDecoder.endStructure(descriptor);
            return new PresetsResponse(mask, presets, favoritePresetIds, sections, presetLibraryDetails);
        }

        public final void serialize(Encoder encoder, PresetsResponse presetsResponse) {
            PresetLibraryDetails presetLibraryDetails = presetsResponse.presetLibraryDetails;
            List sections = presetsResponse.sections;
            List favoritePresetIds = presetsResponse.favoritePresetIds;
            List presets = presetsResponse.presets;
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            Lazy[] lazySerializers = PresetsResponse.serializers;
            // The defaults flag is read once here for presets; the later checks ask the encoder
            // again.
            boolean encodeDefaults = compositeEncoder.shouldEncodeDefaults(serialDescriptor);
            EmptyList emptyList = EmptyList.INSTANCE;
            // With defaults off, an empty presets list is not written. Example: a response with
            // only favorites set writes just element 1.
            if (encodeDefaults || !Intrinsics.areEqual(presets, emptyList)) {
                compositeEncoder.encodeSerializableElement(serialDescriptor, 0, (SerializationStrategy)lazySerializers[0].getValue(), presets);
            }
            if (compositeEncoder.shouldEncodeDefaults(serialDescriptor) || !Intrinsics.areEqual(favoritePresetIds, emptyList)) {
                compositeEncoder.encodeSerializableElement(serialDescriptor, 1, (SerializationStrategy)lazySerializers[1].getValue(), favoritePresetIds);
            }
            if (compositeEncoder.shouldEncodeDefaults(serialDescriptor) || !Intrinsics.areEqual(sections, emptyList)) {
                compositeEncoder.encodeSerializableElement(serialDescriptor, 2, (SerializationStrategy)lazySerializers[2].getValue(), sections);
            }
            // Null details are skipped unless defaults are requested, in which case an explicit
            // null is encoded.
            if (compositeEncoder.shouldEncodeDefaults(serialDescriptor) || presetLibraryDetails != null) {
                compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 3, PresetLibraryDetails.$serializer.INSTANCE, presetLibraryDetails);
            }
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object object) {
            serialize(encoder, (PresetsResponse)object);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
