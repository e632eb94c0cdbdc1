/*
 * Defines a Route value holding an optional boost id, an optional practice id and a preset-editor
 * flag, with null, null and false as defaults, plus value-based equality, hashing and text form.
 * $serializer reads the three elements either in order or by index and records each read element
 * as a bit (1, 2, 4). The seen constructor uses those bits to fill defaults for the rest. Writing
 * skips any field at its default unless output.E(descriptor) returns true.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BooleanSerializer;
import unnamed.BuiltinSerializersKt;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.ErrorReporter;
import unnamed.GeneratedSerializer;
import unnamed.IntSerializer;
import unnamed.Intrinsics;
import unnamed.LogUtils;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Route;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;

@Serializable2
public final class Route$PoseSearch implements Route {
    public static final Companion Companion = new Companion();
    public final Integer boostId;
    public final String practiceId;
    public final boolean forPresetEditor;

    // Used by the serializer; each bit of seen tells whether the matching field was read.
    public Route$PoseSearch(int seen, Integer boostId, String practiceId, boolean forPresetEditor) {
        // A cleared bit forces the default regardless of the argument. For example, seen = 3 keeps
        // both ids and sets forPresetEditor to false.
        if ((seen & 1) == 0) {
            this.boostId = null;
        } else {
            this.boostId = boostId;
        }
        if ((seen & 2) == 0) {
            this.practiceId = null;
        } else {
            this.practiceId = practiceId;
        }
        if ((seen & 4) == 0) {
            // Returning here is possible because the two ids were already assigned above.
            this.forPresetEditor = false;
            return;
        }
        this.forPresetEditor = forPresetEditor;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Route$PoseSearch)) {
            return false;
        }
        Route$PoseSearch search = (Route$PoseSearch) o;
        if (!Intrinsics.areEqual(boostId, search.boostId)) {
            return false;
        }
        if (!Intrinsics.areEqual(practiceId, search.practiceId)) {
            return false;
        }
        // Equality requires both ids to match and the flags to be identical.
        return forPresetEditor == search.forPresetEditor;
    }

    @Override
    public final int hashCode() {
        Integer boostId = this.boostId;
        int head = (boostId == null ? 0 : boostId.hashCode()) * 31;
        String practiceId = this.practiceId;
        int partial = (head + (practiceId != null ? practiceId.hashCode() : 0)) * 31;
        // Example: boostId = 7, practiceId = null and flag false give (7*31 + 0)*31 + 1237 = 6727
        // + 1237 = 7964.
        return Boolean.hashCode(forPresetEditor) + partial;
    }

    @Override
    public final String toString() {
        return LogUtils.finish(new StringBuilder("PoseSearch(boostId=").append(boostId).append(", practiceId=")
                .append(practiceId).append(", forPresetEditor="), forPresetEditor, ")");
    }

    /**
     * Plain constructor with no default handling; each argument, null included, is stored as
     * given.
     */
    public Route$PoseSearch(Integer boostId, String practiceId, boolean forPresetEditor) {
        this.boostId = boostId;
        this.practiceId = practiceId;
        this.forPresetEditor = forPresetEditor;
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The descriptor is built once, and its three element indexes are shared by decode and
            // encode.
            PluginGeneratedSerialDescriptor pluginDescriptor =
                    new PluginGeneratedSerialDescriptor("com.evradex.client.Route.PoseSearch", INSTANCE, 3);
            pluginDescriptor.addElement("boostId", true);
            pluginDescriptor.addElement("practiceId", true);
            pluginDescriptor.addElement("forPresetEditor", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // Child serializers in index order: nullable int, nullable string, boolean.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BooleanSerializer.INSTANCE};
        }

        @Override
        public final Route$PoseSearch deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Integer boostId;
            String practiceId;
            boolean forPresetEditor;
            int seen;
            if (input.decodeSequentially()) {
                boostId = (Integer) input.decodeNullableSerializableElement(descriptor, 0, IntSerializer.INSTANCE, null);
                practiceId = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE,
                        null);
                forPresetEditor = input.decodeBooleanElement(descriptor, 2);
                // Sequential input supplies every element, so all three bits are set.
                seen = 7;
            } else {
                int reading = 1;
                // Keyed input starts from the defaults and an empty mask; elements arrive in any
                // order until -1.
                forPresetEditor = false;
                seen = 0;
                boostId = null;
                practiceId = null;
                while (reading != 0) {
                    int index = input.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index == 2) {
                                    forPresetEditor = input.decodeBooleanElement(descriptor, 2);
                                    seen |= 4;
                                    continue;
                                }
                                // Unrecognized indexes are reported, and the method yields null.
                                ErrorReporter.unknownField(index);
                                return null;
                            }
                            practiceId = (String) input.decodeNullableSerializableElement(descriptor, 1,
                                    StringSerializer.INSTANCE, practiceId);
                            seen |= 2;
                            continue;
                        }
                        // Passing the current boostId as the previous value covers an index seen
                        // twice.
                        boostId = (Integer) input.decodeNullableSerializableElement(descriptor, 0, IntSerializer.INSTANCE,
                                boostId);
                        seen |= 1;
                        continue;
                    }
                    reading = 0;
                }
            }
            input.endStructure(descriptor);
            // Defaults are applied in the seen constructor, not here. For example, input with only
            // practiceId gives seen = 2, so boostId is null and the flag false.
            return new Route$PoseSearch(seen, boostId, practiceId, forPresetEditor);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, Route$PoseSearch search) {
            boolean forPresetEditor = search.forPresetEditor;
            String practiceId = search.practiceId;
            Integer boostId = search.boostId;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Default values are only written when the format asks for defaults.
            if (output.E(descriptor) || boostId != null) {
                output.encodeNullableSerializableElement(descriptor, 0, IntSerializer.INSTANCE, boostId);
            }
            if (output.E(descriptor) || practiceId != null) {
                output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, practiceId);
            }
            // false is the default, so a false flag is omitted unless output.E(descriptor) returns
            // true.
            if (output.E(descriptor) || forPresetEditor) {
                output.encodeBooleanElement(descriptor, 2, forPresetEditor);
            }
            // endStructure follows all element writes.
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // There are no type parameters, so the shared empty serializer array is returned.
            return EmptyArray.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Casts the untyped value and delegates to the typed serialize.
            serialize(encoder, (Route$PoseSearch) o);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
