/*
 * Represents a preset entry with an optional id, display text, a played flag, an image reference,
 * a length option and a settings map, and maps it to and from a structured format via the nested
 * $serializer. Decoding tracks which of the seven elements were present in a bitmask. The bitmask
 * constructor replaces each absent element with null, "", false, 0 or EmptyMap.INSTANCE. Encoding
 * skips elements that still hold those defaults unless the encoder wants defaults written, so
 * omitted elements return unchanged after a round trip. Element indices 0 to 6 come from the
 * descriptor in the static block, and the decode switch, the encode calls and childSerializers all
 * follow that order.
 */
package com.evradex.client.api;

import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BooleanSerializer;
import unnamed.BuiltinSerializersKt;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.EmptyMap;
import unnamed.ErrorReporter;
import unnamed.GeneratedSerializer;
import unnamed.HashCombine;
import unnamed.IntSerializer;
import unnamed.Indexes;
import unnamed.Intrinsics;
import unnamed.KSerializer2;
import unnamed.KSerializerFactory;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.SerializationStrategy;
import unnamed.SerializableObject;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.SerializerLambda;
import unnamed.StringSerializer;

@Serializable2
public final class Preset implements SerializableObject {
    public static final Companion Companion = new Companion();

    /**
     * Only slot 6 is filled: a lazy value whose getValue() gives the serializer for the settings
     * map. The other six elements use StringSerializer, BooleanSerializer or IntSerializer
     * directly, so their slots stay null.
     */
    public static final KSerializer2[] serializers = new KSerializer2[]{
        null, null, null, null, null, null,
        LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerLambda(29))
    };

    public final String presetId;

    /**
     * This is the only non-final field, so it can be reassigned after construction. Because equals
     * and hashCode read it, reassigning it changes the hash of an instance already stored in a
     * hash-based collection.
     */
    public String name;

    public final boolean played;

    public final String categoryLabel;

    public final String imageUrl;

    public final int lengthOptionId;

    public final Map settings;

    // Each bit of seen marks a property that was present in the input; absent ones take their defaults.
    public Preset(int seen, String presetId, String name, boolean played, String categoryLabel, String imageUrl, int lengthOptionId, Map settings) {
        // Bits map to descriptor indices: 1 presetId, 2 name, 4 played, 8 categoryLabel, 16
        // imageUrl, 32 lengthOptionId, 64 settings. Unlike the other text fields, presetId
        // defaults to null rather than "". For example, input with only name and played gives seen
        // = 6, so presetId is null, categoryLabel and imageUrl are "", lengthOptionId is 0 and
        // settings is empty.
        this.presetId = (seen & 1) == 0 ? null : presetId;
        if ((seen & 2) == 0) {
            this.name = "";
        } else {
            this.name = name;
        }
        if ((seen & 4) == 0) {
            this.played = false;
        } else {
            this.played = played;
        }
        if ((seen & 8) == 0) {
            this.categoryLabel = "";
        } else {
            this.categoryLabel = categoryLabel;
        }
        if ((seen & 0x10) == 0) {
            this.imageUrl = "";
        } else {
            this.imageUrl = imageUrl;
        }
        if ((seen & 0x20) == 0) {
            this.lengthOptionId = 0;
        } else {
            this.lengthOptionId = lengthOptionId;
        }
        if ((seen & 0x40) == 0) {
            this.settings = EmptyMap.INSTANCE;
            return;
        }
        this.settings = settings;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Preset)) return false;

        Preset preset = (Preset) other;
        // Compares all seven fields with null-tolerant areEqual or primitive comparison. hashCode
        // covers the same seven fields.
        if (!Intrinsics.areEqual(this.presetId, preset.presetId)) return false;
        if (!Intrinsics.areEqual(this.name, preset.name)) return false;
        if (this.played != preset.played) return false;
        if (!Intrinsics.areEqual(this.categoryLabel, preset.categoryLabel)) return false;
        if (!Intrinsics.areEqual(this.imageUrl, preset.imageUrl)) return false;
        if (this.lengthOptionId != preset.lengthOptionId) return false;
        if (!Intrinsics.areEqual(this.settings, preset.settings)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        String id = this.presetId;
        // A null presetId hashes to 0, so instances built without an id still hash. Each later
        // field is folded in with factor 31 through HashCombine or Indexes, and the settings hash
        // is added at the end.
        int result = id == null ? 0 : id.hashCode();
        result = HashCombine.combine(result * 31, 31, this.name);
        result = HashCombine.combineBoolean(result, 31, this.played);
        result = HashCombine.combine(result, 31, this.categoryLabel);
        result = HashCombine.combine(result, 31, this.imageUrl);
        result = Indexes.combine(this.lengthOptionId, result, 31);
        // settings is dereferenced without a null check, and so are the string fields inside the
        // combine helpers, so only presetId may be null here.
        return this.settings.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Preset(presetId=" + this.presetId + ", name=" + this.name + ", played=" + this.played + ", categoryLabel=" + this.categoryLabel + ", imageUrl=" + this.imageUrl + ", lengthOptionId=" + this.lengthOptionId + ", settings=" + this.settings + ')';
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public final Preset deserialize(Decoder decoder) {
            SerialDescriptor desc = $serializer.descriptor;
            // beginStructure opens the object, and the endStructure call below closes it before
            // construction.
            CompositeDecoder composite = decoder.beginStructure(desc);
            Map settings = null;
            String name = null;
            String categoryLabel = null;
            String imageUrl = null;
            int lengthOptionId = 0;
            String presetId = null;
            boolean played = false;
            int seen;
            // Sequential mode delivers all seven elements in descriptor order, so seen is set to
            // 127, which is every bit from 1 to 64.
            if (composite.decodeSequentially()) {
                // presetId goes through the nullable path so that an explicit null in the input is
                // accepted and stored as null.
                presetId = (String) composite.decodeNullableSerializableElement(desc, 0, (KSerializer) StringSerializer.INSTANCE, null);
                name = composite.decodeStringElement(desc, 1);
                played = composite.decodeBooleanElement(desc, 2);
                categoryLabel = composite.decodeStringElement(desc, 3);
                imageUrl = composite.decodeStringElement(desc, 4);
                lengthOptionId = composite.decodeIntElement(desc, 5);
                settings = (Map) composite.decodeSerializableElement(desc, 6, (KSerializerFactory) Preset.serializers[6].getValue(), null);
                seen = 127;
            } else {
                int reading = 1;
                seen = 0;

                // In the indexed path the decoder returns indices in any order until -1, and each
                // one ORs in its bit. A repeated index overwrites the earlier value, except for
                // presetId and settings, which receive the earlier value as the previous argument.
                while (reading != 0) {
                    int index = composite.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = 0;
                            break;
                        case 0:
                            presetId = (String) composite.decodeNullableSerializableElement(desc, 0, (KSerializer) StringSerializer.INSTANCE, presetId);
                            seen |= 1;
                            break;
                        case 1:
                            name = composite.decodeStringElement(desc, 1);
                            seen |= 2;
                            break;
                        case 2:
                            played = composite.decodeBooleanElement(desc, 2);
                            seen |= 4;
                            break;
                        case 3:
                            categoryLabel = composite.decodeStringElement(desc, 3);
                            seen |= 8;
                            break;
                        case 4:
                            imageUrl = composite.decodeStringElement(desc, 4);
                            seen |= 16;
                            break;
                        case 5:
                            lengthOptionId = composite.decodeIntElement(desc, 5);
                            seen |= 32;
                            break;
                        case 6:
                            settings = (Map) composite.decodeSerializableElement(desc, 6, (KSerializerFactory) Preset.serializers[6].getValue(), settings);
                            seen |= 64;
                            break;
                        default:
                            // An index above 6 is passed to ErrorReporter, and the method returns
                            // null without building a Preset.
                            ErrorReporter.reportUnknownField(index);
                            return (Preset) null;
                    }
                }
            }

            composite.endStructure(desc);
            return new Preset(seen, presetId, name, played, categoryLabel, imageUrl, lengthOptionId, settings);
        }

        public final void serialize(Encoder encoder, Preset obj) {
            SerialDescriptor desc = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(desc);
            // presetId is written only when non-null (or when defaults are forced), so a missing
            // id is left out instead of being written as null.
            if (composite.shouldEncodeElementDefault(desc) || obj.presetId != null) {
                composite.encodeNullableSerializableElement(desc, 0, (SerializationStrategy) StringSerializer.INSTANCE, obj.presetId);
            }

            if (composite.shouldEncodeElementDefault(desc) || !Intrinsics.areEqual(obj.name, "")) {
                composite.encodeStringElement(desc, 1, obj.name);
            }

            // played is written only when true, because false is its default.
            if (composite.shouldEncodeElementDefault(desc) || obj.played) {
                composite.encodeBooleanElement(desc, 2, obj.played);
            }

            if (composite.shouldEncodeElementDefault(desc) || !Intrinsics.areEqual(obj.categoryLabel, "")) {
                composite.encodeStringElement(desc, 3, obj.categoryLabel);
            }

            if (composite.shouldEncodeElementDefault(desc) || !Intrinsics.areEqual(obj.imageUrl, "")) {
                composite.encodeStringElement(desc, 4, obj.imageUrl);
            }

            // A zero lengthOptionId is skipped. Any other value, including a negative one, is
            // written.
            if (composite.shouldEncodeElementDefault(desc) || obj.lengthOptionId != 0) {
                composite.encodeIntElement(5, obj.lengthOptionId, desc);
            }

            // The map is compared with EmptyMap.INSTANCE via areEqual, so any empty map counts as
            // the default and is omitted.
            if (composite.shouldEncodeElementDefault(desc) || !Intrinsics.areEqual(obj.settings, EmptyMap.INSTANCE)) {
                composite.encodeSerializableElement(desc, 6, (SerializationStrategy) Preset.serializers[6].getValue(), obj.settings);
            }

            composite.endStructure(desc);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (Preset) obj);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // The first entry wraps StringSerializer with getNullable to match presetId's nullable
            // decoding. The rest follow the descriptor order.
            return new KSerializer[]{(KSerializer) BuiltinSerializersKt.getNullable((KSerializer) StringSerializer.INSTANCE), StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE, (KSerializer) Preset.serializers[6].getValue()};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.SERIALIZERS;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            Preset.$serializer instance = new Preset.$serializer();
            INSTANCE = instance;
            // Seven elements are registered in the index order that every encode and decode call
            // uses. Each is flagged true, which allows it to be missing from the input.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.Preset", (GeneratedSerializer) instance, 7);
            generatedDescriptor.addElement("presetId", true);
            generatedDescriptor.addElement("name", true);
            generatedDescriptor.addElement("played", true);
            generatedDescriptor.addElement("categoryLabel", true);
            generatedDescriptor.addElement("imageUrl", true);
            generatedDescriptor.addElement("lengthOptionId", true);
            generatedDescriptor.addElement("settings", true);
            descriptor = (SerialDescriptor) generatedDescriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Hands out the shared $serializer instance from its static block.
            return (KSerializer) Preset.$serializer.INSTANCE;
        }
    }
}
