/*
 * Describes a Subscription route carrying one required membershipId and converts it to and from
 * kotlinx.serialization form. The nested $serializer handles a single string element at index 0
 * named membershipId. Its deserialize collects a seen-element mask, and the mask constructor
 * refuses input without the id. Companion.serializer returns the shared $serializer, and equals,
 * hashCode and toString all rest on membershipId.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.Exceptions;
import unnamed.Route;
import unnamed.Templates;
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

@b27
public final class Route$Subscription implements Route {
    public static final Companion Companion = new Companion();

    public final String membershipId;

    @ks1
    public static final class $serializer implements bt2 {
        public static final int $stable = 0;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            vw5 pluginGeneratedSerialDescriptor = new vw5("com.evradex.client.Route.Subscription", serializer, 1);
            // false makes membershipId required, so there is no default value for it.
            pluginGeneratedSerialDescriptor.n("membershipId", false);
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
            return new KSerializer[]{sj7.a};
        }

        @Override
        public final Route$Subscription deserialize(Decoder decoder) {
            int i;
            String str;
            decoder.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            g61 compositeDecoder = decoder.e(serialDescriptor);
            // The element is read directly at index 0 when L() is true; otherwise K() is polled
            // until -1. On both paths i ends as 1 only if the id was read.
            if (compositeDecoder.L()) {
                str = compositeDecoder.G(serialDescriptor, 0);
                i = 1;
            } else {
                String value = null;
                int decoding = 1;
                i = 0;
                // The loop stops only when K() returns -1, so a repeated index 0 simply overwrites
                // the earlier value.
                while (decoding != 0) {
                    int index = compositeDecoder.K(serialDescriptor);
                    if (index == -1) {
                        decoding = 0;
                    } else {
                        // Only index 0 exists; any other index goes to Exceptions.g.
                        if (index != 0) {
                            Exceptions.g(index);
                            return null;
                        }
                        value = compositeDecoder.G(serialDescriptor, 0);
                        i = 1;
                    }
                }
                str = value;
            }
            // The structure from e is closed with c before the route is made.
            compositeDecoder.c(serialDescriptor);
            return new Route$Subscription(i, str);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, Route$Subscription subscription) {
            encoder.getClass();
            subscription.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            h61 compositeEncoder = encoder.e(serialDescriptor);
            // The id is written unconditionally at index 0.
            compositeEncoder.q(serialDescriptor, 0, subscription.membershipId);
            compositeEncoder.c(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (Route$Subscription) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Used by the serializer; the bits of i mark the fields that were decoded.
    public Route$Subscription(int i, String str) {
        // Bit 1 marks membershipId. An empty input object leaves i = 0, so 1 != 0 and im5.O
        // reports the missing element.
        if (1 != (i & 1)) {
            im5.O(i, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.membershipId = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Route$Subscription)) {
            return false;
        }
        Route$Subscription subscription = (Route$Subscription) obj;
        return lj3.C(this.membershipId, subscription.membershipId);
    }

    @Override
    public final int hashCode() {
        return this.membershipId.hashCode();
    }

    @Override
    public final String toString() {
        return Templates.p("Subscription(membershipId=", this.membershipId, ")");
    }

    public Route$Subscription(String str) {
        // There is no bit mask to check here, so str is stored as given.
        this.membershipId = str;
    }
}
