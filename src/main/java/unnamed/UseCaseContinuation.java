/*
 * Packs many small two-argument suspend bodies into one class keyed by kind. A caller calls invoke
 * with a scope (for kind 6, a recorder); invoke asks create for a fresh instance with the same
 * kind and captures, then runs invokeSuspend on it with Unit. invokeSuspend casts receiver,
 * firstCapture and secondCapture to the types its kind expects and does the work. Because
 * constructors place captures in different slots, each kind's constructor call, create branch and
 * invokeSuspend case must agree on which slot holds what.
 */
package unnamed;

import com.evradex.client.NavGraph$Main;
import com.evradex.client.api.Playlist;
import com.evradex.client.api.ServerApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Suspend block shared by several call sites; {@link #kind} selects which body runs and what the
 * captured values hold.
 */
public final class UseCaseContinuation extends SuspendLambda2 implements Function2 {
    /**
     * 0 to 10 pick explicit cases; any other value, including the 11 set by the first constructor,
     * reaches the default branches, which treat receiver as an AddMessageUseCase.
     */
    public final int kind;
    /**
     * Role depends on kind: the callback in the default body, the channel for kind 3, a Route for
     * kind 0.
     */
    public final Object firstCapture;
    public final Object secondCapture;
    /**
     * Not final, because kinds 6, 8 and 9 are built with the two-capture constructor and get
     * receiver assigned afterwards from create's value.
     */
    public Object receiver;

    /**
     * sequenceId goes to secondCapture and callback to firstCapture, the reverse of the parameter
     * order; create's default branch passes them back in the same swapped form.
     */
    public UseCaseContinuation(AddMessageUseCase useCase, String sequenceId, PendingCallback callback,
                               Continuation continuation) {
        super(2, continuation);
        kind = 11;
        receiver = useCase;
        secondCapture = sequenceId;
        firstCapture = callback;
    }

    /**
     * Leaves receiver null; only create's kinds 6, 8 and 9 use this constructor, and they assign
     * receiver themselves.
     */
    public UseCaseContinuation(Object first, Object second, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        firstCapture = first;
        secondCapture = second;
    }

    public UseCaseContinuation(Object receiver, Object first, Object second, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.receiver = receiver;
        firstCapture = first;
        secondCapture = second;
    }

    /**
     * Kind 3 layout: campaign in secondCapture, store in receiver, channel in firstCapture;
     * invokeSuspend case 3 reads them from exactly those slots.
     */
    public UseCaseContinuation(String campaign, AttributionStore store, String channel, Continuation continuation) {
        super(2, continuation);
        kind = 3;
        secondCapture = campaign;
        receiver = store;
        firstCapture = channel;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                TaskScope scope = (TaskScope) value;
                ((UseCaseContinuation) create((Continuation) continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                TaskScope scope = (TaskScope) value;
                ((UseCaseContinuation) create((Continuation) continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 2: {
                TaskScope scope = (TaskScope) value;
                return ((UseCaseContinuation) create((Continuation) continuation, scope)).invokeSuspend(unit);
            }
            case 3: {
                TaskScope scope = (TaskScope) value;
                ((UseCaseContinuation) create((Continuation) continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 4: {
                TaskScope scope = (TaskScope) value;
                ((UseCaseContinuation) create((Continuation) continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 5: {
                TaskScope scope = (TaskScope) value;
                ((UseCaseContinuation) create((Continuation) continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 6: {
                // Only kind 6 takes a PositionRecorder; create stores it as the new block's
                // receiver.
                PositionRecorder recorder = (PositionRecorder) value;
                ((UseCaseContinuation) create((Continuation) continuation, recorder)).invokeSuspend(unit);
                return unit;
            }
            case 7: {
                TaskScope scope = (TaskScope) value;
                ((UseCaseContinuation) create((Continuation) continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 8: {
                TaskScope scope = (TaskScope) value;
                return ((UseCaseContinuation) create((Continuation) continuation, scope)).invokeSuspend(unit);
            }
            case 9: {
                TaskScope scope = (TaskScope) value;
                return ((UseCaseContinuation) create((Continuation) continuation, scope)).invokeSuspend(unit);
            }
            case 10: {
                TaskScope scope = (TaskScope) value;
                ((UseCaseContinuation) create((Continuation) continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            default: {
                TaskScope scope = (TaskScope) value;
                ((UseCaseContinuation) create((Continuation) continuation, scope)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        int kind = this.kind;
        Object first = firstCapture;
        Object second = secondCapture;
        switch (kind) {
            case 0:
                return new UseCaseContinuation((AppNavigator) this.receiver, (Route) first, (String) second, continuation, 0);
            case 1:
                return new UseCaseContinuation((FocusController) this.receiver, (MutableValue) first, (MutableValue) second,
                        continuation, 1);
            case 2:
                return new UseCaseContinuation((AttributionStore) this.receiver, (Map) first, (String) second, continuation, 2);
            case 3:
                // Arguments are reordered so that the kind 3 constructor puts campaign back in
                // secondCapture and channel back in firstCapture.
                return new UseCaseContinuation((String) second, (AttributionStore) this.receiver, (String) first, continuation);
            case 4:
                return new UseCaseContinuation((MutableValue) this.receiver, (DialogNavigator) first, (EntryList) second,
                        continuation, 4);
            case 5:
                return new UseCaseContinuation((SelectionState) this.receiver, (ArrayList) first, (ValueMapper) second,
                        continuation, 5);
            case 6: {
                UseCaseContinuation block = new UseCaseContinuation((RecordKey) first, (Long) second, continuation, 6);
                block.receiver = value;
                return block;
            }
            case 7:
                return new UseCaseContinuation((Callback0) this.receiver, (AnimatedValue) first, (MutableValue) second,
                        continuation, 7);
            case 8: {
                UseCaseContinuation block = new UseCaseContinuation((GestureState) first, (GestureConfig) second,
                        continuation, 8);
                block.receiver = value;
                return block;
            }
            case 9: {
                UseCaseContinuation block = new UseCaseContinuation((LayerState) first, (DrawHolder) second, continuation, 9);
                block.receiver = value;
                return block;
            }
            case 10:
                return new UseCaseContinuation((PlaylistScreen) this.receiver, (Playlist) first, (PlaylistOption) second,
                        continuation, 10);
            default:
                // Passing second then first through the swapping constructor keeps sequenceId in
                // secondCapture and the callback in firstCapture.
                return new UseCaseContinuation((AddMessageUseCase) this.receiver, (String) second, (PendingCallback) first,
                        continuation);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        Object outcome = Unit.INSTANCE;
        Object first = firstCapture;
        Object second = secondCapture;
        switch (kind) {
            case 0: {
                id3.T(result);
                AppNavigator navigator = (AppNavigator) this.receiver;
                // The fallback to NavGraph$Main runs only when tryNavigate reports false, and a
                // failing fallback still ends the block normally with Unit.
                if (!NavHelper.tryNavigate(navigator, (Route) first, (String) second)) {
                    try {
                        AppNavigator.navigate(navigator, NavGraph$Main.INSTANCE);
                    } catch (Exception e) {
                        // navigation failures are ignored
                    }
                }
                return outcome;
            }
            case 1: {
                MutableValue pending = (MutableValue) second;
                id3.T(result);
                // Acts only while first holds false: it releases the focus controller when pending
                // holds a non-null Integer, then clears pending either way. A null in first throws
                // on unboxing.
                if (!(Boolean) ((MutableValue) first).getValue()) {
                    if ((Integer) pending.getValue() != null) {
                        ((FocusController) this.receiver).release();
                    }
                    pending.setValue(null);
                }
                return outcome;
            }
            case 2: {
                id3.T(result);
                AttributionStore store = (AttributionStore) this.receiver;
                Map map = (Map) first;
                // send's return value becomes this block's result, which invoke hands back to its
                // caller for kind 2.
                return store.send((String) second, map);
            }
            case 3: {
                AttributionStore store = (AttributionStore) this.receiver;
                id3.T(result);
                // The puts below overwrite any earlier campaign or channel in the store's params;
                // values must be a LinkedHashMap or the cast throws.
                String campaign = (String) second;
                ((LinkedHashMap) store.params.values).put("campaign", campaign);
                String channel = (String) first;
                ((LinkedHashMap) store.params.values).put("channel", channel);
                return outcome;
            }
            case 4: {
                id3.T(result);
                Iterable entries = (Iterable) (Set) ((MutableValue) this.receiver).getValue();
                EntryNavigator navigator = (DialogNavigator) first;
                EntryList pendingEntries = (EntryList) second;
                // Marks an entry complete only if it is in neither the navigator's transition list
                // nor pendingEntries; e.g. entries {A, B, C} with transitions [B] and pending [C]
                // complete only A.
                for (BackStackEntry entry : (Iterable<BackStackEntry>) entries) {
                    if (!((List) navigator.state().transitions.flow.getValue()).contains(entry)
                            && !pendingEntries.contains(entry)) {
                        navigator.state().markComplete(entry);
                    }
                }
                return outcome;
            }
            case 5: {
                id3.T(result);
                int index = ((Number) ((SelectionState) this.receiver).selectedIndex.getValue()).intValue();
                ArrayList list = (ArrayList) first;
                // Checks the upper bound; e.g. with three items, index 3 skips the mapper and
                // index 2 passes the last item to it.
                if (index < list.size()) {
                    ((ValueMapper) second).transform(list.get(index));
                }
                return outcome;
            }
            case 6: {
                id3.T(result);
                PositionRecorder recorder = (PositionRecorder) this.receiver;
                RecordKey key = (RecordKey) first;
                Long position = (Long) second;
                // A null recorder throws NullPointerException here, before record runs.
                recorder.getClass();
                recorder.record(key, position);
                return outcome;
            }
            case 7:
                id3.T(result);
                // Exact float equality: the callback fires only when the animated value is
                // precisely 1.0 and the flag is true, so 0.999 does nothing.
                if (((Number) ((AnimatedValue) first).getValue()).floatValue() == 1.0F
                        && (Boolean) ((MutableValue) second).getValue()) {
                    ((Callback0) this.receiver).call();
                }
                return outcome;
            case 8: {
                id3.T(result);
                TaskScope scope = (TaskScope) this.receiver;
                GestureState gesture = (GestureState) first;
                GestureConfig config = (GestureConfig) second;
                // Two LaunchedBlock variants, 1 and 2, share the same gesture and config in one
                // scope; only the second launch's result is returned.
                Launcher.launch(scope, null, new LaunchedBlock(gesture, config, null, 1), 1);
                return Launcher.launch(scope, null, new LaunchedBlock(gesture, config, null, 2), 1);
            }
            case 9: {
                TaskScope scope = (TaskScope) this.receiver;
                id3.T(result);
                LayerState layer = (LayerState) first;
                DrawHolder holder = (DrawHolder) second;
                // Any Throwable from reading state or drawing becomes a ResultFailure, while
                // success leaves Unit; either outcome is wrapped in a ResultValue.
                try {
                    DrawCanvas canvas = holder.canvas;
                    LayerPaint paint = layer.paint;
                    float alpha = ((Number) layer.alphaState.getValue()).floatValue();
                    float previousAlpha = paint.alpha;
                    // draw with the current alpha, then restore the paint's own value
                    try {
                        paint.alpha = alpha;
                        canvas.draw(paint);
                    } finally {
                        // Restored in finally, so even a draw that throws leaves the paint's alpha
                        // as it was, and then the outer catch records the failure.
                        paint.alpha = previousAlpha;
                    }
                } catch (Throwable e) {
                    outcome = new ResultFailure(e);
                }
                return new ResultValue(outcome);
            }
            case 10: {
                id3.T(result);
                PlaylistScreen screen = (PlaylistScreen) this.receiver;
                // Sends the playlist's id rather than the whole playlist, together with the
                // screen's session and listener.
                ServerApi.selectPlaylist(screen.session, ((Playlist) first).id, (PlaylistOption) second, screen.listener);
                return outcome;
            }
            default: {
                id3.T(result);
                // Order of steps: log the declined_resume_practice event, record the practice as
                // finished with false for this sequence, then run the callback.
                BaseViewModel viewModel = (AddMessageUseCase) this.receiver;
                AnalyticsLogger analytics = viewModel.dependencies.analytics;
                String sequenceId = (String) second;
                // singletonMap gives a fixed one-entry map, so any attempt by logEvent to add
                // entries throws.
                Map map = Collections.singletonMap("sequenceId", sequenceId);
                map.getClass();
                analytics.logEvent("declined_resume_practice", map);
                ServerApi.recordPracticeFinished(viewModel.dependencies.practiceStore, sequenceId, false);
                ((PendingCallback) first).run();
                return outcome;
            }
        }
    }
}
