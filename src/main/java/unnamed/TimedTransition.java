/*
 * Frame callback that starts an animation at a given time. invoke takes a Long timestamp and
 * builds an AnimationScope from the initial value, the animation's converter and target value, and
 * the initial velocity, passing the timestamp in two places. It then runs LazyKt.animate with the
 * duration, state and delegate, and finally publishes the scope through holder.
 */
package unnamed;

public final class TimedTransition implements Function1 {

    public final ObjectRef holder;
    public final Object initialValue;
    public final Animation animation;
    public final AnimationVector initialVelocity;
    public final AnimationState state;
    public final float duration;
    public final Function1 delegate;

    public TimedTransition(
            ObjectRef holder,
            Object initValue,
            Animation animation,
            AnimationVector initialVelocity,
            AnimationState state,
            float duration,
            Function1 delegate
    ) {
        this.holder = holder;
        this.initialValue = initValue;
        this.animation = animation;
        this.initialVelocity = initialVelocity;
        this.state = state;
        this.duration = duration;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is unboxed as a Long, so null throws NullPointerException and any other
        // type throws ClassCastException.
        long now = (Long) obj;
        var converter = animation.getTypeConverter();
        var targetValue = animation.getTargetValue();
        var state = this.state;
        // The same timestamp goes into both time slots of the scope, and the state is wrapped in
        // an AnimationStateLambda.
        var show = new AnimationScope(
                initialValue,
                converter,
                initialVelocity,
                now,
                targetValue,
                now,
                new AnimationStateLambda(1, state)
        );
        LazyKt.animate(show, now, duration, animation, state, delegate);
        // Assigned only after LazyKt.animate returns, so during that call holder.element still
        // holds its previous value.
        holder.element = show;
        return Unit.INSTANCE;
    }
}
