/*
 * Represents an onboarding route that carries a step number and a hash string, with
 * kotlinx.serialization support. Both elements are optional: deserialize tracks the ones it read
 * in a two-bit mask, and the mask-taking constructor fills in 0 and "onboarding" for the others.
 * serialize skips elements equal to those defaults unless the format requests defaults. Equality
 * and hashing look at stepNumber only.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.IntSerializer;
import unnamed.Intrinsics;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Route;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;
import unnamed.Templates;

@Serializable2
public final class Route$Onboarding
implements Route {
    public static final Companion Companion = new Companion();
    public final int stepNumber;
    public final String hash;

    /**
     * Bit 1 marks stepNumber as read and bit 2 marks hash. For mask 1 with stepNumber 3, the
     * object gets step 3 and hash "onboarding", whatever hash argument was passed.
     */
    public Route$Onboarding(int mask, int stepNumber, String hash) {
        this.stepNumber = (mask & 1) == 0 ? 0 : stepNumber;
        if ((mask & 2) == 0) {
            this.hash = "onboarding";
        } else {
            this.hash = hash;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Route$Onboarding)) {
            return false;
        }
        Route$Onboarding onboarding = (Route$Onboarding)object;
        // hash is not compared, so instances that differ only in hash are equal; hashCode likewise
        // uses stepNumber alone.
        if (this.stepNumber != onboarding.stepNumber) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.stepNumber);
    }

    @Override
    public final String toString() {
        return Templates.surround("Onboarding(stepNumber=", ")", this.stepNumber);
    }

    /**
     * Fixes hash to "onboarding", so only the mask-taking constructor can produce any other hash
     * value.
     */
    public Route$Onboarding(int stepNumber) {
        this.stepNumber = stepNumber;
        this.hash = "onboarding";
    }

    @SerializerAnnotation
    public static final class $serializer
    implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public final Route$Onboarding deserialize(Decoder decoder) {
            String hash;
            int mask;
            int stepNumber;
            int index;
            decoder.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            // Sequential formats give both elements in order, so the mask is 3. The other path
            // loops on decodeElementIndex until -1 and sets one bit for each element seen.
            if (compositeDecoder.decodeSequentially()) {
                stepNumber = compositeDecoder.decodeIntElement(descriptor, 0);
                hash = compositeDecoder.decodeStringElement(descriptor, 1);
                mask = 3;
            } else {
                hash = null;
                stepNumber = 0;
                mask = 0;
                int decoding = 1;
                while (decoding != 0) {
                    index = compositeDecoder.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1: {
                            decoding = 0;
                            break;
                        }
                        case 0: {
                            stepNumber = compositeDecoder.decodeIntElement(descriptor, 0);
                            mask |= 1;
                            break;
                        }
                        case 1: {
                            hash = compositeDecoder.decodeStringElement(descriptor, 1);
                            mask |= 2;
                            break;
                        }
                        default: {
                            // Any index other than 0 or 1 is handed to throwUnknownIndex, and no
                            // object is returned.
                            Exceptions.throwUnknownIndex(index);
                            return null;
                        }
                    }
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            return new Route$Onboarding(mask, stepNumber, hash);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZERS;
        }

        static {
            $serializer serializer;
            INSTANCE = serializer = new $serializer();
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.Route.Onboarding", serializer, 2);
            pluginGeneratedSerialDescriptor.addElement("stepNumber", true);
            pluginGeneratedSerialDescriptor.addElement("hash", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        public final void serialize(Encoder encoder, Route$Onboarding onboarding) {
            encoder.getClass();
            onboarding.getClass();
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // stepNumber is written at index 0 only when it is nonzero or defaults are encoded. A
            // step of 0 is left out and decodes back to 0 through the mask constructor.
            if (output.shouldEncodeDefaults(serialDesc) || onboarding.stepNumber != 0) {
                output.encodeInt(0, onboarding.stepNumber, serialDesc);
            }
            // hash follows the same rule, compared against "onboarding".
            if (output.shouldEncodeDefaults(serialDesc) || !Intrinsics.areEqual(onboarding.hash, "onboarding")) {
                output.encodeStringElement(serialDesc, 1, onboarding.hash);
            }
            output.endStructure(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge that casts to Route$Onboarding before delegating to the typed
            // serialize.
            serialize(encoder, (Route$Onboarding) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

}
