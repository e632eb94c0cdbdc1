/*
 * Implements one ValueMapper whose behaviour is chosen by actionId, so a single class can stand in
 * for many small callbacks. Each instance captures two values in arg0 and arg1, and transform
 * casts them and its param to the types the selected branch expects. The branches cover clean-up
 * callbacks, effects that return disposable handles, drawing, modifier chaining, boost toggling,
 * and factories that build a view model from a UserDataManager plus a route or similar value.
 * Callback branches return UnitResult.INSTANCE, while factory and effect branches return the
 * object they build. If an actionId is paired with the wrong captured values, the first cast
 * throws ClassCastException.
 */
package unnamed;

import com.evradex.client.Route$CategoryDetail;
import com.evradex.client.Route$ChallengeProgress;
import com.evradex.client.Route$ChallengeRecap;
import com.evradex.client.Route$CompanyMembership;
import com.evradex.client.Route$EmailAuth;
import com.evradex.client.Route$Feedback;
import com.evradex.client.Route$History;
import com.evradex.client.Route$Loading;
import com.evradex.client.Route$Playlist;
import com.evradex.client.Route$Popup;
import com.evradex.client.Route$SignIn;
import com.evradex.client.Route$Subscription;
import com.evradex.client.api.AudioOption;
import com.evradex.client.api.BoostOption;
import com.evradex.client.api.BoostSetting;
import com.evradex.client.api.CategoryOption;
import com.evradex.client.api.Challenge;
import com.evradex.client.api.CompanyMembership;
import com.evradex.client.api.PracticeHistoryItem;
import com.evradex.client.api.Subscription;
import com.evradex.client.api.YearMonthDay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class ActionDispatcher implements ValueMapper {
    /**
     * Selects the branch in transform: values 0 to 28 each have their own case, and any other
     * value falls to the default branch.
     */
    public final int actionId;
    /**
     * The first captured value; its type depends on actionId, for example ActionRunner for 0 or
     * UserDataManager for branches 6 to 18.
     */
    public final Object arg0;
    /**
     * The second captured value, cast per branch in the same way as arg0.
     */
    public final Object arg1;

    public ActionDispatcher(int actionId, Object arg0, Object arg1) {
        this.actionId = actionId;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    @Override
    public final Object transform(Object param) {
        int actionId = this.actionId;
        Object arg0 = this.arg0;
        Object arg1 = this.arg1;

        switch (actionId) {
            case 0: {
                ActionRunner runner = (ActionRunner) arg0;
                ActionParams params = (ActionParams) arg1;
                Throwable throwable = (Throwable) param;
                
                // Failure callback: the throwable is ignored, and the params are detached from the
                // runner whatever the cause was.
                runner.detach(params);
                return UnitResult.INSTANCE;
            }
            case 1: {
                Iterable historyItems = (List) arg0;
                ValueMapper handler = (ValueMapper) arg1;
                YearMonthDay targetDate = (YearMonthDay) param;
                
                // Throws NullPointerException when no date is given, before any search happens.
                targetDate.getClass();
                Object matchedItem = null;
                Iterator iterator = historyItems.iterator();
                // A linear search that keeps the first item whose date equals targetDate; later
                // items with the same date are never checked.
                while (iterator.hasNext()) {
                    Object current = iterator.next();
                    PracticeHistoryItem historyItem = (PracticeHistoryItem) current;
                    if (ObjectChecks.areEqual(historyItem.date, targetDate)) {
                        matchedItem = current;
                        break;
                    }
                }
                
                PracticeHistoryItem result = (PracticeHistoryItem) matchedItem;
                // With no match the handler is not called, so an empty history list returns Unit
                // with no side effects.
                if (result != null) {
                    handler.transform(result.entryId);
                }
                return UnitResult.INSTANCE;
            }
            case 2: {
                AttachTarget flow = (AttachTarget) arg0;
                ViewAttachCollector attachCollector = (ViewAttachCollector) arg1;
                CoroutineScope2 scope = (CoroutineScope2) param;
                
                // The scope param is unused; the collector is wrapped in an AttachProvider built
                // with tag 0, and that provider is paired with the flow in a new handle.
                AttachProvider provider = new AttachProvider(0, attachCollector);
                return new AttachHandle(flow, provider);
            }
            case 3: {
                PopupLayout container = (PopupLayout) arg0;
                PositionProvider positionProvider = (PositionProvider) arg1;
                EffectScope disposer = (EffectScope) param;
                
                // The provider must be set before updatePosition so that the recomputed position
                // uses it; the returned EmptyDisposable(0) serves as the effect's disposal handle.
                container.setPositionProvider(positionProvider);
                container.updatePosition();
                return new EmptyDisposable(0);
            }
            case 4: {
                LayoutTreeNode canvas = (LayoutTreeNode) arg0;
                ParticleModifier modifier = (ParticleModifier) arg1;
                ParticleModifier result = (ParticleModifier) param;
                
                // Order matters here: the param modifier comes first, the captured modifier is
                // appended after it, and the combined chain then replaces the node's modifier.
                ParticleModifier combined = result.then(modifier);
                canvas.setModifier(combined);
                return UnitResult.INSTANCE;
            }
            case 5: {
                Route$SignIn route = (Route$SignIn) arg0;
                UserDataManager dataManager = (UserDataManager) arg1;
                ReadOnlyState state = dataManager.presetsState;
                ViewModelExtras scope = (ViewModelExtras) param;
                
                AuthViewModel data;
                // primary selects the sign-in title, message and button texts; otherwise the
                // account texts are built around the stored user email.
                if (route.primary) {
                    StringResources strings = (StringResources) state.current.getValue();
                    String strings1 = strings.getAuthTitle();
                    strings = (StringResources) state.current.getValue();
                    String str = strings.getAuthMessage();
                    TextSegmentsFactory strings2 = TextSegments.Companion;
                    strings2.getClass();
                    str.getClass();
                    // The auth message becomes a one-element segment list, holding a single
                    // segment with flag false.
                    List segmentList = Helpers.singletonListOf(new TextSegment(str, false));
                    TextSegments string = new TextSegments(segmentList);
                    strings = (StringResources) state.current.getValue();
                    String str1 = strings.getAuthButtonLabel();
                    data = new AuthViewModel(dataManager, true, strings1, string, str1);
                } else {
                    String str = dataManager.getManifest().userInfo.email;
                    // A null email throws NullPointerException here, before getAccountMessage is
                    // reached.
                    str.getClass();
                    StringResources strings = (StringResources) state.current.getValue();
                    String str1 = strings.getAccountTitle();
                    strings = (StringResources) state.current.getValue();
                    TextSegments string = strings.getAccountMessage(str);
                    strings = (StringResources) state.current.getValue();
                    String str2 = strings.getAccountButtonLabel();
                    data = new AuthViewModel(dataManager, false, str1, string, str2);
                }
                return data;
            }
            case 6: {
                UserDataManager dataManager = (UserDataManager) arg0;
                Route$Playlist route = (Route$Playlist) arg1;
                Object scope = (ViewModelExtras) param;
                
                // Factory branches 6 to 18 ignore the ViewModelExtras param and build a view model
                // from the manager and the second captured value.
                String practiceId = route.id;
                return new PlaylistViewModel(dataManager, practiceId);
            }
            case 7: {
                UserDataManager dataManager = (UserDataManager) arg0;
                Route$CategoryDetail route = (Route$CategoryDetail) arg1;
                Object scope = (ViewModelExtras) param;
                
                int categoryId = route.categoryId;
                return new CategoryDetailSupport(dataManager, categoryId);
            }
            case 8: {
                UserDataManager dataManager = (UserDataManager) arg0;
                Route$ChallengeRecap route = (Route$ChallengeRecap) arg1;
                Object scope = (ViewModelExtras) param;
                
                String challengeId = route.challengeId;
                // Passes null for the challenge, so the view model gets only the id; case 11
                // passes the full Challenge object instead.
                return new HistoryDetailViewModel(dataManager, challengeId, null);
            }
            case 9: {
                UserDataManager dataManager = (UserDataManager) arg0;
                Route$EmailAuth route = (Route$EmailAuth) arg1;
                Object scope = (ViewModelExtras) param;
                
                return new EmailAuthViewModel(dataManager, route.signUp);
            }
            case 10: {
                UserDataManager dataManager = (UserDataManager) arg0;
                Route$Popup route = (Route$Popup) arg1;
                Object scope = (ViewModelExtras) param;
                
                String feedbackType = route.type;
                // A missing type falls back to OTHER; a non-null name is passed straight to
                // FeedbackType.valueOf.
                FeedbackType type = feedbackType != null ? FeedbackType.valueOf(feedbackType) : null;
                if (type == null) {
                    type = FeedbackType.OTHER;
                }
                String sequenceId = route.sequenceId;
                Number timeSeconds = route.time;
                PlaybackTime duration = null;
                // Time is optional: for example, route.time 12.5 becomes PlaybackTime(12.5), while
                // null leaves duration null.
                if (timeSeconds != null) {
                    double value = timeSeconds.doubleValue();
                    duration = new PlaybackTime(value);
                }
                return new FeedbackViewModel(dataManager, type, sequenceId, duration);
            }
            case 11: {
                UserDataManager dataManager = (UserDataManager) arg0;
                Challenge challenge = (Challenge) arg1;
                Object context = (ViewModelExtras) param;
                
                String challengeId = challenge.id;
                return new HistoryDetailViewModel(dataManager, challengeId, challenge);
            }
            case 12: {
                UserDataManager dataManager = (UserDataManager) arg0;
                Route$Loading route = (Route$Loading) arg1;
                Object context = (ViewModelExtras) param;
                
                String practiceId = route.practiceId;
                // The origin is chosen in priority order: a presetId wins, then fromShare, then
                // fromHistory, then a null practiceId gives START_PRACTICE. For example, presetId
                // set with fromShare true still yields PRESET, and a non-null practiceId with all
                // flags false yields null.
                LoadOrigin presetOrigin = route.presetId != null ? LoadOrigin.PRESET : (route.fromShare ? LoadOrigin.SHARE : (route.fromHistory ? LoadOrigin.HISTORY : (practiceId == null ? LoadOrigin.START_PRACTICE : null)));
                Integer accentColor = route.accentColor;
                return new LoadingViewModel(dataManager, practiceId, presetOrigin, route.presetId, accentColor);
            }
            case 13: {
                UserDataManager dataManager = (UserDataManager) arg0;
                Route$Subscription route = (Route$Subscription) arg1;
                Object context = (ViewModelExtras) param;
                
                String subscriptionId = route.id;
                // Single-match lookup by id over the user's subscriptions. Exactly one match
                // builds the view model; a second match calls Errors.fail and returns null; no
                // match calls ErrorUtils.noMatch and returns null.
                Iterator iterator = dataManager.getManifest().userInfo.subscriptions.iterator();
                int count = 0;
                Object result = null;
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    Subscription sub = (Subscription) item;
                    if (ObjectChecks.areEqual(sub.id, subscriptionId)) {
                        // count only goes from 0 to 1, recording whether a match was already seen
                        // before this one.
                        if (count == 0) {
                            result = item;
                            count = 1;
                        } else {
                            Errors.fail("Collection contains more than one matching element.");
                            return null;
                        }
                    }
                }
                if (count != 0) {
                    Subscription subscription = (Subscription) result;
                    return new SubscriptionViewModel(dataManager, subscription);
                }
                ErrorUtils.noMatch("Collection contains no element matching the predicate.");
                return null;
            }
            case 14: {
                UserDataManager dataManager = (UserDataManager) arg0;
                Route$History route = (Route$History) arg1;
                Object context = (ViewModelExtras) param;
                
                String historyId = route.historyId;
                return new HistoryViewModel(dataManager, historyId);
            }
            case 15: {
                UserDataManager dataManager = (UserDataManager) arg0;
                List playlists = (List) arg1;
                Object context = (ViewModelExtras) param;
                
                return new PlaylistsViewModel(dataManager, playlists);
            }
            case 16: {
                UserDataManager dataManager = (UserDataManager) arg0;
                Route$CompanyMembership route = (Route$CompanyMembership) arg1;
                Object context = (ViewModelExtras) param;
                
                String membershipId = route.id;
                // Applies the same single-match rule as case 13, this time to the user's company
                // memberships.
                Iterator iterator = dataManager.getManifest().userInfo.memberships.iterator();
                int count = 0;
                Object result = null;
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    CompanyMembership membership = (CompanyMembership) item;
                    if (ObjectChecks.areEqual(membership.id, membershipId)) {
                        if (count == 0) {
                            result = item;
                            count = 1;
                        } else {
                            Errors.fail("Collection contains more than one matching element.");
                            return null;
                        }
                    }
                }
                if (count != 0) {
                    CompanyMembership companyMembership = (CompanyMembership) result;
                    return new CompanyMembershipViewModel(dataManager, companyMembership);
                }
                ErrorUtils.noMatch("Collection contains no element matching the predicate.");
                return null;
            }
            case 17: {
                UserDataManager dataManager = (UserDataManager) arg0;
                Route$ChallengeProgress route = (Route$ChallengeProgress) arg1;
                Object context = (ViewModelExtras) param;
                
                String challengeId = route.challengeId;
                return new ChallengeRecapViewModel(dataManager, challengeId);
            }
            case 18: {
                UserDataManager dataManager = (UserDataManager) arg0;
                Route$Feedback route = (Route$Feedback) arg1;
                Object context = (ViewModelExtras) param;
                
                String feedbackType = route.type;
                // Unlike case 10, route.type has no OTHER fallback here and is passed to valueOf
                // as it is.
                FeedbackType type = FeedbackType.valueOf(feedbackType);
                String sequenceId = route.sequenceId;
                Number timeSeconds = route.time;
                PlaybackTime duration = null;
                if (timeSeconds != null) {
                    double value = timeSeconds.doubleValue();
                    duration = new PlaybackTime(value);
                }
                return new FeedbackViewModel(dataManager, type, sequenceId, duration);
            }
            case 19: {
                AppState appState = (AppState) arg0;
                UserDataManager dataManager = (UserDataManager) arg1;
                Object disposer = (EffectScope) param;
                
                // Two fresh refs are shared with the listener; completed starts as true, while
                // started keeps its initial value.
                FlowRef started = new FlowRef();
                FlowRef completed = new FlowRef();
                completed.value = true;
                RouteListener listener = new RouteListener(started, completed, dataManager);
                // The listener is added before the DisposeAction with tag 2, which holds the same
                // state and listener, is returned as the effect's handle.
                appState.addListener(listener);
                DisposeAction handle = new DisposeAction(2, appState, listener);
                return handle;
            }
            case 20: {
                PressTracker token = (PressTracker) arg0;
                ReleaseHolder cancellation = (ReleaseHolder) arg1;
                Object error = (CancelSignal) param;
                
                // Cancellation clean-up: any pending job is cancelled and any release waiter is
                // completed with Unit. Both fields are then cleared, so a repeated call finds
                // nulls and does nothing.
                PendingJob pendingJob = token.pendingJob;
                if (pendingJob != null) {
                    pendingJob.cancel();
                }
                token.pendingJob = null;
                DelayJob onRelease = cancellation.onRelease;
                if (onRelease != null) {
                    onRelease.complete(UnitResult.INSTANCE);
                }
                cancellation.onRelease = null;
                return UnitResult.INSTANCE;
            }
            case 21: {
                CallbackRegistry dispatcher = (CallbackRegistry) arg0;
                RegisteredCallback lessonViewModel = (RegisteredCallback) arg1;
                EffectScope disposer = (EffectScope) param;
                
                // Registers the callback when the effect starts; a DisposeAction with tag 3
                // holding the registry and the callback is returned as the handle.
                dispatcher.register(lessonViewModel);
                return new DisposeAction(3, dispatcher, lessonViewModel);
            }
            case 22: {
                CoroutineScope2 coroutineScope = (CoroutineScope2) arg0;
                Retryer retryer = (Retryer) arg1;
                FailureEvent throwable = (FailureEvent) param;
                
                // Each failure event launches a new CoroutineTask in the captured scope, carrying
                // that event and the retryer.
                Flows.launch(coroutineScope, null, new CoroutineTask(throwable, retryer, null, 13), 3);
                return UnitResult.INSTANCE;
            }
            case 23: {
                ConstraintsValue constraints = (ConstraintsValue) arg0;
                ValueNode packedValues = (ValueNode) arg1;
                PropertyReceiver modifier = (PropertyReceiver) param;
                
                // Sets the node's packed value on the receiver using the captured constraints.
                PropertyReceiver.set(modifier, constraints, packedValues.packed);
                return UnitResult.INSTANCE;
            }
            case 24: {
                BoostsViewModel viewModel = (BoostsViewModel) arg0;
                BoostOption boostOption = (BoostOption) arg1;
                boolean isChecked = ((Boolean) param).booleanValue();
                // Toggle handler for one boost checkbox: the current category, audio option and
                // enabled boosts together produce the boost list that the indices below refer to.
                int boostId = boostOption.id;
                
                SequenceSettingsViewModel settings = viewModel.settings;
                ReadOnlyState state = settings.categoryState;
                CategoryOption category = (CategoryOption) state.current.getValue();
                BoostSetting boostSetting = category.boostSetting;
                
                ValueState state2 = state.current;
                CategoryOption categoryOption2 = (CategoryOption) state2.getValue();
                ValueState audioOption = settings.audioState.current;
                AudioOption audio = (AudioOption) audioOption.getValue();
                
                List enabledOptions = settings.enabledBoosts(categoryOption2);
                List boosts = SequenceSettingsViewModel.boostOptionsFor(categoryOption2, audio, enabledOptions);
                
                // A category without a boost setting ignores toggles and just returns Unit.
                if (boostSetting != null) {
                    // Checking looks up an index with SelectorFunction(1) and selects this boost
                    // there; this path makes no save call.
                    if (isChecked) {
                        SelectorFunction selector = new SelectorFunction(1);
                        Number index = SequenceSettingsViewModel.indexOfBoost(boostSetting, settings, boosts, selector);
                        if (index != null) {
                            settings.selectBoost(index.intValue(), boostId);
                        }
                    } else if (boostSetting.group == null || ((List) settings.boostsState.current.getValue()).size() > 1) {
                        BoostFilter filter = new BoostFilter(boostId, 11);
                        Number index = SequenceSettingsViewModel.indexOfBoost(boostSetting, settings, boosts, filter);
                        if (index != null) {
                            int boostIndex = index.intValue();
                            // The selection collapses to the single index found for this boost.
                            // The ids of every listed boost then go into an insertion-ordered set
                            // that builds the new selection filter, and the settings are saved.
                            settings.setSelectedIndices(Helpers.singletonListOf(boostIndex));
                            
                            LinkedHashSet excludedIds = new LinkedHashSet();
                            Iterator iterator = boosts.iterator();
                            while (iterator.hasNext()) {
                                BoostOption option = (BoostOption) iterator.next();
                                excludedIds.add(option.id);
                            }
                            ExcludedIdsFilter newSelection = new ExcludedIdsFilter(6, excludedIds);
                            settings.updateSelection(boostIndex, newSelection);
                            settings.save();
                        }
                    }
                }
                return UnitResult.INSTANCE;
            }
            case 25: {
                GraphicPath image = (GraphicPath) arg0;
                BrushSpec brush = (BrushSpec) arg1;
                DelegatingDrawScope scope = (DelegatingDrawScope) param;
                
                // The content is drawn first, so the path is painted on top of it with the brush.
                scope.drawContent();
                float alpha = 0.0f;
                DrawScopeWrapper.drawPathDefault(scope, image, brush, alpha, null, 60);
                return UnitResult.INSTANCE;
            }
            case 26: {
                PathOutline painting = (PathOutline) arg0;
                BrushSpec brush = (BrushSpec) arg1;
                DelegatingDrawScope scope = (DelegatingDrawScope) param;
                
                scope.drawContent();
                float alpha = 0.0f;
                // Same as case 25, except that the path comes from the captured outline instead of
                // a captured path.
                GraphicPath image = painting.path;
                DrawScopeWrapper.drawPathDefault(scope, image, brush, alpha, null, 60);
                return UnitResult.INSTANCE;
            }
            case 27: {
                Scroller scroller = (Scroller) arg0;
                BringRequest request = (BringRequest) arg1;
                Object error = (Throwable) param;
                
                // Completion callback: the request is removed from the scroller's list whether or
                // not an error is passed.
                scroller.requests.remove(request);
                return UnitResult.INSTANCE;
            }
            case 28: {
                ArrayList items = (ArrayList) arg0;
                MutableStateHolder action = (MutableStateHolder) arg1;
                ListBuilder scope = (ListBuilder) param;
                
                // Adds all items in one call; the key function and the content function are both
                // built over the same items list, and the content is wrapped in a
                // MutableStateHolder.
                int count = items.size();
                ItemKeyFunction keyProvider = new ItemKeyFunction(1, items);
                ItemContentFunction handler = new ItemContentFunction(items, action, 0);
                MutableStateHolder composable = new MutableStateHolder(handler, true, 802480018);
                scope.addItems(count, null, keyProvider, composable);
                return UnitResult.INSTANCE;
            }
            default: {
                BaseChallengeViewModel viewModel = (BaseChallengeViewModel) arg0;
                PracticeSource practicesProvider = (PracticeSource) arg1;
                
                // Any actionId outside 0 to 28 lands here. The practice at the given index is
                // fetched, and getClass throws if it is null.
                ChallengePractice practice = (ChallengePractice) practicesProvider.get((Integer) param);
                practice.getClass();
                
                ValueState practiceState = viewModel.selectedPractice;
                // Passes null as the expected value, so the practice is stored only when no
                // practice is selected yet.
                practiceState.compareAndSet(null, practice);
                return UnitResult.INSTANCE;
            }
        }
    }
}
