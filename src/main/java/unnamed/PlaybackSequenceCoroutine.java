/*
 * Coroutine body that spawns the input items into a ParticleSystem and then plays a voice sequence
 * twice, first mirrored and then not. create copies every captured value into a fresh instance
 * bound to the new continuation. invoke runs that copy's invokeSuspend at once and returns Unit.
 * invokeSuspend has no suspension point, so one call completes the whole sequence.
 */
package unnamed;

import java.util.List;

public final class PlaybackSequenceCoroutine extends ContinuationImpl implements ValueMapper {
    public final ParticleSystem renderer;
    public final List items;
    public final TimeState speedState;
    public final double durationSeconds;
    public final boolean withIntro;
    public final double padding;
    public final List introItems;
    public final List voiceItems;
    public final float scale;
    public final List extraItems;

    public PlaybackSequenceCoroutine(ParticleSystem renderer, List items, TimeState speedState, double durationSeconds, boolean withIntro, double padding, List introItems, List voiceItems, float scale, List extraItems, Continuation continuation) {
        super(1, continuation);
        this.renderer = renderer;
        this.items = items;
        this.speedState = speedState;
        this.durationSeconds = durationSeconds;
        this.withIntro = withIntro;
        this.padding = padding;
        this.introItems = introItems;
        this.voiceItems = voiceItems;
        this.scale = scale;
        this.extraItems = extraItems;
    }

    @Override
    public final Object invoke(Object continuation) {
        PlaybackSequenceCoroutine coroutine = (PlaybackSequenceCoroutine) create((Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new PlaybackSequenceCoroutine(this.renderer, this.items, this.speedState, this.durationSeconds, this.withIntro, this.padding, this.introItems, this.voiceItems, this.scale, this.extraItems, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value passed in is a failure result.
        ResultKt.throwOnFailure(obj);
        TimeState speedState = this.speedState;
        // The speed state's seconds are read here for spawning and read again on each voice pass.
        double gear = ((TimeValue) speedState.getValue()).seconds;
        // The intro sequence, starting at 0, is passed only when withIntro is set; otherwise null
        // is passed.
        IntroSequence introSequence = this.withIntro ? new IntroSequence(0, this.introItems) : null;
        ParticleSystem.spawnInputs(this.renderer, this.items, gear, this.durationSeconds, null, introSequence, 24);
        for (Boolean mirrored : (List<Boolean>) Helpers.listOfNonEmpty(new Boolean[]{Boolean.TRUE, Boolean.FALSE})) {
            boolean booleanValue = mirrored;
            VoiceSequence vs = new VoiceSequence(this.voiceItems, booleanValue, 2);
            // Grid points within the bounds for the current side, spaced by the given step.
            List voicePath = ChallengeChart.gridPoints(ChallengeChart.sideBounds(booleanValue), 4.5F);
            // Duration is the current seconds plus the fixed total effect time plus padding; for
            // example, 2.0 s of speed and 0.5 s of padding give 2.5 s plus TotalSecondsD.
            double duration2 = ((TimeValue) speedState.getValue()).seconds + ParticleEffectTimings.TotalSecondsD + this.padding;
            double spacing = ChallengeChart.DEFAULT_SPACING;
            PhraseSpec world = new PhraseSpec(this.scale, this.extraItems, 0);
            this.renderer.play(vs, voicePath, duration2, spacing, Easing.DEFAULT, world);
        }
        return Unit.INSTANCE;
    }
}
