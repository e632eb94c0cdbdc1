/*
 * Defines a Route value with an optional sequence id (default null) and a hash string that
 * defaults to "practice-complete". Equality, hashing and text form use only the sequence id, so
 * the hash never affects comparison. $serializer decodes both elements with a read mask and passes
 * it to the seen constructor, which restores the default for any unread element. Encoding writes
 * each element only when it differs from its default or when output.E(descriptor) returns true.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BuiltinSerializersKt;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.ErrorReporter;
import unnamed.GeneratedSerializer;
import unnamed.Intrinsics;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Route;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;
import unnamed.Templates;

@Serializable2
public final class Route$PostPractice implements Route {
    public static final Companion Companion = new Companion();
    public final String sequenceId;
    /**
     * The hash default "practice-complete" appears in both constructors and in the serializer's
     * omission test; all three must agree for an omitted hash to decode back to the same value.
     */
    public final String hash;

    // Used by the serializer; each bit of seen tells whether the matching field was read.
    public Route$PostPractice(String sequenceId, String hash, int seen) {
        // Unlike the other routes, the mask comes last here; bit 1 covers sequenceId and bit 2
        // covers hash.
        this.sequenceId = (seen & 1) == 0 ? null : sequenceId;
        if ((seen & 2) == 0) {
            // Example: keyed input with only sequenceId gives seen = 1, so hash gets the default
            // even though deserialize passed null.
            this.hash = "practice-complete";
            return;
        }
        this.hash = hash;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Route$PostPractice)) {
            return false;
        }
        Route$PostPractice practice = (Route$PostPractice) o;
        // hash is not compared, so two instances with different hashes but the same sequenceId are
        // equal.
        if (!Intrinsics.areEqual(sequenceId, practice.sequenceId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String sequenceId = this.sequenceId;
        // A null sequenceId hashes to 0, consistent with equality ignoring hash.
        if (sequenceId == null) {
            return 0;
        }
        return sequenceId.hashCode();
    }

    @Override
    public final String toString() {
        // The text form leaves out hash.
        return Templates.concat("PostPractice(sequenceId=", sequenceId, ")");
    }

    /**
     * This constructor always sets hash to its default; a different hash can come only through the
     * three-argument constructor, which deserialize uses.
     */
    public Route$PostPractice(String sequenceId) {
        this.sequenceId = sequenceId;
        hash = "practice-complete";
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginDescriptor =
                    new PluginGeneratedSerialDescriptor("com.evradex.client.Route.PostPractice", INSTANCE, 2);
            pluginDescriptor.addElement("sequenceId", true);
            pluginDescriptor.addElement("hash", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // sequenceId is wrapped as nullable, while hash uses the plain, non-nullable string
            // serializer.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer};
        }

        @Override
        public final Route$PostPractice deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String sequenceId;
            String hash;
            int seen;
            if (input.decodeSequentially()) {
                sequenceId = (String) input.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE,
                        null);
                hash = input.decodeStringElement(descriptor, 1);
                // Both bits are set (1|2 = 3) because the sequential path reads every element.
                seen = 3;
            } else {
                int reading = 1;
                seen = 0;
                sequenceId = null;
                // hash starts as null here. If index 1 never arrives, bit 2 stays clear and the
                // constructor substitutes the default.
                hash = null;
                while (reading != 0) {
                    // Indexes arrive until -1; indexes 0 and 1 each set their own bit.
                    int index = input.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index != 0) {
                            if (index == 1) {
                                hash = input.decodeStringElement(descriptor, 1);
                                seen |= 2;
                                continue;
                            }
                            // Indexes beyond 1 are reported, and decoding yields null.
                            ErrorReporter.unknownField(index);
                            return null;
                        }
                        sequenceId = (String) input.decodeNullableSerializableElement(descriptor, 0,
                                StringSerializer.INSTANCE, sequenceId);
                        seen |= 1;
                        continue;
                    }
                    reading = 0;
                }
            }
            input.endStructure(descriptor);
            return new Route$PostPractice(sequenceId, hash, seen);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, Route$PostPractice practice) {
            String hash = practice.hash;
            String sequenceId = practice.sequenceId;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Default values are only written when the format asks for defaults.
            if (output.E(descriptor) || sequenceId != null) {
                output.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, sequenceId);
            }
            // hash is compared with its default by value, so a custom hash is always written and
            // the default only when output.E(descriptor) returns true.
            if (output.E(descriptor) || !Intrinsics.areEqual(hash, "practice-complete")) {
                output.encodeStringElement(descriptor, 1, hash);
            }
            // Closes the structure after both optional writes.
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Untyped bridge; it casts to Route$PostPractice and delegates.
            serialize(encoder, (Route$PostPractice) o);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
