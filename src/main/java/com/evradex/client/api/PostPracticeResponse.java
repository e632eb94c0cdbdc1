/*
 * Carries a nullable title, a nullable Popup, a boolean and a list, and converts them through the
 * nested $serializer that Companion.serializer() returns. Deserialization gathers values plus a
 * presence mask, and the mask-taking constructor fills absent elements with null, false or
 * EmptyList.INSTANCE. Serialization leaves out each element that still equals that default unless
 * the encoder requests defaults. The Popup element delegates to Popup.$serializer, and the list
 * uses a lazily created serializer kept in the shared serializers array.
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
import unnamed.Intrinsics;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.LazyValue;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Serializable;
import unnamed.SerializableObject;
import unnamed.SerializationStrategy;
import unnamed.SerializerAnnotation;
import unnamed.SerializersLambda;
import unnamed.StringSerializer;

@Serializable
public final class PostPracticeResponse implements SerializableObject {
    public static final Companion Companion = new Companion();
    /**
     * Slots follow element order and only slot 3, for activeChallenges, is filled. Its lazy value,
     * built in PUBLICATION mode, is shared by childSerializers, deserialize and serialize.
     */
    public static final LazyValue[] serializers;
    public final String title;
    public final Popup popup;
    public final boolean requestReview;
    public final List activeChallenges;

    static {
        SerializersLambda initializer = new SerializersLambda(8);
        serializers = new LazyValue[]{null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, initializer)};
    }

    // Each bit of seen marks a property that was present; missing ones take their defaults.
    public PostPracticeResponse(int seen, String title, Popup popup, boolean requestReview, List activeChallenges) {
        // Bits follow element indices: title 1, popup 2, requestReview 4, activeChallenges 8. For
        // example, seen = 6 (2 | 4) keeps popup and requestReview, leaves title null and gives an
        // empty list.
        if ((seen & 1) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((seen & 2) == 0) {
            this.popup = null;
        } else {
            this.popup = popup;
        }
        if ((seen & 4) == 0) {
            this.requestReview = false;
        } else {
            this.requestReview = requestReview;
        }
        if ((seen & 8) == 0) {
            // This default must stay the same value that serialize compares activeChallenges
            // against when deciding to omit it.
            this.activeChallenges = EmptyList.INSTANCE;
            return;
        }
        this.activeChallenges = activeChallenges;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PostPracticeResponse)) {
            return false;
        }
        PostPracticeResponse response = (PostPracticeResponse) o;
        // Compares the same four fields that hashCode combines, with the nullable ones going
        // through Intrinsics.areEqual.
        if (!Intrinsics.areEqual(title, response.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(popup, response.popup)) {
            return false;
        }
        if (requestReview != response.requestReview) {
            return false;
        }
        if (!Intrinsics.areEqual(activeChallenges, response.activeChallenges)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String title = this.title;
        // title and popup each contribute 0 when null. requestReview is folded in by
        // HashCombine.withBoolean, and the list hash is added last with no trailing multiply.
        int result = (title == null ? 0 : title.hashCode()) * 31;
        Popup popup = this.popup;
        int withReview = HashCombine.withBoolean((result + (popup != null ? popup.hashCode() : 0)) * 31, 31, requestReview);
        return activeChallenges.hashCode() + withReview;
    }

    @Override
    public final String toString() {
        return "PostPracticeResponse(title=" + title + ", popup=" + popup + ", requestReview=" + requestReview + ", activeChallenges=" + activeChallenges
                + ")";
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Four elements, each flagged optional so any may be missing from input. Their order
            // fixes the indices used by the decoder, the encoder and the mask bits.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.evradex.client.api.PostPracticeResponse", INSTANCE, 4);
            generated.addElement("title", true);
            generated.addElement("popup", true);
            generated.addElement("requestReview", true);
            generated.addElement("activeChallenges", true);
            descriptor = generated;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            LazyValue[] serializers = PostPracticeResponse.serializers;
            // Must follow addElement order: nullable title, nullable Popup, plain boolean, then
            // the lazy list serializer from slot 3.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(Popup.$serializer.INSTANCE), BooleanSerializer.INSTANCE,
                    (KSerializer) serializers[3].getValue()};
        }

        @Override
        public final PostPracticeResponse deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            LazyValue[] serializers = PostPracticeResponse.serializers;
            List challenges;
            String title;
            boolean requestReview;
            int fields;
            Popup popup;
            // In sequential mode all four elements arrive in order, so each is read once and
            // fields becomes 15 (0xF, all four bits set).
            if (composite.decodeSequentially()) {
                title = (String) composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, null);
                popup = (Popup) composite.decodeNullableSerializableElement(descriptor, 1, Popup.$serializer.INSTANCE, null);
                requestReview = composite.decodeBooleanElement(descriptor, 2);
                challenges = (List) composite.decodeSerializableElement(descriptor, 3, (DeserializationStrategy) serializers[3].getValue(), null);
                fields = 15;
            } else {
                int reading = 1;
                requestReview = false;
                fields = 0;
                challenges = null;
                title = null;
                popup = null;
                while (reading != 0) {
                    int element = composite.decodeElementIndex(descriptor);
                    // The nested checks map index 0 to title, 1 to popup, 2 to requestReview and 3
                    // to the list. -1 clears reading to stop the loop, and any other index goes to
                    // Exceptions.throwUnknownField.
                    if (element != -1) {
                        if (element != 0) {
                            if (element != 1) {
                                if (element != 2) {
                                    if (element == 3) {
                                        challenges = (List) composite.decodeSerializableElement(descriptor, 3, (DeserializationStrategy) serializers[3].getValue(), challenges);
                                        fields |= 8;
                                        continue;
                                    }
                                    Exceptions.throwUnknownField(element);
                                    return null;
                                }
                                requestReview = composite.decodeBooleanElement(descriptor, 2);
                                fields |= 4;
                                continue;
                            }
                            popup = (Popup) composite.decodeNullableSerializableElement(descriptor, 1, Popup.$serializer.INSTANCE, popup);
                            fields |= 2;
                            continue;
                        }
                        // A repeated title overwrites the earlier value, which is passed in as the
                        // previous one; its bit is simply set again.
                        title = (String) composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, title);
                        fields |= 1;
                        continue;
                    }
                    reading = 0;
                }
            }
            // Elements never seen keep their bits clear here, so the constructor gives them their
            // defaults once the structure is closed.
            composite.endStructure(descriptor);
            return new PostPracticeResponse(fields, title, popup, requestReview, challenges);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, PostPracticeResponse postPracticeResponse) {
            List activeChallenges = postPracticeResponse.activeChallenges;
            boolean requestReview = postPracticeResponse.requestReview;
            Popup popup = postPracticeResponse.popup;
            String title = postPracticeResponse.title;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            LazyValue[] serializers = PostPracticeResponse.serializers;
            // An element is skipped only when it still holds its constructor default and the
            // encoder does not ask for defaults, so decoding the output restores the same values.
            if (composite.shouldEncodeElementDefault(descriptor) || title != null) {
                composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, title);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || popup != null) {
                composite.encodeNullableSerializableElement(descriptor, 1, Popup.$serializer.INSTANCE, popup);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || requestReview) {
                composite.encodeBooleanElement(descriptor, 2, requestReview);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(activeChallenges, EmptyList.INSTANCE)) {
                composite.encodeSerializableElement(descriptor, 3, (SerializationStrategy) serializers[3].getValue(), activeChallenges);
            }
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // This class has no type parameters, so the array of parameter serializers is empty.
            return EmptyArray.INSTANCE;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Bridge for the untyped interface method; an argument of any other class fails the
            // cast with ClassCastException.
            serialize(encoder, (PostPracticeResponse) o);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the one shared serializer instance, so every caller uses the same
            // descriptor.
            return $serializer.INSTANCE;
        }
    }
}
