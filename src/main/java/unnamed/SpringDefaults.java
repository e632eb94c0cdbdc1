package unnamed;

public abstract class SpringDefaults {
    /**
     * Built once at class load and shared by every user.
     */
    public static final SpringAnimationSpec DEFAULT_SPRING;

    static {
        Bounds bounds = BoundsDefaults.DEFAULT;
        // 4294967297L packs the pair (1, 1) into one long
        DEFAULT_SPRING = SemanticsPropertyKeys.spring(0.0f, 400.0f, new IntPair(4294967297L), 1);
    }
}
