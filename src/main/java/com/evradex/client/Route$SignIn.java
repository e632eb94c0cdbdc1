/*
 * Describes a SignIn route with a required returningUser flag and a hash that defaults to sign-in.
 * The nested $serializer writes the flag as a boolean element at index 0 and the hash as a string
 * element at index 1. On decoding it records in a bit mask which elements it met, so the mask
 * constructor can demand the flag and supply the default hash. Equality, hashing and toString look
 * only at returningUser.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.Exceptions;
import unnamed.Route;
import unnamed.b27;
import unnamed.bt2;
import unnamed.g61;
import unnamed.h61;
import unnamed.im5;
import unnamed.kj3;
import unnamed.ks1;
import unnamed.lj3;
import unnamed.sj7;
import unnamed.vw5;
import unnamed.we0;

@b27
public final class Route$SignIn implements Route {
    public static final Companion Companion = new Companion();

    public final boolean returningUser;
    public final String hash;

    @ks1
    public static final class $serializer implements bt2 {
        public static final int $stable = 0;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            vw5 pluginGeneratedSerialDescriptor = new vw5("com.evradex.client.Route.SignIn", serializer, 2);
            pluginGeneratedSerialDescriptor.n("returningUser", false);
            // hash is the only optional element; returningUser is marked required.
            pluginGeneratedSerialDescriptor.n("hash", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return kj3.x;
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{we0.a, sj7.a};
        }

        @Override
        public final Route$SignIn deserialize(Decoder decoder) {
            String str;
            int i;
            decoder.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            g61 compositeDecoder = decoder.e(serialDescriptor);
            // returningUser starts false so it has a value on every path; a missing flag is still
            // caught later through the mask, not by this default.
            boolean returningUser = false;
            // Sequential reading takes both elements in order and sets i = 3. The loop otherwise
            // sets bit 1 for index 0 and bit 2 for index 1, and stops at -1.
            if (compositeDecoder.L()) {
                returningUser = compositeDecoder.E(serialDescriptor, 0);
                str = compositeDecoder.G(serialDescriptor, 1);
                i = 3;
            } else {
                String hashValue = null;
                i = 0;
                int decoding = 1;
                while (decoding != 0) {
                    int index = compositeDecoder.K(serialDescriptor);
                    if (index == -1) {
                        decoding = 0;
                    } else if (index == 0) {
                        returningUser = compositeDecoder.E(serialDescriptor, 0);
                        i |= 1;
                    } else {
                        // Indices other than 0 and 1 go to Exceptions.g.
                        if (index != 1) {
                            Exceptions.g(index);
                            return null;
                        }
                        hashValue = compositeDecoder.G(serialDescriptor, 1);
                        i |= 2;
                    }
                }
                str = hashValue;
            }
            compositeDecoder.c(serialDescriptor);
            return new Route$SignIn(str, returningUser, i);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, Route$SignIn signIn) {
            encoder.getClass();
            signIn.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            h61 compositeEncoder = encoder.e(serialDescriptor);
            compositeEncoder.p(serialDescriptor, 0, signIn.returningUser);
            // The hash is only written when it differs from its default
            if (compositeEncoder.E(serialDescriptor) || !lj3.C(signIn.hash, "sign-in")) {
                compositeEncoder.q(serialDescriptor, 1, signIn.hash);
            }
            compositeEncoder.c(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (Route$SignIn) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Used by the serializer; the bits of i mark the fields that were decoded.
    public Route$SignIn(String str, boolean z, int i) {
        // The flag must have been seen: with i = 2, only a hash, 1 != (2 & 1) holds and im5.O
        // reports it.
        if (1 != (i & 1)) {
            im5.O(i, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.returningUser = z;
        // For i = 1 the hash falls back to sign-in; for i = 3 the decoded string is kept.
        if ((i & 2) == 0) {
            this.hash = "sign-in";
        } else {
            this.hash = str;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Route$SignIn)) {
            return false;
        }
        // hash is ignored, so routes with equal flags are equal whatever their hash.
        return this.returningUser == ((Route$SignIn) obj).returningUser;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, which fits equality on the flag
        // alone.
        return Boolean.hashCode(this.returningUser);
    }

    @Override
    public final String toString() {
        return "SignIn(returningUser=" + this.returningUser + ")";
    }

    public Route$SignIn(boolean z) {
        this.returningUser = z;
        this.hash = "sign-in";
    }
}
