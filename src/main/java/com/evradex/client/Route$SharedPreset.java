/*
 * Describes a SharedPreset route with a required sharedPresetId and a hash that, when not
 * supplied, is built from the prefix share-preset?id= and the id. The nested $serializer maps
 * these to two string elements at index 0 and index 1. It decodes them into a bit mask of seen
 * elements for the mask constructor, and on encoding leaves out a hash that matches the prefix
 * joined to the id. Only sharedPresetId takes part in equals, hashCode and toString.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.Exceptions;
import unnamed.HashCombine;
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
public final class Route$SharedPreset implements Route {
    public static final Companion Companion = new Companion();

    public final String sharedPresetId;
    public final String hash;

    @ks1
    public static final class $serializer implements bt2 {
        public static final int $stable = 0;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            vw5 pluginGeneratedSerialDescriptor = new vw5("com.evradex.client.Route.SharedPreset", serializer, 2);
            pluginGeneratedSerialDescriptor.n("sharedPresetId", false);
            // true marks hash as optional, which lets the input omit it and the constructor fill
            // in the default.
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
            KSerializer[] kSerializerArr = new KSerializer[2];
            KSerializer stringSerializer = sj7.a;
            kSerializerArr[0] = stringSerializer;
            kSerializerArr[1] = stringSerializer;
            return kSerializerArr;
        }

        @Override
        public final Route$SharedPreset deserialize(Decoder decoder) {
            String presetId;
            String str;
            int i;
            decoder.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            g61 compositeDecoder = decoder.e(serialDescriptor);
            // With L() true, both elements are read in order and the mask is set to 3, meaning
            // both are present. Otherwise K() supplies indices until -1, and each one ORs in its
            // bit: 1 for the id and 2 for the hash.
            if (compositeDecoder.L()) {
                presetId = compositeDecoder.G(serialDescriptor, 0);
                str = compositeDecoder.G(serialDescriptor, 1);
                i = 3;
            } else {
                presetId = null;
                int decoding = 1;
                String hashValue = null;
                i = 0;
                while (decoding != 0) {
                    int index = compositeDecoder.K(serialDescriptor);
                    if (index == -1) {
                        decoding = 0;
                    } else if (index == 0) {
                        presetId = compositeDecoder.G(serialDescriptor, 0);
                        i |= 1;
                    } else {
                        // Any index beyond 1 goes to Exceptions.g instead of being stored.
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
            // The mask i, not whether str is null, tells the constructor whether a hash arrived.
            return new Route$SharedPreset(presetId, str, i);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, Route$SharedPreset preset) {
            encoder.getClass();
            preset.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            h61 compositeEncoder = encoder.e(serialDescriptor);
            compositeEncoder.q(serialDescriptor, 0, preset.sharedPresetId);
            // The hash is only written when it differs from its default
            if (compositeEncoder.E(serialDescriptor) || !lj3.C(preset.hash, "share-preset?id=".concat(preset.sharedPresetId))) {
                compositeEncoder.q(serialDescriptor, 1, preset.hash);
            }
            compositeEncoder.c(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (Route$SharedPreset) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Used by the serializer; the bits of i mark the fields that were decoded.
    public Route$SharedPreset(String str, String str2, int i) {
        // Bit 1 is sharedPresetId and must be set; i = 2 alone, a hash without an id, fails here.
        if (1 != (i & 1)) {
            im5.O(i, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.sharedPresetId = str;
        // Bit 2 clear means no hash arrived, so for id abc the hash is rebuilt from
        // share-preset?id= and abc through HashCombine.p.
        if ((i & 2) == 0) {
            this.hash = HashCombine.p("share-preset?id=", str);
        } else {
            this.hash = str2;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Route$SharedPreset)) {
            return false;
        }
        Route$SharedPreset preset = (Route$SharedPreset) obj;
        // Two presets with the same id but different hash values compare equal.
        return lj3.C(this.sharedPresetId, preset.sharedPresetId);
    }

    @Override
    public final int hashCode() {
        return this.sharedPresetId.hashCode();
    }

    @Override
    public final String toString() {
        return Templates.p("SharedPreset(sharedPresetId=", this.sharedPresetId, ")");
    }

    public Route$SharedPreset(String str) {
        str.getClass();
        this.sharedPresetId = str;
        // Built directly, the route always takes the default hash for its id.
        this.hash = HashCombine.p("share-preset?id=", str);
    }
}
