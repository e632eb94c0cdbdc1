/*
 * Composable content lambda with three bodies, picked by caseId, which each constructor fixes.
 * Case 0 draws a practice controls box with an optional pose strip and progress controls. Case 1
 * draws a centered overlay with an animated message and a like control. Any other value, set to 2,
 * draws a list screen with a header and a horizontal row of items sized to the screen. The generic
 * fields hold different objects in each case, and invoke casts them back. Every body checks
 * shouldExecute, emits one layout node with remembered callbacks and closes it with end(true), or
 * else skips the group.
 */
package unnamed;

import com.evradex.client.api.Pose;
import com.evradex.client.api.Sequence;

import java.util.List;

public final class ComposeLambda implements ComposableFunction3 {
    /**
     * Selects the branch in invoke; the fields below are untyped slots whose meaning depends on
     * this value.
     */
    public final int caseId;
    public final Object content;
    public final boolean enabled;
    public final BaseViewModel viewState;
    public final Object extra;
    public final Object flow;
    public final Object callback;

    /**
     * caseId 0: content holds the coroutine holder, viewState the practice view model, extra the
     * Integer, flow the image-set state and callback the sequence state; enabled toggles insets.
     */
    public ComposeLambda(CoroutineContextHolder coroutineContextHolder, boolean enabled, SettingsStore iSettings, PracticeViewModel practiceViewModel, Integer num, ObservableState imageSet, ObservableState sequence, ObservableState interstitialViewState, boolean interstitialEnabled, Callback0 callback0, SettingsStore minInterstitialDuration, ObservableState flow) {
        this.caseId = 0;
        this.content = coroutineContextHolder;
        this.enabled = enabled;
        this.viewState = practiceViewModel;
        this.extra = num;
        this.flow = imageSet;
        this.callback = sequence;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int caseId = this.caseId;
        boolean enabled = this.enabled;
        // Each rememberedValue result is compared against this sentinel to tell an empty slot from
        // a stored object.
        SentinelType sentinel = ComposerSentinels.EMPTY;
        UnitValue unit = UnitValue.INSTANCE;
        NodeFactory nodeFactory = LayoutNodes.CONSTRUCTOR;
        EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
        Object callback = this.callback;
        Object flow = this.flow;
        Object extra = this.extra;
        BaseViewModel viewState = this.viewState;
        Object content = this.content;
        switch (caseId) {
            case 0: {
                float padding = 12.0F;
                CoroutineContextHolder coroutineContextHolder = (CoroutineContextHolder) content;
                PracticeViewModel practiceViewModel = (PracticeViewModel) viewState;
                Integer num = (Integer) extra;
                ObservableState imageSetClock = (ObservableState) flow;
                ObservableState sequenceClock = (ObservableState) callback;
                ComposerHandle composer = (ComposerHandle) obj2;
                int i = (Integer) obj3;
                // Runs the body unless the flags ask for a skip: the second argument is false only
                // when bit 4 is set and bit 0 is clear, so i = 16 gives false, and i = 17 or 0
                // gives true.
                if (composer.shouldExecute(i & 1, (i & 0x11) != 16)) {
                    ParticleModifier boxModifier = SizeModifiers.fillWidth(emptyModifier, 1.0F);
                    // Insets are added only when enabled is true.
                    if (enabled) {
                        boxModifier = ModifierExtras.applyInsets(boxModifier);
                    }
                    // The properties mapper is rebuilt only when the holder has changed or the
                    // slot is empty; otherwise the stored mapper is reused.
                    boolean holderChanged = composer.changed(coroutineContextHolder);
                    Object propertiesKey = composer.rememberedValue();
                    if (holderChanged || propertiesKey == sentinel) {
                        propertiesKey = new PropertyLambdas(3);
                        composer.updateRememberedValue(propertiesKey);
                    }
                    ParticleModifier propertiesModifier = CollectionArrays.withProperties(boxModifier, (ValueMapper) propertiesKey);
                    // Device size ordinal 0 tightens the child spacing from 12 to 10, ordinal 1
                    // keeps 12, and any other ordinal reports a missing branch and returns null.
                    int ordinal = ((DeviceSize) composer.consume(CompositionLocals.DEVICE_SIZE)).ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            WhenErrors.noBranch();
                            return null;
                        }
                    } else {
                        padding = 10.0F;
                    }
                    LayoutPolicy boxLayout = IndicationDefaultsKt.measurePolicy(new SpacedArrangement(padding, true, new AlignmentLambdas(27)), Alignments.START, composer, 0);
                    // The node is emitted in a fixed sequence: gather the hash, locals and
                    // modifier, then start a reusable node. It is created on insertion and reused
                    // otherwise. Then layout, locals and hash are set, setup is finished and the
                    // modifier is set last; end(true) below closes the node.
                    int boxCompositeKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap boxCurrentProvider = composer.currentLocals();
                    ParticleModifier boxFinalModifier = FlowRunner.materialize(composer, propertiesModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    CloseUtil.setValue(SentinelType.SET_LAYOUT, composer, boxLayout);
                    CloseUtil.setValue(SentinelType.SET_LOCALS, composer, boxCurrentProvider);
                    Integer hashKey = boxCompositeKeyHash;
                    CloseUtil.setValue(SentinelType.SET_HASH, composer, hashKey);
                    CloseUtil.finishSetup(composer);
                    CloseUtil.setValue(SentinelType.SET_MODIFIER, composer, boxFinalModifier);

                    boolean controlsEnabled = practiceViewModel.controlsEnabled;
                    Sequence sequence = practiceViewModel.sequence;
                    // The pose strip appears only when controls are enabled, the sequence shows
                    // poses and the image-set state is SHOW_CONTROLS.
                    if (controlsEnabled && sequence.showsPoses && (PlayerState) imageSetClock.getValue() == PlayerState.SHOW_CONTROLS) {
                        composer.startReplaceGroup(-200722258);
                        List poseList = sequence.poses;
                        List durations = sequence.durations;

                        // Three view-model actions, indices 0 to 2, each kept in its own slot and
                        // recreated when the view model instance changes.
                        boolean changed1 = composer.changedInstance(practiceViewModel);
                        Object stringKey = composer.rememberedValue();
                        if (changed1 || stringKey == sentinel) {
                            stringKey = new PracticeActions(practiceViewModel, 0);
                            composer.updateRememberedValue(stringKey);
                        }

                        boolean changed2 = composer.changedInstance(practiceViewModel);
                        Object stringKey2 = composer.rememberedValue();
                        if (changed2 || stringKey2 == sentinel) {
                            stringKey2 = new PracticeActions(practiceViewModel, 1);
                            composer.updateRememberedValue(stringKey2);
                        }

                        boolean changed3 = composer.changedInstance(practiceViewModel);
                        Object stringKey3 = composer.rememberedValue();
                        if (changed3 || stringKey3 == sentinel) {
                            stringKey3 = new PracticeActions(practiceViewModel, 2);
                            composer.updateRememberedValue(stringKey3);
                        }

                        PracticeComposables.poseStrip(poseList, durations, num, (ValueMapper) stringKey, (ValueMapper) stringKey2, (ValueMapper) stringKey3, composer, 0);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-200285003);
                        composer.end(false);
                    }

                    // Progress gets the remaining seconds from the sequence state and the total
                    // duration from the view model.
                    double transitionTimeRemaining = ((TimeValue) sequenceClock.getValue()).seconds;
                    double transitionTotalDuration = practiceViewModel.duration;

                    // Callbacks for the progress controls are remembered the same way:
                    // PracticeActions 3, PlayerActionCallback 5 and PracticeActions 4.
                    boolean changed4 = composer.changedInstance(practiceViewModel);
                    Object matrixKey = composer.rememberedValue();
                    if (changed4 || matrixKey == sentinel) {
                        matrixKey = new PracticeActions(practiceViewModel, 3);
                        composer.updateRememberedValue(matrixKey);
                    }

                    boolean changed5 = composer.changedInstance(practiceViewModel);
                    Object stringKey4 = composer.rememberedValue();
                    if (changed5 || stringKey4 == sentinel) {
                        stringKey4 = new PlayerActionCallback(practiceViewModel, 5);
                        composer.updateRememberedValue(stringKey4);
                    }

                    boolean changed6 = composer.changedInstance(practiceViewModel);
                    Object stringKey5 = composer.rememberedValue();
                    if (changed6 || stringKey5 == sentinel) {
                        stringKey5 = new PracticeActions(practiceViewModel, 4);
                        composer.updateRememberedValue(stringKey5);
                    }

                    // The two label lambdas are remembered under their own fixed keys.
                    PracticeComposables.progressControls(transitionTimeRemaining, transitionTotalDuration, (ValueMapper) matrixKey,
                            (Callback0) stringKey4, (ValueMapper) stringKey5, FlowUtils.rememberLambda(-1876369352, new ProgressLabels(9), composer),
                            FlowUtils.rememberLambda(724521687, new ProgressLabels(10), composer), composer, 14155776);
                    composer.end(true);
                } else {
                    // When execution is not needed, the whole group is skipped.
                    composer.skipToGroupEnd();
                }
                // Each branch returns the unit value once its node is closed or skipped.
                return unit;
            }
            case 1: {
                // caseId 1: flow is the overlay state, content the current pose, callback the
                // message state and extra the settings store.
                ObservableState sequenceClock = (ObservableState) flow;
                Pose currentPose = (Pose) content;
                ObservableState imageSetClock = (ObservableState) callback;
                PracticeViewModel practiceViewModel = (PracticeViewModel) viewState;
                SettingsStore settingsStore = (SettingsStore) extra;
                ComposerHandle composer = (ComposerHandle) obj2;
                int i = (Integer) obj3;
                if (composer.shouldExecute(i & 1, (i & 0x11) != 16)) {
                    ParticleModifier boxModifier = SizeModifiers.fillWidth(emptyModifier, 1.0F);
                    ParticleModifier insetModifier = enabled ? ModifierExtras.applyInsets(boxModifier) : boxModifier;
                    float offset;
                    // Bottom padding applies only when the overlay asks for it: 42 for device size
                    // ordinal 0, 50 for ordinal 1, otherwise 0; an unknown ordinal returns null.
                    if (((OverlayState) sequenceClock.getValue()).padBottom) {
                        composer.startReplaceGroup(-687796944);
                        int ordinal = ((DeviceSize) composer.consume(CompositionLocals.DEVICE_SIZE)).ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                WhenErrors.noBranch();
                                return null;
                            }
                            offset = 50.0F;
                        } else {
                            offset = 42.0F;
                        }
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-687796221);
                        composer.end(false);
                        offset = 0.0F;
                    }
                    // Only the bottom side gets the offset; the other three sides are 0.
                    ParticleModifier paddedModifier = Paddings.padding(insetModifier, 0.0F, 0.0F, 0.0F, offset, 7);
                    HorizontalAlignment alignment = Alignments.CENTER;
                    // The layout uses TOP arrangement with CENTER horizontal alignment.
                    LayoutPolicy boxLayout = IndicationDefaultsKt.measurePolicy(Arrangements.TOP, alignment, composer, 48);
                    int boxCompositeKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap boxCurrentProvider = composer.currentLocals();
                    ParticleModifier boxFinalModifier = FlowRunner.materialize(composer, paddedModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    CloseUtil.setValue(SentinelType.SET_LAYOUT, composer, boxLayout);
                    CloseUtil.setValue(SentinelType.SET_LOCALS, composer, boxCurrentProvider);
                    Integer hashKey = boxCompositeKeyHash;
                    CloseUtil.setValue(SentinelType.SET_HASH, composer, hashKey);
                    CloseUtil.finishSetup(composer);
                    CloseUtil.setValue(SentinelType.SET_MODIFIER, composer, boxFinalModifier);

                    // A null or empty message keeps the message hidden; any other text animates in
                    // with the shared enter and exit transitions.
                    String toastMessage = (String) imageSetClock.getValue();
                    boolean useCenterText = toastMessage == null || toastMessage.length() == 0;
                    ShowTransition enterTransition = PracticeComposables.ENTER;
                    HideTransition exitTransition = PracticeComposables.EXIT;
                    ErrorUtils2.animatedVisibility(!useCenterText, null, enterTransition, exitTransition, null, FlowUtils.rememberLambda(39197939, new TextLambdas(imageSetClock, 2), composer), composer, 1600518, 18);
                    // The like control shows only for a non-null, likeable pose while the overlay
                    // state enables likes.
                    ErrorUtils2.animatedVisibility(currentPose != null && currentPose.isLikeable && ((OverlayState) sequenceClock.getValue()).likeEnabled, null, enterTransition, exitTransition, null, FlowUtils.rememberLambda(-329977508,
                            new ContentLambdas(currentPose, practiceViewModel, settingsStore, 19), composer), composer, 1600518, 18);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // caseId 2: content is a lambda producing the title, viewState the list model,
                // extra the sort key, flow the items and callback the selection handler; enabled
                // means collapsed.
                Lambda2 titleComposable = (Lambda2) content;
                ListScreenModel listState = (ListScreenModel) viewState;
                String sortKey = (String) extra;
                List items = (List) flow;
                ValueMapper onItemSelected = (ValueMapper) callback;
                ComposerHandle composer = (ComposerHandle) obj2;
                int i = (Integer) obj3;
                if (composer.shouldExecute(i & 1, (i & 0x11) != 16)) {
                    boolean isWideDevice = ScreenMetrics.isWide(composer);
                    float titleHeight;
                    // Wide devices use a fixed title height of 40; other devices ask ScreenMetrics
                    // for it inside their own group.
                    if (isWideDevice) {
                        composer.startReplaceGroup(235558322);
                        composer.end(false);
                        titleHeight = 40.0F;
                    } else {
                        composer.startReplaceGroup(235559233);
                        titleHeight = ScreenMetrics.titleHeight(composer);
                        composer.end(false);
                    }

                    LayoutPolicy boxLayout = IndicationDefaultsKt.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0);
                    int boxCompositeKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap boxCurrentProvider = composer.currentLocals();
                    ParticleModifier boxModifier = FlowRunner.materialize(composer, emptyModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    CloseUtil.setValue(SentinelType.SET_LAYOUT, composer, boxLayout);
                    CloseUtil.setValue(SentinelType.SET_LOCALS, composer, boxCurrentProvider);
                    Integer hashKey = boxCompositeKeyHash;
                    CloseUtil.setValue(SentinelType.SET_HASH, composer, hashKey);
                    CloseUtil.finishSetup(composer);
                    CloseUtil.setValue(SentinelType.SET_MODIFIER, composer, boxModifier);

                    // The title is produced by invoking the title lambda with this composer before
                    // the header is drawn.
                    String title = (String) titleComposable.invoke(composer, 0);

                    // The non-short-circuit | runs every changed check on each pass, so a true
                    // first result does not skip the second; the sort callback is rebuilt when
                    // either input differs.
                    boolean sortChanged = composer.changedInstance(listState) | composer.changed(sortKey);
                    Object stringKey = composer.rememberedValue();
                    if (sortChanged || stringKey == sentinel) {
                        stringKey = new SortLambdas(3, listState, sortKey);
                        composer.updateRememberedValue(stringKey);
                    }
                    Callback0 onSort = (Callback0) stringKey;
                    boolean collapsed = this.enabled;
                    ChallengeProgressScreen.header(title, collapsed, titleHeight, onSort, composer, 0, 0);

                    // A collapsed list shows only the header; an expanded one adds a 12 spacer and
                    // the item row.
                    if (!collapsed) {
                        composer.startReplaceGroup(789656298);
                        Spacers.vertical(12.0F, 0.0F, composer, 6, 2);
                        float baseSpacing = CompositionLocals.dimension(12.0F, 0.0F, composer, 2);
                        // The width left for items is the screen width minus titleHeight, which is
                        // also passed to the row's padding values and to lazyRow.
                        float availableSpace = ((DpValue) composer.consume(CompositionLocals.SCREEN_WIDTH)).value - titleHeight;
                        int itemCount;

                        if (isWideDevice) {
                            composer.startReplaceGroup(302577101);
                            composer.end(false);
                            // On wide devices, as many 230-wide items fit as the space allows,
                            // counting one gap per item: 1000 of space and 12 of spacing give
                            // (1000 + 12) / (230 + 12) = 4.18, truncated to 4.
                            itemCount = (int) ((availableSpace + baseSpacing) / (230.0F + baseSpacing));
                        } else {
                            composer.startReplaceGroup(302578233);
                            int ordinal = ((DeviceSize) composer.consume(CompositionLocals.DEVICE_SIZE)).ordinal();
                            // Other devices show 2 items for size ordinal 0 and 3 for ordinal 1.
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    WhenErrors.noBranch();
                                    return null;
                                }
                                itemCount = 3;
                            } else {
                                itemCount = 2;
                            }
                            composer.end(false);
                        }

                        float itemCountValue = itemCount;
                        // Item width leaves room for n gaps plus half an extra item: 360 of space,
                        // 12 of spacing and 2 items give (360 - 24) / 2.5 = 134.4.
                        ParticleModifier listModifier = SizeModifiers.width(emptyModifier, (availableSpace - baseSpacing * itemCountValue) / (itemCountValue + 0.5F));
                        ParticleModifier listHost = SizeModifiers.fillWidth(emptyModifier, 1.0F);
                        PaddingSpec verticalAlignment = Paddings.paddingValues(2, titleHeight);
                        SpacedArrangement scrollParams = new SpacedArrangement(baseSpacing, true, new AlignmentLambdas(27));

                        // The item-content mapper is rebuilt when the items, list model, item
                        // width modifier or selection handler changes.
                        boolean layoutChanged = composer.changedInstance(items) | composer.changedInstance(listState) | composer.changed(listModifier) | composer.changed(onItemSelected);
                        Object stringKey2 = composer.rememberedValue();
                        if (layoutChanged || stringKey2 == sentinel) {
                            stringKey2 = new DispatchAction2(items, listState, listModifier, onItemSelected);
                            composer.updateRememberedValue(stringKey2);
                        }

                        ScreenMetrics.lazyRow(listHost, verticalAlignment, scrollParams, null, null, titleHeight, null, true, (ValueMapper) stringKey2, composer, 12582918, 88);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(790780668);
                        composer.end(false);
                    }

                    // The trailing 28 spacer is emitted whether or not the list is collapsed.
                    Spacers.vertical(28.0F, 0.0F, composer, 6, 2);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    /**
     * Builds the list-screen variant, caseId 2.
     */
    public ComposeLambda(Lambda2 titleComposable, boolean enabled, ListScreenModel listState, String sortKey, List items, ValueMapper onItemSelected) {
        this.caseId = 2;
        this.content = titleComposable;
        this.enabled = enabled;
        this.viewState = listState;
        this.extra = sortKey;
        this.flow = items;
        this.callback = onItemSelected;
    }

    /**
     * Builds the overlay variant, caseId 1; enabled decides whether insets are applied.
     */
    public ComposeLambda(boolean enabled, ObservableState overlayState, Pose pose, ObservableState messageState, PracticeViewModel practiceViewModel, SettingsStore settingsStore) {
        this.caseId = 1;
        this.enabled = enabled;
        this.flow = overlayState;
        this.content = pose;
        this.callback = messageState;
        this.viewState = practiceViewModel;
        this.extra = settingsStore;
    }
}
