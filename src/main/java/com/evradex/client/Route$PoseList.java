/*
 * Defines a Route value with an optional boost id, an optional practice id and a preset-editor
 * flag, defaulting to null, null and false. Instances come either from a constructor that takes a
 * default mask, or from $serializer, which records read elements in the same bit layout and passes
 * that mask to the seen constructor. Encoding leaves out fields that hold their default unless
 * output.E(descriptor) returns true, and decoding restores any omitted field to that default.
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
public final class Route$PoseList implements Route {
    public static final Companion Companion = new Companion();
    public final Integer boostId;
    public final String practiceId;
    public final boolean forPresetEditor;

    // Used by the serializer; each bit of seen tells whether the matching field was read.
    public Route$PoseList(int seen, Integer boostId, String practiceId, boolean forPresetEditor) {
        // Here a clear bit means the element was not read. For example, seen = 4 keeps only
        // forPresetEditor and sets both ids to null.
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
            // false is the flag's default, matching the mask constructor and the serializer's
            // omission test.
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
        if (!(o instanceof Route$PoseList)) {
            return false;
        }
        Route$PoseList list = (Route$PoseList) o;
        if (!Intrinsics.areEqual(boostId, list.boostId)) {
            return false;
        }
        if (!Intrinsics.areEqual(practiceId, list.practiceId)) {
            return false;
        }
        // The ids are compared first, then the primitive flag by value.
        return forPresetEditor == list.forPresetEditor;
    }

    @Override
    public final int hashCode() {
        Integer boostId = this.boostId;
        int head = (boostId == null ? 0 : boostId.hashCode()) * 31;
        String practiceId = this.practiceId;
        int partial = (head + (practiceId != null ? practiceId.hashCode() : 0)) * 31;
        // With boostId = null, practiceId = null and forPresetEditor = true, the hash is
        // ((0*31)+0)*31 + Boolean.hashCode(true) = 1231.
        return Boolean.hashCode(forPresetEditor) + partial;
    }

    @Override
    public final String toString() {
        return LogUtils.finish(new StringBuilder("PoseList(boostId=").append(boostId).append(", practiceId=")
                .append(practiceId).append(", forPresetEditor="), forPresetEditor, ")");
    }

    // Each set bit of mask replaces the matching argument with its default.
    public Route$PoseList(Integer boostId, String practiceId, boolean forPresetEditor, int mask) {
        Integer chosenBoostId = (mask & 1) != 0 ? null : boostId;
        String chosenPracticeId = (mask & 2) != 0 ? null : practiceId;
        // Example: mask = 5 sets bits 1 and 4, so boostId becomes null and forPresetEditor false,
        // while practiceId is kept.
        boolean chosenForPresetEditor = (mask & 4) != 0 ? false : forPresetEditor;
        this.boostId = chosenBoostId;
        this.practiceId = chosenPracticeId;
        this.forPresetEditor = chosenForPresetEditor;
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Element indexes 0, 1 and 2 follow the field order, which the seen bits 1, 2 and 4
            // mirror.
            PluginGeneratedSerialDescriptor pluginDescriptor =
                    new PluginGeneratedSerialDescriptor("com.evradex.client.Route.PoseList", INSTANCE, 3);
            pluginDescriptor.addElement("boostId", true);
            pluginDescriptor.addElement("practiceId", true);
            pluginDescriptor.addElement("forPresetEditor", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // Only the two ids are wrapped as nullable; the flag uses the plain boolean
            // serializer.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BooleanSerializer.INSTANCE};
        }

        @Override
        public final Route$PoseList deserialize(Decoder decoder) {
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
                // All three elements were read in sequence, so seen = 7 and no defaults apply.
                seen = 7;
            } else {
                int reading = 1;
                // Locals start at the defaults and the mask at 0, so an element that never arrives
                // keeps both its default and a clear bit.
                forPresetEditor = false;
                seen = 0;
                boostId = null;
                practiceId = null;
                while (reading != 0) {
                    // The loop ends when the decoder yields -1; each recognized index decodes its
                    // element and sets its bit.
                    int index = input.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index == 2) {
                                    // The boolean is decoded directly and takes no previous value,
                                    // unlike the nullable ids.
                                    forPresetEditor = input.decodeBooleanElement(descriptor, 2);
                                    seen |= 4;
                                    continue;
                                }
                                // An index not in 0..2 is reported, and decoding returns null
                                // instead of a route.
                                ErrorReporter.unknownField(index);
                                return null;
                            }
                            practiceId = (String) input.decodeNullableSerializableElement(descriptor, 1,
                                    StringSerializer.INSTANCE, practiceId);
                            seen |= 2;
                            continue;
                        }
                        boostId = (Integer) input.decodeNullableSerializableElement(descriptor, 0, IntSerializer.INSTANCE,
                                boostId);
                        seen |= 1;
                        continue;
                    }
                    reading = 0;
                }
            }
            input.endStructure(descriptor);
            // The seen constructor turns any clear bit into that field's default.
            return new Route$PoseList(seen, boostId, practiceId, forPresetEditor);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, Route$PoseList list) {
            // The locals capture the fields once; the checks below compare them with their
            // defaults (null, null, false).
            boolean forPresetEditor = list.forPresetEditor;
            String practiceId = list.practiceId;
            Integer boostId = list.boostId;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Default values are only written when the format asks for defaults.
            if (output.E(descriptor) || boostId != null) {
                output.encodeNullableSerializableElement(descriptor, 0, IntSerializer.INSTANCE, boostId);
            }
            if (output.E(descriptor) || practiceId != null) {
                output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, practiceId);
            }
            // For the flag, the default test is the value itself: true is always written, and
            // false only when output.E(descriptor) returns true.
            if (output.E(descriptor) || forPresetEditor) {
                output.encodeBooleanElement(descriptor, 2, forPresetEditor);
            }
            // Closes the structure after the last optional element.
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Untyped bridge; it casts to Route$PoseList and delegates.
            serialize(encoder, (Route$PoseList) o);
        }
    }

    public static final class Companion {
        /**
         * Returns the single $serializer instance.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
