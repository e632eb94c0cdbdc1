/*
 * ValueMapper with two behaviours chosen by kind, sharing four fields whose types differ by kind.
 * Kind 0 sets alpha, scale and transform origin on a layer scope, multiplying optional store
 * values by the layer's animations while it is active and copying the results onto the layer. Kind
 * 1 maps a Mode to an offset taken from transition bounds, the stored visibility offset or the
 * layer origin.
 */
package unnamed;

public final class TransformUpdater extends LambdaBase implements ValueMapper {

  public final Object source;
  public final Object origin;
  public final Object alphaState;
  public final Layer layerState;

  public final int kind;

  /**
   * Kind 0: alpha, scale and the last animated value fill source, origin and alphaState; transform
   * reads that last one as an offset.
   */
  public TransformUpdater(Layer state, Animated alpha, Animated scale, Animated rotation) {
    super(1);
    kind = 0;
    this.layerState = state;
    this.source = alpha;
    this.origin = scale;
    this.alphaState = rotation;
  }

  public TransformUpdater(OffsetValue visibility, Holder4 transitionHolder, Bounds initialValueBounds, Layer animationVM) {
    super(1);
    kind = 1;
    this.source = visibility;
    this.origin = transitionHolder;
    this.alphaState = initialValueBounds;
    this.layerState = animationVM;
  }

  @Override
  public final Object transform(Object o) {
    switch (kind) {
    case 0: {
      Layer layer = this.layerState;
      Lock scope = (Lock) o;
      SettingsStore state = (SettingsStore) this.source;
      float alpha = state != null ? ((Number) state.getValue()).floatValue() : 1.0F;
      BillingManager manager = layer.animations;
      Animation scaleAnimation = (Animation) manager.scale;
      // A missing alpha store counts as 1; e.g. a store of 0.5 with an active layer and an enabled
      // alpha animation at 0.8 gives 0.4, and gives 0.5 otherwise.
      float scrim = alpha * (layer.isActive() && ((Boolean) ((MutableBool) manager.alphaEnabled).getValue()).booleanValue() ? ((Animation) manager.alpha).floatValue() : 1.0F);

      if (layer.isActive()) {
        layer.alpha = scrim;
      }

      scope.setAlpha(scrim);
      state = (SettingsStore) this.origin;
      float scale = state != null ? ((Number) state.getValue()).floatValue() : 1.0F;
      boolean animateScale = layer.isActive() && ((Boolean) ((MutableBool) manager.scaleEnabled).getValue()).booleanValue();
      // Scale follows the same rule with the scale animation, and the animated factor alone is
      // also kept on the layer.
      scale *= !animateScale ? 1.0F : scaleAnimation.floatValue();
      if (layer.isActive()) {
        layer.scale = scale;
        layer.animatedScale = !animateScale ? 1.0F : scaleAnimation.floatValue();
        if (animateScale) {
          Path path = layer.path;
          // The path is created once, then updated with the scale and the measured bounds.
          if (path == null) {
            path = new Path(false);
            layer.path = path;
          }

          Color localColor = ColorUtils.defaultColor;
          path.update(scale, Ops.pack(Units.measure(layer.bounds)));
        }
      }

      scope.setScaleX(scale);
      scope.setScaleY(scale);
      state = (SettingsStore) this.alphaState;
      long peekMorphOffset;
      peekMorphOffset = state != null ? ((OffsetValue) state.getValue()).packedValue : OffsetValue.DEFAULT;
      // While the layer is active with origin animation enabled, the animated origin replaces the
      // stored one; a missing store falls back to OffsetValue.DEFAULT.
      if (layer.isActive() && (Boolean) ((MutableBool) manager.originEnabled).getValue()) {
        peekMorphOffset = ((OffsetValue) ((MutableBool) manager.origin).getValue()).packedValue;
      }

      if (layer.isActive()) {
        layer.origin = peekMorphOffset;
      }

      scope.setTransformOrigin(peekMorphOffset);
      return Unit.INSTANCE;
    }
    default: {
      Bounds bounds = (Bounds) this.alphaState;
      Layer animationVMOffset = this.layerState;
      Mode animationState = ((Mode) o);
      OffsetValue targetOffset;
      // Ordinal 0 prefers the holder's current offset, then the bounds' offset; 1 uses the stored
      // visibility offset; 2 uses the bounds' offset or else the layer origin. A null result
      // becomes OffsetValue.DEFAULT.
      switch (animationState.ordinal()) {
      case 0: {
        Holder4 holder = (Holder4) this.origin;
        Bounds2 current = holder.state.current;
        if (current != null) {
          targetOffset = new OffsetValue(current.offset);
        } else {
          current = bounds.state.current;
          targetOffset = current != null ? new OffsetValue(current.offset) : null;
        }
        break;
      }
      case 1:
        targetOffset = (OffsetValue) this.source;
        break;
      case 2: {
        Bounds2 current = bounds.state.current;
        targetOffset = new OffsetValue(current != null ? current.offset : animationVMOffset.origin);
        break;
      }
      default:
        Exceptions.noWhenBranchMatched();
        return null;
      }
      return new OffsetValue(
        targetOffset != null ? targetOffset.packedValue : OffsetValue.DEFAULT);
    }
    }
  }
}
