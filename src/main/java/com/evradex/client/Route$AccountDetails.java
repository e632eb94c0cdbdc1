/*
 * Route with no data of its own: any two instances are equal, hashCode returns a single fixed
 * constant and toString gives the plain route name. Its serializer is served from one shared
 * static holder.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;

import unnamed.Initializer;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.Route;
import unnamed.Serializable;

@Serializable
public final class Route$AccountDetails implements Route {
    public static final Route$AccountDetails INSTANCE = new Route$AccountDetails();

    // The serializer is created on first use.
    public static final Lazy serializerLazy = LazyKt.lazy(
            LazyThreadSafetyMode.PUBLICATION,
            new Initializer(12)
    );

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Only the type is checked, so an instance other than INSTANCE still compares equal and
        // shares the fixed hash.
        if (other instanceof Route$AccountDetails) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 2127221315;
    }

    public final KSerializer serializer() {
        // All callers go through the same static holder and so receive the same serializer object.
        return (KSerializer) serializerLazy.getValue();
    }

    @Override
    public final String toString() {
        return "AccountDetails";
    }
}
