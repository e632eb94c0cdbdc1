/*
 * Holds one pose record that the nested $serializer reads from and writes to a structured format;
 * kotlinx.serialization reaches that serializer through Companion.serializer(). Decoding reads the
 * six elements in index order or in whatever order the decoder reports. It collects their values
 * plus a bit mask of which elements appeared, then hands both to the mask-taking constructor, so
 * absent elements get 0, false, null or an empty list. Encoding skips any element still equal to
 * that default unless the encoder asks for defaults, so decoding the output gives back an equal
 * object.
 */
package com.evradex.client.api;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BooleanSerializer;
import unnamed.BuiltinSerializersKt;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.DeserializationStrategy;
import unnamed.EmptyArray;
import unnamed.EmptyList;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.HashCombine;
import unnamed.IntSerializer;
import unnamed.Intrinsics;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.LazyValue;
import unnamed.ObjectUtil;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Serializable;
import unnamed.SerializableObject;
import unnamed.SerializationStrategy;
import unnamed.SerializerAnnotation;
import unnamed.SerializersLambda;
import unnamed.StringSerializer;

@Serializable
public final class Pose implements SerializableObject {
    public static final Companion Companion = new Companion();
    /**
     * One slot per element in descriptor order, but only slot 5 (boostNames) is filled, because
     * elements 0 to 4 use fixed built-in serializers. childSerializers, deserialize and serialize
     * all read slot 5, so reordering elements means moving this slot as well.
     */
    public static final LazyValue[] serializers;
    public final int poseId;
    public final boolean isLikeable;
    public final String name;
    public final String imageUrl;
    public final String libraryUrl;
    public final List boostNames;

