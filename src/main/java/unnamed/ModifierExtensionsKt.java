/*
 * Appends an action-carrying element to a modifier chain, with or without a boolean flag, and
 * holds a shared atomic counter that starts at zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ModifierExtensionsKt {

    public static final ParticleModifier composeWithAction(ParticleModifier inner, ValueMapper action) {
        return inner.then(new ActionElement(action));
    }

    public static final ParticleModifier composeWithActionFlag(ParticleModifier inner, boolean flag, ValueMapper action) {
        return inner.then(new FlaggedActionElement(action, flag));
    }

    public static final AtomicInteger idCounter = new AtomicInteger(0);

}
