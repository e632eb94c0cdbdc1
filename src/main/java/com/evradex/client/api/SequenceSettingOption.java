/*
 * Holds one selectable option of a setting (a numeric id, label, list of excluded voice actor ids
 * and optional details block) and serializes it with kotlinx.serialization. Its serializer decodes
 * four optional elements into locals along with a presence mask, and the mask-taking constructor
 * fills in 0, "", EmptyList.INSTANCE or null for each element that was missing. serialize leaves
 * out values equal to those defaults unless the encoder asks for defaults, so the two sides must
 * agree. The mask-taking constructor is the only one, so every instance is built with an explicit
 * presence mask.
 */
package com.evradex.client.api;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BaseObject;
import unnamed.BuiltinSerializersKt;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.DeserializationStrategy;
import unnamed.EmptyArray;
import unnamed.EmptyList;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.HashCombine;
import unnamed.IntSerializer;
import unnamed.Intrinsics;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Serializable;
import unnamed.SerializationStrategy;
import unnamed.SerializerAnnotation;
import unnamed.SerializerFactory;
import unnamed.StringSerializer;

@Serializable
public final class SequenceSettingOption implements BaseObject {
    public static final Companion Companion = new Companion();
    // Lazily created serializer for the list property
    public static final Lazy[] $childSerializers;
    /**
     * Null when the details element was absent.
     */
    public final DetailsBlock details;
    /**
     * Untyped list; EmptyList.INSTANCE when absent.
     */
    public final List excludedVoiceActorIds;
    public final int id;
    public final String label;

