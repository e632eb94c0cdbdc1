/*
 * Models the playback settings route as a singleton with no data. It keeps a lazily built
 * serializer that is created when serializer() first asks for it. Equality is by type alone and
 * the hash code is a fixed constant, so every instance of this class is interchangeable with
 * INSTANCE.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;

import unnamed.KSerializer2;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.Route;
import unnamed.SerializerInitializer;
import unnamed.Serializable2;

@Serializable2
public final class Route$PlaybackSettings
implements Route {
    public static final Route$PlaybackSettings INSTANCE;
    public static final KSerializer2 lazySerializer;

    static {
        INSTANCE = new Route$PlaybackSettings();
        lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerInitializer(19));
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        return object instanceof Route$PlaybackSettings;
    }

    @Override
    public final int hashCode() {
        return -629680436;
    }

    public final KSerializer serializer() {
        return (KSerializer)lazySerializer.getValue();
    }

    @Override
    public final String toString() {
        return "PlaybackSettings";
    }
}
