/*
 * Defines a Route value with three optional fields (a feedback type name, a sequence id and a time
 * in seconds), each defaulting to null, with value-based equality, hashing and text form.
 * $serializer decodes the fields either in fixed order or by element index and records which were
 * read in a bit mask. The mask constructor then nulls out the absent ones. Encoding writes a field
 * only when it is non-null or when output.E(descriptor) returns true, so a null field that was
 * left out comes back as null on decode.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BuiltinSerializersKt;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.DoubleSerializer;
import unnamed.EmptyArray;
import unnamed.ErrorReporter;
import unnamed.GeneratedSerializer;
import unnamed.Intrinsics;
import unnamed.ObjectUtil;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Route;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;

@Serializable2
public final class Route$Popup implements Route {
    public static final Companion Companion = new Companion();
    public final String feedbackTypeName;
    public final String sequenceId;
    public final Double sequenceTimeSeconds;

    // Used by the serializer; each bit of seen tells whether the matching field was read.
    public Route$Popup(int seen, String feedbackTypeName, String sequenceId, Double sequenceTimeSeconds) {
        // Bits 1, 2 and 4 match elements 0, 1 and 2. For example, seen = 2 (only sequenceId read)
        // stores sequenceId and leaves the other two null whatever was passed.
        if ((seen & 1) == 0) {
            this.feedbackTypeName = null;
        } else {
            this.feedbackTypeName = feedbackTypeName;
        }
        if ((seen & 2) == 0) {
            this.sequenceId = null;
        } else {
            this.sequenceId = sequenceId;
        }
        if ((seen & 4) == 0) {
            this.sequenceTimeSeconds = null;
            // Returning here leaves no field unassigned, since the other two were set above.
            return;
        }
        this.sequenceTimeSeconds = sequenceTimeSeconds;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Route$Popup)) {
            return false;
        }
        Route$Popup popup = (Route$Popup) o;
        // All three fields must match for equality; the first mismatch returns false.
        if (!Intrinsics.areEqual(feedbackTypeName, popup.feedbackTypeName)) {
            return false;
        }
        if (!Intrinsics.areEqual(sequenceId, popup.sequenceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(sequenceTimeSeconds, popup.sequenceTimeSeconds)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String feedbackTypeName = this.feedbackTypeName;
        // The hash follows the 31-multiplier scheme with 0 for null, so with all fields null the
        // result is (0*31 + 0)*31 + 0 = 0.
        int head = (feedbackTypeName == null ? 0 : feedbackTypeName.hashCode()) * 31;
        String sequenceId = this.sequenceId;
        int partial = (head + (sequenceId == null ? 0 : sequenceId.hashCode())) * 31;
        Double sequenceTimeSeconds = this.sequenceTimeSeconds;
        // The Double contributes its own hashCode, so equal time values hash alike.
        return partial + (sequenceTimeSeconds != null ? sequenceTimeSeconds.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return ObjectUtil.startBuilder("Popup(feedbackTypeName=", feedbackTypeName, ", sequenceId=", sequenceId,
                ", sequenceTimeSeconds=").append(sequenceTimeSeconds).append(")").toString();
    }

    /**
     * Direct constructor; every argument is stored as given, null included.
     */
    public Route$Popup(String feedbackTypeName, String sequenceId, Double sequenceTimeSeconds) {
        this.feedbackTypeName = feedbackTypeName;
        this.sequenceId = sequenceId;
        this.sequenceTimeSeconds = sequenceTimeSeconds;
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Three elements, indexes 0 to 2 in field order; deserialize and serialize use the
            // same indexes.
            PluginGeneratedSerialDescriptor pluginDescriptor =
                    new PluginGeneratedSerialDescriptor("com.evradex.client.Route.Popup", INSTANCE, 3);
            pluginDescriptor.addElement("feedbackTypeName", true);
            pluginDescriptor.addElement("sequenceId", true);
            pluginDescriptor.addElement("sequenceTimeSeconds", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Each child is wrapped by getNullable to match the nullable fields, and the order
            // matches the descriptor's element indexes.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer),
                    BuiltinSerializersKt.getNullable(stringSerializer),
                    BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE)};
        }

        @Override
        public final Route$Popup deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String feedbackTypeName;
            String sequenceId;
            Double sequenceTimeSeconds;
            int seen;
            if (input.decodeSequentially()) {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                feedbackTypeName = (String) input.decodeNullableSerializableElement(descriptor, 0, stringSerializer, null);
                sequenceId = (String) input.decodeNullableSerializableElement(descriptor, 1, stringSerializer, null);
                sequenceTimeSeconds = (Double) input.decodeNullableSerializableElement(descriptor, 2,
                        DoubleSerializer.INSTANCE, null);
                // Sequential mode reads all three elements, so every bit is set (1|2|4 = 7) and
                // the constructor keeps all decoded values.
                seen = 7;
            } else {
                int reading = 1;
                // Keyed mode starts with no bits and null locals; fields that never arrive stay
                // null and their bits stay clear.
                seen = 0;
                sequenceId = null;
                sequenceTimeSeconds = null;
                feedbackTypeName = null;
                while (reading != 0) {
                    int index = input.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index == 2) {
                                    // The current value is passed in as the previous one, so a
                                    // repeated index hands the decoder what was read before.
                                    sequenceTimeSeconds = (Double) input.decodeNullableSerializableElement(descriptor, 2,
                                            DoubleSerializer.INSTANCE, sequenceTimeSeconds);
                                    seen |= 4;
                                    continue;
                                }
                                // An index outside 0..2 is reported, and decoding yields null
                                // instead of a route.
                                ErrorReporter.unknownField(index);
                                return null;
                            }
                            sequenceId = (String) input.decodeNullableSerializableElement(descriptor, 1,
                                    StringSerializer.INSTANCE, sequenceId);
                            seen |= 2;
                            continue;
                        }
                        feedbackTypeName = (String) input.decodeNullableSerializableElement(descriptor, 0,
                                StringSerializer.INSTANCE, feedbackTypeName);
                        seen |= 1;
                        continue;
                    }
                    reading = 0;
                }
            }
            input.endStructure(descriptor);
            // The mask constructor applies the null default for any clear bit, so the result does
            // not rest on the placeholder nulls set above.
            return new Route$Popup(seen, feedbackTypeName, sequenceId, sequenceTimeSeconds);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, Route$Popup popup) {
            // Fields are copied into locals before the structure opens; each write below uses the
            // same element index as the descriptor.
            Double sequenceTimeSeconds = popup.sequenceTimeSeconds;
            String sequenceId = popup.sequenceId;
            String feedbackTypeName = popup.feedbackTypeName;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Null values are only written when the format asks for defaults.
            if (output.E(descriptor) || feedbackTypeName != null) {
                output.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, feedbackTypeName);
            }
            if (output.E(descriptor) || sequenceId != null) {
                output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, sequenceId);
            }
            if (output.E(descriptor) || sequenceTimeSeconds != null) {
                output.encodeNullableSerializableElement(descriptor, 2, DoubleSerializer.INSTANCE, sequenceTimeSeconds);
            }
            // endStructure follows the last element write to close the structure opened above.
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Bridge for the untyped serializer interface; it casts and delegates to the typed
            // overload.
            serialize(encoder, (Route$Popup) o);
        }
    }

    public static final class Companion {
        /**
         * Returns the shared singleton; no serializer is created per call.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
