/*
 * Route holding a nullable challengeId and a hash string defaulting to "challenge", plus the
 * serializer that maps it to a two-element structure. deserialize collects both fields and a
 * presence mask; the mask constructor then sets challengeId to null and hash to "challenge" when
 * they are missing. serialize skips challengeId when null and hash when equal to "challenge",
 * unless output.E(descriptor) returns true. Equality, hashing and toString use only challengeId,
 * so hash never distinguishes two routes.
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
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.Intrinsics;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Route;
import unnamed.Serializable;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;
import unnamed.Templates;

@Serializable
public final class Route$ChallengeProgress implements Route {
    public static final Companion Companion = new Companion();
    /**
     * May be null, which is also its value when the serialized input leaves it out.
     */
    public final String challengeId;
    /**
     * The public constructor fixes it to "challenge"; only deserialized input can supply another
     * string.
     */
    public final String hash;

    // Used when deserializing; the bits of seen1 mark the fields that were present.
    public Route$ChallengeProgress(String challengeId, String hash, int seen1) {
        // Bit 1 covers challengeId and bit 2 covers hash; seen1 = 2 therefore gives a null
        // challengeId with the passed hash, and seen1 = 1 keeps challengeId but resets hash to
        // "challenge".
        this.challengeId = (seen1 & 1) == 0 ? null : challengeId;
        if ((seen1 & 2) == 0) {
            this.hash = "challenge";
        } else {
            this.hash = hash;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Route$ChallengeProgress)) {
            return false;
        } else {
            Route$ChallengeProgress progress = (Route$ChallengeProgress) other;
            // hash is not compared, so routes with the same challengeId but different hash values
            // are equal.
            return Intrinsics.areEqual(this.challengeId, progress.challengeId);
        }
    }

    @Override
    public final int hashCode() {
        // A null id hashes to 0, keeping hashCode consistent with equals, under which two null ids
        // are equal.
        return this.challengeId == null ? 0 : this.challengeId.hashCode();
    }

    @Override
    public final String toString() {
        return Templates.concat("ChallengeProgress(challengeId=", this.challengeId, ")");
    }

    public Route$ChallengeProgress(String challengeId) {
        this.challengeId = challengeId;
        this.hash = "challenge";
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Index 0 is challengeId and index 1 is hash; both are added with true, matching the
            // defaults the mask constructor fills in.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.Route.ChallengeProgress", INSTANCE, 2);
            serialDescriptor.addElement("challengeId", true);
            serialDescriptor.addElement("hash", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Index 0 takes the nullable wrapper because challengeId may be null, while hash at
            // index 1 uses the plain string serializer.
            KSerializer challengeId = BuiltinSerializersKt.getNullable(stringSerializer);
            return new KSerializer[]{challengeId, stringSerializer};
        }

        @Override
        public final Route$ChallengeProgress deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String challengeId;
            String hash;
            int seen;
            // Sequential mode reads both elements in order and marks both present with seen = 3.
            if (input.decodeSequentially()) {
                challengeId = (String) input.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, null);
                hash = input.decodeStringElement(descriptor, 1);
                seen = 3;
            } else {
                boolean reading = true;
                seen = 0;
                challengeId = null;
                hash = null;
                while (reading) {
                    // Elements arrive by index until -1; each ORs its bit into seen, so input with
                    // only challengeId ends with seen = 1 and hash later set to "challenge".
                    int index = input.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            // The value decoded so far is passed back in, so for a repeated
                            // element the call receives the earlier value.
                            challengeId = (String) input.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, challengeId);
                            seen |= 1;
                            break;
                        case 1:
                            hash = input.decodeStringElement(descriptor, 1);
                            seen |= 2;
                            break;
                        default:
                            Exceptions.throwUnknownField(index);
                            return null;
                    }
                }
            }
            // The structure is closed before construction, and defaults are then resolved from
            // seen.
            input.endStructure(descriptor);
            return new Route$ChallengeProgress(challengeId, hash, seen);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, Route$ChallengeProgress value) {
            String hash = value.hash;
            String challengeId = value.challengeId;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Default values are only written when the format asks for them.
            if (output.E(descriptor) || challengeId != null) {
                output.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, challengeId);
            }
            // hash is compared by value with "challenge"; any other string is written without
            // regard to E.
            if (output.E(descriptor) || !Intrinsics.areEqual(hash, "challenge")) {
                output.encodeStringElement(descriptor, 1, hash);
            }
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Casts the untyped argument; a value of another type throws ClassCastException.
            serialize(encoder, (Route$ChallengeProgress) value);
        }
    }

    public static final class Companion {
        /**
         * Returns the one shared $serializer instance rather than creating a new one.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
