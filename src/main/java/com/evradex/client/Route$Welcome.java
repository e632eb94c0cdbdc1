/*
 * Defines the Welcome route as one shared instance with no fields. Its serializer is built lazily
 * from a SerializerInitializer and fetched through serializer().
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;

import unnamed.Route;
import unnamed.SerializerInitializer;
import unnamed.b10;
import unnamed.b27;
import unnamed.h34;
import unnamed.p04;

@b27
public final class Route$Welcome implements Route {
    public static final Route$Welcome INSTANCE = new Route$Welcome();
    public static final p04 serializerLazy = b10.g0(h34.PUBLICATION, new SerializerInitializer(27));

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any Route$Welcome counts as equal, which matches the constant hashCode.
        return obj instanceof Route$Welcome;
    }

    @Override
    public final int hashCode() {
        return 1018903604;
    }

    public final KSerializer serializer() {
        return (KSerializer) serializerLazy.getValue();
    }

    @Override
    public final String toString() {
        return "Welcome";
    }
}
