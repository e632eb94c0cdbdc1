/*
 * Shows a landscape loading screen while a sequence is requested from the server and its media is
 * preloaded, then hands everything to a SequenceViewController. The constructor picks a rotating
 * image and the first message. When the view first becomes visible, later messages are scheduled,
 * a repeating timer starts and the request is sent. requestCallback stores the sequence, playlist
 * and start time and creates the players, while timerAction eases the progress bar and pushes the
 * next screen once the players can play. backClicked stops pending callbacks after the user
 * leaves, and movedToSequence keeps backgrounding from tearing down a screen already passed on.
 */
package com.evradex.client;

import android.net.Uri;

import com.evradex.Duration;
import com.evradex.DurationKt;
import com.evradex.R;
import com.evradex.client.api.ActualResponsesKt;
import com.evradex.client.api.GenerateRequest;
import com.evradex.client.api.GenerateResponse;
import com.evradex.client.api.Playlist;
import com.evradex.client.api.PracticeRequest;
import com.evradex.client.api.PracticeResponse;
import com.evradex.client.api.Request;
import com.evradex.client.api.Sequence;
import com.evradex.client.sequence.SequenceViewController;
import com.evradex.client.singleton.App;
import com.evradex.client.singleton.Logger;
import com.evradex.client.singleton.Network;
import com.evradex.client.start.StartViewController;
import com.evradex.client.widget.MediaPlayer;
import com.evradex.client.widget.ViewController;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Predicate;

import kotlin.Unit;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A ViewController which loads a sequence.
 * @param sequenceRequest A GenerateRequest or a PracticeRequest used to request the sequence and playlist
 */
