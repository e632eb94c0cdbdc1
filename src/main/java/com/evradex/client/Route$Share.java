/*
 * Describes a Share route holding one required sequenceId and converts it to and from
 * kotlinx.serialization form. The nested $serializer reads and writes a single string element at
 * index 0 under the serial name com.evradex.client.Route.Share. Its deserialize passes a bit mask
 * of the elements it saw to the mask constructor, which will not build a route without sequenceId.
 * Companion.serializer hands out the shared $serializer instance.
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
public final class Route$Share implements Route {
    public static final Companion Companion = new Companion();

    public final String sequenceId;

    @ks1
    public static final class $serializer implements bt2 {
        public static final int $stable = 0;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            vw5 pluginGeneratedSerialDescriptor = new vw5("com.evradex.client.Route.Share", serializer, 1);
            // false marks sequenceId as a required element, so there is no default to fall back
            // on.
            pluginGeneratedSerialDescriptor.n("sequenceId", false);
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
        public final Route$Share deserialize(Decoder decoder) {
            int i;
            String str;
            decoder.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            g61 compositeDecoder = decoder.e(serialDescriptor);
            // When L() is true, the single element is read straight from index 0 and its bit is
            // set. Otherwise K() is polled for element indices until it returns -1, and any index
            // other than 0 goes to Exceptions.g.
            if (compositeDecoder.L()) {
                str = compositeDecoder.G(serialDescriptor, 0);
                i = 1;
            } else {
                String value = null;
                int decoding = 1;
                i = 0;
                // The loop stops only when K() returns -1, so a repeated index 0 just overwrites
                // the value read before it.
                while (decoding != 0) {
                    int index = compositeDecoder.K(serialDescriptor);
                    if (index == -1) {
                        decoding = 0;
                    } else {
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
            // The structure opened with e is closed with c on both paths before the route is
            // built.
            compositeDecoder.c(serialDescriptor);
            // If the input never held sequenceId, i stays 0 and the mask constructor rejects it;
            // one sequenceId gives i = 1.
            return new Route$Share(i, str);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, Route$Share share) {
            encoder.getClass();
            share.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            h61 compositeEncoder = encoder.e(serialDescriptor);
            // sequenceId is always written, since it has no default.
            compositeEncoder.q(serialDescriptor, 0, share.sequenceId);
            compositeEncoder.c(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (Route$Share) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Used by the serializer; the bits of i mark the fields that were decoded.
    public Route$Share(int i, String str) {
        // Bit 1 stands for sequenceId. For example, i = 0 gives 1 != 0, so im5.O reports the
        // missing field and no route is built.
        if (1 != (i & 1)) {
            im5.O(i, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.sequenceId = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Route$Share)) {
            return false;
        }
        Route$Share share = (Route$Share) obj;
        // Equality and hashCode both depend on sequenceId alone.
        return lj3.C(this.sequenceId, share.sequenceId);
    }

    @Override
    public final int hashCode() {
        return this.sequenceId.hashCode();
    }

    @Override
    public final String toString() {
        return Templates.p("Share(sequenceId=", this.sequenceId, ")");
    }

    public Route$Share(String str) {
        // getClass on str fails at once on a null id, so a route built this way never holds a null
        // sequenceId.
        str.getClass();
        this.sequenceId = str;
    }
}
