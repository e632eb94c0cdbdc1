/*
 * Drives the onboarding flow and the navigation around it. OnboardingScreen sets up saved app
 * state, collected user-data flows and effects, then hands everything to a themed content lambda.
 * OnboardingStepContent resolves the step for the current onboarding route and shows at most one
 * screen, chosen by which of the step's five payload fields is set; its back, exit and continue
 * callbacks carry the arguments of goBackOnboarding, exitOnboarding and handleAdvance.
 * handleAdvance stores the chosen ids, walks forward past skipped steps, and either pushes the
 * next step or finishes. A shared SettingsStore acts as a one-shot latch: navigateOnce,
 * popPostPracticeIfNeeded and navigateHome act only while it reads false, and set it to true
 * before navigating.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evradex.client.NavGraph$Main;
import com.evradex.client.Route$Home;
import com.evradex.client.Route$Onboarding;
import com.evradex.client.Route$OnboardingFinale;
import com.evradex.client.Route$PostPractice;
import com.evradex.client.Route$Preset;
import com.evradex.client.Route$RequestNotifications;
import com.evradex.client.Route$Share;
import com.evradex.client.Route$SharedPreset;
import com.evradex.client.Route$SignIn;
import com.evradex.client.api.BoostSetting;
import com.evradex.client.api.CategoryOption;
import com.evradex.client.api.OnboardingChallengeSetup;
import com.evradex.client.api.OnboardingLikeDislikePoses;
import com.evradex.client.api.OnboardingNotificationRequest;
import com.evradex.client.api.OnboardingSelectSettings;
import com.evradex.client.api.OnboardingStep;
import com.evradex.client.api.OnboardingTextMessage;
import com.evradex.client.api.PlaylistTypeSetting;
import com.evradex.client.api.SequenceLengthsResponse;
import com.evradex.client.api.SequenceSetting;
import com.evradex.client.dependencies.SequenceSettings$SelectedSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every member shown is static, so the class serves as a namespace of screen functions and
 * navigation helpers. Because it is abstract, it cannot be created with new.
 */
public abstract class OnboardingScreens {
    /**
     * Two colour specifications, each built from four float components. They are static and final,
     * so every reader shares the same two instances.
     */
    public static final ColorSpec colorPrimary = new ColorSpec(0.2F, 0.6F, 0.3F, 1.0F);
    public static final ColorSpec colorAccent = new ColorSpec(0.8F, 0.0F, 0.9F, 0.4F);
    /**
     * Eight OnboardingLambda instances, built once at class initialisation from the integers 7
     * through 14. Passing one of these shared references reuses the same object instead of
     * allocating a new lambda each time.
     */
    public static final OnboardingLambda actionSeven = new OnboardingLambda(7);
    public static final OnboardingLambda actionEight = new OnboardingLambda(8);
    public static final OnboardingLambda actionNine = new OnboardingLambda(9);
    public static final OnboardingLambda actionTen = new OnboardingLambda(10);
    public static final OnboardingLambda actionEleven = new OnboardingLambda(11);
    public static final OnboardingLambda actionTwelve = new OnboardingLambda(12);
    public static final OnboardingLambda actionThirteen = new OnboardingLambda(13);
    public static final OnboardingLambda actionFourteen = new OnboardingLambda(14);

