/*
 * Holds a country id, a name, a participant count and a count of participants with an active
 * streak as an immutable value, which the nested $serializer reads and writes. Decoding records in
 * a bit mask which of the four elements arrived and passes the mask to the constructor, which
 * gives the rest "" or 0. Encoding leaves out any field equal to that fallback unless the output.E
 * check passes. The descriptor order, mask bits, switch cases and fallbacks must stay aligned.
 */
package com.evradex.client.api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.HashCombine;
import unnamed.IntSerializer;
import unnamed.Intrinsics;
import unnamed.ObjectUtil;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.SerializableObject;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;

@Serializable2
public final class ChallengeCountryParticipants implements SerializableObject {

    /**
     * Shared companion instance whose serializer() returns the $serializer singleton.
     */
    public static final Companion Companion = new Companion();

    public final String countryId;
    public final String name;
    public final int numParticipants;
    public final int numParticipantsWithActiveStreak;

    // Each bit of mask marks a property that was present; absent ones get their defaults
    public ChallengeCountryParticipants(int mask, String countryId, String name, int numParticipants, int numParticipantsWithActiveStreak) {
        // Example: only countryId and numParticipants present gives mask 1 | 4 = 5, so name
        // becomes "" and numParticipantsWithActiveStreak becomes 0.
        this.countryId = (mask & 1) == 0 ? "" : countryId;
        this.name = (mask & 2) == 0 ? "" : name;
        this.numParticipants = (mask & 4) == 0 ? 0 : numParticipants;
        this.numParticipantsWithActiveStreak = (mask & 8) == 0 ? 0 : numParticipantsWithActiveStreak;
    }

    @Override
    public final boolean equals(Object o) {
        // Compares the two strings, then the two counts, and stops at the first difference. These
        // are the same four fields that hashCode combines.
        if (this == o) {
            return true;
        } else if (!(o instanceof ChallengeCountryParticipants)) {
            return false;
        } else {
            ChallengeCountryParticipants participants = (ChallengeCountryParticipants)o;
            if (!Intrinsics.C(this.countryId, participants.countryId)) {
                return false;
            } else if (!Intrinsics.C(this.name, participants.name)) {
                return false;
            } else if (this.numParticipants != participants.numParticipants) {
                return false;
            } else {
                return this.numParticipantsWithActiveStreak == participants.numParticipantsWithActiveStreak;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Combines countryId, name and numParticipants in declaration order with factor 31, then
        // adds the streak count without a final multiply. Neither string is null-checked here.
        return ObjectUtil.b(this.numParticipants, HashCombine.i(this.countryId.hashCode() * 31, 31, this.name), 31) + Integer.hashCode(this.numParticipantsWithActiveStreak);
    }

    @Override
    public final String toString() {
        // Prints all four fields in declaration order.
        return "ChallengeCountryParticipants(countryId=" + this.countryId + ", name=" + this.name + ", numParticipants=" + this.numParticipants + ", numParticipantsWithActiveStreak=" + this.numParticipantsWithActiveStreak + ")";
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The four names are registered in field order. Each position fixes the switch case,
            // the mask bit and the childSerializers slot.
            PluginGeneratedSerialDescriptor plugin = new PluginGeneratedSerialDescriptor("com.evradex.client.api.ChallengeCountryParticipants", INSTANCE, 4);
            plugin.n("countryId", true);
            plugin.n("name", true);
            plugin.n("numParticipants", true);
            plugin.n("numParticipantsWithActiveStreak", true);
            descriptor = plugin;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // The chained assignments give slots 0 and 1 StringSerializer.a and slots 2 and 3
            // IntSerializer.a, matching the element order.
            KSerializer[] serializers = new KSerializer[4];
            serializers[1] = serializers[0] = StringSerializer.a;
            serializers[3] = serializers[2] = IntSerializer.a;
            return serializers;
        }

        @Override
        public final ChallengeCountryParticipants deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String countryId = null;
            String name = null;
            int numParticipants = 0;
            int numParticipantsWithActiveStreak = 0;
            int mask;
            if (input.L()) {
                // Every element is present, in declaration order
                countryId = input.G(descriptor, 0);
                name = input.G(descriptor, 1);
                numParticipants = input.w(descriptor, 2);
                numParticipantsWithActiveStreak = input.w(descriptor, 3);
                // 15 is 0b1111, one bit for each of the four elements, because this branch reads
                // all of them.
                mask = 15;
            } else {
                boolean reading = true;
                mask = 0;

                while (reading) {
                    // An index of -1 ends the loop. Indices 0 to 3 read their element and set bit
                    // 1 << index; for example, index 2 sets 4.
                    int index = input.K(descriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            countryId = input.G(descriptor, 0);
                            mask |= 1;
                            break;
                        case 1:
                            name = input.G(descriptor, 1);
                            mask |= 2;
                            break;
                        case 2:
                            numParticipants = input.w(descriptor, 2);
                            mask |= 4;
                            break;
                        case 3:
                            numParticipantsWithActiveStreak = input.w(descriptor, 3);
                            mask |= 8;
                            break;
                        default:
                            // Any index outside -1 to 3 goes to Exceptions.g, and null is returned
                            // only if that call comes back.
                            Exceptions.g(index);
                            return null;
                    }
                }
            }

            // The structure is closed before the object is built from the gathered values and
            // mask.
            input.c(descriptor);
            return new ChallengeCountryParticipants(mask, countryId, name, numParticipants, numParticipantsWithActiveStreak);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, ChallengeCountryParticipants value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Properties equal to their defaults are only written when the format asks for defaults
            if (output.E(descriptor) || !Intrinsics.C(value.countryId, "")) {
                // Strings are written with output.q and ints with output.k. A countryId or name
                // matching the constructor's fallback is left out and comes back unchanged on
                // decode.
                output.q(descriptor, 0, value.countryId);
            }
            if (output.E(descriptor) || !Intrinsics.C(value.name, "")) {
                output.q(descriptor, 1, value.name);
            }
            if (output.E(descriptor) || value.numParticipants != 0) {
                // A count of 0 is skipped, and the constructor restores it as 0 because its bit
                // stays clear.
                output.k(2, value.numParticipants, descriptor);
            }
            if (output.E(descriptor) || value.numParticipantsWithActiveStreak != 0) {
                output.k(3, value.numParticipantsWithActiveStreak, descriptor);
            }
            // The structure is closed even if all four fields were skipped.
            output.c(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so this returns the shared EmptyArray.x.
            return EmptyArray.x;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge: a value of any other class fails the cast with ClassCastException
            // before anything is written.
            serialize(encoder, (ChallengeCountryParticipants) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the same $serializer.INSTANCE on every call.
            return $serializer.INSTANCE;
        }
    }
}
