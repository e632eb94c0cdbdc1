/*
 * Holds one playlist record (an id, two lists, a type number and a skip flag) and converts it to
 * and from a structured format through the kotlinx.serialization API. The nested $serializer
 * describes five optional elements. deserialize collects them while building a seen bitmask and
 * hands it to the bitmask constructor, which substitutes defaults for the missing ones. serialize
 * writes only elements that differ from those defaults unless the encoder requests defaults. Each
 * missing list becomes its own new ArrayList rather than a shared empty instance.
 */
package com.evradex.client.api;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.ApiModel;
import unnamed.BooleanSerializer;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.DeserializationStrategy;
import unnamed.EmptyArrays;
import unnamed.Equality;
import unnamed.GeneratedSerializer;
import unnamed.HashCombine;
import unnamed.IntSerializer;
import unnamed.Lazies;
import unnamed.Lazy;
import unnamed.LazyThreadSafetyMode;
import unnamed.ObjectUtil;
import unnamed.PlaylistListFactory;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Serializable;
import unnamed.SerializationErrors;
import unnamed.SerializationStrategy;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;
import unnamed.ToStringUtil;

@Serializable
public final class Playlist implements ApiModel {
    public static final Companion Companion = new Companion();
    /**
     * Index-aligned with the five elements. Only slots 1 and 2, the two lists, hold lazy
     * serializers; the other slots are null and must not be read.
     */
    public static final Lazy[] childSerializers;
    public final String playlistId;
    /**
     * When absent, songs and startTimes each get a fresh ArrayList, so two instances never share a
     * default list.
     */
    public final List songs;
    public final List startTimes;
    /**
     * 0 when absent, and serialize omits a 0 unless defaults are requested.
     */
    public final int playlistTypeId;
    public final boolean disableSkip;

    static {
        // PUBLICATION may run the factory more than once under concurrent first access, but only
        // one published value is seen by all threads.
        PlaylistListFactory factory = new PlaylistListFactory(1);
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        childSerializers = new Lazy[]{null, Lazies.lazy(mode, factory), Lazies.lazy(mode, new PlaylistListFactory(2)),
                null, null};
    }

    // Bit n of seen is set when element n was present; absent elements take their defaults.
    public Playlist(int seen, String playlistId, List songs, List startTimes, int playlistTypeId,
            boolean disableSkip) {
        // Bit 0x1 is element 0. For example, seen = 9 (0b01001) keeps playlistId and
        // playlistTypeId, creates two new empty lists and sets disableSkip to false.
        this.playlistId = (seen & 1) == 0 ? "" : playlistId;
        if ((seen & 2) == 0) {
            // A new list is made on each construction rather than sharing one empty instance.
            this.songs = new ArrayList<>();
        } else {
            this.songs = songs;
        }
        if ((seen & 4) == 0) {
            this.startTimes = new ArrayList<>();
        } else {
            this.startTimes = startTimes;
        }
        if ((seen & 8) == 0) {
            this.playlistTypeId = 0;
        } else {
            this.playlistTypeId = playlistTypeId;
        }
        // Bit 0x10 is the last element (4). The return only skips the final assignment.
        if ((seen & 0x10) == 0) {
            this.disableSkip = false;
            return;
        }
        this.disableSkip = disableSkip;
    }

    @Override
    public final boolean equals(Object o) {
        // The same reference is equal at once; otherwise the fields are compared in declaration
        // order and the method stops at the first mismatch.
        if (this == o) {
            return true;
        }
        if (!(o instanceof Playlist)) {
            return false;
        }
        Playlist playlist = (Playlist) o;
        if (!Equality.areEqual(playlistId, playlist.playlistId)) {
            return false;
        }
        if (!Equality.areEqual(songs, playlist.songs)) {
            return false;
        }
        if (!Equality.areEqual(startTimes, playlist.startTimes)) {
            return false;
        }
        if (playlistTypeId != playlist.playlistTypeId) {
            return false;
        }
        return disableSkip == playlist.disableSkip;
    }

    @Override
    public final int hashCode() {
        // Folds playlistId, songs and startTimes in the same order equals uses, with 31 as the
        // multiplier. playlistId is hashed directly, so it must not be null here.
        int result = HashCombine.combine(HashCombine.combine(playlistId.hashCode() * 31, 31, this.songs), 31,
                startTimes);
        int withType = ObjectUtil.combineInt(playlistTypeId, result, 31);
        // Boolean.hashCode adds 1231 for true or 1237 for false to the folded value.
        return Boolean.hashCode(disableSkip) + withType;
    }

