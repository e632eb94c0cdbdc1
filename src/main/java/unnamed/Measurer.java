package unnamed;

/**
 * Turns layout constraints plus a long spec into a measured layout.
 */
public interface Measurer {
    MeasuredLayout measure(LayoutConstraints layoutConstraints, long spec);
}
