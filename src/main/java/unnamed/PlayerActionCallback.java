/*
 * Zero-argument callback that runs one of thirty practice-player actions on its PracticeViewModel,
 * selected by $id; every branch yields UnitValue.INSTANCE. Several ids build further
 * PlayerActionCallback instances and hand them to restartTimer or to dialog buttons, so ids form
 * chains. Ids 0, 10 and 11 lead to 16, the exit dialog, whose confirm button is 26. Id 18 opens a
 * load-failure dialog whose buttons are 27 and 28. Id 19 opens a stall dialog whose cancel button
 * is 29, which the default branch handles.
 */
package unnamed;

import com.evradex.client.api.VideoQuality;

public final class PlayerActionCallback implements Callback0 {
    public final int $id;
    public final PracticeViewModel viewModel;

    public PlayerActionCallback(PracticeViewModel practiceViewModel, int i) {
        this.$id = i;
        this.viewModel = practiceViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                PracticeViewModel practiceViewModel = this.viewModel;
                // Ids 0, 10 and 11 pass id 16; ids 1 and 13 pass 24; ids 2 and 12 pass 25; id 14
                // passes 17; id 15 passes 23.
                practiceViewModel.restartTimer(new PlayerActionCallback(practiceViewModel, 16));
                return UnitValue.INSTANCE;
            case 1:
                PracticeViewModel practiceViewModel2 = this.viewModel;
                practiceViewModel2.restartTimer(new PlayerActionCallback(practiceViewModel2, 24));
                return UnitValue.INSTANCE;
            case 2:
                PracticeViewModel practiceViewModel3 = this.viewModel;
                practiceViewModel3.restartTimer(new PlayerActionCallback(practiceViewModel3, 25));
                return UnitValue.INSTANCE;
            case 3:
                PracticeViewModel practiceViewModel4 = this.viewModel;
                // Nothing happens while the step is still TAP_TO_BEGIN.
                if (practiceViewModel4.stepState.getValue() != PlayerState.TAP_TO_BEGIN) {
                    practiceViewModel4.stepState.update(null, PlayerState.SHOW_CONTROLS);
                    // The running exit job is cancelled before a new one replaces it in exitJob;
                    // without the cancel, the old job would no longer be reachable from the view
                    // model. Ids 5 and 6 repeat this pattern, and coroutine variant 3 is the one
                    // stored as exitJob throughout this class.
                    DelayJob delayJob = practiceViewModel4.exitJob;
                    if (delayJob != null) {
                        delayJob.cancel(null);
                    }
                    practiceViewModel4.exitJob = CoroutineLauncher.launch(ErrorUtils2.scopeOf(practiceViewModel4), null, new PlaybackControlsCoroutine(practiceViewModel4, null, 3), 3);
                    break;
                }
                break;
            case 4:
                PracticeViewModel practiceViewModel5 = this.viewModel;
                StateHolder mutableState = practiceViewModel5.stepState;
                // The unboxing needs tapState to hold a non-null Boolean. Controls are hidden only
                // when tapping is on and the controls are showing.
                if ((Boolean) practiceViewModel5.tapState.getValue()) {
                    if (mutableState.getValue() == PlayerState.SHOW_CONTROLS) {
                        DelayJob delayJob2 = practiceViewModel5.exitJob;
                        if (delayJob2 != null) {
                            delayJob2.cancel(null);
                        }
                        mutableState.update(null, PlayerState.PASSIVE_PLAYING_TIMELINE);
                        break;
                    }
                }
                break;
            case 5:
                PracticeViewModel practiceViewModel6 = this.viewModel;
                StateHolder mutableState2 = practiceViewModel6.errorState;
                DurationInfo value = (DurationInfo) mutableState2.getValue();
                // A pending DurationInfo is consumed once: its amount starts an AnimationCoroutine
                // and errorState is reset, so a second call does not animate again.
                if (value != null) {
                    double d = value.amount;
                    CoroutineLauncher.launch(ErrorUtils2.scopeOf(practiceViewModel6), null, new AnimationCoroutine(practiceViewModel6, d, null, 0), 3);
                    mutableState2.reset(null);
                }
                // The exit job is restarted whether or not an error was pending.
                DelayJob delayJob3 = practiceViewModel6.exitJob;
                if (delayJob3 != null) {
                    delayJob3.cancel(null);
                }
                practiceViewModel6.exitJob = CoroutineLauncher.launch(ErrorUtils2.scopeOf(practiceViewModel6), null, new PlaybackControlsCoroutine(practiceViewModel6, null, 3), 3);
                break;
            case 6:
                PracticeViewModel practiceViewModel7 = this.viewModel;
                DelayJob delayJob4 = practiceViewModel7.hintJob;
                if (delayJob4 != null) {
                    delayJob4.cancel(null);
                }
                // Id 6 restarts two independent jobs: hintJob with coroutine variant 4 and exitJob
                // with variant 3.
                practiceViewModel7.hintJob = CoroutineLauncher.launch(ErrorUtils2.scopeOf(practiceViewModel7), null, new PlaybackControlsCoroutine(practiceViewModel7, null, 4), 3);
                DelayJob delayJob5 = practiceViewModel7.exitJob;
                if (delayJob5 != null) {
                    delayJob5.cancel(null);
                }
                practiceViewModel7.exitJob = CoroutineLauncher.launch(ErrorUtils2.scopeOf(practiceViewModel7), null, new PlaybackControlsCoroutine(practiceViewModel7, null, 3), 3);
                break;
            case 7:
                PracticeViewModel practiceViewModel8 = this.viewModel;
                // This launch is not stored, so nothing in this class can cancel it later.
                CoroutineLauncher.launch(ErrorUtils2.scopeOf(practiceViewModel8), null, new PlaybackControlsCoroutine(practiceViewModel8, null, 5), 3);
                break;
            case 8:
                PracticeViewModel practiceViewModel9 = this.viewModel;
                practiceViewModel9.updatePoseState(LikeState.LIKED);
                return UnitValue.INSTANCE;
            case 9:
                PracticeViewModel practiceViewModel10 = this.viewModel;
                practiceViewModel10.updatePoseState(LikeState.DISLIKED);
                return UnitValue.INSTANCE;
            case 10:
                PracticeViewModel practiceViewModel11 = this.viewModel;
                practiceViewModel11.restartTimer(new PlayerActionCallback(practiceViewModel11, 16));
                return UnitValue.INSTANCE;
            case 11:
                PracticeViewModel practiceViewModel12 = this.viewModel;
                practiceViewModel12.restartTimer(new PlayerActionCallback(practiceViewModel12, 16));
                return UnitValue.INSTANCE;
            case 12:
                PracticeViewModel practiceViewModel13 = this.viewModel;
                practiceViewModel13.restartTimer(new PlayerActionCallback(practiceViewModel13, 25));
                return UnitValue.INSTANCE;
            case 13:
                PracticeViewModel practiceViewModel14 = this.viewModel;
                practiceViewModel14.restartTimer(new PlayerActionCallback(practiceViewModel14, 24));
                return UnitValue.INSTANCE;
            case 14:
                PracticeViewModel practiceViewModel15 = this.viewModel;
                practiceViewModel15.restartTimer(new PlayerActionCallback(practiceViewModel15, 17));
                return UnitValue.INSTANCE;
            case 15:
                PracticeViewModel practiceViewModel16 = this.viewModel;
                practiceViewModel16.restartTimer(new PlayerActionCallback(practiceViewModel16, 23));
                return UnitValue.INSTANCE;
            case 16:
                PracticeViewModel practiceViewModel17 = this.viewModel;
                // The cancel button uses a Mapper rather than a callback of this class; the
                // confirm button chains to id 26.
                BaseViewModel.showDialog(practiceViewModel17, practiceViewModel17.getUser().exitText(), practiceViewModel17.getUser().exitPrompt(), new FlowPair(practiceViewModel17.getUser().cancelText(), new Mapper(6)), new FlowPair(practiceViewModel17.getUser().confirmExitText(), new PlayerActionCallback(practiceViewModel17, 26)), 1);
                return UnitValue.INSTANCE;
            case 17:
                this.viewModel.model.resumePlayback();
                return UnitValue.INSTANCE;
            case 18:
                PracticeViewModel practiceViewModel18 = this.viewModel;
                practiceViewModel18.clearBusy();
                // Exit maps to id 27 and retry to id 28, and each of those records its own
                // analytics event.
                BaseViewModel.showDialog(practiceViewModel18, null, practiceViewModel18.getUser().loadFailedText(), new FlowPair(practiceViewModel18.getUser().exitText(), new PlayerActionCallback(practiceViewModel18, 27)), new FlowPair(practiceViewModel18.getUser().retryText(), new PlayerActionCallback(practiceViewModel18, 28)), 3);
                return UnitValue.INSTANCE;
            case 19:
                PracticeViewModel practiceViewModel19 = this.viewModel;
                QualityInfo value2 = (QualityInfo) practiceViewModel19.dependencies.getPlayback().uiState.getValue();
                // firstOrNull yields null for an empty quality list, and that null is passed to
                // QualityUpdate unchanged.
                VideoQuality videoQuality = (VideoQuality) CollectionUtils.firstOrNull(value2.qualities);
                BaseViewModel.showDialog(practiceViewModel19, null, practiceViewModel19.getUser().stallText(), new FlowPair(practiceViewModel19.getUser().cancelText(), new PlayerActionCallback(practiceViewModel19, 29)), new FlowPair(practiceViewModel19.getUser().changeQualityText(), new QualityUpdate(25, practiceViewModel19, videoQuality)), 3);
                return UnitValue.INSTANCE;
            case 20:
                PracticeViewModel practiceViewModel20 = this.viewModel;
                // finished is set before the CLOSE event is emitted, so anything reading it in
                // response to the event sees true.
                practiceViewModel20.finished = true;
                practiceViewModel20.emitEvent(NavigationEvent.CLOSE);
                return UnitValue.INSTANCE;
            case 21:
                this.viewModel.enabled.update(null, Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 22:
                this.viewModel.enabled.update(null, Boolean.TRUE);
                return UnitValue.INSTANCE;
            case 23:
                PlaybackController playbackController = this.viewModel.model;
                playbackController.pendingResume = false;
                playbackController.pausePlayback(true);
                return UnitValue.INSTANCE;
            case 24:
                // Ids 24 and 25 differ only in the flag given to skipSequence.
                this.viewModel.model.skipSequence(true);
                return UnitValue.INSTANCE;
            case 25:
                this.viewModel.model.skipSequence(false);
                return UnitValue.INSTANCE;
            case 26:
                // Ids 26 and 27 differ only in the analytics event recorded before finishPractice.
                Analytics.track(this.viewModel.dependencies.analytics, "exit_practice");
                this.viewModel.finishPractice();
                return UnitValue.INSTANCE;
            case 27:
                Analytics.track(this.viewModel.dependencies.analytics, "failed_fetch_url_exit");
                this.viewModel.finishPractice();
                return UnitValue.INSTANCE;
            case 28:
                Analytics.track(this.viewModel.dependencies.analytics, "failed_fetch_url_retry");
                // Retry records its event and then relaunches coroutine variant 1 without storing
                // the job.
                CoroutineLauncher.launch(ErrorUtils2.scopeOf(this.viewModel), null, new PlaybackControlsCoroutine(this.viewModel, null, 1), 3);
                return UnitValue.INSTANCE;
            // Reached by id 29 and by any id without a case of its own; it only records the event.
            default:
                Analytics.track(this.viewModel.dependencies.analytics, "stall_keep_quality");
                return UnitValue.INSTANCE;
        }
        // Ids 3 to 7 break out of the switch and return here.
        return UnitValue.INSTANCE;
    }
}
