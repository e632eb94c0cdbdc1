/*
 * Captures every argument of CategorySearchScreen.render and replays them when invoked with a
 * Composer and a changed-flags Integer. Each invocation forces the lowest bit of the stored flags
 * on, passes both flag words through ChangedFlags.normalize, passes the other captured values
 * unchanged, and returns Unit.INSTANCE.
 */
package unnamed;

public final class ParamsInvoker implements Function2 {
    public final String tag;
    public final String label;
    public final IconSpec owner;
    public final ButtonKey key;
    public final ValueMapper primary;
    public final ValueMapper secondary;
    public final Callback0 onSuccess;
    public final Action onFailure;
    public final Action onCancel;
    public final Action onComplete;
    public final Layout layout;
    public final ParticleModifier config;
    public final int flags;
    public final int mode;
    public final int limit;

    public ParamsInvoker(String tag, String label, IconSpec owner, ButtonKey key, ValueMapper primary, ValueMapper secondary, Callback0 onSuccess, Action onFailure, Action onCancel, Action onComplete, Layout layout, ParticleModifier config, int flags, int mode, int limit) {
        this.tag = tag;
        this.label = label;
        this.owner = owner;
        this.key = key;
        this.primary = primary;
        this.secondary = secondary;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.onCancel = onCancel;
        this.onComplete = onComplete;
        this.layout = layout;
        this.config = config;
        this.flags = flags;
        this.mode = mode;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerInstance = (Composer) composer;
        ((Integer) changed).getClass();
        // Setting the lowest bit turns flags 0x04 into 0x05 before normalizing.
        int updatedFlags = ChangedFlags.normalize(this.flags | 0x01);
        int orClause = ChangedFlags.normalize(this.mode);
        CategorySearchScreen.render(this.tag, this.label, this.owner, this.key, this.primary, this.secondary, this.onSuccess, this.onFailure, this.onCancel, this.onComplete, this.layout, this.config, composerInstance, updatedFlags, orClause, this.limit);
        return Unit.INSTANCE;
    }
}
