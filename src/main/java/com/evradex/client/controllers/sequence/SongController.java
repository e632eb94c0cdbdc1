/*
 * Keeps a music playlist's player in step with a sequence timer, tracks the current song for the
 * attribution view, and sends song feedback and play records to the network. Timer events (onSeek,
 * onTimerAdvanced, onPlay, onPause, cast changes) move currentTime and the player, and
 * updateCurrentSong then picks the song whose start time matches. Rewinding the timer does not
 * rewind the music: the offset is kept in totalRewindTime and the song start times are shifted, so
 * player time equals timer time plus totalRewindTime. fetchNewPlaylists replaces the playlist,
 * resets that offset and sets fetchingNewPlaylist while a request is pending.
 * setSongAttributionView must be called before any method that reaches updateAttribution or
 * setCurrentSong, since both use attributionView without a null check.
 */
package com.evradex.client.controllers.sequence;

import com.evradex.CollectionsKt;
import com.evradex.Duration;
import com.evradex.DurationKt;
import com.evradex.client.CommonUri;
import com.evradex.client.ManifestKt;
import com.evradex.client.MediaPlayer;
import com.evradex.client.SequenceSettings;
import com.evradex.client.Strings;
import com.evradex.client.api.ActualResponsesKt;
import com.evradex.client.api.Playlist;
import com.evradex.client.api.RecordPlaylistStartedRequest;
import com.evradex.client.api.RecordSongPlayRequest;
import com.evradex.client.api.RegenPlaylistRequest;
import com.evradex.client.api.RegenPlaylistResponse;
import com.evradex.client.api.RegenType;
import com.evradex.client.api.SequenceSettingType;
import com.evradex.client.api.SetSongFeedbackRequest;
import com.evradex.client.api.Song;
import com.evradex.client.api.SongFeedback;
import com.evradex.client.singleton.App;
import com.evradex.client.singleton.Cast;
import com.evradex.client.singleton.Logger;
import com.evradex.client.singleton.Network;
import com.evradex.client.views.sequence.SongAttributionView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.x.k;

/**
 * Plays the music playlist of a sequence and manages the song attribution and song feedback.
 */
public final class SongController extends com.evradex.client.controllers.sequence.SequenceController {
    public SongController(final Playlist playlist, final String sequenceId, final MediaPlayer preloadingPlayer, final double audioBalance, final Function1<? super String, Unit> onRegenPlaylist, final boolean offlinePractice, Duration currentTime) {
        this.playlist = playlist;
        this.sequenceId = sequenceId;
        this.audioBalance = audioBalance;
        this.onRegenPlaylist = (Function1<String, Unit>) onRegenPlaylist;
        this.offlinePractice = offlinePractice;
        this.currentTime = currentTime;
        songFeedback = SongFeedback.NONE;
        totalRewindTime = Duration.Companion.getZero();
        songsPlayed = new ArrayList<>();
        // Without a preloaded player, a new MediaPlayer is built with default arguments; the
        // player is never swapped afterwards, so every load, seek and volume change acts on this
        // one instance.
        player = preloadingPlayer == null ? new MediaPlayer(false, false, false, 6, null) : preloadingPlayer;
    }

    private final String sequenceId;
    private final double audioBalance;
    private final Function1<String, Unit> onRegenPlaylist;
    private final boolean offlinePractice;
    /**
     * Timer position of the sequence, not of the player; the player sits totalRewindTime ahead of
     * it.
     */
    private Duration currentTime;
    private SongFeedback songFeedback;
    /**
     * Sum of all rewinds since the current playlist was loaded, added to timer time when seeking
     * the player so the music keeps going forward. Example: timer at 100s rewound to 70s adds 30s,
     * and the player is seeked to 70 + 30 = 100s.
     */
    private Duration totalRewindTime;
    private final List<Song> songsPlayed;
    private final MediaPlayer player;

    private boolean isPlaying;
    private boolean fetchingNewPlaylist;
    private Song currentSong;
    private SongAttributionView attributionView;

    private Playlist playlist;

