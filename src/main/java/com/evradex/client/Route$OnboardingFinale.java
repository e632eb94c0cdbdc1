/*
 * Models the final onboarding route as a stateless singleton. Its serializer is created lazily on
 * the first serializer() call and cached afterwards. Any Route$OnboardingFinale equals any other
 * and shares one constant hash code, so a separately built instance behaves the same as INSTANCE.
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
public final class Route$OnboardingFinale
implements Route {
    public static final Route$OnboardingFinale INSTANCE;
    public static final KSerializer2 lazySerializer;

    static {
        INSTANCE = new Route$OnboardingFinale();
        lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerInitializer(18));
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        return object instanceof Route$OnboardingFinale;
    }

    @Override
    public final int hashCode() {
        return -200312040;
    }

    public final KSerializer serializer() {
        return (KSerializer)lazySerializer.getValue();
    }

    @Override
    public final String toString() {
        return "OnboardingFinale";
    }
}
