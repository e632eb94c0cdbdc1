/*
 * Implements one ValueMapper whose transform behaviour is chosen by stateId, which is fixed at
 * construction, while four captured slots hold that branch's inputs and are cast back to concrete
 * types when transform runs. The argument passed to transform is also cast to a type that depends
 * on the branch, so a mismatched argument or slot raises ClassCastException. Branches build lazy
 * list content, route UI events to callbacks, navigate, step animations and drags, register
 * effects, launch a sign-in activity or update a recent-items record in preferences. A branch
 * either returns its own value or breaks out to return UnitValue.INSTANCE at the end.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity;

import com.evradex.client.Route;
import com.evradex.client.api.Announcement;
import com.evradex.client.api.CategoryDetails;
import com.evradex.client.api.CategoryOption;
import com.evradex.client.api.MixGroupOption;
import com.evradex.client.api.MixSetting;
import com.evradex.client.api.PromptFeedback;
import com.evradex.client.api.SequenceSettingsRoot;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * A closure-style mapper: each instance is bound to exactly one branch of transform for its whole
 * life, since stateId and all captured slots are final.
 */
public final class DispatchAction2 implements ValueMapper {
    /**
     * The meaning of each slot depends on stateId, so a branch reading a slot must agree with the
     * constructor used to fill it.
     */
    public final Object capturedV, capturedW, capturedX, capturedY;
    /**
     * Values 0 to 22 each select a branch in transform, and any other value falls through to the
     * default event-routing branch.
     */
    public final int stateId;

    public DispatchAction2(FlowRef y, DestinationNavigator v, Destination w, Bundle x) {
        // Only branch 17 expects this layout, reading the FlowRef from capturedY and the
        // navigator, destination and arguments from the other three slots.
        this.stateId = 17;
        this.capturedV = v;
        this.capturedW = w;
        this.capturedX = x;
        this.capturedY = y;
    }

    /**
     * Parameter order is v, x, w, y, so the second argument lands in capturedX; Java picks this
     * overload over the next one when the second argument's static type is ValueMapper, which is
     * how branches 0 and 7 find their ValueMapper in capturedX.
     */
    public DispatchAction2(Object v, ValueMapper x, Object w, Object y, int stateId) {
        this.stateId = stateId;
        capturedV = v;
        capturedX = x;
        capturedW = w;
        capturedY = y;
    }

    /**
     * General form: arguments are stored in slot order, so the second argument goes to capturedW.
     */
    public DispatchAction2(Object v, Object w, Object x, Object y, int stateId) {
        this.stateId = stateId;
        capturedV = v;
        capturedW = w;
        capturedX = x;
        capturedY = y;
    }

    public DispatchAction2(List v, ItemSelection w, ParticleModifier y, ValueMapper x) {
        // Fixed to branch 21; the ValueMapper is stored in capturedX and the ParticleModifier in
        // capturedY, matching the reads in that branch.
        this.stateId = 21;
        this.capturedV = v;
        this.capturedW = w;
        this.capturedY = y;
        this.capturedX = x;
    }

