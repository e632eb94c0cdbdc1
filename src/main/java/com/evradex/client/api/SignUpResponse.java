/*
 * Carries a sign-up result, an optional cred string and a SignUpType, and serializes it with
 * kotlinx.serialization. The serializer decodes the two elements along with a presence mask, and
 * the mask-taking constructor gives a missing cred null and a missing type SUCCESS. serialize
 * writes cred only when it is non-null and type only when it is not SUCCESS, unless the encoder
 * asks for defaults. As a result, an empty structure decodes as SUCCESS with no cred.
 */
package com.evradex.client.api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BaseObject;
import unnamed.BuiltinSerializersKt;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.DeserializationStrategy;
import unnamed.EmptyArray;
import unnamed.EnumSerializerFactory;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.Intrinsics;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Serializable;
import unnamed.SerializationStrategy;
import unnamed.SerializerAnnotation;
import unnamed.SignUpType;
import unnamed.StringSerializer;

@Serializable
public final class SignUpResponse implements BaseObject {
    public static final Companion Companion = new Companion();
    // Lazily created serializer for the type property
    public static final Lazy[] $childSerializers;
    public final String cred;
    public final SignUpType type;

    static {
        EnumSerializerFactory factory = new EnumSerializerFactory(10);
        // Slot 1 holds the lazily built enum serializer for type. Slot 0 is null because cred uses
        // StringSerializer wrapped as nullable.
        $childSerializers = new Lazy[]{null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, factory)};
    }

    // Used by the serializer; each bit of seen tells whether the matching field was present
    public SignUpResponse(int seen, String cred, SignUpType type) {
        // Bit 1 marks cred and bit 2 marks type. Example: seen = 1 keeps cred and sets type to
        // SUCCESS.
        if ((seen & 1) == 0) {
            this.cred = null;
        } else {
            this.cred = cred;
        }
        if ((seen & 2) == 0) {
            this.type = SignUpType.SUCCESS;
        } else {
            this.type = type;
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof SignUpResponse)) {
                return false;
            }
            // After the type check, cred is compared through Intrinsics.areEqual and type by
            // reference; the first difference returns false.
            if (!Intrinsics.areEqual(this.cred, ((SignUpResponse) object).cred)) {
                return false;
            }
            SignUpResponse other = (SignUpResponse) object;
            if (this.type != other.type) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null cred contributes 0, so the hash is cred's hash * 31 + type's hash. Example: null
        // cred gives just type.hashCode().
        int n = this.cred == null ? 0 : this.cred.hashCode();
        return n * 31 + this.type.hashCode();
    }

    @Override
    public String toString() {
        // Produces SignUpResponse(cred=..., type=...), with a null cred printed as "null".
        return "SignUpResponse(cred=" + this.cred + ", type=" + this.type + ')';
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Element 0 is cred and element 1 is type, and both are marked optional.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.SignUpResponse", INSTANCE, 2);
            pluginGeneratedSerialDescriptor.addElement("cred", true);
            pluginGeneratedSerialDescriptor.addElement("type", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] childSerializers = SignUpResponse.$childSerializers;
            return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), (KSerializer) childSerializers[1].getValue()};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }

        @Override
        public final SignUpResponse deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            Lazy[] childSerializers = SignUpResponse.$childSerializers;
            String cred;
            SignUpType signUpType;
            int seen;
            // Sequential mode reads both elements by index, and seen = 3 (1+2) means neither
            // default applies.
            if (composite.decodeSequentially()) {
                cred = (String) composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, null);
                signUpType = (SignUpType) composite.decodeSerializableElement(descriptor, 1, (DeserializationStrategy) childSerializers[1].getValue(), null);
                seen = 3;
            } else {
                // Reads indexes until -1, ORing 1 for cred and 2 for type. Example: input holding
                // only type gives seen = 2, so cred stays null.
                int running = 1;
                seen = 0;
                signUpType = null;
                cred = null;
                while (running != 0) {
                    int index = composite.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index != 0) {
                            if (index == 1) {
                                signUpType = (SignUpType) composite.decodeSerializableElement(descriptor, 1, (DeserializationStrategy) childSerializers[1].getValue(), signUpType);
                                seen |= 2;
                                continue;
                            }
                            // An index other than 0 or 1 goes to Exceptions.unknownField, and the
                            // method returns null before endStructure.
                            Exceptions.unknownField(index);
                            return null;
                        }
                        cred = (String) composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, cred);
                        seen |= 1;
                        continue;
                    }
                    running = 0;
                }
            }
            composite.endStructure(descriptor);
            return new SignUpResponse(seen, cred, signUpType);
        }

        public final void serialize(Encoder encoder, SignUpResponse signUpResponse) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            Lazy[] childSerializers = SignUpResponse.$childSerializers;
            // Each element is written only if the encoder asks for defaults or the value differs
            // from the default the constructor restores.
            if (composite.shouldEncodeElementDefault(descriptor) || signUpResponse.cred != null) {
                composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, signUpResponse.cred);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || signUpResponse.type != SignUpType.SUCCESS) {
                composite.encodeSerializableElement(descriptor, 1, (SerializationStrategy) childSerializers[1].getValue(), signUpResponse.type);
            }
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Casts and delegates; a non-SignUpResponse argument raises ClassCastException.
            serialize(encoder, (SignUpResponse) o);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

}
