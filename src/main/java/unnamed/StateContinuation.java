/*
 * A single Callback0 that runs one of many small actions chosen by tag, each reading its inputs
 * from the three untyped slots first, second and third. Constructors only fill the slots and the
 * tag, so the casts in resume hold only when the tag matches the objects stored. Tags 0 to 28 pick
 * specific actions, and any other tag detaches a view attach listener. Most branches return Unit,
 * while some return a built object, a Rect or null, Boolean.TRUE, or the result of a forwarded
 * callback.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.evradex.client.Route;
import com.evradex.client.api.PracticeHistoryItem;
import com.evradex.client.dependencies.OfflinePractice;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class StateContinuation implements Callback0 {
    /**
     * Slot meanings change per tag; resume casts them afresh in each branch, so a wrong pairing
     * fails with ClassCastException only when resume runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public final int tag;

    @Override
    public final Object resume() {
        Unit unit = Unit.INSTANCE;
        switch (tag) {
            case 0: {
                PracticeHistoryViewModel viewModel = (PracticeHistoryViewModel) first;
                MutableSettingsStore selectedStat = (MutableSettingsStore) second;
                SequenceStore category = (SequenceStore) third;
                // Case 0: a null selected stat skips saving, but the view model is still refreshed
                // below.
                Integer value = (Integer) selectedStat.getValue();
                if (value != null) {
                    int stat = value.intValue();
                    int categoryId = category.id;
                    PreferenceStore preferences = viewModel.settings.preferences;
                    // The key is built per category, so each category keeps its own selected stat.
                    String key = Strings.concat(categoryId, "selectedPracticeStatId");
                    ValueHolder backend = (ValueHolder) preferences.backend;
                    // an edit batch open on this thread takes the value; otherwise it is written right away
                    PendingEdits pending = (PendingEdits) ((ThreadLocal) backend.third).get();
                    if (pending != null) {
                        // Writes go to both the batch's value map and its editor.
                        pending.values.put(key, Integer.valueOf(stat));
                        pending.editor.putInt(key, stat);
                    } else {
                        SharedPreferences.Editor editor = ((SharedPreferences) backend.second).edit();
                        editor.putInt(key, stat);
                        editor.apply();
                    }
                    // The state is created lazily from the stat, and an existing one is updated by
                    // the set below, so both paths end holding the new stat.
                    LinkedHashMap statStates = viewModel.statStates;
                    Object state = statStates.get(Integer.valueOf(categoryId));
                    if (state == null) {
                        state = States.mutableIntStateOf(stat);
                        statStates.put(Integer.valueOf(categoryId), state);
                    }
                    ((MutableIntState) state).set(null, stat);
                }
                viewModel.refresh();
                return unit;
            }
            case 1: {
                PracticeHistoryViewModel viewModel = (PracticeHistoryViewModel) first;
                PracticeHistoryItem item = (PracticeHistoryItem) third;
                // Case 1 launches the toggle task in the view model's scope with the inverse of
                // the stored boolean; the store itself is not changed here.
                boolean toggled = !(Boolean) ((MutableSettingsStore) second).getValue();
                Coroutines.launch(ViewModels.scopeOf(viewModel), null, new HistoryItemToggleTask(viewModel, item, toggled, null), 3);
                return unit;
            }
            case 2:
                // Case 2 forwards second and third to a two-argument callback and returns its
                // result.
                return ((Callback2) first).call(second, third);
            case 3: {
                Route.SignIn signIn = (Route.SignIn) first;
                // Cases 3, 4, 5, 7, 8, 9 and 10 navigate with the Navigator in third and the
                // MutableSettingsStore in second, building the next route from first.
                Navigation.navigate((Navigator) third, (MutableSettingsStore) second, new Route.EmailAuth(signIn.signUp), null, 24);
                return unit;
            }
            case 4: {
                Route.Category category = (Route.Category) first;
                Navigation.navigate((Navigator) third, (MutableSettingsStore) second, new Route.CategorySearch(category.id), null, 24);
                return unit;
            }
            case 5: {
                Route.Playback playback = (Route.Playback) first;
                Navigation.navigate((Navigator) third, (MutableSettingsStore) second, new Route.PostPractice(playback.practice), null, 24);
                return unit;
            }
            case 6: {
                MutableSettingsStore tab = (MutableSettingsStore) second;
                Navigator navigator = (Navigator) first;
                MutableSettingsStore route = (MutableSettingsStore) third;
                // Case 6 selects the presets tab before going back; here the Navigator sits in
                // first, not third.
                tab.setValue(PracticeSettingsTab.PRESETS);
                Navigation.goBack(navigator, route);
                return unit;
            }
            case 7: {
                // Case 7: first is the String placed into the new PracticeSettings route.
                String value = (String) first;
                Navigation.navigate((Navigator) third, (MutableSettingsStore) second, new Route.PracticeSettings(2, null, value, false), null, 24);
                return unit;
            }
            case 8: {
                Route.EmailAuth emailAuth = (Route.EmailAuth) first;
                // Case 8 flips signUp of the email route and, unlike the other navigation cases,
                // passes NavigationOptions with flags 8 instead of 24.
                Navigation.navigate((Navigator) third, (MutableSettingsStore) second, new Route.SignIn(!emailAuth.signUp), new NavigationOptions(5), 8);
                return unit;
            }
            case 9: {
                Route.Boosts boosts = (Route.Boosts) first;
                Navigation.navigate((Navigator) third, (MutableSettingsStore) second, new Route.SettingDetail(0, 1, boosts.setting), null, 24);
                return unit;
            }
            case 10: {
                Route.PoseList poseList = (Route.PoseList) first;
                Navigation.navigate((Navigator) third, (MutableSettingsStore) second, new Route.PoseSearch(poseList.query, poseList.label, poseList.options), null, 24);
                return unit;
            }
            case 11: {
                Completion completion = (Completion) first;
                LatchScope scope = (LatchScope) second;
                IntRef ref = (IntRef) third;
                // Case 11 completes first before touching the counter.
                completion.complete();
                AtomicInteger counter = (AtomicCounter) scope.counter;
                // The compare-and-set loop repeats until it succeeds; on a mismatch it writes the
                // same value back, so the counter is left as it was. E.g. expected 2 and counter
                // (2 << 27) + 5 gives (2 << 27) + 4.
                int expected = ref.element;
                int current;
                // decrements the counter only while bits 27-30 still hold the expected value
                do {
                    current = counter.get();
                } while (!counter.compareAndSet(current, (current >>> 27 & 0xf) == expected ? current - 1 : current));
                return unit;
            }
            case 12: {
                Retryer retryer = (Retryer) first;
                CoroutineScope scope = (CoroutineScope) third;
                MutableSettingsStore visible = (MutableSettingsStore) second;
                // Case 12 relaunches the work and sets visible to false only when the retryer
                // allows another try; otherwise nothing changes.
                if (retryer.canRetry()) {
                    Coroutines.launch(scope, null, new SuspendBlock(retryer, null, 4), 3);
                    visible.setValue(Boolean.FALSE);
                }
                return unit;
            }
            case 13: {
                UiCoordinator coordinator = (UiCoordinator) first;
                // Case 13 returns null when computeRect gives none; otherwise it returns that rect
                // moved by the container's relocation offset for it.
                Rect rect = UiCoordinator.computeRect(coordinator, (ViewPosition) second, (BringRequest) third);
                Object result = null;
                if (rect != null) {
                    ScrollContainerNode container = coordinator.container;
                    // A viewport size equal to -1L is reported as an illegal state, which the
                    // message ties to use before parents are placed.
                    if (IntSizes.isEqual(container.viewportSize, -1L)) {
                        Preconditions.illegalState("Expected BringIntoViewRequester to not be used before parents are placed.");
                    }
                    // flips the sign of both packed offset components
                    result = rect.translate(container.relocationOffset(rect, container.containerSize(), 0L) ^ 0x8000000080000000L);
                }
                return result;
            }
            case 14: {
                List list = (List) first;
                Callback0 onEnd = (Callback0) third;
                MutableSettingsStore index = (MutableSettingsStore) second;
                // Case 14 steps the index forward until it reaches the list's last index, then
                // calls onEnd instead; e.g. with three items the index goes 0, 1, 2 and the next
                // call runs onEnd.
                if (((Number) index.getValue()).intValue() < Helpers.lastIndex(list)) {
                    index.setValue(((Number) index.getValue()).intValue() + 1);
                } else {
                    onEnd.resume();
                }
                return unit;
            }
            case 15: {
                ReminderViewModel viewModel = (ReminderViewModel) first;
                MutableSettingsStore selected = (MutableSettingsStore) second;
                MutableSettingsStore setting = (MutableSettingsStore) third;
                // Case 15 copies the picked time into selected, switches the setting to
                // NOTIFICATION_TIME, then closes the view model.
                selected.setValue(viewModel.selectedTime());
                setting.setValue(ReminderSetting.NOTIFICATION_TIME);
                viewModel.close();
                return unit;
            }
            case 16: {
                ScrollContainerNode container = (ScrollContainerNode) first;
                ResultRef result = (ResultRef) second;
                ScrollAnimator animator = (ScrollAnimator) third;
                RequestQueue queue = container.queue;
                // resumes the newest requests whose bounds are already visible
                while (true) {
                    ObjectVector requests = queue.requests;
                    int size = requests.size;
                    if (size == 0) {
                        break;
                    }
                    if (size == 0) {
                        Errors.noSuchElement("MutableVector is empty.");
                        return null;
                    }
                    size--;
                    // Case 16 takes requests from the end of the vector; null bounds count as
                    // visible, and the first request that is not visible stops the loop and leaves
                    // the rest waiting.
                    Rect bounds = (Rect) ((PendingRequest) requests.content[size]).bounds.resume();
                    if (bounds == null ? false : !ScrollContainerNode.isVisible(container, bounds, 0L, 0L, 3)) {
                        break;
                    }
                    // Only a visible last request is removed, and its continuation is resumed with
                    // Unit.
                    ObjectVector pending = queue.requests;
                    ((PendingRequest) pending.removeAt(pending.size - 1)).continuation.resumeWith(unit);
                }
                // Focus tracking ends once the focused bounds are visible.
                if (container.trackingFocus) {
                    Rect focused = (Rect) container.focusedBounds.resume();
                    if (focused != null && ScrollContainerNode.isVisible(container, focused, 0L, 0L, 3)) {
                        container.trackingFocus = false;
                    }
                }
                // The destination goes to the shared result ref rather than being returned.
                result.element = container.computeDestination(animator, 0L);
                return unit;
            }
            case 17: {
                SerialFormat format = (SerialFormat) first;
                SerialDescriptor descriptor = (SerialDescriptor) second;
                SerializerCache cache = (SerializerCache) third;
                // Case 17 builds an encoder over the format's module, the descriptor and the
                // cache.
                return new DescriptorEncoder(format.module(), descriptor, cache);
            }
            case 18: {
                ValueHolder holder = (ValueHolder) first;
                RequestOptions options = (RequestOptions) second;
                RequestContext context = (RequestContext) third;
                // Case 18 builds a FetchTask from the fetcher held in holder's second slot.
                return new FetchTask((Fetcher) holder.second, options, context);
            }
            case 19: {
                Composer composer = (Composer) first;
                ChangeList changeList = (ChangeList) second;
                SlotReader reader = (SlotReader) third;
                // Case 19 recomposes against another change list and reader. The writer target,
                // reader, counts, updates and startPending are swapped in, counts and updates are
                // cleared, and nested finally blocks restore each one even when recompose throws.
                ChangeWriter writer = composer.writer;
                ChangeList savedTarget = writer.target;
                try {
                    writer.target = changeList;
                    SlotReader savedReader = composer.reader;
                    int[] savedCounts = composer.counts;
                    IntMap savedUpdates = composer.updates;
                    composer.counts = null;
                    composer.updates = null;
                    try {
                        composer.reader = reader;
                        boolean savedStartPending = writer.startPending;
                        try {
                            writer.startPending = false;
                            composer.recompose(null, null);
                        } finally {
                            writer.startPending = savedStartPending;
                        }
                    } finally {
                        composer.reader = savedReader;
                        composer.counts = savedCounts;
                        composer.updates = savedUpdates;
                    }
                } finally {
                    writer.target = savedTarget;
                }
                return unit;
            }
            case 20: {
                MutableSettingsStore content = (MutableSettingsStore) second;
                MutableSettingsStore mapper = (MutableSettingsStore) first;
                Callback0 count = (Callback0) third;
                // Case 20 reads the current content and mapper values and calls count to build a
                // PagerConfig.
                return new PagerConfig((Callback3) content.getValue(), (ValueMapper) mapper.getValue(), ((Number) count.resume()).intValue());
            }
            case 21: {
                StateHolder holder = (StateHolder) first;
                LazyState state = (LazyState) second;
                ItemScope scope = (ItemScope) third;
                ItemProvider provider = (ItemProvider) holder.getValue();
                // Case 21 maps keys to indices over the state's nearest range with the current
                // provider before wrapping both.
                KeyIndexMap keyIndexMap = new KeyIndexMap((IndexRange) ((ObservableValue) state.position.nearestRange).getValue(), provider);
                return new ItemProviderImpl(state, provider, scope, keyIndexMap);
            }
            case 22: {
                Callback2 block = (Callback2) first;
                ObjectRef ref = (ObjectRef) second;
                ScopeKey key = (ScopeKey) third;
                NodeOwner owner = (NodeOwner) ref.element;
                // Case 22 lazily creates the owner's scope cache and one entry per key, marks the
                // entry fresh by clearing stale, then runs block with it.
                ObjectMap cache = owner.scopeCache;
                if (cache == null) {
                    long[] emptyGroup = MapDefaults.emptyGroup;
                    cache = new ObjectMap();
                    owner.scopeCache = cache;
                }
                Object entry = cache.get(key);
                if (entry == null) {
                    entry = new ScopeEntry(owner);
                    cache.set(key, entry);
                }
                ScopeEntry scopeEntry = (ScopeEntry) entry;
                scopeEntry.stale = false;
                block.call(scopeEntry, key);
                return unit;
            }
            case 23: {
                SheetState sheet = (SheetState) first;
                CoroutineScope scope = (CoroutineScope) second;
                SheetState target = (SheetState) third;
                // Case 23 launches the sheet task only when an Expanded anchor exists, but returns
                // TRUE either way.
                if ((Boolean) sheet.anchoredState.anchors.hasAnchorFor(SheetValue.Expanded)) {
                    Coroutines.launch(scope, null, new SheetTask(target, null, 6), 3);
                }
                return Boolean.TRUE;
            }
            case 24: {
                ValueMapper block = (ValueMapper) first;
                ViewPosition position = (ViewPosition) second;
                BooleanRef changed = (BooleanRef) third;
                Lock scope = ViewPosition.layerScope;
                // Case 24 lets block set properties on the shared layer scope, then compares them
                // with what position stored last time.
                block.transform(scope);
                boolean sameShape = Equality.areEqual(position.shape, scope.shape);
                boolean clipChanged = position.clip != scope.clip;
                Outline outline = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.density);
                scope.outline = outline;
                boolean sameOutline = Equality.areEqual(position.outlineBounds, outline != null ? outline.bounds() : null);
                // changed reflects only the outline bounds; a change of shape or clip alone leaves
                // it false.
                changed.element = !sameOutline;
                if (!sameShape || clipChanged || !sameOutline) {
                    position.shape = scope.shape;
                    position.clip = scope.clip;
                    Outline current = scope.outline;
                    // Missing outline bounds are stored as Rect.ZERO; roundedBounds holds the
                    // rounded-out outline bounds, or Rect.ZERO when there are none.
                    Rect empty = Rect.ZERO;
                    Rect bounds;
                    if (current == null || (bounds = current.bounds()) == null) {
                        bounds = empty;
                    }
                    position.outlineBounds = bounds;
                    Outline latest = scope.outline;
                    if (latest != null) {
                        Rect latestBounds = latest.bounds();
                        if (latestBounds != null) {
                            IntRect rounded = Rects.roundOut(latestBounds);
                            empty = new Rect(rounded.left, rounded.top, rounded.right, rounded.bottom);
                        }
                    }
                    position.roundedBounds = empty;
                    // The owner's layer is invalidated only once position is placed, and only when
                    // clip toggled or a clipped shape changed.
                    if (position.placed && (clipChanged || position.clip && !sameShape)) {
                        position.owner.invalidateLayer();
                    }
                }
                // Set on every pass, including passes with no change.
                position.placed = true;
                return unit;
            }
            case 25: {
                Dismissible dialog = (OfflineDialog) first;
                ValueMapper onSelect = (ValueMapper) second;
                SettingsStore practiceState = (SettingsStore) third;
                // Case 25 dismisses the dialog first, then passes the selected offline practice's
                // id to onSelect.
                dialog.dismiss();
                OfflinePractice value = (OfflinePractice) practiceState.getValue();
                onSelect.transform(value.practice.id);
                return unit;
            }
            case 26: {
                TextAnchor anchor = (TextAnchor) first;
                TextBuffer buffer = (TextBuffer) second;
                SpanSource source = (SpanSource) third;
                if (anchor != null) {
                    // Case 26 first moves the buffer forward to the anchor; e.g. position 4 and
                    // anchor index 10 advance it by 6.
                    buffer.advance(buffer.indexOf(anchor) - buffer.position);
                }
                // Spans are collected from the current position; end is the last span's end, or
                // null when none are found.
                List spans = Spans.collect(buffer, null, buffer.position, null);
                Span last = (Span) Collections2.lastOrNull(spans);
                Integer end;
                if (last != null) {
                    end = last.end;
                } else {
                    end = null;
                }
                List following = source.continuationAfter(end);
                if (end != null && !following.isEmpty()) {
                    // the first following span is joined to the end of the last collected one
                    Span head = (Span) Collections2.first(following);
                    List rest = Collections2.drop(following, 1);
                    int start = head.start;
                    // The joined span keeps head's start, takes null as its second argument and
                    // the last collected end as its third.
                    following = Collections2.plus(Helpers.listOf(new Span(start, null, end)), rest);
                }
                // The result is the collected spans followed by the continuation, together with
                // the source's finished flag.
                return new SpanResult(Collections2.plus(spans, following), source.isFinished());
            }
            case 27: {
                PracticeLauncher launcher = (PracticeLauncher) first;
                // Case 27 updates the view model from the state before launching.
                Practices.update((PracticeViewModel) second, (SettingsStore) third);
                PracticeLauncher.launch(launcher);
                return unit;
            }
            case 28: {
                Session session = (Session) first;
                String value = (String) second;
                SessionCallback callback = (SessionCallback) third;
                // Case 28 launches the session task in the session client's scope with the value
                // and the callback.
                Coroutines.launch(session.client.scope, null, new SessionTask(session, value, callback, null), 3);
                return unit;
            }
            default: {
                // Any tag not matched above detaches the listener from the view and removes the
                // item from the listeners of the view's tagged holder.
                View view = (ViewHost) first;
                AttachListener listener = (AttachListener) second;
                StateItem item = (StateItem) third;
                view.removeOnAttachStateChangeListener(listener);
                ViewTags.holderOf(view).listeners.remove(item);
                return unit;
            }
        }
    }

    /**
     * Makes a tag 27 action; the view model goes to second and the last store goes to third.
     */
    public StateContinuation(PracticeLauncher launcher, PracticeViewModel viewModel, SettingsStore unusedState, SettingsStore state) {
        this.tag = 27;
        this.first = launcher;
        this.second = viewModel;
        this.third = state;
    }

    /**
     * Makes a tag 19 action holding the composer, change list and reader.
     */
    public StateContinuation(Composer composer, ChangeList changeList, SlotReader reader, MovableContent content) {
        this.tag = 19;
        this.first = composer;
        this.second = changeList;
        this.third = reader;
    }

    /**
     * Like the next constructor, puts the store in second whatever its argument position; only the
     * parameter order differs.
     */
    public StateContinuation(MutableSettingsStore state, Object first, Object third, int tag) {
        this.tag = tag;
        this.second = state;
        this.first = first;
        this.third = third;
    }

    public StateContinuation(Object first, Object third, MutableSettingsStore state, int tag) {
        this.tag = tag;
        this.first = first;
        this.third = third;
        this.second = state;
    }

    /**
     * General form: slots are stored as given, and tag chooses the branch of resume.
     */
    public StateContinuation(Object first, Object second, Object third, int tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
