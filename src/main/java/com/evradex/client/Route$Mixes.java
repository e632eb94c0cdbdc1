/*
 * Represents a mixes route with a forPresetEditor flag and a hash string, and converts it to and
 * from kotlinx.serialization formats. Both elements are optional: deserialize marks the ones it
 * read in a two-bit mask, and the mask-taking constructor substitutes false and "mixes" for the
 * rest. serialize omits each element that equals those defaults unless the format asks for
 * defaults, so both sides agree on what an absent element means.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BooleanSerializer;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.Intrinsics;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Route;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;

@Serializable2
public final class Route$Mixes
implements Route {
    public static final Companion Companion = new Companion();
    public final boolean forPresetEditor;
    /**
     * hash is stored and serialized but left out of equals, hashCode and toString, so two
     * instances that differ only in hash compare equal.
     */
    public final String hash;

    /**
     * Bit 1 marks forPresetEditor as read and bit 2 marks hash, matching descriptor indices 0 and
     * 1. Mask 0, from input with neither element, gives forPresetEditor false and hash "mixes".
     */
    public Route$Mixes(String hash, boolean forPresetEditor, int mask) {
        this.forPresetEditor = (mask & 1) == 0 ? false : forPresetEditor;
        if ((mask & 2) == 0) {
            this.hash = "mixes";
        } else {
            this.hash = hash;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Route$Mixes)) {
            return false;
        }
        Route$Mixes mixes = (Route$Mixes)object;
        if (this.forPresetEditor != mixes.forPresetEditor) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.forPresetEditor);
    }

    @Override
    public final String toString() {
        boolean forPresetEditor = this.forPresetEditor;
        StringBuilder stringBuilder = new StringBuilder().append("Mixes(forPresetEditor=").append(forPresetEditor).append(")");
        return stringBuilder.toString();
    }

    /**
     * Always sets hash to "mixes", the same value the serializer skips writing.
     */
    public Route$Mixes(boolean forPresetEditor) {
        this.forPresetEditor = forPresetEditor;
        this.hash = "mixes";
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
            return new KSerializer[]{BooleanSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public final Route$Mixes deserialize(Decoder decoder) {
            String hash;
            boolean forPresetEditor;
            int mask;
            int index;
            decoder.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            // In sequential mode both elements arrive in order, so the mask is 3. Otherwise each
            // index read sets its own bit until -1 ends the loop.
            if (compositeDecoder.decodeSequentially()) {
                forPresetEditor = compositeDecoder.decodeBooleanElement(descriptor, 0);
                hash = compositeDecoder.decodeStringElement(descriptor, 1);
                mask = 3;
            } else {
                forPresetEditor = false;
                hash = null;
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
                            forPresetEditor = compositeDecoder.decodeBooleanElement(descriptor, 0);
                            mask |= 1;
                            break;
                        }
                        case 1: {
                            // hash is read with a plain string decoder, so the input cannot carry
                            // null for it.
                            hash = compositeDecoder.decodeStringElement(descriptor, 1);
                            mask |= 2;
                            break;
                        }
                        default: {
                            Exceptions.throwUnknownIndex(index);
                            return null;
                        }
                    }
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            return new Route$Mixes(hash, forPresetEditor, mask);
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
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.Route.Mixes", serializer, 2);
            // Both elements are marked optional, so input that contains neither is still valid.
            pluginGeneratedSerialDescriptor.addElement("forPresetEditor", true);
            pluginGeneratedSerialDescriptor.addElement("hash", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        public final void serialize(Encoder encoder, Route$Mixes mixes) {
            encoder.getClass();
            mixes.getClass();
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            if (output.shouldEncodeDefaults(serialDesc) || mixes.forPresetEditor) {
                output.encodeBooleanElement(serialDesc, 0, mixes.forPresetEditor);
            }
            // hash is written only when it differs from "mixes" or when defaults are requested,
            // which is why decoding that output still restores "mixes".
            if (output.shouldEncodeDefaults(serialDesc) || !Intrinsics.areEqual(mixes.hash, "mixes")) {
                output.encodeStringElement(serialDesc, 1, mixes.hash);
            }
            output.endStructure(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge that casts to Route$Mixes; any other type fails with
            // ClassCastException.
            serialize(encoder, (Route$Mixes) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

}