public final class LoadingViewController extends ViewController {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() { }
    }

    /**
     * The sequence being loaded, or null.
     */
    private Sequence sequence;
    /**
     * The playlist for the sequence, or null.
     */
    private Playlist playlist;

    /**
     * The duration to start the sequence at
     */
    private Duration sequenceStartTime = Duration.Companion.getZero();

    /**
     * The MediaPlayer that is loading the sequence.
     */
    private MediaPlayer preloadingSongPlayer;
    /**
     * Created only when the playlist has a video URL, so it stays null otherwise.
     */
    private MediaPlayer preloadingVideoPlayer;

    /**
     * Whether the back button has been clicked. If this is true, callbacks received should be ignored.
     */
    private boolean backClicked;
    /**
     * Whether the app moved to the next ViewController and the sequence should not be dismissed on onBackgrounded.
     */
    private boolean movedToSequence;

    /**
     * The constructor rejects anything other than a GenerateRequest or PracticeRequest, so later
     * type checks rely on that.
     */
    private final Request sequenceRequest;

    private final LoadingView view;

    /**
     * Null until the view first becomes visible; that null check keeps the messages, timer and
     * request from starting more than once.
     */
    private Timer timer;

    /**
     * Amount of loading complete as a 0-1 fraction
     */
    private double currentProgress = 0.01;

    /**
     * Animation duration
     */
    private static final Duration animationDuration = DurationKt.getSeconds(0.5);

    public LoadingViewController(Request sequenceRequest) {
        super(Orientation.LANDSCAPE);
        this.sequenceRequest = sequenceRequest;

        // A missing preference counts as zero views, and the stored count is incremented so the
        // next loading screen shows the next image.
        int numViews = UserPrefs.INSTANCE.keyInt(Key.LoadingNumViews.INSTANCE) == null ? 0 : UserPrefs.INSTANCE.keyInt(Key.LoadingNumViews.INSTANCE);
        UserPrefs.INSTANCE.setInt(Key.LoadingNumViews.INSTANCE, numViews + 1);
        // The image index wraps around the list; for example, with 10 earlier views and 8 images,
        // index 2 (loading_3) is shown.
        view = new LoadingView(IMAGES.get(numViews % IMAGES.size()), new Function0<Unit>() { @Override public Unit invoke() {onBackClicked();return Unit.INSTANCE;} });

        // The initial 0.01 is applied with zero duration, so it appears at once without animating.
        view.setLoadedProportion(currentProgress, Duration.Companion.getZero());
        // Falls back to an empty message when the manifest has no loading messages.
        view.setMessage(CollectionsKt.getOrNull(ManifestKt.getManifest().getLoadingMessages(), 0) == null ? "" : ManifestKt.getManifest().getLoadingMessages().get(0));

        if (!(sequenceRequest instanceof GenerateRequest || sequenceRequest instanceof PracticeRequest)) {
            throw new IllegalStateException("sequenceRequest must be a GenerateRequest or a PracticeRequest");
        }
    }

    @Override
    public LoadingView getView() {
        return view;
    }

    @Override
    public void onBackgrounded() {
        // The players are passed to SequenceViewController after the move, so releasing them here
        // at that point would break the next screen.
        if (!movedToSequence) {
            onBackClicked();
        }
    }

    @Override
    public void onBackClicked() {

        // The flag makes repeated calls do nothing and also tells pending request and timer
        // callbacks to ignore their results.
        if (!backClicked) {
            backClicked = true;
            Logger.logEvent$default(Logger.INSTANCE, "backed_out_of_loading_screen", null, 2, null);

            if (timer != null) {
                timer.cancel();
            }

            if (preloadingSongPlayer != null) {
                preloadingSongPlayer.release();
            }
            if (preloadingVideoPlayer != null) {
                preloadingVideoPlayer.release();
            }
            App.INSTANCE.popToViewController(kotlin.jvm.JvmClassMappingKt.getKotlinClass(StartViewController.class));
        }

    }

    @Override
    public void onViewBecameVisible() {
        if (timer == null) {
            // Starts at index 1 because message 0 is set in the constructor; each message uses the
            // delay at the same index, so the delay list must be at least as long as the message
            // list.
            for (int i = 1; i < ManifestKt.getManifest().getLoadingMessages().size(); i++) {
                final String message = ManifestKt.getManifest().getLoadingMessages().get(i);
                App.INSTANCE.runAfterDelay(ManifestKt.getManifest().getLoadingMessageDelays().get(i), new Function0<Unit>(){@Override public Unit invoke() {
                    // The message is dropped if the screen is no longer visible when the delay
                    // ends.
                    if (isViewVisible()) {
                        getView().setMessage(message);
                    }
                    return Unit.INSTANCE;
                }});
            }

            timer = new Timer();
            // Runs at once and then every 500 ms on the Timer's own thread, which is why
            // timerAction moves its work onto the main thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timerAction();
                }
            }, 0, animationDuration.toMillis());

            Network.INSTANCE.makeRequest(sequenceRequest, new Function1<String, Unit>() {@Override public Unit invoke(String jsonResponse) {requestCallback(jsonResponse);return Unit.INSTANCE;}});
        }
    }

    private void timerAction() {
        App.INSTANCE.runOnMainThread(new Function0<Unit>(){@Override public Unit invoke() {
            if (isViewVisible()) {
                // Before the sequence arrives progress is fixed; afterwards it depends on how many players can play
                double progress;
                if (sequence == null) {
                    progress = 0.7;
                } else {
                    // The video player only counts when the manifest asks to wait for video
                    // preload; listOfNotNull leaves out any null player.
                    List<MediaPlayer> players = CollectionsKt.listOfNotNull(preloadingSongPlayer, ManifestKt.getManifest().getWaitForVideoPreload() ? preloadingVideoPlayer : null);
                    if (players.stream().allMatch(new Predicate<MediaPlayer>() {@Override public boolean test(MediaPlayer t) {
                        return t.canPlay();
                    }})) {
                        progress = 1.0;
                    } else {
                        double percentLoaded = players.stream().filter(new Predicate<MediaPlayer>() {@Override public boolean test(MediaPlayer t) {
                            return t.canPlay();
                        }})
                              .count();
                        // Each ready player adds its share of the last 10%; for example, with a
                        // song and a video player and only the song ready, progress is 0.9 + 0.1 ×
                        // 1 / 2 = 0.95.
                        progress = 0.9 + (0.1 * percentLoaded / players.size());
                    }
                }

                // Exactly 1.0 is produced only by the branch where every counted player can play.
                if (progress == 1.0) {
                    getView().setLoadedProportion(1.0, getAnimationDuration());
                Logger.INSTANCE.logEvent("sequence_loaded", MapsKt.mapOf(TuplesKt.to("sequenceId", sequence.getId())));
                    // Cancelling stops further ticks so the next screen is pushed only once.
                    timer.cancel();
                    // Waiting one animation duration lets the bar visibly fill. backClicked is
                    // checked again because the user may leave during that wait.
                    App.INSTANCE.runAfterDelay(getAnimationDuration(), new Function0<Unit>(){@Override public Unit invoke() {

                        if (!isBackClicked(LoadingViewController.this)) {
                            setMovedToSequence(LoadingViewController.this, true);
                            App.INSTANCE.pushViewController(new SequenceViewController(sequence, playlist, preloadingSongPlayer,
                                          preloadingVideoPlayer, sequenceStartTime, false));
                        }
                        return Unit.INSTANCE;
                    }});
                } else {
                    // Moves 10% of the remaining gap each tick, so the bar slows as it nears the
                    // target; for example, from 0.01 toward 0.7 it goes to 0.079.
                    currentProgress += 0.1 * (progress - currentProgress);
                    getView().setLoadedProportion(currentProgress, getAnimationDuration());
                }
            }
            return Unit.INSTANCE;
        }});
    }

    /**
     * Callback for the request in `onViewBecameVisible`.
     * @param jsonResponse - a stringified representation of the server's response
     */
    private void requestCallback(String jsonResponse) {
        if (backClicked) {
            return;
        }
        // A null response is shown as a connection error, and dismissing it leaves the loading
        // screen.
        if (jsonResponse == null) {
            App.showConnectionError$default(App.INSTANCE, null, new Function0<Unit>(){@Override public Unit invoke() { onBackClicked(); return Unit.INSTANCE;}}, 1, null);
            return;
        }

        if (sequenceRequest instanceof GenerateRequest) {
            GenerateResponse response = ActualResponsesKt.parseGenerateResponse(jsonResponse);
            // On an error, sequence stays null, so the timer holds the target at 0.7 until the
            // alert sends the user back.
            if (response.getError() != null) {
                App.INSTANCE.showAlert("Error generating sequence", response.getError(), new Function0<Unit>(){@Override public Unit invoke() { onBackClicked(); return Unit.INSTANCE;}});
                return;
            }
            sequence = response.getSequence();
            playlist = response.getPlaylist();
        } else if (sequenceRequest instanceof PracticeRequest) {
            PracticeResponse response = ActualResponsesKt.parsePracticeResponse(jsonResponse);
            sequence = response.getSequence();
            playlist = response.getPlaylist();
            // A missing start time means playback starts from the beginning.
            sequenceStartTime = response.getStartTime() == null ? Duration.Companion.getZero() : response.getStartTime();
        } else {
            // Unreachable as long as the constructor check holds.
            throw new UnsupportedOperationException("sequenceRequest must be a GenerateRequest or a PracticeRequest");
        }

        preloadingSongPlayer = new MediaPlayer();
        // Seeking before playback lets the song start from sequenceStartTime, which is zero for
        // generated sequences.
        preloadingSongPlayer.setFile(Uri.parse(sequence.getUrl()));
        preloadingSongPlayer.seekToTime(sequenceStartTime);

        // Video is optional; without it, only the song player decides when loading ends.
        if (playlist != null && playlist.getVideoUrl() != null) {
            String videoUrl = playlist.getVideoUrl();
            preloadingVideoPlayer = new MediaPlayer();
            preloadingVideoPlayer.setFile(Uri.parse(videoUrl));
            preloadingVideoPlayer.seekToTime(sequenceStartTime);
        }

        Logger.INSTANCE.logEvent("sequence_fetched", MapsKt.mapOf(TuplesKt.to("sequenceId", sequence.getId())));
    }

    /**
     * Cycled by the view counter stored in UserPrefs.
     */
    private static final List<Integer> IMAGES = CollectionsKt.listOf(R.drawable.loading_1, R.drawable.loading_2, R.drawable.loading_3, R.drawable.loading_4, R.drawable.loading_5, R.drawable.loading_6, R.drawable.loading_7, R.drawable.loading_8);

    private static final Duration getAnimationDuration() {
        return animationDuration;
    }

    /**
     * Read inside the delayed callback, so it reflects a back click made during the delay.
     */
    private static final boolean isBackClicked(LoadingViewController $this) {
        return $this.backClicked;
    }

    private static final void setMovedToSequence(LoadingViewController $this, boolean value) {
        $this.movedToSequence = value;
    }
}