    private void fetchNewPlaylists(final RegenType regenType, final int playlistTypeId, final Function1<? super Boolean, Unit> callback) {
        App.Companion.log("SongController fetchNewPlaylists(" + regenType + ", " + playlistTypeId + ")");
        // The flag blocks onRewind, skipSong and onPlaylistTypeChanged from starting a second
        // request, and updateAttribution shows the spinner while it is set.
        fetchingNewPlaylist = true;
        updateAttribution();
        final RegenPlaylistRequest request = new RegenPlaylistRequest(
                sequenceId,
                currentTime,
                regenType,
                Cast.Companion.isCasting(),
                playlistTypeId
        );
        Network.Companion.fetch(request, response -> {
            // Cleared before any branch so the controller accepts new requests even when the fetch
            // failed.
            fetchingNewPlaylist = false;
            updateAttribution();
            if (response != null) {
                final RegenPlaylistResponse parsedResponse = ActualResponsesKt.parseRegenPlaylistResponse(response);
                if (parsedResponse.getError() != null) {
                    // Both failure branches show an alert whose dismiss action re-syncs the
                    // current song to the playlist still held, and report false to the caller.
                    App.showAlert$default(App.Companion, null, parsedResponse.getError(), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            run();
                            return Unit.INSTANCE;
                        }

                        public final void run() {
                            App.Companion.dismissAlert();
                            updateCurrentSong();
                        }
                    }, 1, null);
                    if (callback != null) {
                        callback.invoke(false);
                    }
                } else {
                    Logger.Companion.logEvent("fetch_new_playlists", kotlin.x.e0.a(
                            kotlin.TuplesKt.to("regenType", regenType.toString()),
                            kotlin.TuplesKt.to("oldPlaylistId", playlist == null ? null :
                                            playlist.getId()),
                            kotlin.TuplesKt.to("newPlaylistId", parsedResponse.getPlaylist() == null ? null :
                                    parsedResponse.getPlaylist().getId())
                    ));
                    playlist = parsedResponse.getPlaylist();
                    // Listeners are told the new playlist id, or null when the server returned no
                    // playlist.
                    onRegenPlaylist.invoke(playlist == null ? null : playlist.getId());

                    if (playlist == null) {
                        // With no playlist the player is unloaded and the song cleared, which
                        // leaves updateAttribution in its empty state.
                        MediaPlayer.load$default(player, null, null, false, 6, null);
                        setCurrentSong((Song)null);
                    } else {
                        final CommonUri uri = new CommonUri(playlist.getUrl());
                        MediaPlayer.load$default(player, uri, null, false, 6, null);
                        // The new playlist lines up with the timer, so the seek uses currentTime
                        // alone; the old rewind offset is cleared just below.
                        player.seekTo(currentTime);
                        // Local playback only resumes if the sequence was playing and no cast
                        // device is handling audio.
                        if (isPlaying && !Cast.Companion.isCasting()) {
                            if (App.Companion.shouldDelayPlayback()) {
                                // give the newly loaded playlist a second before playing it
                                App.Companion.runAfter(DurationKt.getSeconds(Integer.valueOf(1)), new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        run();
                                        return Unit.INSTANCE;
                                    }

                                    public final void run() {
                                        player.play();
                                    }
                                });
                            } else {
                                player.play();
                            }
                        }

                        Playlist p = playlist;
                        if (p != null) {
                            Network.Companion.send(
                                    new RecordPlaylistStartedRequest(p.getId(), regenType)
                            );
                        }

                        // Start times in the new playlist are unshifted, so a leftover offset
                        // would put the player ahead of the timer.
                        totalRewindTime = Duration.Companion.getZero();

                        updateCurrentSong();
                    }

                    if (callback != null) {
                        callback.invoke(true);
                    }
                    // Records the new playlist's current song as played, if the sequence is
                    // playing.
                    maybeAddToSongsPlayed();
                }
            } else {
                App.showNetworkErrorAlert$default(App.Companion, null, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        run();
                        return Unit.INSTANCE;
                    }

                    public final void run() {
                        App.Companion.dismissAlert();
                        updateCurrentSong();
                    }
                }, 1, null);
                if (callback != null) {
                    callback.invoke(false);
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Called from onSeek when the timer jumps back more than half a second, with the size of the
     * jump.
     */
    private void onRewind(final Duration rewindAmount) {
        App.Companion.log("SongController onRewind");

        if (fetchingNewPlaylist) {
            return;
        }

        // While casting, a rewind always requests a new playlist, since the offset approach only
        // works for the local player.
        if (playlist != null) {
            if (Cast.Companion.isCasting()) {
                App.Companion.log("onRewind while casting - automatically fetching new playlists");
                fetchNewPlaylists(RegenType.REWIND, playlist.getTypeId(), null);
            } else {
                totalRewindTime = totalRewindTime.plus(rewindAmount);

                // Moves every song start earlier by the rewind amount so start times stay in timer
                // time. Example: a song starting at 90s becomes 60s after a 30s rewind, and a
                // timer at 70s still lands inside it.
                for (int i = 0; i < playlist.getSongStartTimes().size(); i++) {
                    final List<Duration> sub = playlist.getSongStartTimes();
                    sub.set(i, sub.get(i).minus(rewindAmount));
                }

                if (!Network.Companion.isOffline()) {
                    // songsLeft counts the start times from the index floorIndex gives for
                    // currentTime to the end; with 5 start times and an index of 2, songsLeft is
                    // 3.
                    final int currentIdx = CollectionsKt.floorIndex(
                            playlist.getSongStartTimes(),
                            currentTime
                    );
                    final int songsLeft = playlist.getSongStartTimes().size() - currentIdx;

                    // The rewind budget is built from the manifest's base limit and a per-song
                    // limit scaled by songsLeft; once totalRewindTime passes it, a fresh playlist
                    // replaces the shifted one.
                    final Duration limit = kotlin.y.a.c(
                            ManifestKt.getManifest().getRewindRegenBaseLimit(),
                            ManifestKt.getManifest().getRewindRegenLimitPerSong().times(songsLeft)
                    );

                    App.Companion.log("within onRewind, totalRewindTime=" + totalRewindTime + ", limit=" + limit);

                    if (totalRewindTime.compareTo(limit) > 0) {
                        fetchNewPlaylists(RegenType.REWIND, playlist.getTypeId(), null);
                    }
                }
            }
        }
    }

    /**
     * Sends the current feedback for the current song; callback runs only once the response
     * arrives, and not at all when there is no playlist or song.
     */
    private void postSongFeedback(final Function0<Unit> callback) {
        final Playlist playlist = this.playlist;
        if (playlist != null) {
            final Song song = this.currentSong;
            if (song != null) {
                final SetSongFeedbackRequest request = new SetSongFeedbackRequest(
                        song.getId(),
                        playlist.getId(),
                        songFeedback
                );
                Network.Companion.fetch(request, new Function1<String, Unit>()
                {
                    @Override
                    public Unit invoke(String s) {
                        callback.invoke();
                        return Unit.INSTANCE;
                    }
                });
            }
        }
    }

    private void setCurrentSong(final Song value) {
        this.currentSong = value;
        if (value != null) {
            maybeAddToSongsPlayed();
        }

        // Feedback belongs to one song, so any thumbs state is cleared whenever the song changes,
        // including to null.
        songFeedback = SongFeedback.NONE;
        attributionView.setFeedback(SongFeedback.NONE);

        updateAttribution();
    }

    /**
     * If a fetch is already pending, the user is told the playlist is loading and callback gets
     * false after the alert is dismissed; otherwise callback gets the fetch result.
     */
    public final void onPlaylistTypeChanged(final int typeId, final Function1<? super Boolean, Unit> callback) {
        if (fetchingNewPlaylist) {
            App.showAlert$default(App.Companion, null, Strings.Companion.getPlaylistLoadingMessage(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    run();
                    return Unit.INSTANCE;
                }

                public final void run() {
                    App.Companion.dismissAlert();
                    callback.invoke(false);
                }
            }, 1, null);
        } else {
            fetchNewPlaylists(RegenType.CHANGE_TYPE, typeId, callback);
        }
    }

    @Override
    public void onPlay() {
        isPlaying = true;
        maybeAddToSongsPlayed();
        // While casting, the cast device plays the audio and the local player stays paused.
        if (!Cast.Companion.isCasting()) {
            player.play();
        }
    }

    @Override
    public void onPause() {
        isPlaying = false;
        if (!Cast.Companion.isCasting()) {
            player.pause();
        }
    }

    /**
     * isPlaying is left untouched so onCastEnded knows whether to resume locally.
     */
    @Override
    public void onCastStarted() {
        if (isPlaying) {
            player.pause();
        }
    }

    @Override
    public void onCastEnded(final Duration time) {
        // The cast session's time is in timer time, so the rewind offset is added before seeking.
        player.seekTo(time.plus(totalRewindTime));
        if (isPlaying) {
            player.play();
        }
    }

    @Override
    public boolean canPlay() {
        // While casting, playback waits only for a pending playlist fetch.
        if (Cast.Companion.isCasting()) {
            return !fetchingNewPlaylist;
        }

        // Locally, playback is allowed when practicing offline, when the manifest does not require
        // loaded music, when there is no playlist, or once the player has loaded.
        return (offlinePractice || !ManifestKt.getManifest().requiresMusicLoaded()) || playlist == null || player.isLoaded();
    }

    @Override
    public void onSeek(final Duration time) {
        // A positive difference means the timer moved backwards. Example: from 40s to 35s gives
        // 5s, above the 0.5s cutoff, so it is handled as a rewind and the player is not seeked.
        final Duration timeSinceLastSeek = currentTime.minus(time);
        currentTime = time;
        if (timeSinceLastSeek.compareTo(DurationKt.getSeconds(Double.valueOf(0.5))) > 0) {
            onRewind(timeSinceLastSeek);
        } else {
            // Forward jumps and small backward ones seek the player directly, keeping the rewind
            // offset.
            if (!Cast.Companion.isCasting()) {
                player.seekTo(time.plus(totalRewindTime));
            }
            updateCurrentSong();
        }
    }

    @Override
    public void onTimerAdvanced(final Duration time) {
        // Drift correction: if the player's time, in timer terms, differs from the timer by more
        // than the manifest threshold, the player is reseeked. Example: threshold 1s, timer 50s,
        // player 48.5s gives 1.5s, so it seeks to 50s plus the offset.
        currentTime = time;

        if (!Cast.Companion.isCasting()) {
            final Duration songMismatchThreshold = ManifestKt.getManifest().getMusicSyncThreshold();
            // No threshold in the manifest turns drift correction off.
            if (songMismatchThreshold != null) {
                final Duration playerTime = getPlayerTime();
                if (playerTime != null) {
                    final Duration songMismatch = time.minus(playerTime);
                    if (DurationKt.abs(songMismatch).compareTo(songMismatchThreshold) > 0) {
                        player.seekTo(time.plus(totalRewindTime));
                    }
                }
            }
        }
        updateCurrentSong();
    }

    @Override
    public void onExit() {
        // Fades the volume out over 20 steps 0.2s apart, 4s in all, each step setting the starting
        // volume times ((20 - step) / 20)^2. Step 10 gives 0.25 of it and step 20 gives zero,
        // after which playback is paused and the player stopped.
        final double volume = player.getVolume();
        for (int ms = 1; ms <= 20; ms++) {
            final int currentStep = ms;
            App.Companion.runAfter(DurationKt.getSeconds(Double.valueOf(0.2)).times(ms), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    run();
                    return Unit.INSTANCE;
                }

                public final void run() {
                    final int maxSteps = 20;
                    player.setVolume(
                            volume * Math.pow((double) (maxSteps - currentStep) / maxSteps, 2)
                    );

                    if (currentStep == maxSteps) {
                        onPause();
                        player.stop();
                    }
                }
            });
        }
    }

    @Override
    public void onViewLoaded() {
        final Playlist playlist = this.playlist;
        if (playlist != null) {
            // Records the start of the playlist the controller was built with, leaving the regen
            // type at its default.
            Network.Companion.send(new RecordPlaylistStartedRequest(playlist.getId(), null, 2, null));
        }

        updateCurrentSong();

        // For offline practice with a network available, an initial playlist is requested using
        // the stored playlist type setting.
        if (offlinePractice && !Network.Companion.isOffline()) {
            final Number playlistType = SequenceSettings.Companion.getValue(SequenceSettingType.PLAYLIST_TYPE);
            if (playlistType != null) {
                fetchNewPlaylists(RegenType.INIT, playlistType.intValue(), null);
            }
        }

        // Applies the starting audio balance so the player volume matches it from the start.
        onAudioBalanceChanged(audioBalance, true);
    }

    /**
     * Adds the current song and sends a play record only while playing with both a playlist and a
     * song. A song whose id matches that of k.g(songsPlayed) is not added again, so repeated calls
     * for one song record it once.
     */
    private void maybeAddToSongsPlayed() {
        if (!isPlaying) {
            return;
        }

        final Playlist playlist = this.playlist;
        if (playlist == null) {
            return;
        }

        final Song currentSong = this.currentSong;
        if (currentSong == null) {
            return;
        }

        if (songsPlayed.isEmpty() || !Objects.equals(k.g(songsPlayed).getId(), currentSong.getId())) {
            songsPlayed.add(currentSong);
            Network.Companion.send(
                    new RecordSongPlayRequest(currentSong.getId(), playlist.getId())
            );
        }
    }

    @Override
    public void onAudioBalanceChanged(final double value, final boolean finished) {
        // Music stays at full volume for balance values below 0.5, then falls as (2(1 - value))^2:
        // 0.75 gives 0.25 and 1 gives silence.
        player.setVolume(value < 0.5 ? 1 : Math.pow(2 * (1 - value), 2));
    }

    /**
     * Player time minus the rewind offset, so it can be compared with timer time; null when there
     * is no playlist.
     */
    public final Duration getPlayerTime() {
        return playlist == null ? null : player.getCurrentTime().minus(totalRewindTime);
    }

    public final Integer getPlaylistTypeId() {
        final Playlist playlist = this.playlist;
        return playlist == null ? null : playlist.getTypeId();
    }

    /**
     * Returns the live list, so callers see later additions.
     */
    public final List<Song> getSongsPlayed() {
        return songsPlayed;
    }

    public final void setSongAttributionView(final SongAttributionView view) {
        this.attributionView = view;
        updateAttribution();
    }

    public final void onThumbsUpClicked() {
        // Clicking the active thumb again clears it; the view updates before the request is sent.
        songFeedback = songFeedback == SongFeedback.THUMBS_UP ? SongFeedback.NONE : SongFeedback.THUMBS_UP;
        attributionView.setFeedback(songFeedback);
        postSongFeedback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                // nop
            }
        });
    }

    public final void onThumbsDownClicked() {
        // Toggles like thumbs up, but the skip decision is made when the request returns, using
        // the feedback at that moment, so clearing it in between cancels the skip.
        songFeedback = songFeedback == SongFeedback.THUMBS_DOWN ? SongFeedback.NONE : SongFeedback.THUMBS_DOWN;

        postSongFeedback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                switch (songFeedback) {
                    case THUMBS_DOWN:
                        skipSong();
                        break;
                }
            }
        });

        attributionView.setFeedback(songFeedback);
    }

    private void updateCurrentSong() {
        final Playlist p = playlist;
        if (p != null) {
            // The songs list is indexed with the position found in the start times, so both lists
            // must share order and length.
            final int idx = CollectionsKt.floorIndex(p.getSongStartTimes(), currentTime);
            final Song newSong = p.getSongs().get(idx);
            if (!Objects.equals(newSong, currentSong)) {
                setCurrentSong(newSong);
            }
        }
    }

    /**
     * Three display states: no playlist hides everything; a missing song or pending fetch shows
     * only the spinner; otherwise the buttons and "title • artist" are shown.
     */
    public final void updateAttribution() {
        if (playlist == null) {
            attributionView.hideButtons();
            attributionView.hideSpinner();
            attributionView.setText((String) null);
        } else if (currentSong == null || fetchingNewPlaylist) {
            attributionView.showSpinner();
            attributionView.hideButtons();
            attributionView.setText((String) null);
        } else {
            attributionView.hideSpinner();
            attributionView.showButtons();
            attributionView.setText(
                    currentSong.getTitle() + " •\ufe0e " + currentSong.getArtist()
            );
        }
    }

    /**
     * Skipping regenerates the playlist with type SKIP, ignored while another fetch is pending or
     * when there is no playlist.
     */
    private void skipSong() {
        App.Companion.log("SongController skipSong, fetchingNewPlaylist=" + fetchingNewPlaylist);
        if (!fetchingNewPlaylist) {
            final Playlist p = playlist;
            if (p != null) {
                fetchNewPlaylists(RegenType.SKIP, p.getTypeId(), null);
            }
        }
    }
}