    @Override
    public final String toString() {
        // ToStringUtil.finish receives the builder, the disableSkip value and the closing ")".
        return ToStringUtil.finish(new StringBuilder("Playlist(playlistId=").append(playlistId).append(", songs=")
                .append(songs).append(", startTimes=").append(startTimes).append(", playlistTypeId=")
                .append(playlistTypeId).append(", disableSkip="), disableSkip, ")");
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The element count of 5 must match the addElement calls and the five bits of the seen
            // mask.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor(
                    "com.evradex.client.api.Playlist", INSTANCE, 5);
            // true marks each element optional, so missing input falls back to the constructor
            // defaults.
            serialDesc.addElement("playlistId", true);
            serialDesc.addElement("songs", true);
            serialDesc.addElement("startTimes", true);
            serialDesc.addElement("playlistTypeId", true);
            serialDesc.addElement("disableSkip", true);
            descriptor = serialDesc;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] lazySerializers = Playlist.childSerializers;
            return new KSerializer[]{StringSerializer.INSTANCE, (KSerializer) lazySerializers[1].getValue(),
                    (KSerializer) lazySerializers[2].getValue(), IntSerializer.INSTANCE, BooleanSerializer.INSTANCE};
        }

        @Override
        public final Playlist deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Lazy[] lazySerializers = Playlist.childSerializers;
            List startTimes;
            String playlistId;
            int playlistTypeId;
            boolean disableSkip;
            int seen;
            List songs;
            // When the format guarantees every element in order, each is read once and seen
            // becomes 31 (0b11111), keeping all five values.
            if (input.decodeSequentially()) {
                playlistId = input.decodeStringElement(descriptor, 0);
                songs = (List) input.decodeSerializableElement(descriptor, 1,
                        (DeserializationStrategy) lazySerializers[1].getValue(), null);
                startTimes = (List) input.decodeSerializableElement(descriptor, 2,
                        (DeserializationStrategy) lazySerializers[2].getValue(), null);
                playlistTypeId = input.decodeIntElement(descriptor, 3);
                disableSkip = input.decodeBooleanElement(descriptor, 4);
                seen = 31;
            } else {
                // Otherwise elements are read in whatever order they arrive. Locals start as null,
                // 0 or false, and only the bits of elements actually read are set.
                int reading = 1;
                playlistTypeId = 0;
                disableSkip = false;
                seen = 0;
                startTimes = null;
                playlistId = null;
                songs = null;
                while (reading != 0) {
                    // -1 signals the end of the structure and stops the loop.
                    int index = input.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            reading = 0;
                            continue;
                        case 0:
                            playlistId = input.decodeStringElement(descriptor, 0);
                            seen |= 1;
                            continue;
                        case 1:
                            songs = (List) input.decodeSerializableElement(descriptor, 1,
                                    (DeserializationStrategy) lazySerializers[1].getValue(), songs);
                            seen |= 2;
                            continue;
                        case 2:
                            startTimes = (List) input.decodeSerializableElement(descriptor, 2,
                                    (DeserializationStrategy) lazySerializers[2].getValue(), startTimes);
                            seen |= 4;
                            continue;
                        case 3:
                            playlistTypeId = input.decodeIntElement(descriptor, 3);
                            seen |= 8;
                            continue;
                        case 4:
                            disableSkip = input.decodeBooleanElement(descriptor, 4);
                            seen |= 0x10;
                            continue;
                        default:
                            // Any index outside 0 to 4 goes to throwUnknownField.
                            SerializationErrors.throwUnknownField(index);
                            return null;
                    }
                }
            }
            input.endStructure(descriptor);
            // Null locals for missing lists are replaced by new ArrayLists, because their bits are
            // clear.
            return new Playlist(seen, playlistId, songs, startTimes, playlistTypeId, disableSkip);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Writes each element only when it differs from its constructor default or when the
         * encoder asks for defaults, so that omitted elements decode back to the same values.
         */
        public final void serialize(Encoder encoder, Playlist playlist) {
            boolean disableSkip = playlist.disableSkip;
            int playlistTypeId = playlist.playlistTypeId;
            List startTimes = playlist.startTimes;
            List songs = playlist.songs;
            String playlistId = playlist.playlistId;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            Lazy[] lazySerializers = Playlist.childSerializers;
            // An empty playlistId is the default and is left out unless defaults are requested.
            if (output.shouldEncodeElementDefault(descriptor) || !Equality.areEqual(playlistId, "")) {
                output.encodeStringElement(descriptor, 0, playlistId);
            }
            // Compared against a new empty ArrayList, the same value the constructor gives an
            // absent list.
            if (output.shouldEncodeElementDefault(descriptor) || !Equality.areEqual(songs, new ArrayList<>())) {
                output.encodeSerializableElement(descriptor, 1, (SerializationStrategy) lazySerializers[1].getValue(),
                        songs);
            }
            if (output.shouldEncodeElementDefault(descriptor) || !Equality.areEqual(startTimes, new ArrayList<>())) {
                output.encodeSerializableElement(descriptor, 2, (SerializationStrategy) lazySerializers[2].getValue(),
                        startTimes);
            }
            // A type id of 0 is the default and is written only when non-zero or when defaults are
            // requested.
            if (output.shouldEncodeElementDefault(descriptor) || playlistTypeId != 0) {
                output.k(3, playlistTypeId, descriptor);
            }
            // A false flag is omitted under the same rule.
            if (output.shouldEncodeElementDefault(descriptor) || disableSkip) {
                output.encodeBooleanElement(descriptor, 4, disableSkip);
            }
            // Closes the structure opened by beginStructure above.
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArrays.SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (Playlist) o);
        }
    }

    /**
     * Static holder through which callers obtain the serializer singleton.
     */
    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
