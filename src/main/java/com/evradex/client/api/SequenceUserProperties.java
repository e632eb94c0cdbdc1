/*
 * Holds a mutable name and favorite flag and converts them to and from a kotlinx.serialization
 * format through the nested $serializer. Unlike the response classes, it has no mask-taking
 * constructor. Deserialize creates the object with the no-argument constructor and then assigns
 * each field, using "" and false for any field the input lacked. Serialize leaves a field out when
 * it holds that default, unless the format asks for defaults, so an omitted field comes back
 * unchanged on decode.
 */
package com.evradex.client.api;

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
import unnamed.SerializableObject;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;

@Serializable2
public final class SequenceUserProperties implements SerializableObject {
    public static final Companion Companion;
    /**
     * Mutable. Deserialize sets it to "" when absent. hashCode dereferences it, so it must be
     * non-null before the object is hashed.
     */
    public String name;
    public boolean favorite;

    @Override
    public String toString() {
        return "SequenceUserProperties(name=" + this.name + ", favorite=" + this.favorite + ')';
    }

    @Override
    public int hashCode() {
        // Example: name "" (hash 0) with favorite true gives 0 * 31 + Boolean.hashCode(true) =
        // 1231.
        int result = this.name.hashCode() * 31;
        result = Boolean.hashCode(this.favorite) + result;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SequenceUserProperties) {
                // Equal only when the names match by Intrinsics.areEqual and the flags are
                // identical.
                if (Intrinsics.areEqual(this.name, ((SequenceUserProperties)other).name) && this.favorite == ((SequenceUserProperties)other).favorite) {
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
            return SequenceUserProperties.$serializer.INSTANCE;
        }
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final SequenceUserProperties.$serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            // Index 0 is name and index 1 is favorite. Both serializers are plain singletons, so
            // no lazy array is kept.
            return new KSerializer[]{StringSerializer.INSTANCE, BooleanSerializer.INSTANCE};
        }

        @Override
        public SequenceUserProperties deserialize(Decoder decoder) {
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            String name;
            boolean favorite;
            int seen;
            // True only when the format promises both elements in order, so both are read and seen
            // becomes 3.
            if (input.decodeSequentially()) {
                name = input.decodeStringElement(desc, 0);
                favorite = input.decodeBooleanElement(desc, 1);
                seen = 3;
            } else {
                // The locals start at null and false. The seen bits decide later whether these
                // values or the defaults reach the object.
                name = null;
                boolean reading = true;
                favorite = false;
                seen = 0;

                while(reading) {
                    int index = input.decodeElementIndex(desc);
                    switch(index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            name = input.decodeStringElement(desc, 0);
                            seen |= 1;
                            break;
                        case 1:
                            favorite = input.decodeBooleanElement(desc, 1);
                            seen |= 2;
                            break;
                        default:
                            Exceptions.throwUnknownField(index);
                            return null;
                    }
                }
            }

            input.endStructure(desc);
            // The object is created only after endStructure. Fields are assigned afterwards
            // because the class has only the no-argument constructor.
            SequenceUserProperties result = new SequenceUserProperties();
            // Fields missing from the input keep their defaults.
            if ((seen & 1) == 0) {
                result.name = "";
            } else {
                result.name = name;
            }

            if ((seen & 2) == 0) {
                result.favorite = false;
            } else {
                result.favorite = favorite;
            }

            return result;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, SequenceUserProperties obj) {
            SerialDescriptor desc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            // Fields holding their default value are written only when the format asks for defaults.
            if (output.shouldEncodeDefaults(desc) || !Intrinsics.areEqual(obj.name, "")) {
                output.encodeStringElement(desc, 0, obj.name);
            }

            // false is the default, so with defaults off only a true flag is written.
            if (output.shouldEncodeDefaults(desc) || obj.favorite) {
                output.encodeBooleanElement(desc, 1, obj.favorite);
            }

            output.endStructure(desc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (SequenceUserProperties) obj);
        }

        static {
            SequenceUserProperties.$serializer serializer = new SequenceUserProperties.$serializer();
            INSTANCE = serializer;
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.evradex.client.api.SequenceUserProperties", serializer, 2);
            // These names fix indices 0 and 1 for both directions. Both are flagged optional,
            // matching the "" and false fallbacks in deserialize.
            desc.addElement("name", true);
            desc.addElement("favorite", true);
            descriptor = desc;
        }
    }

    static {
        Companion = new SequenceUserProperties.Companion();
    }
}