    static {
        SerializersLambda initializer = new SerializersLambda(6);
        // The list serializer is created lazily in PUBLICATION mode: concurrent first reads may
        // each run the initializer, but every caller ends up with the one published value.
        serializers = new LazyValue[]{null, null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, initializer)};
    }

    // Each bit of seen marks a property that was present; missing ones take their defaults.
    public Pose(int seen, int poseId, boolean isLikeable, String name, String imageUrl, String libraryUrl, List boostNames) {
        // Bits follow element indices: poseId 1, isLikeable 2, name 4, imageUrl 8, libraryUrl
        // 0x10, boostNames 0x20. For example, seen = 5 keeps poseId and name and gives every other
        // field its default.
        if ((seen & 1) == 0) {
            this.poseId = 0;
        } else {
            this.poseId = poseId;
        }
        if ((seen & 2) == 0) {
            this.isLikeable = false;
        } else {
            this.isLikeable = isLikeable;
        }
        if ((seen & 4) == 0) {
            this.name = null;
        } else {
            this.name = name;
        }
        if ((seen & 8) == 0) {
            this.imageUrl = null;
        } else {
            this.imageUrl = imageUrl;
        }
        if ((seen & 0x10) == 0) {
            this.libraryUrl = null;
        } else {
            this.libraryUrl = libraryUrl;
        }
        if ((seen & 0x20) == 0) {
            // A missing list becomes EmptyList.INSTANCE, not null, and serialize compares against
            // EmptyList.INSTANCE to decide whether to omit the list, so the two defaults have to
            // change together.
            this.boostNames = EmptyList.INSTANCE;
            return;
        }
        this.boostNames = boostNames;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pose)) {
            return false;
        }
        Pose pose = (Pose) o;
        // The same six fields in the same order as hashCode: primitives are compared with != and
        // the strings and list through Intrinsics.areEqual.
        if (poseId != pose.poseId) {
            return false;
        }
        if (isLikeable != pose.isLikeable) {
            return false;
        }
        if (!Intrinsics.areEqual(name, pose.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(imageUrl, pose.imageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(libraryUrl, pose.libraryUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(boostNames, pose.boostNames)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A multiply-by-31 chain: poseId first, then isLikeable folded in by
        // HashCombine.withBoolean, then each string with null counting as 0, and boostNames added
        // last with no trailing multiply. A field added to equals must also join this chain, or
        // equal objects could hash differently.
        int result = HashCombine.withBoolean(Integer.hashCode(poseId) * 31, 31, isLikeable);
        String name = this.name;
        int withName = (result + (name == null ? 0 : name.hashCode())) * 31;
        String imageUrl = this.imageUrl;
        int withImageUrl = (withName + (imageUrl == null ? 0 : imageUrl.hashCode())) * 31;
        String libraryUrl = this.libraryUrl;
        int withLibraryUrl = (withImageUrl + (libraryUrl != null ? libraryUrl.hashCode() : 0)) * 31;
        return boostNames.hashCode() + withLibraryUrl;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Pose(poseId=");
        builder.append(poseId);
        builder.append(", isLikeable=");
        builder.append(isLikeable);
        builder.append(", name=");
        // appendPair receives name, the imageUrl label, imageUrl and the libraryUrl label in
        // output order, and the next line appends the libraryUrl value straight after them.
        ObjectUtil.appendPair(builder, name, ", imageUrl=", imageUrl, ", libraryUrl=");
        return builder.append(libraryUrl).append(", boostNames=").append(boostNames).append(")").toString();
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        /**
         * All six elements are added with the optional flag set, which is what lets deserialize
         * accept input where any of them is missing.
         */
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.evradex.client.api.Pose", INSTANCE, 6);
            generated.addElement("poseId", true);
            generated.addElement("isLikeable", true);
            generated.addElement("name", true);
            generated.addElement("imageUrl", true);
            generated.addElement("libraryUrl", true);
            generated.addElement("boostNames", true);
            descriptor = generated;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            LazyValue[] serializers = Pose.serializers;
            // The array order must match the addElement order; the three strings are wrapped as
            // nullable to match their null defaults, and element 5 takes the shared lazy list
            // serializer.
            Object[] children = new KSerializer[6];
            children[0] = IntSerializer.INSTANCE;
            children[1] = BooleanSerializer.INSTANCE;
            StringSerializer string = StringSerializer.INSTANCE;
            children[2] = BuiltinSerializersKt.getNullable(string);
            children[3] = BuiltinSerializersKt.getNullable(string);
            children[4] = BuiltinSerializersKt.getNullable(string);
            children[5] = serializers[5].getValue();
            return (KSerializer[]) children;
        }

        @Override
        public final Pose deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            LazyValue[] serializers = Pose.serializers;
            List names;
            int poseId;
            String imageUrl;
            String libraryUrl;
            String name;
            int fields;
            boolean isLikeable;
            // In sequential mode the decoder supplies every element in index order, so each is
            // read exactly once and the mask becomes 63 (0x3F, all six bits set).
            if (composite.decodeSequentially()) {
                poseId = composite.decodeIntElement(descriptor, 0);
                isLikeable = composite.decodeBooleanElement(descriptor, 1);
                StringSerializer string = StringSerializer.INSTANCE;
                name = (String) composite.decodeNullableSerializableElement(descriptor, 2, string, null);
                imageUrl = (String) composite.decodeNullableSerializableElement(descriptor, 3, string, null);
                libraryUrl = (String) composite.decodeNullableSerializableElement(descriptor, 4, string, null);
                names = (List) composite.decodeSerializableElement(descriptor, 5, (DeserializationStrategy) serializers[5].getValue(), null);
                fields = 63;
            } else {
                // Otherwise indices arrive in any order. Each read sets that element's bit, and a
                // repeated index overwrites the value, passing the earlier value in as the
                // previous one, and sets the same bit again.
                int reading = 1;
                poseId = 0;
                fields = 0;
                isLikeable = false;
                names = null;
                imageUrl = null;
                libraryUrl = null;
                name = null;
                while (reading != 0) {
                    int element = composite.decodeElementIndex(descriptor);
                    switch (element) {
                        // -1 ends the loop. Elements never reported keep their bits clear; for
                        // input with only poseId and name, fields = 1 | 4 = 5 and the rest take
                        // defaults.
                        case -1:
                            reading = 0;
                            continue;
                        case 0:
                            poseId = composite.decodeIntElement(descriptor, 0);
                            fields |= 1;
                            continue;
                        case 1:
                            isLikeable = composite.decodeBooleanElement(descriptor, 1);
                            fields |= 2;
                            continue;
                        case 2:
                            name = (String) composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, name);
                            fields |= 4;
                            continue;
                        case 3:
                            imageUrl = (String) composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, imageUrl);
                            fields |= 8;
                            continue;
                        case 4:
                            libraryUrl = (String) composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, libraryUrl);
                            fields |= 0x10;
                            continue;
                        case 5:
                            names = (List) composite.decodeSerializableElement(descriptor, 5, (DeserializationStrategy) serializers[5].getValue(), names);
                            fields |= 0x20;
                            continue;
                        default:
                            // Any index above 5 is passed to Exceptions.throwUnknownField, and no
                            // Pose is built.
                            Exceptions.throwUnknownField(element);
                            return null;
                    }
                }
            }
            // The structure opened by beginStructure is closed only after every element is
            // consumed, and before the object is constructed.
            composite.endStructure(descriptor);
            return new Pose(fields, poseId, isLikeable, name, imageUrl, libraryUrl, names);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, Pose pose) {
            List boostNames = pose.boostNames;
            String libraryUrl = pose.libraryUrl;
            String imageUrl = pose.imageUrl;
            String name = pose.name;
            boolean isLikeable = pose.isLikeable;
            int poseId = pose.poseId;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            LazyValue[] serializers = Pose.serializers;
            // Each element is written only when the encoder wants defaults or the value differs
            // from the constructor default (0, false, null, EmptyList). That way a skipped element
            // decodes back to the same value.
            if (composite.shouldEncodeElementDefault(descriptor) || poseId != 0) {
                composite.encodeIntElement(0, poseId, descriptor);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || isLikeable) {
                composite.encodeBooleanElement(descriptor, 1, isLikeable);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || name != null) {
                composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, name);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || imageUrl != null) {
                composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, imageUrl);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || libraryUrl != null) {
                composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, libraryUrl);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(boostNames, EmptyList.INSTANCE)) {
                composite.encodeSerializableElement(descriptor, 5, (SerializationStrategy) serializers[5].getValue(), boostNames);
            }
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // Pose has no type parameters, so there are no parameter serializers to report.
            return EmptyArray.INSTANCE;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Bridge for the untyped interface method; an argument that is not a Pose fails the
            // cast with ClassCastException.
            serialize(encoder, (Pose) o);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the same singleton every time, so the descriptor and the lazy list slot are
            // shared by all callers.
            return $serializer.INSTANCE;
        }
    }
}
