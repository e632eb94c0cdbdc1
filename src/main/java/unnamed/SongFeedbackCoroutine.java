/*
 * Suspend lambda with two variants that report playlist events to the server: variant 0 records a
 * song play, and variant 1 posts thumbs-down feedback for the song. invoke builds a fresh copy
 * through create and runs its invokeSuspend once with Unit. It returns Unit whatever that call
 * yields.
 */
package unnamed;

import com.evradex.client.api.Playlist;
import com.evradex.client.api.ServerApi;
import com.evradex.client.api.Song;

import java.util.Map;

public final class SongFeedbackCoroutine extends SuspendLambda2 implements Function2 {
    public final int variant;
    public final Song song;
    public final Playlist playlist;
    public final PlaylistRegenerator regenerator;

    /**
     * The variant is kept in every copy, so one class serves both requests.
     */
    public SongFeedbackCoroutine(PlaylistRegenerator playlistRegenerator, Song song, Playlist playlist, Continuation continuation, int i) {
        this.variant = i;
        this.regenerator = playlistRegenerator;
        this.song = song;
        this.playlist = playlist;
        // Arity 2, matching invoke's scope and continuation arguments.
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope2 scope = (CoroutineScope2) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.variant) {
            case 0: {
                ((SongFeedbackCoroutine) create(continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            default: {
                ((SongFeedbackCoroutine) create(continuation, scope)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        // Copies the captured regenerator, song and playlist onto the new continuation, keeping
        // the same variant.
        switch (this.variant) {
            case 0: {
                return new SongFeedbackCoroutine(this.regenerator, this.song, this.playlist, continuation, 0);
            }
            default: {
                return new SongFeedbackCoroutine(this.regenerator, this.song, this.playlist, continuation, 1);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Unit unit = Unit.INSTANCE;
        Playlist playlist = this.playlist;
        Song song = this.song;
        PlaylistRegenerator playlistRegenerator = this.regenerator;
        switch (this.variant) {
            case 0: {
                // Rethrows if the value passed in is a failure, before any request is made.
                CommonUtils.throwOnFailure(object);
                // Sends the song id and playlist id as a play record.
                ServerApi.recordSongPlay(playlistRegenerator.requester, song.id, playlist.playlistId);
                return unit;
            }
            default: {
                CommonUtils.throwOnFailure(object);
                NetworkRequester requester = playlistRegenerator.requester;
                Pair[] pairs = new Pair[3];
                pairs[0] = new Pair("songId", song.id);
                pairs[1] = new Pair("playlistId", playlist.playlistId);
                pairs[2] = new Pair("feedback", "THUMBS_DOWN");
                // The request body carries the song id, the playlist id and the fixed feedback
                // value THUMBS_DOWN.
                Map map = MapBuilders.mapOf(pairs);
                // The endpoint name is appended directly to the base URL; no separator is added.
                requester.post(requester.getBaseUrl().concat("setSongFeedback"), map);
                return unit;
            }
        }
    }
}
