/*
 * Wraps an optional Preset in a response and converts it to and from a kotlinx.serialization
 * format through the nested $serializer, which hands the preset itself to Preset.$serializer. The
 * single element is nullable, both in childSerializers and in decoding. The mask-taking
 * constructor leaves preset null when the input lacked it. Serialize writes the element only when
 * preset is non-null or the format asks for defaults, so an absent preset and an explicit null
 * decode to the same object.
 */
package com.evradex.client.api;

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
import unnamed.SerializableObject;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;

@Serializable2
public final class SharedPresetResponse implements SerializableObject {
    public static final Companion Companion;
    /**
     * Null when the input lacked it or carried an explicit null. hashCode and equals both accept
     * null.
     */
    public final Preset preset;

    @Override
    public String toString() {
        return "SharedPresetResponse(preset=" + this.preset + ')';
    }

    @Override
    public int hashCode() {
        Preset preset = this.preset;
        // A null preset hashes to 0.
        return preset == null ? 0 : preset.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SharedPresetResponse) {
                if (Intrinsics.areEqual(this.preset, ((SharedPresetResponse)other).preset)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return SharedPresetResponse.$serializer.INSTANCE;
        }
    }

    // Bit 0 of seen marks whether the preset was present in the decoded input.
    public SharedPresetResponse(int seen, Preset preset) {
        super();
        if ((seen & 1) == 0) {
            this.preset = null;
        } else {
            this.preset = preset;
        }

    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final SharedPresetResponse.$serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            // Wrapped as nullable so the format can carry null in place of a Preset.
            return new KSerializer[]{BuiltinSerializersKt.nullable(Preset.$serializer.INSTANCE)};
        }

        @Override
        public SharedPresetResponse deserialize(Decoder decoder) {
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            boolean sequential = input.decodeSequentially();
            // Starts at 1 so the sequential branch, which always reads index 0, marks the preset
            // present without a separate assignment.
            int seen = 1;
            Preset preset;
            if (sequential) {
                preset = (Preset)input.decodeNullableSerializableElement(desc, 0, Preset.$serializer.INSTANCE, null);
            } else {
                boolean reading = true;
                seen = 0;
                preset = null;

                while(reading) {
                    int index = input.decodeElementIndex(desc);
                    switch(index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            // The preset read so far is passed as the previous value, which lets
                            // Preset.$serializer deal with a repeated index.
                            preset = (Preset)input.decodeNullableSerializableElement(desc, 0, Preset.$serializer.INSTANCE, preset);
                            // Assigned rather than or-ed because bit 0 is the only bit, so a
                            // repeated index leaves it at 1.
                            seen = 1;
                            break;
                        default:
                            // Any index other than 0 goes to Exceptions.throwUnknownField, and no
                            // response is built.
                            Exceptions.throwUnknownField(index);
                            return null;
                    }
                }
            }

            input.endStructure(desc);
            return new SharedPresetResponse(seen, preset);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, SharedPresetResponse obj) {
            // Read once up front and used for both the default check and the write.
            Preset preset = obj.preset;
            SerialDescriptor desc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            // A missing preset is written only when the format asks for defaults.
            if (output.shouldEncodeDefaults(desc) || preset != null) {
                output.encodeNullableSerializableElement(desc, 0, Preset.$serializer.INSTANCE, preset);
            }

            output.endStructure(desc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Untyped bridge required by the interface. A wrong argument type fails the cast with
            // ClassCastException.
            serialize(encoder, (SharedPresetResponse) obj);
        }

        static {
            SharedPresetResponse.$serializer serializer = new SharedPresetResponse.$serializer();
            INSTANCE = serializer;
            // One element, named "preset" and flagged optional, which matches the null fallback in
            // the mask constructor.
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.evradex.client.api.SharedPresetResponse", serializer, 1);
            desc.addElement("preset", true);
            descriptor = desc;
        }
    }

    static {
        // Created once when the class loads, so callers reach the serializer through
        // Companion.serializer().
        Companion = new SharedPresetResponse.Companion();
    }
}
