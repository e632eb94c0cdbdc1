/*
 * Defines a Route value that holds one required practiceId string, and bases equality, hashing and
 * text form on that string. $serializer.deserialize collects the field and a read flag, then hands
 * both to the two-argument constructor, which rejects input where the field never arrived.
 * Serializing always writes the one element, and Companion.serializer returns the single shared
 * serializer instance.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.ErrorReporter;
import unnamed.GeneratedSerializer;
import unnamed.Intrinsics;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Route;
import unnamed.SerializationExceptions;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;
import unnamed.Templates;

@Serializable2
public final class Route$Playlist implements Route {
    public static final Companion Companion = new Companion();
    public final String practiceId;

    // Used by the serializer; bit 0 of seen tells whether practiceId was read.
    public Route$Playlist(int seen, String practiceId) {
        // The check keeps practiceId required. With seen = 0, which means keyed input never
        // supplied index 0, the missing-field error is raised against the descriptor with expected
        // mask 1.
        if (1 != (seen & 1)) {
            SerializationExceptions.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            // Throwing null raises a NullPointerException, so even if the reporting call returns,
            // no instance is built without practiceId.
            throw null;
        }
        this.practiceId = practiceId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Route$Playlist)) {
            return false;
        }
        Route$Playlist playlist = (Route$Playlist) o;
        // Only practiceId decides equality, which matches hashCode below.
        if (!Intrinsics.areEqual(practiceId, playlist.practiceId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the string's own hash, so equal routes hash alike.
        return practiceId.hashCode();
    }

    @Override
    public final String toString() {
        return Templates.concat("Playlist(practiceId=", practiceId, ")");
    }

    /**
     * Direct constructor for callers; it skips the seen check and stores the argument as given.
     */
    public Route$Playlist(String practiceId) {
        this.practiceId = practiceId;
    }

    /**
     * Singleton serializer: the descriptor is built once in the static block and shared by every
     * decode and encode call.
     */
    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginDescriptor =
                    new PluginGeneratedSerialDescriptor("com.evradex.client.Route.Playlist", INSTANCE, 1);
            // The false flag fits the required field that the constructor enforces; every other
            // route in these files passes true for its elements.
            pluginDescriptor.addElement("practiceId", false);
            descriptor = pluginDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // One child serializer, in element order, for the non-null string at index 0.
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        public final Route$Playlist deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            boolean sequential = input.decodeSequentially();
            // Sequential decoding reads every element in order, so seen starts at 1. The keyed
            // branch below resets it to 0 and sets it again only when index 0 arrives.
            int seen = 1;
            String practiceId;
            if (sequential) {
                practiceId = input.decodeStringElement(descriptor, 0);
            } else {
                practiceId = null;
                int reading = 1;
                seen = 0;
                while (reading != 0) {
                    // The decoder yields element indexes until -1, which ends the loop; a repeated
                    // index 0 simply overwrites practiceId.
                    int index = input.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index == 0) {
                            practiceId = input.decodeStringElement(descriptor, 0);
                            seen = 1;
                            continue;
                        }
                        // Any index other than 0 is reported as unknown, and decoding yields null
                        // instead of a route.
                        ErrorReporter.unknownField(index);
                        return null;
                    }
                    reading = 0;
                }
            }
            // The structure is closed before the object is built, so a missing field is reported
            // only after the input was consumed.
            input.endStructure(descriptor);
            return new Route$Playlist(seen, practiceId);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, Route$Playlist playlist) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // practiceId is written unconditionally because it has no default to leave out.
            output.encodeStringElement(descriptor, 0, playlist.practiceId);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // Playlist has no type parameters, so the shared empty array is returned.
            return EmptyArray.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Untyped entry point: a value of another type fails the cast with ClassCastException.
            serialize(encoder, (Route$Playlist) o);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