    /**
     * The state argument is the branch's input, for example a list scope, a UI event, a frame time
     * or a preferences object, and each case casts it to the type it needs.
     */
    @Override
    public final Object transform(Object state) {

        switch (this.stateId) {
            case 0:

                AnimatedValue animatedValue = (AnimatedValue) this.capturedV;
                AnimationEndState endState = (AnimationEndState) this.capturedW;
                ValueMapper onUpdate = (ValueMapper) this.capturedX;
                FlowRef ref = (FlowRef) this.capturedY;

                AnimationScope animationScope = (AnimationScope) state;

                // The animation state is synced from the scope before the value is read, so
                // clamping is done on the value of the current frame.
                AnimationUtils.syncState(animationScope, animatedValue.animationState);

                MutableBool snapshotLong = animationScope.valueState;
                Object newState = animatedValue.clamp(snapshotLong.getValue());
                // When clamping changes the value, the clamped value is written to both the
                // animation state and the end state before the run is cancelled. Setting ref.value
                // to true lets the caller see that the run ended because of the clamp rather than
                // by finishing.
                if (!Equality.areEqual(newState, snapshotLong.getValue())) {
                    animatedValue.animationState.valueState.setValue(newState);
                    endState.valueState.setValue(newState);
                    if (onUpdate != null) {
                        onUpdate.transform(animatedValue);
                    }
                    animationScope.cancel();
                    ref.value = true;
                } else if (onUpdate != null) {
                    onUpdate.transform(animatedValue);
                }

                break;
            case 1:

                Announcement announcement = (Announcement) this.capturedV;
                AnnouncementState announcementState = (AnnouncementState) this.capturedW;
                NavBackStackScope navHostController = (NavBackStackScope) this.capturedX;
                SpanNode throwableNavHandler = (SpanNode) this.capturedY;

                ListContentScope scope = (ListContentScope) state;
                // Items are added in display order: title, optional icon, optional flag text, two
                // button rows, then one item per content entry.
                AnnouncementSection titleSection = new AnnouncementSection(announcement, navHostController, throwableNavHandler, 2);
                ListContentScope.addItem(scope, null, new ComposableBlock(titleSection, true, -2073227860), 3);
                AnnouncementIcon icon = announcement.icon;
                // A null icon or null flag text leaves that item out, and the rest of the list is
                // unaffected.
                if (icon != null) {
                    IconSection iconSection = new IconSection(3, navHostController, icon);
                    ListContentScope.addItem(scope, null, new ComposableBlock(iconSection, true, -489638501), 3);
                }
                String flagText = announcement.flagText;
                if (flagText != null) {
                    AnnouncementSection flagSection = new AnnouncementSection(navHostController, flagText, throwableNavHandler, 3);
                    ListContentScope.addItem(scope, null, new ComposableBlock(flagSection, true, 547569475), 3);
                }
                ButtonRow buttonRow = new ButtonRow(announcementState, throwableNavHandler, navHostController);
                ListContentScope.addItem(scope, null, new ComposableBlock(buttonRow, true, -340016029), 3);
                ButtonRow buttonRow2 = new ButtonRow(navHostController, announcementState, throwableNavHandler);
                ListContentScope.addItem(scope, null, new ComposableBlock(buttonRow2, true, -643873564), 3);
                // The item count is read when this block runs, so an empty content list adds no
                // entry items.
                List list = announcementState.content.items;
                int length = list.size();
                ItemTypeFunction itemTypes = new ItemTypeFunction(3, list);
                ItemContent itemContent = new ItemContent(list, throwableNavHandler, navHostController, 0);
                scope.addItems(length, null, itemTypes, new ComposableBlock(itemContent, true, 802480018));

                break;
            case 2:

                String sourceId = (String) this.capturedV;
                AppController controller = (AppController) this.capturedW;
                NavigationController navHostController2 = (NavigationController) this.capturedX;
                SettingsStore throwableNavHandler2 = (SettingsStore) this.capturedY;

                String link = (String) state;
                // The link event opens the link through the shared navigation helper, tagged
                // "shared_link" and carrying the source id captured at construction.
                Navigation.openLink(controller, navHostController2, throwableNavHandler2, link, "shared_link", new LinkAction(sourceId, 0));

                break;
            case 3:

                AppController controller2 = (AppController) this.capturedV;
                ContentRepository repository = (ContentRepository) this.capturedW;
                NavigationController navController = (NavigationController) this.capturedX;
                SettingsStore throwableNavHandler3 = (SettingsStore) this.capturedY;

                UiEvent navEvent = (UiEvent) state;
                // Only DismissEvent triggers handling here, and every other event is ignored.
                if (navEvent instanceof DismissEvent) {
                    Navigation.handleDismiss(controller2, throwableNavHandler3, navController, repository);
                }

                break;
            case 4:

                AppController controller3 = (AppController) this.capturedV;
                Route.PostPractice postPractice = (Route.PostPractice) this.capturedW;
                NavigationController navController2 = (NavigationController) this.capturedX;
                SettingsStore throwableNavHandler4 = (SettingsStore) this.capturedY;

                DurationValue averageHeartRate = (DurationValue) state;

                // Prompt feedback is read from the controller's state when the event arrives, not
                // when the mapper was built, so the latest prompt is sent.
                PromptFeedback promptFeedback = controller3.state().promptFeedback;
                // The duration's value is boxed as a Double into the feedback route together with
                // the captured sequence id and the three prompt fields.
                Navigation.navigate(
                        navController2, throwableNavHandler4,
                        new Route.Feedback("PRACTICE_FEEDBACK", postPractice.sequenceId, Double.valueOf(averageHeartRate.value),
                                promptFeedback.promptId, promptFeedback.promptText, promptFeedback.promptContext),
                        null, 24);

                break;
            case 5:

                BaseViewModel categoryViewModel = (CategoryDetailSupport) this.capturedV;
                NavigationController navController3 = (NavigationController) this.capturedW;
                AppController controller4 = (AppController) this.capturedX;
                SettingsStore throwableNavHandler5 = (SettingsStore) this.capturedY;

                CategoryOption detail = (CategoryOption) state;

                SequenceSettingsViewModel settingsViewModel = categoryViewModel.sequenceSettings;
                // The option is recorded under the category type id of the current settings root
                // before the screen is closed, so the selection is stored before navigation
                // leaves.
                settingsViewModel.selectOption(((SequenceSettingsRoot) settingsViewModel.uiState.root.getValue()).categoryTypeId, detail.optionId);

                Navigation.close(controller4, throwableNavHandler5, navController3);

                break;
            case 6:

                List options = (List) this.capturedV;
                CategoryDetails categoryDetails = (CategoryDetails) this.capturedW;
                CategoryOption selectedOption = (CategoryOption) this.capturedX;
                CategoryScreenModel screenModel = (CategoryScreenModel) this.capturedY;

                ListContentScope scope6 = (ListContentScope) state;
                // A header showing the details and the selected option comes first, followed by
                // one item per option; an empty options list yields only the header.
                IconSection headerSection = new IconSection(6, categoryDetails, selectedOption);
                ListContentScope.addItem(scope6, null, new ComposableBlock(headerSection, true, -42657393), 3);
                int length2 = options.size();
                ItemTypeFunction optionTypes = new ItemTypeFunction(4, options);
                ItemContent optionContent = new ItemContent(options, options, screenModel, 2);
                scope6.addItems(length2, null, optionTypes, new ComposableBlock(optionContent, true, 2039820996));

                break;
            case 7:

                StateFlowRef settingsStore = (SettingsStore) this.capturedV;
                ValueMapper onSelect = (ValueMapper) this.capturedX;
                CategoryDetailSupport viewModel = (CategoryDetailSupport) this.capturedW;
                StateFlowRef stateFlowRef = (StateFlowRef) this.capturedY;

                ListContentScope scope7 = (ListContentScope) state;

                // The row list is read from the store each time the block runs, so rows follow the
                // store's current value.
                List cries = (List) settingsStore.getValue();
                int length3 = cries.size();
                ItemTypeFunction rowTypes = new ItemTypeFunction(6, cries);
                ListRowContent rowContent = new ListRowContent(cries, onSelect, viewModel, stateFlowRef);
                scope7.addItems(length3, null, rowTypes, new ComposableBlock(rowContent, true, 802480018));

                break;
            case 8:

                PendingRequest pendingRequest = (PendingRequest) this.capturedV;
                RequestDispatcher dispatcher = (RequestDispatcher) this.capturedW;
                RequestKey requestKey = (RequestKey) this.capturedX;
                RequestOwner throwableNavHandler6 = (RequestOwner) this.capturedY;

                EffectScope effectScope = (EffectScope) state;

                // Registration only happens while the pending request is active; in either case a
                // DisposeResult is returned.
                if (pendingRequest.isActive()) {
                    RequestSlot determineScope = pendingRequest.slot;
                    RequestHandler onResult = pendingRequest.resultHandler;
                    RequestHandler onError = pendingRequest.errorHandler;
                    // The holder is handed to the callback before it is filled, and the
                    // registration is placed in it afterwards, so the callback can reach the
                    // registration when it fires later.
                    ValueHolder result = new ValueHolder();

                    RequestCallback requestCallback = new RequestCallback(determineScope, onResult, result, 18);
                    RequestRegistry registry = dispatcher.registry;
                    registry.register(requestKey, throwableNavHandler6, requestCallback, onError);

                    Registration registration = new Registration(dispatcher, registry);
                    // The same registration object is stored on the dispatcher, in the callback's
                    // holder and on the pending request.
                    dispatcher.currentRegistration.set(registration);
                    result.value = registration;
                    pendingRequest.registration = registration;
                }
                return new DisposeResult(1);
            case 9:

                CancellationSignal cancellationSignal = (CancellationSignal) this.capturedV;
                SignInController credentialProviderPlayServicesImpl = (SignInController) this.capturedW;
                Context context = credentialProviderPlayServicesImpl.context;
                Executor executor = (Executor) this.capturedX;
                SignInCallback callback = (SignInCallback) this.capturedY;

                SignInResult signInResult = (SignInResult) state;
                UnitValue unit = UnitValue.INSTANCE;

                CredentialProviderPlayServicesImpl.Companion companion = CredentialProviderPlayServicesImpl.Companion;
                companion.getClass();
                // Nothing is launched if the operation was already cancelled; the sign-in result's
                // pending intent is forwarded to the hidden activity under the "BEGIN_SIGN_IN"
                // request type.
                if (!CancellationChecker.isCancelled(cancellationSignal)) {
                    Intent intent = new Intent(context, HiddenActivity.class);
                    HiddenActivityIntents.prepare(credentialProviderPlayServicesImpl.resultReceiver, intent, "BEGIN_SIGN_IN");
                    intent.putExtra("EXTRA_FLOW_PENDING_INTENT", signInResult.pendingIntent);
                    try {
                        context.startActivity(intent);
                    } catch (Exception ex) {
                        companion.getClass();
                        if (!CancellationChecker.isCancelled(cancellationSignal)) {
                            executor.execute(new CallbackTask(callback, 7));
                        }
                    }
                }
                return unit;
            case 10:

                RecentItemsStore store = (RecentItemsStore) this.capturedV;
                String currentId = (String) this.capturedW;
                String expectedName = (String) this.capturedX;
                PrefKey locationKey = (PrefKey) this.capturedY;

                MutablePrefs prefs = (MutablePrefs) state;

                // The stored current id defaults to an empty string, so the first call takes the
                // else branch unless currentId is itself empty.
                String supportedLocationId = (String) PrefUtils.getOrDefault(prefs, RecentItemsStore.CURRENT_KEY, "");
                // Same current id: the entry is refreshed and re-added to the location set only
                // when its stored name differs from the expected name, and the work is done under
                // the store's lock.
                if (supportedLocationId.equals(currentId)) {
                    PrefKey lastSyncKey = store.findKey(prefs, currentId);
                    if (lastSyncKey != null) {
                        String value = lastSyncKey.name;
                        if (!value.equals(expectedName)) {
                            synchronized (store) {
                                store.refresh(prefs, currentId);
                                // A new set is built from the stored one, or from an empty set if
                                // there is none, and written back rather than changing the stored
                                // set in place.
                                Set<String> valueSet = new HashSet<String>((Collection<? extends String>) PrefUtils.getOrDefault(prefs, locationKey, new HashSet<String>()));
                                valueSet.add(currentId);
                                prefs.set(locationKey, valueSet);
                            }
                        }
                    }
                } else {
                    // Different id: the count of recorded items decides whether one value must be
                    // evicted before currentId is added.
                    PrefKey lruListKey = RecentItemsStore.COUNT_KEY;
                    long itemCount = (Long) PrefUtils.getOrDefault(prefs, lruListKey, 0L);
                    // When the count reaches the limit, one value is evicted first
                    if (itemCount + 1 == 30L) {
                        synchronized (store) {
                            // The count is read again inside the lock, and the decrement is based
                            // on that value.
                            long lruItemCount = (Long) PrefUtils.getOrDefault(prefs, lruListKey, 0L);
                            Map map = prefs.asMap();
                            String evictKeyName = "";
                            String evictValue = null;
                            Set evictSet = new HashSet<>();
                            // Every Set-valued preference is scanned, and the key, value and set
                            // of the smallest string found across all of them are kept.
                            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                                if (entry.getValue() instanceof Set) {
                                    Set<String> set = (Set) entry.getValue();
                                    for (String value : set) {
                                        // Keeps the alphabetically lowest value
                                        if (!(evictValue != null && evictValue.compareTo(value) <= 0)) {
                                            evictKeyName = ((PrefKey) entry.getKey()).name;
                                            evictValue = value;
                                            evictSet = set;
                                        }
                                    }
                                }
                            }
                            // Remove the evicted value from its set
                            Set<String> locationSet = new HashSet<String>(evictSet);
                            locationSet.remove(evictValue);
                            prefs.set(new PrefKey(evictKeyName), locationSet);
                            // With a stored count of 29, the count becomes 28 here and is written
                            // back as 29 below, so the total stays level after an eviction.
                            itemCount = lruItemCount - 1;
                            prefs.put(RecentItemsStore.COUNT_KEY, itemCount);
                        }
                    }
                    // currentId is added to the location set, the count is incremented and the
                    // current id is recorded, in that order.
                    Set<String> locationSet2 = new HashSet<String>((Collection<? extends String>) PrefUtils.getOrDefault(prefs, locationKey, new HashSet<String>()));
                    locationSet2.add(currentId);
                    prefs.set(locationKey, locationSet2);
                    prefs.set(lruListKey, itemCount + 1);
                    prefs.put(RecentItemsStore.CURRENT_KEY, currentId);
                }

                return null;
            case 11:

                Action onBack = (Action) this.capturedV;
                ValueMapper onNavigate = (ValueMapper) this.capturedX;
                BiAction onNavigateWithArgs = (BiAction) this.capturedW;
                Action onClose = (Action) this.capturedY;

                UiEvent step = (UiEvent) state;
                // Singleton events are matched with equals, and events that carry data are matched
                // with instanceof; an event matching none of them does nothing.
                if (step.equals(UiEvents.BACK)) {
                    onBack.invoke();
                } else if (step instanceof NavigateEvent) {
                    String navRoute = ((NavigateEvent) step).route;
                    onNavigate.transform(navRoute);
                } else if (step instanceof NavigateWithArgsEvent) {
                    NavigateWithArgsEvent argsEvent = (NavigateWithArgsEvent) step;
                    // The route and its arguments are passed on together, unchanged.
                    onNavigateWithArgs.invoke(argsEvent.route, argsEvent.args);
                } else if (step.equals(UiEvents.CLOSE)) {
                    onClose.invoke();
                }

                break;
            case 12:

                StateFlowRef mediaSession = (SettingsStore) this.capturedV;
                TransitionState transitionState = (TransitionState) this.capturedW;
                FloatHolder zone = (FloatHolder) this.capturedX;
                CoroutineScopeHolder coroutineScope = (CoroutineScopeHolder) this.capturedY;

                // The argument is the frame time; when a session position state exists its value
                // replaces the frame time as the play position.
                long now = (Long) state;
                StateFlowRef position = (StateFlowRef) mediaSession.getValue();
                long sessionPosition = position != null ? ((Number) position.getValue()).longValue() : now;
                long sessionStartTime = transitionState.startTime;
                RequestQueue particles = transitionState.animations;

                boolean allParticlesComplete = true;

                // Timing restarts when the transition has not started yet (startTime is
                // Long.MIN_VALUE) or when the duration scale differs from the cached one. Every
                // animation is then flagged to restart and the new scale is cached.
                if (sessionStartTime == Long.MIN_VALUE || zone.value != AnimationUtils.durationScale(coroutineScope.context())) {
                    transitionState.startTime = now;

                    Object[] objects = particles.content;
                    int length4 = particles.size;
                    for (int particleIndex = 0; particleIndex < (length4); particleIndex++) {
                        ((TransitionAnimation) objects[particleIndex]).restartPending = true;
                    }
                    zone.value = AnimationUtils.durationScale(coroutineScope.context());
                }
                float timeZone = zone.value;
                // A scale of zero means animations are disabled, so each animation jumps to its
                // target value and is flagged to restart; the running state is left unchanged
                // here.
                if (timeZone == 0f) {
                    Object[] objects2 = particles.content;
                    int length5 = particles.size;
                    for (int particleIndex2 = 0; particleIndex2 < (length5); particleIndex2++) {
                        TransitionAnimation particle = (TransitionAnimation) objects2[particleIndex2];
                        Object finalState = particle.spec.targetValue;
                        particle.valueState.setValue(finalState);
                        particle.restartPending = true;
                    }
                } else {
                    // The elapsed time is divided by the scale and truncated, for example position
                    // 1500, start 1000 and scale 2.0 give 250 ms.
                    long playOffsetMillis = (long) ((sessionPosition - transitionState.startTime) / timeZone);
                    Object[] particles2 = particles.content;
                    int particleLength = particles.size;
                    for (int particleIndex3 = 0; particleIndex3 < particleLength; particleIndex3++) {
                        TransitionAnimation particle = (TransitionAnimation) particles2[particleIndex3];
                        boolean finished = particle.finished;
                        if (!finished) {
                            // The owner's active flag is cleared for each animation still running.
                            particle.owner.activeState.setValue(false);

                            // A restarting animation takes the current play offset as its own
                            // start, so its relative offset begins at 0 on this frame.
                            if (particle.restartPending) {
                                particle.restartPending = false;
                                particle.offset = playOffsetMillis;
                            }
                            long relativePlayOffsetMillis = playOffsetMillis - particle.offset;
                            Object state2 = particle.spec.valueAt(relativePlayOffsetMillis);
                            particle.valueState.setValue(state2);
                            finished = particle.spec.isFinishedAt(relativePlayOffsetMillis);
                            particle.finished = finished;
                        }
                        // Finished animations still count in the AND, so the transition is
                        // reported running until every animation has finished.
                        allParticlesComplete &= finished;
                    }
                    transitionState.runningState.setValue(!allParticlesComplete);
                }

                break;
            case 13:

                SettingsContent settingsContent = (SettingsContent) this.capturedV;
                NavBackStackScope navHostController3 = (NavBackStackScope) this.capturedW;
                Action onAction = (Action) this.capturedX;
                SettingsStore throwableNavHandler7 = (SettingsStore) this.capturedY;

                ListContentScope scope13 = (ListContentScope) state;

                // A header and a divider come first, then one item per setting; an empty settings
                // list still shows both.
                HeaderSection header = new HeaderSection(navHostController3, onAction, 6);
                ListContentScope.addItem(scope13, null, new ComposableBlock(header, true, -1379014413), 3);
                ListContentScope.addItem(scope13, null, SettingsScreen.divider, 3);
                List settingItems = settingsContent.items;
                int length6 = settingItems.size();
                ItemTypeFunction settingTypes = new ItemTypeFunction(7, settingItems);
                ItemContent settingContent = new ItemContent(settingItems, navHostController3, throwableNavHandler7, 3);
                scope13.addItems(length6, null, settingTypes, new ComposableBlock(settingContent, true, 802480018));

                break;
            case 14:

                ListenerHost listenerHost = (ListenerHost) this.capturedV;
                ListenerTarget target = (ListenerTarget) this.capturedW;
                EventHandler handler = (EventHandler) this.capturedX;
                ListenerOptions listenerOptions = (ListenerOptions) this.capturedY;

                EffectScope effectScope2 = (EffectScope) state;

                // A fresh, active listener replaces whatever listener the host held, and the
                // returned dispose callback is given the host for teardown.
                Listener listener = new Listener();
                listener.target = target;
                listener.handler = handler;
                listener.options = listenerOptions;
                listener.active = true;
                listenerHost.listener = listener;

                return new DisposeCallback(10, listenerHost);
            case 15:

                StateFlowRef mixesState = (StateFlowRef) this.capturedV;
                NavBackStackScope navHostController4 = (NavBackStackScope) this.capturedW;
                StateFlowRef cryState = (StateFlowRef) this.capturedX;
                MixesViewModel viewModel2 = (MixesViewModel) this.capturedY;

                ListContentScope scope15 = (ListContentScope) state;

                // With no mix data yet, nothing is added to the list.
                MixSetting data = (MixSetting) mixesState.getValue();
                if (data != null) {
                    MixHeaderSection mixTitle = new MixHeaderSection(data, navHostController4, 0);
                    ListContentScope.addItem(scope15, null, new ComposableBlock(mixTitle, true, -2141105885), 3);
                    MixHeaderSection mixDescription = new MixHeaderSection(data, navHostController4, 1);
                    ListContentScope.addItem(scope15, null, new ComposableBlock(mixDescription, true, -364801652), 3);
                    MixSection mixSettings = new MixSection(navHostController4, cryState, data, viewModel2, 8);
                    ListContentScope.addItem(scope15, null, new ComposableBlock(mixSettings, true, 1443472107), 3);
                    // One section is added per group after the title, description and settings
                    // sections, in group order.
                    for (MixGroupOption group : (List<MixGroupOption>) data.groups) {
                        MixSection groupSection = new MixSection(navHostController4, viewModel2, group, data, 9);
                        ListContentScope.addItem(scope15, null, new ComposableBlock(groupSection, true, 1638478913), 3);
                    }
                }

                break;
            case 16:

                FloatHolder skipped = (FloatHolder) this.capturedV;
                ScrollConsumer drawableState = (ScrollConsumer) this.capturedW;
                ScrollScope viewWriteId = (ScrollScope) this.capturedX;
                StopCondition bounds = (StopCondition) this.capturedY;

                AnimationScope dragScope = (AnimationScope) state;
                UnitValue unit2 = UnitValue.INSTANCE;

                // skipped.value holds the total already applied, so the delta is the part of the
                // current value not yet consumed; for example value 30 and applied 20 give 10.
                float value2 = ((Number) dragScope.valueState.getValue()).floatValue();
                float dragDistance = value2 - skipped.value;

                if (!ChartKt.isZero(dragDistance)) {
                    // The leftover is the part the consumer did not take; with a delta of 10 where
                    // 6 is consumed, 4 is left, the drag is cancelled and the applied total stays
                    // at 20.
                    float pixelDrag = dragDistance - drawableState.consume(viewWriteId, dragDistance);
                    if (!ChartKt.isZero(pixelDrag)) {
                        dragScope.cancel();
                        return unit2;
                    }
                    // Only a fully consumed delta is added to the applied total.
                    skipped.value += dragDistance;
                }

                // The stop condition is checked on the applied total, and the drag is cancelled
                // once it returns true.
                Boolean canDragPop = (Boolean) bounds.test(skipped.value);
                if (canDragPop) {
                    dragScope.cancel();
                }

                break;
            case 17:

                FlowRef canSkipBack = (FlowRef) this.capturedY;
                DestinationNavigator navigator = (DestinationNavigator) this.capturedV;
                Destination dragState = (Destination) this.capturedW;
                Bundle args = (Bundle) this.capturedX;

                NavigationOptions navOptions = (NavigationOptions) state;

                // The flag is set before navigating, so it is already true during the navigator
                // call.
                canSkipBack.value = true;

                navigator.navigate(dragState, args, navOptions, NavigationExtras.EMPTY);

                break;
            case 18:
                String categoryId = (String) this.capturedV;
                String stateDescription = (String) this.capturedW;
                String clickLabel = (String) this.capturedX;
                SettingsStore selectionStore = (SettingsStore) this.capturedY;

                SemanticsReceiver semantics = (SemanticsReceiver) state;

                // The content description is always set, the state description only when one was
                // supplied, and a click toggles the selection store under the given label.
                SemanticsActions.setContentDescription(semantics, categoryId);
                if (stateDescription != null) {
                    SemanticsActions.setStateDescription(semantics, stateDescription);
                }
                SemanticsActions.setOnClick(semantics, clickLabel, new StateToggle(selectionStore, 17));

                break;
            case 19:

                Action onOpen = (Action) this.capturedV;
                Action onBack3 = (Action) this.capturedW;
                Action onDone = (Action) this.capturedX;
                SettingsStore mutableLongState = (SettingsStore) this.capturedY;

                UiEvent event19 = (UiEvent) state;

                // SHOW writes true to the store instead of calling a callback, and the other
                // matched events each call one action.
                if (event19.equals(UiEvents.OPEN)) {
                    onOpen.invoke();
                } else if (event19.equals(UiEvents.BACK)) {
                    onBack3.invoke();
                } else if (event19.equals(UiEvents.SHOW)) {
                    mutableLongState.setValue(true);
                } else if (event19.equals(UiEvents.DONE)) {
                    onDone.invoke();
                }

                break;
            case 20:

                Action onBack4 = (Action) this.capturedV;
                Action onRetry = (Action) this.capturedW;
                Action onSettings = (Action) this.capturedX;
                Action onLogout = (Action) this.capturedY;

                UiEvent event20 = (UiEvent) state;

                // Each matched event calls exactly one action, and an unmatched event does
                // nothing.
                if (event20.equals(UiEvents.BACK)) {
                    onBack4.invoke();
                } else if (event20.equals(UiEvents.RETRY)) {
                    onRetry.invoke();
                } else if (event20.equals(UiEvents.SETTINGS)) {
                    onSettings.invoke();
                } else if (event20.equals(LogoutEvent.INSTANCE)) {
                    onLogout.invoke();
                }

                break;
            case 21:

                List positions = (List) this.capturedV;
                ItemSelection selection = (ItemSelection) this.capturedW;
                ParticleModifier emitter = (ParticleModifier) this.capturedY;
                ValueMapper emit = (ValueMapper) this.capturedX;

                ListContentScope scope21 = (ListContentScope) state;

                ResponseMapper parseFunc = new ResponseMapper(7);

                int length7 = positions.size();
                // Unlike the other list branches, this one supplies a key function so items are
                // keyed through the response mapper rather than by position.
                KeyFunction keys = new KeyFunction(10, parseFunc, positions);
                ItemTypeFunction positionTypes = new ItemTypeFunction(17, positions);
                ListRowContent positionContent = new ListRowContent(positions, selection, emitter, emit);
                scope21.addItems(length7, keys, positionTypes, new ComposableBlock(positionContent, true, 802480018));

                break;
            case 22:

                TopicController currentState = (TopicController) this.capturedV;
                TopicModel topicModel = (TopicModel) this.capturedW;
                List data2 = (List) this.capturedX;
                SettingsStore selectedIndex = (SettingsStore) this.capturedY;

                Integer newIndex = (Integer) state;
                // Selection is ignored while an update is in progress; otherwise the new index is
                // stored first and then read back to pick the entry.
                if (!currentState.isUpdating()) {
                    selectedIndex.setValue(newIndex);
                    // The stored index must lie within data2, or get throws
                    // IndexOutOfBoundsException.
                    currentState.selectTopic(topicModel.id, ((TopicEntry) data2.get(((Number) selectedIndex.getValue()).intValue())).id);
                }

                break;
            default: {
                Action onBack5 = (Action) this.capturedV;
                Action onHelp = (Action) this.capturedW;
                ValueMapper onNavigate2 = (ValueMapper) this.capturedX;
                ValueMapper onRefresh = (ValueMapper) this.capturedY;

                UiEvent event = (UiEvent) state;

                if (event.equals(UiEvents.BACK)) {
                    onBack5.invoke();
                } else if (event.equals(UiEvents.HELP)) {
                    onHelp.invoke();
                } else if (event instanceof NavigateEvent) {
                    // Navigation events pass their route on, and a refresh event calls the refresh
                    // mapper with null.
                    onNavigate2.transform(((NavigateEvent) event).route);
                } else if (event.equals(RefreshEvent.INSTANCE)) {
                    onRefresh.transform(null);
                }
            }
        }
        // Branches that break out of the switch return this unit value.
        return UnitValue.INSTANCE;
    }
}