    static {
        SerializerFactory factory = new SerializerFactory(25);
        // Only slot 2, for excludedVoiceActorIds, needs a lazily built serializer; the other slots
        // stay null because their serializers are referenced directly.
        $childSerializers = new Lazy[]{null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, factory), null};
    }

    // Used by the serializer; each bit of seen tells whether the matching field was present
    public SequenceSettingOption(int seen, int id, String label, List excludedVoiceActorIds, DetailsBlock details) {
        // Bits map to elements: 1 id, 2 label, 4 excludedVoiceActorIds, 8 details. Example: seen =
        // 5 keeps id and the list, and sets label to "" and details to null.
        if ((seen & 1) == 0) {
            this.id = 0;
        } else {
            this.id = id;
        }
        if ((seen & 2) == 0) {
            this.label = "";
        } else {
            this.label = label;
        }
        if ((seen & 4) == 0) {
            this.excludedVoiceActorIds = EmptyList.INSTANCE;
        } else {
            this.excludedVoiceActorIds = excludedVoiceActorIds;
        }
        if ((seen & 8) == 0) {
            this.details = null;
        } else {
            this.details = details;
        }
    }

    @Override
    public boolean equals(Object object) {
        // Identity returns true. Otherwise id is compared with !=, the other three fields go
        // through Intrinsics.areEqual, and the first difference returns false.
        if (this != object) {
            if (!(object instanceof SequenceSettingOption)) {
                return false;
            }
            SequenceSettingOption other = (SequenceSettingOption) object;
            if (this.id != other.id) {
                return false;
            }
            if (!Intrinsics.areEqual(this.label, other.label)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.excludedVoiceActorIds, other.excludedVoiceActorIds)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.details, other.details)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds fields in order: id * 31 goes with label into mixString, that result goes with the
        // list into mixList, and details is added last without a multiplier (0 when null).
        // Example: id 3 passes 93 as the first argument.
        int result = HashCombine.mixList(HashCombine.mixString(Integer.hashCode(this.id) * 31, 31, this.label), 31, this.excludedVoiceActorIds);
        DetailsBlock detailsBlock = this.details;
        return result + (detailsBlock == null ? 0 : detailsBlock.hashCode());
    }

    @Override
    public String toString() {
        // Produces SequenceSettingOption(id=..., label=..., excludedVoiceActorIds=...,
        // details=...), with null details printed as "null".
        int id = this.id;
        String label = this.label;
        List excludedVoiceActorIds = this.excludedVoiceActorIds;
        DetailsBlock details = this.details;
        StringBuilder sb = new StringBuilder();
        sb.append("SequenceSettingOption(id=");
        sb.append(id);
        sb.append(", label=");
        sb.append(label);
        sb.append(", excludedVoiceActorIds=");
        sb.append(excludedVoiceActorIds);
        sb.append(", details=");
        sb.append(details);
        sb.append(')');
        return sb.toString();
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Element indexes 0 to 3 set here are shared by childSerializers, deserialize,
            // serialize and the seen bits; true marks each element optional.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.SequenceSettingOption", INSTANCE, 4);
            pluginGeneratedSerialDescriptor.addElement("id", true);
            pluginGeneratedSerialDescriptor.addElement("label", true);
            pluginGeneratedSerialDescriptor.addElement("excludedVoiceActorIds", true);
            pluginGeneratedSerialDescriptor.addElement("details", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] childSerializers = SequenceSettingOption.$childSerializers;
            // Serializers are listed in element order, and only details is wrapped as nullable.
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, (KSerializer) childSerializers[2].getValue(), BuiltinSerializersKt.getNullable(DetailsBlock.$serializer.INSTANCE)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }

        @Override
        public final SequenceSettingOption deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            Lazy[] childSerializers = SequenceSettingOption.$childSerializers;
            List excludedVoiceActorIds;
            int id;
            DetailsBlock details;
            int seen;
            String label;
            // Sequential mode reads all four elements by fixed index, and seen = 15 (1+2+4+8)
            // means no defaults are applied.
            if (composite.decodeSequentially()) {
                id = composite.decodeIntElement(descriptor, 0);
                label = composite.decodeStringElement(descriptor, 1);
                excludedVoiceActorIds = (List) composite.decodeSerializableElement(descriptor, 2, (DeserializationStrategy) childSerializers[2].getValue(), null);
                details = (DetailsBlock) composite.decodeNullableSerializableElement(descriptor, 3, DetailsBlock.$serializer.INSTANCE, null);
                seen = 15;
            } else {
                // The nested ifs act as a switch: -1 ends the loop, and indexes 0 to 3 decode
                // their element, OR in the bit and continue, skipping running = 0. Example: input
                // holding details then id ends with seen = 9, so label becomes "" and the list
                // EmptyList.INSTANCE.
                int running = 1;
                id = 0;
                seen = 0;
                excludedVoiceActorIds = null;
                details = null;
                label = null;
                while (running != 0) {
                    int index = composite.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index != 2) {
                                    if (index == 3) {
                                        details = (DetailsBlock) composite.decodeNullableSerializableElement(descriptor, 3, DetailsBlock.$serializer.INSTANCE, details);
                                        seen |= 8;
                                        continue;
                                    }
                                    // Any other index is passed to Exceptions.unknownField, and
                                    // the method returns null without reaching endStructure.
                                    Exceptions.unknownField(index);
                                    return null;
                                }
                                excludedVoiceActorIds = (List) composite.decodeSerializableElement(descriptor, 2, (DeserializationStrategy) childSerializers[2].getValue(), excludedVoiceActorIds);
                                seen |= 4;
                                continue;
                            }
                            label = composite.decodeStringElement(descriptor, 1);
                            seen |= 2;
                            continue;
                        }
                        id = composite.decodeIntElement(descriptor, 0);
                        seen |= 1;
                        continue;
                    }
                    running = 0;
                }
            }
            composite.endStructure(descriptor);
            return new SequenceSettingOption(seen, id, label, excludedVoiceActorIds, details);
        }

        public final void serialize(Encoder encoder, SequenceSettingOption sequenceSettingOption) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            Lazy[] childSerializers = SequenceSettingOption.$childSerializers;
            // An element is written only if the encoder asks for defaults or the value differs
            // from the constructor default. Example: id 0 with a non-empty label writes only the
            // label.
            if (composite.shouldEncodeElementDefault(descriptor) || sequenceSettingOption.id != 0) {
                composite.encodeIntElement(descriptor, 0, sequenceSettingOption.id);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(sequenceSettingOption.label, "")) {
                composite.encodeStringElement(descriptor, 1, sequenceSettingOption.label);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(sequenceSettingOption.excludedVoiceActorIds, EmptyList.INSTANCE)) {
                composite.encodeSerializableElement(descriptor, 2, (SerializationStrategy) childSerializers[2].getValue(), sequenceSettingOption.excludedVoiceActorIds);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || sequenceSettingOption.details != null) {
                composite.encodeNullableSerializableElement(descriptor, 3, DetailsBlock.$serializer.INSTANCE, sequenceSettingOption.details);
            }
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Casts and delegates to the typed serialize; a wrong type raises ClassCastException.
            serialize(encoder, (SequenceSettingOption) o);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

}