    public static final void OnboardingScreen(UserDataManager userData,
                                              PreferenceStore prefs,
                                              UiComposer composer,
                                              int changed) {
        // Opens a restart group so this function can be re-invoked on its own. endRestartGroup
        // closes it at the end, and the two calls must stay paired on every path, including the
        // skip path in the else branch.
        composer.startRestartGroup(-1192258764);
        int dirty;
        // The low bits of changed describe userData. When the caller left the bits under mask 6
        // clear, its change state is unknown here, so the composer is asked and 4 (changed) or 2
        // (unchanged) is merged in. Otherwise the caller's bits are kept exactly as given.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(userData) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Same scheme for prefs in the 0x30 slot: 32 means changed and 16 means unchanged. Bit
        // 0x40 picks the check: when it is clear, changed is used, and when it is set,
        // changedInstance is used.
        if ((changed & 0x30) == 0) {
            dirty |= ((changed & 0x40) == 0 ? composer.changed(prefs) : composer.changedInstance(prefs)) ? 32 : 16;
        }
        // 0x13 keeps bit 1 plus the two unchanged markers, 2 and 16. If both parameters are
        // reported unchanged, dirty & 0x13 is 2 | 16 = 18, the test is false, and shouldExecute
        // may choose the skip branch. A changed parameter contributes 4 or 32 instead of 2 or 16,
        // so the test becomes true.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // The inputs are a copy of a zero-length array, so no input value can invalidate the
            // saved AppState. Only the saver and the factory decide what comes back.
            RouteNavigator[] navigators = new RouteNavigator[0];
            Context context = (Context) composer.consume(AndroidLocals.localContext);
            Object[] inputs = Arrays.copyOf(navigators, 0);
            // The saver pairs a save lambda with a restore lambda that captures the Context
            // consumed above. Restoring from saved state therefore has this context at hand.
            SaveLambda save = new SaveLambda(8);
            RestoreLambda restore = new RestoreLambda(13, context);
            StateSaver saver = new StateSaver(9, save, restore);
            // The factory that builds a fresh AppState is cached and rebuilt only when the Context
            // instance changes. On the first pass the slot holds EMPTY, and that alone forces
            // creation.
            boolean contextChanged = composer.changedInstance(context);
            Object factory = composer.rememberedValue();
            EmptySlot empty = RememberSlots.EMPTY;
            if (contextChanged || factory == empty) {
                factory = new ControllerFactory(context, 2);
                composer.updateRememberedValue(factory);
            }
            AppState appState = (AppState) SaveableHelpers.rememberWithSaver(inputs, saver, (Callback0) factory, composer, 0, 4);
            StringResourcesHolder strings = (StringResourcesHolder) composer.consume(StringLocals.localStrings);
            // Both user-data flows are collected as state, so a new emission triggers
            // recomposition. Their holders are handed to ContentLambda further down.
            SettingsStore signedIn = StateCollectors.collect(userData.signedIn, composer);
            SettingsStore practiceInProgress = StateCollectors.collect(userData.practiceInProgress, composer);
            // The task scope is remembered with no keys. One scope therefore lives as long as this
            // call site stays in composition, and every lambda below that captures it shares that
            // scope.
            Object scopeValue = composer.rememberedValue();
            if (scopeValue == empty) {
                scopeValue = Effects.rememberScope(composer);
                composer.updateRememberedValue(scopeValue);
            }
            TaskScope scope = (TaskScope) scopeValue;
            // The non-short-circuit | makes every changed call run on every pass. The composer
            // checks slots in a fixed order, so a skipped call would shift the slots read after
            // it. The strings effect is rebuilt when userData, the scope or the string resources
            // change, and the disposable effect itself is keyed on the strings instance.
            boolean stringsChanged = composer.changedInstance(userData) | composer.changedInstance(scope) | composer.changedInstance(strings);
            Object stringsEffect = composer.rememberedValue();
            if (stringsChanged || stringsEffect == empty) {
                stringsEffect = new EffectLambda(strings, userData, scope, 13);
                composer.updateRememberedValue(stringsEffect);
            }
            Effects.disposableEffect(strings, (ValueMapper) stringsEffect, composer);
            Object[] noInputs = new Object[0];
            Object initial = composer.rememberedValue();
            if (initial == empty) {
                initial = new ScreenCallback(9);
                composer.updateRememberedValue(initial);
            }
            // isOnboarded is held through rememberSaveable with no inputs, and ScreenCallback(9)
            // creates it only once. It is the latch that navigateOnce, popPostPracticeIfNeeded and
            // navigateHome check and set, and it is passed to the content and to the navigation
            // effect.
            SettingsStore isOnboarded = (SettingsStore) SaveableHelpers.rememberSaveable(noInputs, (Callback0) initial, composer);
            // The navigation effect captures appState, the scope and the latch. Its lambda is
            // rebuilt when any of the three changes, but the disposable effect is keyed on
            // appState alone.
            boolean navigationChanged = composer.changedInstance(scope) | composer.changed(isOnboarded) | composer.changedInstance(appState);
            Object navigationEffect = composer.rememberedValue();
            if (navigationChanged || navigationEffect == empty) {
                navigationEffect = new EffectLambda(appState, scope, isOnboarded, 14);
                composer.updateRememberedValue(navigationEffect);
            }
            Effects.disposableEffect(appState, (ValueMapper) navigationEffect, composer);
            // The pending link is collected as state, and its current string becomes the launched
            // effect's key. The effect therefore restarts each time the link value changes,
            // including changes to or from null.
            ProgressInfo pendingLink = StateCollectors.collect(userData.pendingLink, composer);
            String linkValue = (String) pendingLink.getValue();
            boolean linkChanged = composer.changed(pendingLink) | composer.changed(signedIn);
            Object linkEffect = composer.rememberedValue();
            if (linkChanged || linkEffect == empty) {
                // StateEffect receives the link and signed-in state holders themselves, not
                // snapshots of their values. The trailing null and 0 are passed as given.
                linkEffect = new StateEffect(pendingLink, signedIn, null, 0);
                composer.updateRememberedValue(linkEffect);
            }
            Effects.launchedEffect((SuspendCallback) linkEffect, composer, linkValue);
            // Only the web platform adds the extra disposable effect keyed on appState. The other
            // branch opens and closes an empty group under its own key, so the two branches never
            // share remembered slots when the platform value differs.
            if (userData.platform == Platform.WEB) {
                composer.startReplaceableGroup(801487490);
                boolean webChanged = composer.changedInstance(userData) | composer.changedInstance(appState) | composer.changed(null);
                Object webEffect = composer.rememberedValue();
                if (webChanged || webEffect == empty) {
                    webEffect = new ActionDispatcher(19, appState, userData);
                    composer.updateRememberedValue(webEffect);
                }
                Effects.disposableEffect(appState, (ValueMapper) webEffect, composer);
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(803190382);
                composer.endGroup(false);
            }
            // The selected item starts as START_PRACTICE and is remembered without keys, so it
            // keeps its value across recompositions. Unlike isOnboarded, it does not go through
            // rememberSaveable.
            Object selected = composer.rememberedValue();
            if (selected == empty) {
                selected = StateFactory.mutableState(SelectableItem.START_PRACTICE);
                composer.updateRememberedValue(selected);
            }
            SettingsStore selectedItem = (SettingsStore) selected;
            // All collected states, the scope, the selected item, prefs and the latch are captured
            // by ContentLambda. That lambda is wrapped as a composable lambda under a fixed key
            // and rendered inside the app theme.
            AppTheme.themed(ComposeHelpers.composableLambda(1021604675,
                                                            new ContentLambda(signedIn, practiceInProgress, appState,
                                                                              userData, scope, selectedItem, prefs,
                                                                              isOnboarded),
                                                            composer),
                            composer, 384);
        } else {
            // On the skip path the body is not run, and the composer keeps the previous output for
            // this group.
            composer.skipToGroupEnd();
        }
        // A non-null restart scope is given a lambda that calls this function again with the same
        // userData and prefs and the original changed mask, not the computed dirty bits.
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope = new ScreenLambda(userData, prefs, changed, 2);
        }
    }

    public static final void PhoneOnboardingLayout(AppState appState,
                                                   PreferenceStore prefs,
                                                   RouteKey backStackEntry,
                                                   ScreenType screenType,
                                                   UiComposer composer,
                                                   int changed) {
        // Only phones get the bottom bar. Any other device type emits an empty group under a
        // different key, so the two branches keep separate slots. The function returns nothing in
        // either case.
        if (composer.consume(AppTheme.localDeviceType) == DeviceType.PHONE) {
            composer.startReplaceableGroup(187797419);
            // Decides whether the next callback must be rebuilt, using the 0x70 slot that
            // describes screenType. If the caller marked the slot as changed (bits 0x30 equal 32),
            // the answer is yes outright. With no caller information the xor gives 48, which is
            // above 32, so the ordinal is compared with the last pass. With bits equal to 16 the
            // xor gives 32, and the value is taken as unchanged. A different prefs instance also
            // forces a rebuild.
            boolean typeChanged = (((changed & 0x70) ^ 0x30) > 32 && composer.changedInt(screenType.ordinal())
                    || (changed & 0x30) == 32) | composer.changedInstance(prefs);
            Object nextValue = composer.rememberedValue();
            EmptySlot empty = RememberSlots.EMPTY;
            if (typeChanged || nextValue == empty) {
                // ScrollRequest captures both screenType and prefs, which is why both feed the
                // rebuild test above.
                nextValue = new ScrollRequest(12, screenType, prefs);
                composer.updateRememberedValue(nextValue);
            }
            Callback0 onNext = (Callback0) nextValue;
            // entryBits applies the same xor test to the 0x380 slot. With no caller information it
            // is 0x180 = 384, above 256, so changedInt is consulted. With the unchanged marker 128
            // it is 256 and the test fails. When the caller marked the slot changed, (changed &
            // 0x180) == 256 holds instead.
            int entryBits = (changed & 0x380) ^ 0x180;
            boolean backChanged = (entryBits > 256 && composer.changedInt(-1) || (changed & 0x180) == 256)
                    | composer.changedInstance(prefs);
            Object backValue = composer.rememberedValue();
            if (backChanged || backValue == empty) {
                backValue = new ScreenCallback(prefs, 7);
                composer.updateRememberedValue(backValue);
            }
            Callback0 onBack = (Callback0) backValue;
            // entryChanged repeats the slot test used for backChanged, written in negated form. It
            // is false only when changedInt is either not consulted or reports no change, and the
            // caller did not mark the slot as changed.
            boolean entryChanged = (entryBits <= 256 || !composer.changedInt(-1)) && (changed & 0x180) != 256 ? false : true;
            boolean skipChanged = composer.changedInstance(prefs) | entryChanged;
            Object skipValue = composer.rememberedValue();
            if (skipChanged || skipValue == empty) {
                skipValue = new ScreenCallback(prefs, 8);
                composer.updateRememberedValue(skipValue);
            }
            // The bar receives the three cached callbacks. changed2 is 0, so none of
            // OnboardingBottomBar's built-in defaults replace them. Only the bits under 0xe of the
            // caller's mask are forwarded.
            OnboardingBottomBar(backStackEntry, appState, onNext, onBack, (Callback0) skipValue, composer, changed & 0xe, 0);
            composer.endGroup(false);
            return;
        }
        composer.startReplaceableGroup(188336540);
        composer.endGroup(false);
    }

    /**
     * Reads the holder's current value and casts it to ProgressText. A null value passes through
     * the cast as null, and a value of any other type throws ClassCastException at the cast.
     */
    public static final ProgressText unwrapState(ProgressInfo progressInfo) {
        return (ProgressText) progressInfo.getValue();
    }

    /**
     * Renders the screen for one onboarding step and returns UnitValue.INSTANCE, or null on the
     * paths that follow Errors.fail when no view-model store owner is provided. The step's fields
     * are tested in a fixed order: text message, select settings, like/dislike poses, challenge
     * setup, then notification request. The first non-null field decides the screen, each branch
     * resolves its own view model and callbacks, and a step with none of them renders an empty
     * group.
     */
    public static final UnitValue OnboardingStepContent(AppState appState,
                                                        UserDataManager userData,
                                                        OnboardingProgress progress,
                                                        BeatCache beatCache,
                                                        SettingsStore isOnboarded,
                                                        ProgressInfo timerText,
                                                        NavBackStackScope backStackEntry,
                                                        RouteKey navController,
                                                        UiComposer composer,
                                                        int changed) {
        // The route is decoded from the back stack entry as Route$Onboarding. Its stepNumber is
        // the index passed to progress.stepAt and is captured by every callback below.
        int stepNumber = ((Route$Onboarding) RouteArgs.routeOf(backStackEntry, navController, Route$Onboarding.class, navController)).stepNumber;
        Object remembered = composer.rememberedValue();
        EmptySlot empty = RememberSlots.EMPTY;
        // The step is remembered without keys, so progress.stepAt runs only when this position
        // first composes. Later passes reuse the same OnboardingStep object.
        if (remembered == empty) {
            remembered = progress.stepAt(stepNumber);
            composer.updateRememberedValue(remembered);
        }
        OnboardingStep step = (OnboardingStep) remembered;
        UnitValue unit = UnitValue.INSTANCE;
        // With no step for this number, a one-time effect keyed on Unit launches ExitEffect with
        // appState, and the method returns early. Nothing below ever runs with a null step.
        if (step == null) {
            composer.startReplaceableGroup(661246836);
            boolean appChanged = composer.changedInstance(appState);
            Object exitEffect = composer.rememberedValue();
            if (appChanged || exitEffect == empty) {
                exitEffect = new ExitEffect(appState, null, 3);
                composer.updateRememberedValue(exitEffect);
            }
            Effects.launchedEffect((SuspendCallback) exitEffect, composer, unit);
            composer.endReplaceableGroup();
            return unit;
        }
        OnboardingNotificationRequest notificationRequest = step.notificationRequest;
        OnboardingChallengeSetup challengeSetup = step.challengeSetup;
        OnboardingLikeDislikePoses likeDislikePoses = step.likeDislikePoses;
        OnboardingSelectSettings selectSettings = step.selectSettings;
        OnboardingTextMessage textMessage = step.textMessage;
        composer.startReplaceableGroup(661926263);
        composer.endReplaceableGroup();
        // These reads happen on every pass. The selected category and the category and length
        // setting ids from config feed both the branch tests and the progress figure.
        CategoryOption selectedCategory = (CategoryOption) userData.sequenceSettings().selectedCategory.getValue();
        int categorySettingId = userData.config().settingIds.categoryId;
        int lengthSettingId = userData.config().settingIds.lengthId;
        boolean animated = progress.animated;
        boolean usesBeats = step.usesBeats;
        BeatCache stepBeats;
        // stepBeats is the beat cache only for steps that use beats; otherwise it is null. Several
        // branches below test stepBeats for null instead of testing usesBeats.
        if (usesBeats) {
            stepBeats = beatCache;
        } else {
            stepBeats = null;
        }
        BoostSetting boostSetting = selectedCategory.boostSetting;
        EmptyItems emptyList = EmptyItems.INSTANCE;
        List boostIds;
        // A missing boost setting or a missing id list falls back to the shared empty list. Later
        // code therefore gets a list to pass and test rather than null.
        if (boostSetting == null || (boostIds = boostSetting.ids) == null) {
            boostIds = emptyList;
        }
        SequenceLengthsResponse sequenceLengths = (SequenceLengthsResponse) userData.sequenceSettings().sequenceLengths.getValue();
        List poses;
        // Poses fall back to the same empty list when there is no sequence-lengths response yet or
        // it has no pose list.
        if (sequenceLengths == null || (poses = sequenceLengths.poses) == null) {
            poses = emptyList;
        }
        // progressFraction combines the full step list, this step, the selected category, both
        // setting ids, the boost ids and the pose list. The resulting double is passed to each
        // screen, boxed as Double where the screen takes an object.
        double totalLength = OnboardingFlow.progressFraction(progress.steps(), step, selectedCategory, categorySettingId, lengthSettingId, boostIds, poses);
        // stepName uses the same inputs minus the step list and the poses. The string is a rebuild
        // key for the view effect and is captured by every RouteCallback, whose arguments match
        // exitOnboarding's parameters.
        String timerSource = OnboardingFlow.stepName(step, selectedCategory, categorySettingId, lengthSettingId, boostIds);
        // The LaunchLambda is rebuilt when userData, the step name, the number or the step
        // changes. The launched effect is keyed only on unit, so it starts once for this position
        // and does not restart when its lambda is replaced.
        boolean viewChanged = composer.changedInstance(userData) | composer.changed(timerSource) | composer.changedInt(stepNumber) | composer.changedInstance(step);
        Object viewEffect = composer.rememberedValue();
        if (viewChanged || viewEffect == empty) {
            viewEffect = new LaunchLambda(userData, timerSource, stepNumber, step, null);
            composer.updateRememberedValue(viewEffect);
        }
        Effects.launchedEffect((SuspendCallback) viewEffect, composer, unit);
        // This callback takes the same four arguments goBackOnboarding takes, and it is passed to
        // AlertDialogStub.handle with false as the first argument. It is registered for every step
        // type, before the per-type branching.
        boolean systemBackChanged = composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData) | composer.changedInstance(progress);
        Object systemBack = composer.rememberedValue();
        if (systemBackChanged || systemBack == empty) {
            systemBack = new AdvanceCallback(progress, appState, userData, isOnboarded, 0);
            composer.updateRememberedValue(systemBack);
        }
        AlertDialogStub.handle(false, (Callback0) systemBack, composer, 0);
        // Text-message step. A ProfileViewModel is resolved through the current view-model store
        // owner, and its factory receives StoreCallback(userData, 16) as the initializer. The
        // message screen gets the progress, the message list and the back, exit and continue
        // callbacks, while the five trailing nulls leave empty the confirm, decline and final
        // hooks that the notification branch fills.
        if (textMessage != null) {
            composer.startReplaceableGroup(666957129);
            boolean userChanged = composer.changedInstance(userData);
            Object initValue = composer.rememberedValue();
            if (userChanged || initValue == empty) {
                initValue = new StoreCallback(userData, 16);
                composer.updateRememberedValue(initValue);
            }
            ValueMapper initializer = (ValueMapper) initValue;
            ModelStoreOwner owner = ViewModelOwnerLocal.current(composer);
            // The owner comes from a composition local. Without an owner the view model cannot be
            // resolved, so Errors.fail reports it and this path yields null instead of UnitValue.
            if (owner != null) {
                ProfileViewModel viewModel = (ProfileViewModel) ViewModelResolver.resolve(KotlinClasses.of(ProfileViewModel.class), owner, Templates.factory(ProfileViewModel.class, new ViewModelFactoryParams(0), initializer), ViewModelKey.of(owner), composer);
                Double boxedProgress = totalLength;
                List messages = textMessage.messages;
                boolean backChanged = composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData) | composer.changedInstance(progress);
                Object backValue = composer.rememberedValue();
                if (backChanged || backValue == empty) {
                    backValue = new AdvanceCallback(progress, appState, userData, isOnboarded, 5);
                    composer.updateRememberedValue(backValue);
                }
                Callback0 onBack = (Callback0) backValue;
                boolean exitChanged = composer.changedInstance(userData) | composer.changed(timerSource) | composer.changedInt(stepNumber) | composer.changed(isOnboarded) | composer.changedInstance(appState);
                Object exitValue = composer.rememberedValue();
                if (exitChanged || exitValue == empty) {
                    exitValue = new RouteCallback(userData, timerSource, stepNumber, appState, isOnboarded, 8);
                    composer.updateRememberedValue(exitValue);
                }
                Callback0 onExit = (Callback0) exitValue;
                // The continue callback is rebuilt when any of the ten values it captures changes.
                // Its constructor takes exactly handleAdvance's parameters, in order, followed by
                // an integer that differs per call site.
                boolean continueChanged = composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber) | composer.changedBoolean(animated) | composer.changed(isOnboarded)
                        | composer.changedInstance(appState) | composer.changedInstance(progress);
                Object continueValue = composer.rememberedValue();
                if (continueChanged || continueValue == empty) {
                    continueValue = new StepCallback(step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded, 6);
                    composer.updateRememberedValue(continueValue);
                }
                ComposeHelpers.messageStep(backStackEntry, viewModel, boxedProgress, messages, onBack, onExit, (Callback0) continueValue, null, null, null, null, null, composer, changed & 0xe | 0x40, 1984);
                composer.endReplaceableGroup();
                return unit;
            }
            Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            return null;
        }
        // Select-settings step: the first listed id chooses the screen. It is compared with the
        // category setting id, then with the length setting id, then looked up in the boost ids;
        // anything else is a plain setting, single or multi. Example: with category id 3, length
        // id 5 and boost ids [7, 8], a list starting with 3 opens the category screen, 5 the
        // length screen and 7 the boost screen, while [11] and [11, 12] open the single- and
        // multi-setting screens.
        if (selectSettings != null) {
            composer.startReplaceableGroup(668004526);
            List categoryIds = selectSettings.categoryIds;
            Integer firstId = (Integer) CollectionHelpers.firstOrNull(categoryIds);
            // The boost ids are read again from the live selected category rather than reusing
            // boostIds. On this pass both come from the same selectedCategory value.
            BoostSetting currentBoost = ((CategoryOption) userData.sequenceSettings().selectedCategory.getValue()).boostSetting;
            List currentBoostIds;
            if (currentBoost == null || (currentBoostIds = currentBoost.ids) == null) {
                currentBoostIds = emptyList;
            }
            int currentCategoryId = userData.config().settingIds.categoryId;
            // Category screen, split by whether the step uses beats. With beats, MusicScreen shows
            // a titled screen with the skip text. Without beats, CategoryScreen gets the progress
            // as a Double and an ExitAction for its action slot.
            if (firstId != null && firstId.intValue() == currentCategoryId) {
                composer.startReplaceableGroup(668131254);
                if (usesBeats) {
                    composer.startReplaceableGroup(668155434);
                    boolean userChanged = composer.changedInstance(userData);
                    Object initValue = composer.rememberedValue();
                    if (userChanged || initValue == empty) {
                        initValue = new StoreCallback(userData, 20);
                        composer.updateRememberedValue(initValue);
                    }
                    ValueMapper initializer = (ValueMapper) initValue;
                    ModelStoreOwner owner = ViewModelOwnerLocal.current(composer);
                    if (owner == null) {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return null;
                    }
                    CategoryViewModel viewModel = (CategoryViewModel) ViewModelResolver.resolve(KotlinClasses.of(CategoryViewModel.class), owner, Templates.factory(CategoryViewModel.class, new ViewModelFactoryParams(0), initializer), ViewModelKey.of(owner), composer);
                    String title = selectSettings.title;
                    boolean backChanged = composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData) | composer.changedInstance(progress);
                    Object backValue = composer.rememberedValue();
                    if (backChanged || backValue == empty) {
                        backValue = new AdvanceCallback(progress, appState, userData, isOnboarded, 13);
                        composer.updateRememberedValue(backValue);
                    }
                    Callback0 onBack = (Callback0) backValue;
                    // Each screen with a skip label reads it fresh from timerText through
                    // unwrapState, so a new ProgressText value appears on the next pass.
                    String skipText = unwrapState(timerText).skipText();
                    boolean continueChanged = composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber) | composer.changedBoolean(animated) | composer.changed(isOnboarded)
                            | composer.changedInstance(appState) | composer.changedInstance(progress);
                    Object continueValue = composer.rememberedValue();
                    if (continueChanged || continueValue == empty) {
                        continueValue = new StepCallback(step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded, 13);
                        composer.updateRememberedValue(continueValue);
                    }
                    Callback0 onContinue = (Callback0) continueValue;
                    boolean exitChanged = composer.changedInstance(userData) | composer.changed(timerSource) | composer.changedInt(stepNumber) | composer.changed(isOnboarded) | composer.changedInstance(appState);
                    Object exitValue = composer.rememberedValue();
                    if (exitChanged || exitValue == empty) {
                        exitValue = new RouteCallback(userData, timerSource, stepNumber, appState, isOnboarded, 15);
                        composer.updateRememberedValue(exitValue);
                    }
                    MusicScreen.categoryStep(backStackEntry, viewModel, title, totalLength, onBack, skipText, onContinue, (Callback0) exitValue, composer, changed & 0xe | 0x40);
                    composer.endReplaceableGroup();
                } else {
                    composer.startReplaceableGroup(668971323);
                    boolean userChanged = composer.changedInstance(userData);
                    Object initValue = composer.rememberedValue();
                    if (userChanged || initValue == empty) {
                        initValue = new StoreCallback(userData, 22);
                        composer.updateRememberedValue(initValue);
                    }
                    ValueMapper initializer = (ValueMapper) initValue;
                    ModelStoreOwner owner = ViewModelOwnerLocal.current(composer);
                    if (owner == null) {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return null;
                    }
                    CategoryViewModel viewModel = (CategoryViewModel) ViewModelResolver.resolve(KotlinClasses.of(CategoryViewModel.class), owner, Templates.factory(CategoryViewModel.class, new ViewModelFactoryParams(0), initializer), ViewModelKey.of(owner), composer);
                    Double boxedProgress = totalLength;
                    boolean backChanged = composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData) | composer.changedInstance(progress);
                    Object backValue = composer.rememberedValue();
                    if (backChanged || backValue == empty) {
                        backValue = new AdvanceCallback(progress, appState, userData, isOnboarded, 1);
                        composer.updateRememberedValue(backValue);
                    }
                    Callback0 onBack = (Callback0) backValue;
                    String skipText = unwrapState(timerText).skipText();
                    boolean continueChanged = composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber) | composer.changedBoolean(animated) | composer.changed(isOnboarded)
                            | composer.changedInstance(appState) | composer.changedInstance(progress);
                    Object continueValue = composer.rememberedValue();
                    if (continueChanged || continueValue == empty) {
                        continueValue = new StepCallback(step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded, 0);
                        composer.updateRememberedValue(continueValue);
                    }
                    Callback0 onContinue = (Callback0) continueValue;
                    boolean exitChanged = composer.changedInstance(userData) | composer.changed(timerSource) | composer.changedInt(stepNumber) | composer.changed(isOnboarded) | composer.changedInstance(appState);
                    Object exitValue = composer.rememberedValue();
                    if (exitChanged || exitValue == empty) {
                        exitValue = new RouteCallback(userData, timerSource, stepNumber, appState, isOnboarded, 0);
                        composer.updateRememberedValue(exitValue);
                    }
                    Callback0 onExit = (Callback0) exitValue;
                    boolean actionChanged = composer.changed(isOnboarded) | composer.changedInstance(appState);
                    Object actionValue = composer.rememberedValue();
                    if (actionChanged || actionValue == empty) {
                        actionValue = new ExitAction(appState, isOnboarded, 7);
                        composer.updateRememberedValue(actionValue);
                    }
                    CategoryScreen.categoryStep(backStackEntry, viewModel, boxedProgress, onBack, skipText, onContinue, onExit, (ValueMapper) actionValue, null, null, composer, changed & 0xe | 0x40, 384);
                    composer.endReplaceableGroup();
                }
                composer.endReplaceableGroup();
            } else if (firstId != null && firstId.intValue() == lengthSettingId) {
                composer.startReplaceableGroup(669960378);
                boolean userChanged = composer.changedInstance(userData);
                Object initValue = composer.rememberedValue();
                if (userChanged || initValue == empty) {
                    initValue = new StoreCallback(userData, 14);
                    composer.updateRememberedValue(initValue);
                }
                ValueMapper initializer = (ValueMapper) initValue;
                ModelStoreOwner owner = ViewModelOwnerLocal.current(composer);
                if (owner == null) {
                    Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return null;
                }
                SequenceLengthViewModel viewModel = (SequenceLengthViewModel) ViewModelResolver.resolve(KotlinClasses.of(SequenceLengthViewModel.class), owner, Templates.factory(SequenceLengthViewModel.class, new ViewModelFactoryParams(0), initializer), ViewModelKey.of(owner), composer);
                boolean backChanged = composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData) | composer.changedInstance(progress);
                Object backValue = composer.rememberedValue();
                if (backChanged || backValue == empty) {
                    backValue = new AdvanceCallback(progress, appState, userData, isOnboarded, 2);
                    composer.updateRememberedValue(backValue);
                }
                Callback0 onBack = (Callback0) backValue;
                boolean exitChanged = composer.changedInstance(userData) | composer.changed(timerSource) | composer.changedInt(stepNumber) | composer.changed(isOnboarded) | composer.changedInstance(appState);
                Object exitValue = composer.rememberedValue();
                if (exitChanged || exitValue == empty) {
                    exitValue = new RouteCallback(userData, timerSource, stepNumber, appState, isOnboarded, 1);
                    composer.updateRememberedValue(exitValue);
                }
                Callback0 onExit = (Callback0) exitValue;
                String skipText = unwrapState(timerText).skipText();
                boolean continueChanged = composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber) | composer.changedBoolean(animated) | composer.changed(isOnboarded)
                        | composer.changedInstance(appState) | composer.changedInstance(progress);
                Object continueValue = composer.rememberedValue();
                if (continueChanged || continueValue == empty) {
                    continueValue = new StepCallback(step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded, 1);
                    composer.updateRememberedValue(continueValue);
                }
                FlowRunnerStub.lengthStep(backStackEntry, viewModel, totalLength, stepBeats, stepNumber, onBack, onExit, skipText, (Callback0) continueValue, composer, changed & 0xe | 0x1040);
                composer.endReplaceableGroup();
            } else if (CollectionHelpers.contains(currentBoostIds, firstId)) {
                composer.startReplaceableGroup(670864028);
                if (stepBeats != null) {
                    composer.startReplaceableGroup(670912140);
                    boolean userChanged = composer.changedInstance(userData);
                    Object initValue = composer.rememberedValue();
                    if (userChanged || initValue == empty) {
                        initValue = new StoreCallback(userData, 15);
                        composer.updateRememberedValue(initValue);
                    }
                    ValueMapper initializer = (ValueMapper) initValue;
                    ModelStoreOwner owner = ViewModelOwnerLocal.current(composer);
                    if (owner == null) {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return null;
                    }
                    BoostsViewModel viewModel = (BoostsViewModel) ViewModelResolver.resolve(KotlinClasses.of(BoostsViewModel.class), owner, Templates.factory(BoostsViewModel.class, new ViewModelFactoryParams(0), initializer), ViewModelKey.of(owner), composer);
                    String title = selectSettings.title;
                    String skipText = unwrapState(timerText).skipText();
                    boolean backChanged = composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData) | composer.changedInstance(progress);
                    Object backValue = composer.rememberedValue();
                    if (backChanged || backValue == empty) {
                        backValue = new AdvanceCallback(progress, appState, userData, isOnboarded, 3);
                        composer.updateRememberedValue(backValue);
                    }
                    Callback0 onBack = (Callback0) backValue;
                    boolean exitChanged = composer.changedInstance(userData) | composer.changed(timerSource) | composer.changedInt(stepNumber) | composer.changed(isOnboarded) | composer.changedInstance(appState);
                    Object exitValue = composer.rememberedValue();
                    if (exitChanged || exitValue == empty) {
                        exitValue = new RouteCallback(userData, timerSource, stepNumber, appState, isOnboarded, 2);
                        composer.updateRememberedValue(exitValue);
                    }
                    Callback0 onExit = (Callback0) exitValue;
                    boolean continueChanged = composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber) | composer.changedBoolean(animated) | composer.changed(isOnboarded)
                            | composer.changedInstance(appState) | composer.changedInstance(progress);
                    Object continueValue = composer.rememberedValue();
                    if (continueChanged || continueValue == empty) {
                        continueValue = new StepCallback(step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded, 2);
                        composer.updateRememberedValue(continueValue);
                    }
                    SettingsUtil.boostStep(backStackEntry, viewModel, title, totalLength, stepBeats, stepNumber, onBack, onExit, skipText, (Callback0) continueValue, composer, changed & 0xe | 0x8040);
                    composer.endReplaceableGroup();
                } else {
                    composer.startReplaceableGroup(671842574);
                    boolean userChanged = composer.changedInstance(userData);
                    Object initValue = composer.rememberedValue();
                    if (userChanged || initValue == empty) {
                        initValue = new StoreCallback(userData, 17);
                        composer.updateRememberedValue(initValue);
                    }
                    ValueMapper initializer = (ValueMapper) initValue;
                    ModelStoreOwner owner = ViewModelOwnerLocal.current(composer);
                    if (owner == null) {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return null;
                    }
                    BoostsViewModel viewModel = (BoostsViewModel) ViewModelResolver.resolve(KotlinClasses.of(BoostsViewModel.class), owner, Templates.factory(BoostsViewModel.class, new ViewModelFactoryParams(0), initializer), ViewModelKey.of(owner), composer);
                    String skipText = unwrapState(timerText).skipText();
                    Double boxedProgress = totalLength;
                    boolean backChanged = composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData) | composer.changedInstance(progress);
                    Object backValue = composer.rememberedValue();
                    if (backChanged || backValue == empty) {
                        backValue = new AdvanceCallback(progress, appState, userData, isOnboarded, 4);
                        composer.updateRememberedValue(backValue);
                    }
                    Callback0 onBack = (Callback0) backValue;
                    boolean exitChanged = composer.changedInstance(userData) | composer.changed(timerSource) | composer.changedInt(stepNumber) | composer.changed(isOnboarded) | composer.changedInstance(appState);
                    Object exitValue = composer.rememberedValue();
                    if (exitChanged || exitValue == empty) {
                        exitValue = new RouteCallback(userData, timerSource, stepNumber, appState, isOnboarded, 3);
                        composer.updateRememberedValue(exitValue);
                    }
                    Callback0 onExit = (Callback0) exitValue;
                    boolean continueChanged = composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber) | composer.changedBoolean(animated) | composer.changed(isOnboarded)
                            | composer.changedInstance(appState) | composer.changedInstance(progress);
                    Object continueValue = composer.rememberedValue();
                    if (continueChanged || continueValue == empty) {
                        continueValue = new StepCallback(step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded, 3);
                        composer.updateRememberedValue(continueValue);
                    }
                    Callback0 onContinue = (Callback0) continueValue;
                    boolean actionChanged = composer.changed(isOnboarded) | composer.changedInstance(appState);
                    Object actionValue = composer.rememberedValue();
                    if (actionChanged || actionValue == empty) {
                        actionValue = new ExitCallback(appState, isOnboarded, 19);
                        composer.updateRememberedValue(actionValue);
                    }
                    MusicScreen.boostStep(backStackEntry, viewModel, boxedProgress, onBack, onExit, skipText, onContinue, (Callback0) actionValue, null, composer, changed & 0xe | 0x40, 128);
                    composer.endReplaceableGroup();
                }
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(672936874);
                // Plain setting. The playlist-type and level type ids of the selected category are
                // boxed, and each is null when the category lacks that setting. The comparisons
                // below check for null first, so a missing setting simply fails the test.
                PlaylistTypeSetting playlistTypeSetting = selectedCategory.playlistTypeSetting;
                Integer playlistId = playlistTypeSetting != null ? Integer.valueOf(playlistTypeSetting.typeId) : null;
                SequenceSetting levelSetting = selectedCategory.levelSetting;
                Integer levelId = levelSetting != null ? Integer.valueOf(levelSetting.typeId) : null;
                // Exactly one id gives a SettingViewModel for that id. Any other count reaching
                // this point takes the multi-select path in the else branch.
                if (categoryIds.size() == 1) {
                    composer.startReplaceableGroup(673197987);
                    int categoryId = ((Number) CollectionHelpers.first(categoryIds)).intValue();
                    // The initializer is keyed on the id as well as userData, so a step for a
                    // different id builds a new FunctionAdapter.
                    boolean factoryChanged = composer.changedInstance(userData) | composer.changedInt(categoryId);
                    Object initValue = composer.rememberedValue();
                    if (factoryChanged || initValue == empty) {
                        initValue = new FunctionAdapter(userData, categoryId, 0);
                        composer.updateRememberedValue(initValue);
                    }
                    ValueMapper initializer = (ValueMapper) initValue;
                    ModelStoreOwner owner = ViewModelOwnerLocal.current(composer);
                    if (owner == null) {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return null;
                    }
                    SettingViewModel settingsVm = (SettingViewModel) ViewModelResolver.resolve(KotlinClasses.of(SettingViewModel.class), owner, Templates.factory(SettingViewModel.class, new ViewModelFactoryParams(0), initializer), ViewModelKey.of(owner), composer);
                    // The beat-aware screens are tried in order: the playlist screen when the id
                    // equals the playlist type id, the level screen when it equals the level type
                    // id, and then a generic setting screen for any other beat step. Without
                    // beats, the single-setting screen is used. Example: with playlist type id 4
                    // and level type id 6, id 4 with beats opens the playlist screen, but without
                    // beats it falls through to the single-setting screen.
                    if (stepBeats != null && playlistId != null && categoryId == playlistId.intValue()) {
                        composer.startReplaceableGroup(673521069);
                        String title = selectSettings.title;
                        boolean backChanged = composer.changedInstance(settingsVm) | composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData) | composer.changedInstance(progress);
                        Object backValue = composer.rememberedValue();
                        if (backChanged || backValue == empty) {
                            // This back callback is a FunctionAdapter2 that also captures the
                            // settings view model, unlike the AdvanceCallback used elsewhere. It
                            // is therefore rebuilt when the view model instance changes.
                            backValue = new FunctionAdapter2(settingsVm, progress, appState, userData, isOnboarded, 0);
                            composer.updateRememberedValue(backValue);
                        }
                        Callback0 onBack = (Callback0) backValue;
                        boolean exitChanged = composer.changedInstance(userData) | composer.changed(timerSource) | composer.changedInt(stepNumber) | composer.changed(isOnboarded) | composer.changedInstance(appState);
                        Object exitValue = composer.rememberedValue();
                        if (exitChanged || exitValue == empty) {
                            exitValue = new RouteCallback(userData, timerSource, stepNumber, appState, isOnboarded, 4);
                            composer.updateRememberedValue(exitValue);
                        }
                        Callback0 onExit = (Callback0) exitValue;
                        String skipText = unwrapState(timerText).skipText();
                        boolean continueChanged = composer.changedInstance(settingsVm) | composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber)
                                | composer.changedBoolean(animated) | composer.changed(isOnboarded) | composer.changedInstance(appState) | composer.changedInstance(progress);
                        Object continueValue = composer.rememberedValue();
                        if (continueChanged || continueValue == empty) {
                            // GoalCallback takes the settings view model followed by the ten
                            // handleAdvance arguments, so its rebuild test includes settingsVm.
                            continueValue = new GoalCallback(settingsVm, step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded, 0);
                            composer.updateRememberedValue(continueValue);
                        }
                        PracticeFlowLayout.playlistStep(backStackEntry, settingsVm, title, totalLength, stepBeats, stepNumber, onBack, onExit, skipText, (Callback0) continueValue, composer, changed & 0xe | 0x8040);
                        composer.endReplaceableGroup();
                    } else if (stepBeats != null && levelId != null && categoryId == levelId.intValue()) {
                        composer.startReplaceableGroup(674603868);
                        String title = selectSettings.title;
                        boolean backChanged = composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData) | composer.changedInstance(progress);
                        Object backValue = composer.rememberedValue();
                        if (backChanged || backValue == empty) {
                            backValue = new AdvanceCallback(progress, appState, userData, isOnboarded, 6);
                            composer.updateRememberedValue(backValue);
                        }
                        Callback0 onBack = (Callback0) backValue;
                        boolean exitChanged = composer.changedInstance(userData) | composer.changed(timerSource) | composer.changedInt(stepNumber) | composer.changed(isOnboarded) | composer.changedInstance(appState);
                        Object exitValue = composer.rememberedValue();
                        if (exitChanged || exitValue == empty) {
                            exitValue = new RouteCallback(userData, timerSource, stepNumber, appState, isOnboarded, 5);
                            composer.updateRememberedValue(exitValue);
                        }
                        Callback0 onExit = (Callback0) exitValue;
                        String skipText = unwrapState(timerText).skipText();
                        boolean continueChanged = composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber) | composer.changedBoolean(animated)
                                | composer.changed(isOnboarded) | composer.changedInstance(appState) | composer.changedInstance(progress);
                        Object continueValue = composer.rememberedValue();
                        if (continueChanged || continueValue == empty) {
                            continueValue = new StepCallback(step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded, 4);
                            composer.updateRememberedValue(continueValue);
                        }
                        SaveableHelpers.levelStep(backStackEntry, settingsVm, title, totalLength, stepBeats, stepNumber, onBack, onExit, skipText, (Callback0) continueValue, composer, changed & 0xe | 0x8040);
                        composer.endReplaceableGroup();
                    } else if (usesBeats) {
                        composer.startReplaceableGroup(675565302);
                        String title = selectSettings.title;
                        // Beats are only handed on when a session is already active.
                        BeatCache activeBeats = null;
                        // On this path usesBeats holds, so stepBeats equals beatCache, and the
                        // null check only guards against a missing beatCache.
                        if (stepBeats != null && stepBeats.active() != null) {
                            activeBeats = stepBeats;
                        }
                        boolean backChanged = composer.changedInstance(settingsVm) | composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData) | composer.changedInstance(progress);
                        Object backValue = composer.rememberedValue();
                        if (backChanged || backValue == empty) {
                            backValue = new FunctionAdapter2(settingsVm, progress, appState, userData, isOnboarded, 1);
                            composer.updateRememberedValue(backValue);
                        }
                        Callback0 onBack = (Callback0) backValue;
                        boolean exitChanged = composer.changedInstance(userData) | composer.changed(timerSource) | composer.changedInt(stepNumber) | composer.changed(isOnboarded) | composer.changedInstance(appState);
                        Object exitValue = composer.rememberedValue();
                        if (exitChanged || exitValue == empty) {
                            exitValue = new RouteCallback(userData, timerSource, stepNumber, appState, isOnboarded, 6);
                            composer.updateRememberedValue(exitValue);
                        }
                        Callback0 onExit = (Callback0) exitValue;
                        String skipText = unwrapState(timerText).skipText();
                        boolean continueChanged = composer.changedInstance(settingsVm) | composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber)
                                | composer.changedBoolean(animated) | composer.changed(isOnboarded) | composer.changedInstance(appState) | composer.changedInstance(progress);
                        Object continueValue = composer.rememberedValue();
                        if (continueChanged || continueValue == empty) {
                            continueValue = new GoalCallback(settingsVm, step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded, 1);
                            composer.updateRememberedValue(continueValue);
                        }
                        RouteHelpers.settingStep(backStackEntry, settingsVm, title, totalLength, activeBeats, stepNumber, onBack, onExit, skipText, (Callback0) continueValue, composer, changed & 0xe | 0x8040);
                        composer.endReplaceableGroup();
                    } else {
                        composer.startReplaceableGroup(676867178);
                        // The single-setting screen reads its choices from the view model's
                        // options field at composition time, alongside the boxed progress.
                        SettingOptions options = settingsVm.options;
                        Double boxedProgress = totalLength;
                        boolean backChanged = composer.changedInstance(settingsVm) | composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData) | composer.changedInstance(progress);
                        Object backValue = composer.rememberedValue();
                        if (backChanged || backValue == empty) {
                            backValue = new FunctionAdapter2(settingsVm, progress, appState, userData, isOnboarded, 2);
                            composer.updateRememberedValue(backValue);
                        }
                        Callback0 onBack = (Callback0) backValue;
                        boolean exitChanged = composer.changedInstance(userData) | composer.changed(timerSource) | composer.changedInt(stepNumber) | composer.changed(isOnboarded) | composer.changedInstance(appState);
                        Object exitValue = composer.rememberedValue();
                        if (exitChanged || exitValue == empty) {
                            exitValue = new RouteCallback(userData, timerSource, stepNumber, appState, isOnboarded, 7);
                            composer.updateRememberedValue(exitValue);
                        }
                        Callback0 onExit = (Callback0) exitValue;
                        String skipText = unwrapState(timerText).skipText();
                        boolean continueChanged = composer.changedInstance(settingsVm) | composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber)
                                | composer.changedBoolean(animated) | composer.changed(isOnboarded) | composer.changedInstance(appState) | composer.changedInstance(progress);
                        Object continueValue = composer.rememberedValue();
                        if (continueChanged || continueValue == empty) {
                            continueValue = new GoalCallback(settingsVm, step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded, 2);
                            composer.updateRememberedValue(continueValue);
                        }
                        Callback0 onContinue = (Callback0) continueValue;
                        boolean actionChanged = composer.changed(isOnboarded) | composer.changedInstance(appState);
                        Object actionValue = composer.rememberedValue();
                        if (actionChanged || actionValue == empty) {
                            actionValue = new ExitAction(appState, isOnboarded, 9);
                            composer.updateRememberedValue(actionValue);
                        }
                        SettingsScreen.singleSettingStep(backStackEntry, settingsVm, options, boxedProgress, onBack, onExit, skipText, onContinue, null, (ValueMapper) actionValue, composer, changed & 0xe | 0x240, 128);
                        composer.endReplaceableGroup();
                    }
                    composer.endReplaceableGroup();
                } else {
                    composer.startReplaceableGroup(677993811);
                    // Multi-select. The ActionDispatcher initializer captures the whole id list
                    // and is rebuilt when that list instance or userData changes.
                    boolean factoryChanged = composer.changedInstance(userData) | composer.changedInstance(categoryIds);
                    Object initValue = composer.rememberedValue();
                    if (factoryChanged || initValue == empty) {
                        initValue = new ActionDispatcher(15, userData, categoryIds);
                        composer.updateRememberedValue(initValue);
                    }
                    ValueMapper initializer = (ValueMapper) initValue;
                    ModelStoreOwner owner = ViewModelOwnerLocal.current(composer);
                    if (owner == null) {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return null;
                    }
                    MultiSelectViewModel viewModel = (MultiSelectViewModel) ViewModelResolver.resolve(KotlinClasses.of(MultiSelectViewModel.class), owner, Templates.factory(MultiSelectViewModel.class, new ViewModelFactoryParams(0), initializer), ViewModelKey.of(owner), composer);
                    Double boxedProgress = totalLength;
                    boolean backChanged = composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData) | composer.changedInstance(progress);
                    Object backValue = composer.rememberedValue();
                    if (backChanged || backValue == empty) {
                        backValue = new AdvanceCallback(progress, appState, userData, isOnboarded, 7);
                        composer.updateRememberedValue(backValue);
                    }
                    Callback0 onBack = (Callback0) backValue;
                    boolean exitChanged = composer.changedInstance(userData) | composer.changed(timerSource) | composer.changedInt(stepNumber) | composer.changed(isOnboarded) | composer.changedInstance(appState);
                    Object exitValue = composer.rememberedValue();
                    if (exitChanged || exitValue == empty) {
                        exitValue = new RouteCallback(userData, timerSource, stepNumber, appState, isOnboarded, 9);
                        composer.updateRememberedValue(exitValue);
                    }
                    Callback0 onExit = (Callback0) exitValue;
                    String skipText = unwrapState(timerText).skipText();
                    boolean continueChanged = composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber) | composer.changedBoolean(animated) | composer.changed(isOnboarded)
                            | composer.changedInstance(appState) | composer.changedInstance(progress);
                    Object continueValue = composer.rememberedValue();
                    if (continueChanged || continueValue == empty) {
                        continueValue = new StepCallback(step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded, 5);
                        composer.updateRememberedValue(continueValue);
                    }
                    Callback0 onContinue = (Callback0) continueValue;
                    boolean actionChanged = composer.changed(isOnboarded) | composer.changedInstance(appState);
                    Object actionValue = composer.rememberedValue();
                    if (actionChanged || actionValue == empty) {
                        actionValue = new ExitAction(appState, isOnboarded, 10);
                        composer.updateRememberedValue(actionValue);
                    }
                    SettingsScreen.multiSettingStep(backStackEntry, viewModel, boxedProgress, onBack, onExit, skipText, onContinue, (ValueMapper) actionValue, composer, changed & 0xe | 0x40);
                    composer.endReplaceableGroup();
                }
                composer.endReplaceableGroup();
            }
            composer.endReplaceableGroup();
            return unit;
        }
        // Like/dislike poses step. With beats, ChallengeScreen gets the title, subtitle, required
        // flag, the beat cache and the step number. Without beats, PosesScreen gets only the
        // progress and callbacks. Both variants add an ExitCallback as a third action next to back
        // and exit.
        if (likeDislikePoses != null) {
            composer.startReplaceableGroup(679269399);
            if (usesBeats) {
                composer.startReplaceableGroup(679357811);
                boolean userChanged = composer.changedInstance(userData);
                Object initValue = composer.rememberedValue();
                if (userChanged || initValue == empty) {
                    initValue = new StoreCallback(userData, 18);
                    composer.updateRememberedValue(initValue);
                }
                ValueMapper initializer = (ValueMapper) initValue;
                ModelStoreOwner owner = ViewModelOwnerLocal.current(composer);
                if (owner == null) {
                    Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return null;
                }
                ChallengeViewModel viewModel = (ChallengeViewModel) ViewModelResolver.resolve(KotlinClasses.of(ChallengeViewModel.class), owner, Templates.factory(ChallengeViewModel.class, new ViewModelFactoryParams(0), initializer), ViewModelKey.of(owner), composer);
                String title = likeDislikePoses.title;
                String subtitle = likeDislikePoses.subtitle;
                boolean required = likeDislikePoses.required;
                boolean backChanged = composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData) | composer.changedInstance(progress);
                Object backValue = composer.rememberedValue();
                if (backChanged || backValue == empty) {
                    backValue = new AdvanceCallback(progress, appState, userData, isOnboarded, 8);
                    composer.updateRememberedValue(backValue);
                }
                Callback0 onBack = (Callback0) backValue;
                boolean exitChanged = composer.changedInstance(userData) | composer.changed(timerSource) | composer.changedInt(stepNumber) | composer.changed(isOnboarded) | composer.changedInstance(appState);
                Object exitValue = composer.rememberedValue();
                if (exitChanged || exitValue == empty) {
                    exitValue = new RouteCallback(userData, timerSource, stepNumber, appState, isOnboarded, 10);
                    composer.updateRememberedValue(exitValue);
                }
                Callback0 onExit = (Callback0) exitValue;
                boolean actionChanged = composer.changed(isOnboarded) | composer.changedInstance(appState);
                Object actionValue = composer.rememberedValue();
                if (actionChanged || actionValue == empty) {
                    actionValue = new ExitCallback(appState, isOnboarded, 23);
                    composer.updateRememberedValue(actionValue);
                }
                Callback0 onAction = (Callback0) actionValue;
                String skipText = unwrapState(timerText).skipText();
                boolean continueChanged = composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber) | composer.changedBoolean(animated) | composer.changed(isOnboarded)
                        | composer.changedInstance(appState) | composer.changedInstance(progress);
                Object continueValue = composer.rememberedValue();
                if (continueChanged || continueValue == empty) {
                    continueValue = new StepCallback(step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded, 7);
                    composer.updateRememberedValue(continueValue);
                }
                ChallengeScreen.posesStep(backStackEntry, viewModel, title, subtitle, required, totalLength, beatCache, stepNumber, onBack, onExit, onAction, skipText, (Callback0) continueValue, composer, changed & 0xe | 0x200040);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(680438254);
                boolean userChanged = composer.changedInstance(userData);
                Object initValue = composer.rememberedValue();
                if (userChanged || initValue == empty) {
                    initValue = new StoreCallback(userData, 19);
                    composer.updateRememberedValue(initValue);
                }
                ValueMapper initializer = (ValueMapper) initValue;
                ModelStoreOwner owner = ViewModelOwnerLocal.current(composer);
                if (owner == null) {
                    Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return null;
                }
                ChallengeViewModel viewModel = (ChallengeViewModel) ViewModelResolver.resolve(KotlinClasses.of(ChallengeViewModel.class), owner, Templates.factory(ChallengeViewModel.class, new ViewModelFactoryParams(0), initializer), ViewModelKey.of(owner), composer);
                Double boxedProgress = totalLength;
                boolean backChanged = composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData) | composer.changedInstance(progress);
                Object backValue = composer.rememberedValue();
                if (backChanged || backValue == empty) {
                    backValue = new AdvanceCallback(progress, appState, userData, isOnboarded, 9);
                    composer.updateRememberedValue(backValue);
                }
                Callback0 onBack = (Callback0) backValue;
                boolean exitChanged = composer.changedInstance(userData) | composer.changed(timerSource) | composer.changedInt(stepNumber) | composer.changed(isOnboarded) | composer.changedInstance(appState);
                Object exitValue = composer.rememberedValue();
                if (exitChanged || exitValue == empty) {
                    exitValue = new RouteCallback(userData, timerSource, stepNumber, appState, isOnboarded, 11);
                    composer.updateRememberedValue(exitValue);
                }
                Callback0 onExit = (Callback0) exitValue;
                boolean actionChanged = composer.changed(isOnboarded) | composer.changedInstance(appState);
                Object actionValue = composer.rememberedValue();
                if (actionChanged || actionValue == empty) {
                    actionValue = new ExitCallback(appState, isOnboarded, 24);
                    composer.updateRememberedValue(actionValue);
                }
                Callback0 onAction = (Callback0) actionValue;
                String skipText = unwrapState(timerText).skipText();
                boolean continueChanged = composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber) | composer.changedBoolean(animated) | composer.changed(isOnboarded)
                        | composer.changedInstance(appState) | composer.changedInstance(progress);
                Object continueValue = composer.rememberedValue();
                if (continueChanged || continueValue == empty) {
                    continueValue = new StepCallback(step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded, 8);
                    composer.updateRememberedValue(continueValue);
                }
                PosesScreen.posesStep(backStackEntry, viewModel, boxedProgress, onBack, onExit, onAction, skipText, (Callback0) continueValue, null, composer, changed & 0xe | 0x40, 384);
                composer.endReplaceableGroup();
            }
            composer.endReplaceableGroup();
            return unit;
        }
        // Challenge setup step. Both variants resolve a LikeViewModel whose BoostCallback
        // initializer captures userData and usesBeats, so usesBeats is part of its rebuild test.
        // With beats, SettingsScreen shows the challenge; without beats, Effects does. Each gets
        // the challenge title and subtitle.
        if (challengeSetup != null) {
            composer.startReplaceableGroup(681354149);
            if (usesBeats) {
                composer.startReplaceableGroup(681446157);
                boolean factoryChanged = composer.changedInstance(userData) | composer.changedBoolean(usesBeats);
                Object initValue = composer.rememberedValue();
                if (factoryChanged || initValue == empty) {
                    initValue = new BoostCallback(userData, usesBeats, 0);
                    composer.updateRememberedValue(initValue);
                }
                ValueMapper initializer = (ValueMapper) initValue;
                ModelStoreOwner owner = ViewModelOwnerLocal.current(composer);
                if (owner == null) {
                    Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return null;
                }
                LikeViewModel viewModel = (LikeViewModel) ViewModelResolver.resolve(KotlinClasses.of(LikeViewModel.class), owner, Templates.factory(LikeViewModel.class, new ViewModelFactoryParams(0), initializer), ViewModelKey.of(owner), composer);
                boolean backChanged = composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData) | composer.changedInstance(progress);
                Object backValue = composer.rememberedValue();
                if (backChanged || backValue == empty) {
                    backValue = new AdvanceCallback(progress, appState, userData, isOnboarded, 10);
                    composer.updateRememberedValue(backValue);
                }
                Callback0 onBack = (Callback0) backValue;
                boolean exitChanged = composer.changedInstance(userData) | composer.changed(timerSource) | composer.changedInt(stepNumber) | composer.changed(isOnboarded) | composer.changedInstance(appState);
                Object exitValue = composer.rememberedValue();
                if (exitChanged || exitValue == empty) {
                    exitValue = new RouteCallback(userData, timerSource, stepNumber, appState, isOnboarded, 12);
                    composer.updateRememberedValue(exitValue);
                }
                Callback0 onExit = (Callback0) exitValue;
                String title = challengeSetup.title;
                String subtitle = challengeSetup.subtitle;
                boolean continueChanged = composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber) | composer.changedBoolean(animated) | composer.changed(isOnboarded)
                        | composer.changedInstance(appState) | composer.changedInstance(progress);
                Object continueValue = composer.rememberedValue();
                if (continueChanged || continueValue == empty) {
                    continueValue = new StepCallback(step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded, 9);
                    composer.updateRememberedValue(continueValue);
                }
                SettingsScreen.challengeStep(backStackEntry, viewModel, totalLength, onBack, onExit, title, subtitle, (Callback0) continueValue, composer, changed & 0xe | 0x40);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(682287559);
                boolean factoryChanged = composer.changedInstance(userData) | composer.changedBoolean(usesBeats);
                Object initValue = composer.rememberedValue();
                if (factoryChanged || initValue == empty) {
                    initValue = new BoostCallback(userData, usesBeats, 1);
                    composer.updateRememberedValue(initValue);
                }
                ValueMapper initializer = (ValueMapper) initValue;
                ModelStoreOwner owner = ViewModelOwnerLocal.current(composer);
                if (owner == null) {
                    Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return null;
                }
                LikeViewModel viewModel = (LikeViewModel) ViewModelResolver.resolve(KotlinClasses.of(LikeViewModel.class), owner, Templates.factory(LikeViewModel.class, new ViewModelFactoryParams(0), initializer), ViewModelKey.of(owner), composer);
                boolean backChanged = composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData) | composer.changedInstance(progress);
                Object backValue = composer.rememberedValue();
                if (backChanged || backValue == empty) {
                    backValue = new AdvanceCallback(progress, appState, userData, isOnboarded, 11);
                    composer.updateRememberedValue(backValue);
                }
                Callback0 onBack = (Callback0) backValue;
                boolean exitChanged = composer.changedInstance(userData) | composer.changed(timerSource) | composer.changedInt(stepNumber) | composer.changed(isOnboarded) | composer.changedInstance(appState);
                Object exitValue = composer.rememberedValue();
                if (exitChanged || exitValue == empty) {
                    exitValue = new RouteCallback(userData, timerSource, stepNumber, appState, isOnboarded, 13);
                    composer.updateRememberedValue(exitValue);
                }
                Callback0 onExit = (Callback0) exitValue;
                String title = challengeSetup.title;
                String subtitle = challengeSetup.subtitle;
                boolean continueChanged = composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber) | composer.changedBoolean(animated) | composer.changed(isOnboarded)
                        | composer.changedInstance(appState) | composer.changedInstance(progress);
                Object continueValue = composer.rememberedValue();
                if (continueChanged || continueValue == empty) {
                    continueValue = new StepCallback(step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded, 10);
                    composer.updateRememberedValue(continueValue);
                }
                Effects.challengeStep(backStackEntry, viewModel, totalLength, onBack, onExit, title, subtitle, (Callback0) continueValue, composer, changed & 0xe | 0x40);
                composer.endReplaceableGroup();
            }
            composer.endReplaceableGroup();
            return unit;
        }
        // Notification step, the only branch that fills the message screen's confirm and decline
        // hooks. Confirm runs a PermissionCallback over the NotificationViewModel. Decline is
        // another handleAdvance-shaped StepCallback, and a FinalStepCallback with the same ten
        // arguments fills the last slot. Both button labels come from the texts composition local.
        if (notificationRequest != null) {
            composer.startReplaceableGroup(683227262);
            boolean userChanged = composer.changedInstance(userData);
            Object initValue = composer.rememberedValue();
            if (userChanged || initValue == empty) {
                initValue = new StoreCallback(userData, 21);
                composer.updateRememberedValue(initValue);
            }
            ValueMapper initializer = (ValueMapper) initValue;
            ModelStoreOwner owner = ViewModelOwnerLocal.current(composer);
            if (owner != null) {
                NotificationViewModel viewModel = (NotificationViewModel) ViewModelResolver.resolve(KotlinClasses.of(NotificationViewModel.class), owner, Templates.factory(NotificationViewModel.class, new ViewModelFactoryParams(0), initializer), ViewModelKey.of(owner), composer);
                Double boxedProgress = totalLength;
                List messages = notificationRequest.messages;
                boolean backChanged = composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData) | composer.changedInstance(progress);
                Object backValue = composer.rememberedValue();
                if (backChanged || backValue == empty) {
                    backValue = new AdvanceCallback(progress, appState, userData, isOnboarded, 12);
                    composer.updateRememberedValue(backValue);
                }
                Callback0 onBack = (Callback0) backValue;
                boolean exitChanged = composer.changedInstance(userData) | composer.changed(timerSource) | composer.changedInt(stepNumber) | composer.changed(isOnboarded) | composer.changedInstance(appState);
                Object exitValue = composer.rememberedValue();
                if (exitChanged || exitValue == empty) {
                    exitValue = new RouteCallback(userData, timerSource, stepNumber, appState, isOnboarded, 14);
                    composer.updateRememberedValue(exitValue);
                }
                Callback0 onExit = (Callback0) exitValue;
                boolean continueChanged = composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber) | composer.changedBoolean(animated) | composer.changed(isOnboarded)
                        | composer.changedInstance(appState) | composer.changedInstance(progress);
                Object continueValue = composer.rememberedValue();
                if (continueChanged || continueValue == empty) {
                    continueValue = new StepCallback(step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded, 11);
                    composer.updateRememberedValue(continueValue);
                }
                Callback0 onContinue = (Callback0) continueValue;
                LocalKey textsKey = AppTheme.localTexts;
                String confirmText = ((ProgressText) composer.consume(textsKey)).confirmText();
                boolean viewModelChanged = composer.changedInstance(viewModel);
                Object permissionValue = composer.rememberedValue();
                if (viewModelChanged || permissionValue == empty) {
                    permissionValue = new PermissionCallback(viewModel, 0);
                    composer.updateRememberedValue(permissionValue);
                }
                Callback0 onConfirm = (Callback0) permissionValue;
                String declineText = ((ProgressText) composer.consume(textsKey)).declineText();
                boolean declineChanged = composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber) | composer.changedBoolean(animated) | composer.changed(isOnboarded)
                        | composer.changedInstance(appState) | composer.changedInstance(progress);
                Object declineValue = composer.rememberedValue();
                if (declineChanged || declineValue == empty) {
                    declineValue = new StepCallback(step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded, 12);
                    composer.updateRememberedValue(declineValue);
                }
                Callback0 onDecline = (Callback0) declineValue;
                boolean finalChanged = composer.changedInstance(step) | composer.changedInstance(boostIds) | composer.changedInstance(userData) | composer.changedInt(categorySettingId) | composer.changedInt(lengthSettingId) | composer.changedInt(stepNumber) | composer.changedBoolean(animated) | composer.changed(isOnboarded)
                        | composer.changedInstance(appState) | composer.changedInstance(progress);
                Object finalValue = composer.rememberedValue();
                if (finalChanged || finalValue == empty) {
                    finalValue = new FinalStepCallback(step, userData, categorySettingId, lengthSettingId, stepNumber, animated, progress, boostIds, appState, isOnboarded);
                    composer.updateRememberedValue(finalValue);
                }
                ComposeHelpers.messageStep(backStackEntry, viewModel, boxedProgress, messages, onBack, onExit, onContinue, confirmText, onConfirm, declineText, onDecline, (ValueMapper) finalValue, composer, changed & 0xe | 0x40, 0);
                composer.endReplaceableGroup();
                return unit;
            }
            Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            return null;
        }
        // A step whose five payload fields are all null still opens and closes a group under its
        // own key and renders nothing.
        composer.startReplaceableGroup(684439703);
        composer.endReplaceableGroup();
        return unit;
    }

    /**
     * Moves onboarding one step forward. For a select-settings step it first stores the chosen
     * ids, narrowed to boost ids when any chosen id is a boost. It then walks from this step with
     * nextStep, passing over steps that shouldSkip rejects. It either records and opens the next
     * step, or, when none remains, logs completion, optionally stores the pending-animation flag
     * and goes to sign-in. Both navigations go through navigateOnce, so while the latch is set
     * they do nothing.
     */
    public static final void handleAdvance(OnboardingStep step,
                                           UserDataManager userData,
                                           int categorySettingId,
                                           int lengthSettingId,
                                           int stepNumber,
                                           boolean animated,
                                           OnboardingProgress progress,
                                           List boostIds,
                                           AppState appState,
                                           SettingsStore isOnboarded) {
        OnboardingSelectSettings selectSettings = step.selectSettings;
        // Only select-settings steps write a selection. A null id list leaves the stored selection
        // untouched.
        if (selectSettings != null) {
            List categoryIds = selectSettings.categoryIds;
            if (categoryIds != null) {
                // Keep only the boost ids when any of the chosen ids is a boost.
                filter: {
                    // The do-while scans for the first chosen id that appears in boostIds; running
                    // out of ids breaks out of the labeled block and keeps the list as it is.
                    // Example: chosen [7, 20] with boost ids [7, 8] finds 7 and becomes [7], while
                    // chosen [20, 21] keeps both. An empty list skips the scan and is stored
                    // empty.
                    if (!categoryIds.isEmpty()) {
                        Iterator iterator = categoryIds.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break filter;
                            }
                        } while (!boostIds.contains(((Number) iterator.next()).intValue()));
                        categoryIds = CollectionHelpers.toList(CollectionHelpers.intersect(categoryIds, boostIds));
                    }
                }
                // The selection is written before the reads below, so the next-step walk sees
                // whatever setSelectedIds updated.
                userData.sequenceSettings().setSelectedIds(categoryIds);
            }
        }
        // The boost ids and poses are re-read here, after the selection was written, instead of
        // using the boostIds parameter captured when the screen composed. Both fall back to the
        // empty list when missing.
        Map selectedSettings = ((SequenceSettings$SelectedSettings) userData.sequenceSettings().selectedSettings.getValue()).values;
        CategoryOption selectedCategory = (CategoryOption) userData.sequenceSettings().selectedCategory.state.getValue();
        BoostSetting boostSetting = ((CategoryOption) userData.sequenceSettings().selectedCategory.state.getValue()).boostSetting;
        EmptyItems emptyList = EmptyItems.INSTANCE;
        List currentBoostIds;
        if (boostSetting == null || (currentBoostIds = boostSetting.ids) == null) {
            currentBoostIds = emptyList;
        }
        SequenceLengthsResponse sequenceLengths = (SequenceLengthsResponse) userData.sequenceSettings().sequenceLengths.state.getValue();
        List poses;
        if (sequenceLengths == null || (poses = sequenceLengths.poses) == null) {
            poses = emptyList;
        }
        OnboardingStep next;
        // The empty-bodied loop advances with nextStep until it finds a step that shouldSkip does
        // not reject, or until nextStep returns null. nextStep gets the selected settings map on
        // every hop. Example: from step A, if B and C are both skipped, next goes to B, then C,
        // then D and stops at D.
        for (next = OnboardingFlow.nextStep(step, selectedSettings);
                next != null && OnboardingFlow.shouldSkip(next, selectedCategory, categorySettingId, lengthSettingId, currentBoostIds, poses);
                next = OnboardingFlow.nextStep(next, selectedSettings)) {
        }
        // Running off the end finishes onboarding. The event records the step number as a string,
        // so 7 is logged as "7".
        if (next == null) {
            Analytics analytics = userData.analytics;
            Map props = Collections.singletonMap("step_number", String.valueOf(stepNumber));
            analytics.logEvent("onboarding_finished", props);
            // animated decides whether the pending-animation flag is stored; nothing is written
            // when it is false.
            if (animated) {
                PreferenceStorage preferences = userData.preferences;
                PrefsHolder holder = (PrefsHolder) preferences.backing;
                Boolean pending = Boolean.TRUE;
                // Inside a batch edit the value is queued; otherwise it is written directly.
                PrefsBatch batch = (PrefsBatch) ((ThreadLocal) holder.batchEdits).get();
                // Inside a batch, both the batch's value map and its editor receive the value,
                // keeping the two in step. Outside a batch, apply queues the write and returns
                // without waiting for it to reach storage.
                if (batch != null) {
                    batch.values.put("pendingOnboardingAnimation", pending);
                    batch.editor.putBoolean("pendingOnboardingAnimation", true);
                } else {
                    SharedPreferences.Editor editor = ((SharedPreferences) holder.sharedPreferences).edit();
                    editor.putBoolean("pendingOnboardingAnimation", true);
                    editor.apply();
                }
            }
            // Mask 24 sets both bits: the navigate flag is true, and the default supplier replaces
            // the null passed here.
            navigateOnce(appState, isOnboarded, new Route$SignIn(false), null, 24);
            return;
        }
        ((ArrayList) progress.stepHistory).add(next);
        // At this point next has already been appended to stepHistory. The pre-increment makes
        // nextNumber the new value, so stepNumber 2 becomes 3 and the route is Onboarding(3). Mask
        // 16 swaps in the default supplier and leaves the navigate flag false.
        int nextNumber = ++progress.stepNumber;
        navigateOnce(appState, isOnboarded, new Route$Onboarding(nextNumber), null, 16);
    }

    /**
     * Logs that the user left onboarding, with the step name and the number as strings, then heads
     * to sign-in through navigateOnce with mask 24. If the latch is already set, only the event is
     * logged.
     */
    public static final void exitOnboarding(UserDataManager userData,
                                            String step,
                                            int stepNumber,
                                            AppState appState,
                                            SettingsStore isOnboarded) {
        Analytics analytics = userData.analytics;
        // The two pairs become the event's property map; a step number of 4 is logged as "4" under
        // step_number.
        KeyValue[] props = new KeyValue[2];
        props[0] = new KeyValue("step", step);
        String number = String.valueOf(stepNumber);
        props[1] = new KeyValue("step_number", number);
        analytics.logEvent("onboarding_exited", MapHelpers.mapOf(props));
        navigateOnce(appState, isOnboarded, new Route$SignIn(false), null, 24);
    }

    /**
     * Goes back one step. popPostPracticeIfNeeded performs the navigation and returns true only
     * when it did, and only then is the last history entry removed and the counter lowered. This
     * method never removes the first entry: history [A, B, C] with stepNumber 3 becomes [A, B]
     * with 2, while [A] stays as it is and the counter is unchanged.
     */
    public static final void goBackOnboarding(OnboardingProgress progress,
                                              AppState appState,
                                              UserDataManager userData,
                                              SettingsStore isOnboarded) {
        if (popPostPracticeIfNeeded(userData, isOnboarded, appState)) {
            ArrayList stepHistory = (ArrayList) progress.stepHistory;
            if (stepHistory.size() > 1) {
                stepHistory.remove(stepHistory.size() - 1);
                progress.stepNumber--;
            }
        }
    }

    /**
     * Leaves onboarding for the main graph, releasing the beat cache on both paths before
     * navigating. When consumePendingFlag reports a pending finale, it navigates to the main graph
     * with OnboardingLambda(1) and then to the finale route, without going through navigateOnce,
     * so the latch is neither checked nor set. Otherwise navigateOnce goes to the main graph with
     * mask 8, which keeps OnboardingLambda(6) as the supplier.
     */
    public static final void navigateAfterOnboarding(UserDataManager userData, SettingsStore isOnboarded, AppState appState, BeatCache beatCache) {
        if (consumePendingFlag(userData)) {
            beatCache.release();
            NavGraph$Main main = NavGraph$Main.INSTANCE;
            appState.navigate(new OnboardingLambda(1), main);
            AppState.navigateTo(appState, Route$OnboardingFinale.INSTANCE);
            return;
        }
        beatCache.release();
        navigateOnce(appState, isOnboarded, NavGraph$Main.INSTANCE, new OnboardingLambda(6), 8);
    }

    /**
     * Shows the notification request first when config enables the prompt, notifications are off
     * and the app may still ask. For example, promptEnabled true, enabled false and canAsk true
     * goes to RequestNotifications, and changing any one of these goes straight to
     * navigateAfterOnboarding. The request path uses navigateOnce with mask 24 and does not
     * release the beat cache.
     */
    public static final void checkNotificationsThenNavigate(UserDataManager userData, SettingsStore isOnboarded, AppState appState, BeatCache beatCache) {
        NotificationState notificationState = (NotificationState) userData.notifications.state.getValue();
        if (userData.config().notificationConfig.promptEnabled && !notificationState.enabled && notificationState.canAsk) {
            navigateOnce(appState, isOnboarded, Route$RequestNotifications.INSTANCE, null, 24);
            return;
        }
        navigateAfterOnboarding(userData, isOnboarded, appState, beatCache);
    }

    // Navigates only once: the store flags that a navigation is already under way.
    // Bit 8 of the mask sets the navigate flag, bit 16 supplies the default callback.
    public static void navigateOnce(AppState appState, SettingsStore settingsStore, NavTarget navTarget, ValueMapper supplier, int changed) {
        // Masks used in this class: 24 gives a true flag and the default supplier, 16 a false flag
        // and the default supplier, and 8 a true flag with the caller's supplier kept.
        boolean defaultFlag = (changed & 8) != 0;
        if ((changed & 0x10) != 0) {
            supplier = new DefaultSupplier(23);
        }
        // The latch is set before navigate is called, so a re-entrant call made during navigation
        // already sees TRUE and returns without navigating.
        if (!(Boolean) settingsStore.getValue()) {
            settingsStore.setValue(Boolean.TRUE);
            // NavigateCallback carries the supplier and the flag. With mask 16 or 24, any supplier
            // the caller passed has already been replaced.
            appState.navigate(new NavigateCallback(supplier, defaultFlag, 0), navTarget);
        }
    }

    /**
     * Sends the user to the main graph once, through navigateOnce with mask 8, so
     * OnboardingLambda(21) stays the supplier and the navigate flag is true.
     */
    public static final void navigateToMain(AppState appState, SettingsStore isOnboarded) {
        navigateOnce(appState, isOnboarded, NavGraph$Main.INSTANCE, new OnboardingLambda(21), 8);
    }

    /**
     * Logs presetId and source under preset_opened on every call, then opens the preset route
     * through navigateOnce with mask 8, so postNavigation is passed on as the supplier. While the
     * latch is set, the event is still logged but no navigation happens.
     */
    public static final void openPreset(UserDataManager userData, AppState appState, SettingsStore isOnboarded, String presetId, String source, ValueMapper postNavigation) {
        userData.analytics.logEvent("preset_opened", MapHelpers.mapOf(new KeyValue("presetId", presetId), new KeyValue("source", source)));
        navigateOnce(appState, isOnboarded, new Route$Preset(presetId), postNavigation, 8);
    }

    /**
     * Navigates away from the current screen once and reports whether it did. It acts only when
     * the latch is false and there is a current entry, and it sets the latch first. It returns
     * false with no side effects when the latch is already set or there is no current entry.
     */
    public static final boolean popPostPracticeIfNeeded(UserDataManager userData, SettingsStore isOnboarded, AppState appState) {
        RouteKey entry = appState.currentEntry();
        if (!(Boolean) isOnboarded.getValue() && entry != null) {
            isOnboarded.setValue(Boolean.TRUE);
            int defaultId = NavDestinations.defaultId;
            // Both conditions must hold: the current destination has the PostPractice route and no
            // practice is current. Only then does it navigate to the main graph with
            // OnboardingLambda(2); with an active practice, or on any other route, the back stack
            // is popped instead.
            if (RouteHelpers.hasRoute(entry.destination, KotlinClasses.of(Route$PostPractice.class)) && userData.practice().current == null) {
                NavGraph$Main main = NavGraph$Main.INSTANCE;
                appState.navigate(new OnboardingLambda(2), main);
            } else {
                appState.popBack();
            }
            return true;
        }
        return false;
    }

    /**
     * Resets the back stack to the home route once. The latch is checked and set here directly
     * rather than through navigateOnce, so no supplier or flag is involved.
     */
    public static final void navigateHome(AppState appState, SettingsStore isOnboarded) {
        if (!(Boolean) isOnboarded.getValue()) {
            isOnboarded.setValue(Boolean.TRUE);
            AppState.resetTo(appState, Route$Home.INSTANCE);
        }
    }

    /**
     * Picks the onboarding settings while onboarding is active and the regular sequence settings
     * otherwise, and returns that value even when it is null. A null value also launches a
     * ResumableLambda keyed on Unit that captures appState, userData and the latch, so callers
     * must handle null on that pass. The two outcomes use groups with distinct keys, so the
     * launched effect keeps its own slot.
     */
    public static final SequenceSettingsViewModel resolveState(UserDataManager userData,
                                                               AppState appState,
                                                               SettingsStore isOnboarded,
                                                               boolean isOnboardingActive,
                                                               UiComposer composer) {
        SequenceSettingsViewModel onboardingState;
        if (isOnboardingActive) {
            onboardingState = userData.onboardingSettings;
        } else {
            onboardingState = userData.sequenceSettings();
        }
        if (onboardingState == null) {
            composer.startReplaceableGroup(-880585843);
            boolean invalid = composer.changedInstance(appState) | composer.changed(isOnboarded) | composer.changedInstance(userData);
            Object effect = composer.rememberedValue();
            if (invalid || effect == RememberSlots.EMPTY) {
                ResumableLambda lambda = new ResumableLambda(appState, userData, isOnboarded, null, 3);
                composer.updateRememberedValue(lambda);
                effect = lambda;
            }
            Effects.launchedEffect((SuspendCallback) effect, composer, UnitValue.INSTANCE);
            composer.endGroup(false);
            return onboardingState;
        }
        composer.startReplaceableGroup(-880521456);
        composer.endGroup(false);
        return onboardingState;
    }

    /**
     * Ties a bottom bar to the back stack. It checks whether currentScreen equals the entry
     * emitted by the back stack's entries flow, and it runs a disposable effect keyed on that
     * answer and built from the next, back and skip callbacks. Bits 4, 8 and 16 of changed2 mark
     * callbacks the caller omitted, and these are replaced by cached ScreenCallback defaults. Slot
     * pairs in changed are 2/4 for currentScreen, 16/32 for appState, then 128/256, 1024/2048 and
     * 8192/16384 for the three callbacks.
     */
    public static final void OnboardingBottomBar(RouteKey currentScreen,
                                                 AppState appState,
                                                 Callback0 onNext,
                                                 Callback0 onBack,
                                                 Callback0 onSkip,
                                                 UiComposer composer,
                                                 int changed,
                                                 int changed2) {
        // The restart group is paired with endRestartGroup at the end, and the skip path must
        // still reach it.
        composer.startRestartGroup(-535459414);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(currentScreen) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(appState) ? 32 : 16;
        }
        // For a defaulted callback the slot is filled with a value that contains the unchanged
        // bit: 0x180 includes 128, 0xc00 includes 1024 and 0x6000 includes 8192. An omitted
        // callback therefore never counts as a change.
        int nextDefault = changed2 & 4;
        if (nextDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onNext) ? 256 : 128;
        }
        int backDefault = changed2 & 8;
        if (backDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(onBack) ? 2048 : 1024;
        }
        int skipDefault = changed2 & 0x10;
        if (skipDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(onSkip) ? 16384 : 8192;
        }
        // 0x2493 picks bit 1 plus the unchanged bits of all five slots, and 2 + 16 + 128 + 1024 +
        // 8192 = 9362. The test is false only when every parameter is reported unchanged, which
        // lets shouldExecute choose the skip branch.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            EmptySlot empty = RememberSlots.EMPTY;
            // Each default is remembered without keys in its own slot, so an omitted callback
            // keeps the same instance across passes. A slot is read only when its default applies,
            // so the slot sequence depends on changed2.
            if (nextDefault != 0) {
                Object nextValue = composer.rememberedValue();
                if (nextValue == empty) {
                    nextValue = new ScreenCallback(1);
                    composer.updateRememberedValue(nextValue);
                }
                onNext = (Callback0) nextValue;
            }
            if (backDefault != 0) {
                Object backValue = composer.rememberedValue();
                if (backValue == empty) {
                    backValue = new ScreenCallback(2);
                    composer.updateRememberedValue(backValue);
                }
                onBack = (Callback0) backValue;
            }
            if (skipDefault != 0) {
                Object skipValue = composer.rememberedValue();
                if (skipValue == empty) {
                    skipValue = new ScreenCallback(3);
                    composer.updateRememberedValue(skipValue);
                }
                onSkip = (Callback0) skipValue;
            }
            EntryFlow entries = appState.backStack.entries;
            // The entries flow is collected with a null initial value. Until it emits, the
            // comparison is against null, and isCurrent is false for any non-null screen.
            boolean isCurrent = Checks.areEqual((RouteKey) StateCollectors.collectWithDefaults(new FlowSource(entries), null, null, composer, 48, 2).getValue(), currentScreen);
            Boolean currentKey = isCurrent;
            // The effect lambda is rebuilt when isCurrent flips, when appState or the screen
            // instance changes, or when the dirty bits mark onNext (256), onBack (2048) or onSkip
            // (16384) as changed. The effect itself is keyed on currentKey, so it restarts only
            // when isCurrent changes.
            boolean invalidKey = composer.changedBoolean(isCurrent) | (dirty & 0x380) == 256 | composer.changedInstance(appState) | composer.changedInstance(currentScreen) | (dirty & 0x1c00) == 2048
                    | (dirty & 0xe000) == 16384;
            Object effect = composer.rememberedValue();
            if (invalidKey || effect == empty) {
                ScreenCallbackB callback = new ScreenCallbackB(isCurrent, onNext, appState, currentScreen, onBack, onSkip, 1);
                composer.updateRememberedValue(callback);
                effect = callback;
            }
            Effects.disposableEffect(currentKey, (ValueMapper) effect, composer);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda re-invokes the bar with the callbacks as resolved on this pass
            // and the caller's original masks. Because changed2 is unchanged, the same defaults
            // apply again.
            endRestartGroup.updateScope = new RouteFlowLambda(currentScreen, appState, onNext, onBack, onSkip, changed, changed2);
        }
    }

    /**
     * Reads and clears the pending-animation preference in one call. The stored value is written
     * back as false whatever it was, and true is returned only if it was TRUE and the onboarding
     * config enables the finale. A missing value compares unequal to TRUE and counts as not
     * pending, and a second call returns false until the flag is set again.
     */
    public static final boolean consumePendingFlag(UserDataManager userData) {
        PreferenceStorage pendingAnimation = userData.preferences;
        BoolKey delegate = BoolKey.PENDING_ANIMATION;
        boolean wasPending = Checks.areEqual(pendingAnimation.get(delegate), Boolean.TRUE);
        pendingAnimation.put(delegate, false);
        return wasPending && userData.config().onboardingConfig.showFinale;
    }

    /**
     * Maps a deep-link URI to a route and navigates there with OnboardingLambda(20), returning
     * true. Unrecognised links are logged as invalid and return false. The recognised paths are
     * exactly purchaseSuccess, share followed by one id, and sharePreset followed by one id.
     */
    public static final boolean handleDeepLink(AppState appState, UserDataManager userData, String uri) {
        // Drop the scheme and host, the query and the fragment, then split the path.
        String afterScheme = StringHelpers.substringAfter(uri, "://", uri);
        // Example: if the text after the scheme is host/share/abc?q=1#top, dropping everything up
        // to the first slash leaves share/abc?q=1#top. Cutting at the query and the fragment
        // leaves share/abc, and the split gives [share, abc]. Each substring call is given a
        // fallback for a missing delimiter, so a URI with no :// is parsed from its start.
        Iterable segments = StringHelpers.split(StringHelpers.substringBefore(StringHelpers.substringBefore(StringHelpers.substringAfter(afterScheme, "/", afterScheme), "?"), "#"), new String[]{"/"}, 0, 6);
        ArrayList nonEmpty = new ArrayList();
        // Empty segments from doubled or trailing slashes are dropped, so share//abc/ still yields
        // [share, abc].
        for (Object segment : segments) {
            if (((String) segment).length() > 0) {
                nonEmpty.add(segment);
            }
        }
        Object target;
        // Matching is exact and case-sensitive. purchaseSuccess must be the only segment, and
        // share or sharePreset must be followed by exactly one more segment; share/abc/extra has
        // three segments and is rejected.
        if (nonEmpty.equals(ListHelpers.listOf("purchaseSuccess"))) {
            target = Route$Home.INSTANCE;
        } else if (nonEmpty.size() == 2 && Checks.areEqual(nonEmpty.get(0), "share")) {
            target = new Route$Share((String) nonEmpty.get(1));
        } else if (nonEmpty.size() == 2 && Checks.areEqual(nonEmpty.get(0), "sharePreset")) {
            target = new Route$SharedPreset((String) nonEmpty.get(1));
        } else {
            target = null;
        }
        // The event logs the full original URI, not the parsed segments, and no navigation
        // happens.
        if (target == null) {
            Analytics analytics = userData.analytics;
            Map props = Collections.singletonMap("uri", uri);
            analytics.logEvent("invalid deep link", props);
            return false;
        }
        appState.navigate(new OnboardingLambda(20), target);
        return true;
    }
}
