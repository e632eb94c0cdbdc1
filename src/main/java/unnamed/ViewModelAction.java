/*
 * Three callbacks that keep an Analytics view model in step with its player source, all working on
 * state stored in that view model. Any kind other than 0 and 1 only copies isPlaying into
 * playingState. Kind 1 acts when the player state differs from lastState: it stores the new state,
 * stops on a finished or error result, drives the controller and notifies the listener. Kind 0
 * copies isPlaying and, when the phase differs from lastPhase, fires the phase, start and stop
 * hooks before storing the new phase.
 */
package unnamed;

public final class ViewModelAction implements Callback0
{
    public final int kind;
    public final Analytics viewModel;
    
    public ViewModelAction(final Analytics viewModel, final int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                final Analytics viewModel = this.viewModel;
                final StateHolder playingState = (StateHolder)viewModel.playingState;
                final Boolean playing = ((PlayerSource)viewModel.source).isPlaying();
                playingState.update(null, playing);
                return UnitValue.INSTANCE;
            }
            case 1: {
                final Analytics viewModel2 = this.viewModel;
                final PlayerSource source2 = (PlayerSource)viewModel2.source;
                // States are compared by identity, and nothing happens unless the state changed.
                // lastState is written before any stop, controller or listener call.
                if (source2.getState() != (PlayerState)viewModel2.lastState) {
                    viewModel2.lastState = source2.getState();
                    // Playback stops only when the result is FINISHED or ERROR.
                    if (MathUtil.listOf(PlaybackResult.FINISHED, PlaybackResult.ERROR).contains(source2.getResult())) {
                        viewModel2.stop();
                    }
                    final PlaybackHooks hooks = source2.getHooks();
                    if (hooks != null) {
                        final PlaybackController controller = (PlaybackController)hooks.controller;
                        // By the player state's ordinal: 0 restarts if loading and plays
                        // otherwise, 1 pauses with true, and any other ordinal does nothing.
                        final int ordinal = ((PlayerSource)controller.player.source).getState().ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                controller.pausePlayback(true);
                            }
                        }
                        else if ((Boolean)controller.isLoading.getValue()) {
                            controller.player.restart();
                        }
                        else {
                            controller.play();
                        }
                    }
                    final StatusListener listener = (StatusListener)viewModel2.listener;
                    // The listener is notified only when one is set, and only on a state change.
                    if (listener != null) {
                        viewModel2.notifyListener(listener);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 0: {
                final Analytics viewModel3 = this.viewModel;
                final PlayerSource source3 = (PlayerSource)viewModel3.source;
                final StateHolder playingState3 = (StateHolder)viewModel3.playingState;
                final Boolean playing3 = source3.isPlaying();
                playingState3.update(null, playing3);
                // While the hooks run, lastPhase still holds the previous phase, so previous and
                // current can be passed together. lastPhase is overwritten afterwards.
                if (source3.getPhase() != (PlaybackPhase)viewModel3.lastPhase) {
                    final PlaybackHooks hooks3 = source3.getHooks();
                    if (hooks3 != null) {
                        final PlaybackPhase previous = (PlaybackPhase)viewModel3.lastPhase;
                        final PlaybackPhase current = source3.getPhase();
                        ((PhaseListener)hooks3.phaseListener).onPhaseChanged(previous, current);
                        final PlaybackController controller3 = (PlaybackController)hooks3.controller;
                        final StateHolder canPlayState = controller3.canPlayState;
                        final CoroutineScope2 scope = controller3.scope;
                        // canPlay is recomputed on every phase change, before the start and stop
                        // checks.
                        canPlayState.update(null, controller3.computeCanPlay());
                        // The start check comes first, and stopping is checked only when the
                        // change is not a start. A start resets the engine, calls onStart and
                        // launches one coroutine. A stop calls onStop and launches another.
                        if (!Analytics.isStarting(previous, current)) {
                            if (Analytics.isStopping(previous, current)) {
                                ((VoidAction)hooks3.onStop).invoke();
                                Flows.launch(scope, null, new ActionCoroutine(controller3, null, 2), 3);
                            }
                        }
                        else {
                            controller3.playbackEngine.reset();
                            ((VoidAction)hooks3.onStart).invoke();
                            Flows.launch(scope, null, new ActionCoroutine(controller3, null, 1), 3);
                        }
                    }
                    // lastPhase is updated even when no hooks are set, so the next change is
                    // measured from the latest phase.
                    viewModel3.lastPhase = source3.getPhase();
                    final StatusListener listener3 = (StatusListener)viewModel3.listener;
                    if (listener3 != null) {
                        viewModel3.notifyListener(listener3);
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
