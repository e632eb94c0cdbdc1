/*
 * Defines a field-less route as one shared INSTANCE whose serializer is built on the first
 * serializer() call and then reused. Equality depends only on the type, and hashCode returns a
 * fixed constant, so every instance of this class matches INSTANCE in hash-based collections.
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
public final class Route$OfflinePractices
implements Route {
    public static final Route$OfflinePractices INSTANCE;
    public static final KSerializer2 lazySerializer;

    static {
        INSTANCE = new Route$OfflinePractices();
        lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerInitializer(17));
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        return object instanceof Route$OfflinePractices;
    }

    @Override
    public final int hashCode() {
        return -655633565;
    }

    public final KSerializer serializer() {
        return (KSerializer)lazySerializer.getValue();
    }

    @Override
    public final String toString() {
        return "OfflinePractices";
    }
}
