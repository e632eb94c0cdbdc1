/*
 * Renders one of two composable bodies, chosen by the branch field that each constructor sets.
 * Branch 0 is a detailed practice history entry: a date row, a title row, optional settings
 * columns, action buttons, pose and song cards, a preset card and a bottom button. Branch 1 is a
 * card scaled to the available width. Both constructors write into the same twelve fields, so what
 * a field holds depends on the branch, and invoke casts each one back to the type its constructor
 * stored. invoke reads the change flags, decides whether to emit or skip to the group end, and
 * always returns the unit instance except on an unknown width class.
 */
package unnamed;

import com.evradex.client.api.HistoryDetailsResponse;
import com.evradex.client.api.Pose;
import com.evradex.client.api.PracticeHistoryItem;
import com.evradex.client.api.PracticeHistoryItemSetting;
import com.evradex.client.api.Preset;
import com.evradex.client.api.Song;
import com.evradex.client.api.YearMonthDay;
import com.evradex.client.dependencies.ActivelyDownloadingPractice;
import com.evradex.client.dependencies.DownloadProgress;

import java.util.List;

/**
 * Implements the four-argument callback: an alignment scope, a second scope (item scope or size
 * scope), the composer and an int of change flags. Each instance runs only the case its
 * constructor selected.
 */
public final class PracticeHistoryItemContent implements Lambda4 {
    // 0: history item details, 1: scaled card; the fields below are shared by both
    public final int branch;
    /**
     * Holds the PracticeHistoryItem in branch 0 and a Transformer in branch 1. The Object-typed
     * fields below likewise carry whichever value their branch's constructor gave them.
     */
    public final Object item;
    /**
     * The HistoryViewModel in branch 0; the primary offset Transformer in branch 1.
     */
    public final Object model;
    /**
     * Read as a String title in branch 0, but as an index number in branch 1, where it receives
     * indexState.
     */
    public final ObservableValue title;
    /**
     * Read as a Boolean for the toggle in branch 0, and as the List of cards in branch 1, where it
     * receives cardsState.
     */
    public final ObservableValue isActive;
    /**
     * The downloading Boolean state in branch 0; the secondary offset Transformer in branch 1.
     */
    public final Object isDownloading;
    /**
     * The downloaded Boolean state in branch 0; the SettingsStore in branch 1.
     */
    public final Object isDownloaded;
    /**
     * Supplies the HistoryDetailsResponse in branch 0. In branch 1 it holds offsetState and is
     * handed to the remembered offset updater.
     */
    public final MutableObservableValue historyDetails;
    /**
     * The poses click callback in branch 0; the show-progress Boolean state in branch 1.
     */
    public final Object onPosesClick;
    /**
     * The songs click callback in branch 0; the first extra Float state in branch 1.
     */
    public final Object onSongsClick;
    /**
     * The completed pose count in branch 0; the visibility Boolean state in branch 1.
     */
    public final ObservableValue poseCount;
    /**
     * The total pose count in branch 0; the progress number state in branch 1.
     */
    public final ObservableValue count;
    /**
     * The preset callback taking one argument in branch 0; the second extra Float state in branch
     * 1.
     */
    public final Object onPresetAction;

    /**
     * Builds the card variant (branch 1). Each argument goes into a field named for branch 0, for
     * example offsetState into historyDetails, indexState into title and cardsState into isActive.
     * The default case of invoke must read the fields by this mapping, not by their names.
     */
    public PracticeHistoryItemContent(Transformer transform, Transformer primaryOffset, Transformer secondaryOffset, SettingsStore settingsStore, MutableObservableValue offsetState, MutableObservableValue visibleState, MutableObservableValue indexState, MutableObservableValue cardsState, MutableObservableValue progressState, MutableObservableValue showProgressState, MutableObservableValue firstExtraState, MutableObservableValue secondExtraState) {
        branch = 1;
        this.item = transform;
        this.model = primaryOffset;
        isDownloading = secondaryOffset;
        isDownloaded = settingsStore;
        this.historyDetails = offsetState;
        poseCount = visibleState;
        this.title = indexState;
        this.isActive = cardsState;
        count = progressState;
        onPosesClick = showProgressState;
        onSongsClick = firstExtraState;
        onPresetAction = secondExtraState;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2, Object arg3) {
        int branch = this.branch;
        // EMPTY is compared against composer.rememberedValue() to tell that a slot has nothing
        // stored yet. Every remembered callback below is rebuilt and stored again when the slot
        // holds this marker or when its key changed.
        UiNodeOps empty = ComposerDefaults.EMPTY;
        Object onPresetAction = this.onPresetAction;
        Object onSongsClick = this.onSongsClick;
        Object onPosesClick = this.onPosesClick;
        ObservableValue count = this.count;
        ObservableValue isActive = this.isActive;
        ObservableValue title = this.title;
        ObservableValue poseCount = this.poseCount;
        MutableObservableValue historyDetails = this.historyDetails;
        Object isDownloaded = this.isDownloaded;
        Object isDownloading = this.isDownloading;
        Object model = this.model;
        Object item = this.item;
        // Stays null unless the first pose has a non-null image id, so the poses card may receive
        // a null image URL.
        String poseImageUrl = null;
        Object result = null;
        // Branch 0 draws the history details. Any other value, in practice 1, falls to the default
        // case and draws the scaled card.
        switch (branch) {
            case 0:
                {
                    NodeSetter setModifier = UiNodeOps.setModifier;
                    NodeSetter setKeyHash = UiNodeOps.setKeyHash;
                    NodeSetter setLocals = UiNodeOps.setLocals;
                    NodeSetter setMeasurePolicy = UiNodeOps.setMeasurePolicy;
                    PracticeHistoryItem historyItem = (PracticeHistoryItem) item;
                    HistoryViewModel viewModel = (HistoryViewModel) model;
                    ObservableValue downloadingState = (ObservableValue) isDownloading;
                    ObservableValue downloadedState = (ObservableValue) isDownloaded;
                    Callback0 posesCallback = (Callback0) onPosesClick;
                    Callback0 songsCallback = (Callback0) onSongsClick;
                    Callback1 presetCallback = (Callback1) onPresetAction;
                    AlignScope scope = (AlignScope) arg0;
                    ItemScope itemScope = (ItemScope) arg1;
                    UiComposer composer = (UiComposer) arg2;
                    int changedFlags = (Integer) arg3;
                    ObservableValue detailsState = historyDetails;
                    VerticalAlign topAlignment = Alignments.top;
                    HorizontalAlign startAlignment = Alignments.start;
                    // Dereferences both scopes, so a null argument throws NullPointerException
                    // before anything is emitted.
                    scope.getClass();
                    itemScope.getClass();
                    int flags;
                    // Bits 1–2 describe the alignment scope. When the caller left them as 0, the
                    // composer is asked: 4 means changed and 2 means same. For example,
                    // changedFlags 0 with an unchanged scope gives flags 2.
                    if ((changedFlags & 6) == 0) {
                        flags = changedFlags | (composer.changed(scope) ? 4 : 2);
                    } else {
                        flags = changedFlags;
                    }
                    // Bits 4–5 describe the item scope in the same way, using 32 for changed and
                    // 16 for same. Flags 2 with an unchanged item scope gives dirty 18.
                    int dirty = (changedFlags & 0x30) == 0 ? flags | (composer.changed(itemScope) ? 32 : 16) : flags;
                    // 0x93 masks bits 1, 2, 16 and 128, and 146 is 2+16+128. So the body is
                    // skipped only when both scopes are unchanged, bit 128 came in from the
                    // caller, bit 0 is clear and the composer allows it. Dirty 18 still runs,
                    // because 18 & 0x93 is 18, not 146.
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
                        BoxAlign contentAlignment = Alignments.contentAlignment;
                        UiModifier none = Modifiers.NONE;
                        UiModifier aligned = scope.align(none, contentAlignment);
                        // Width class ordinal 0 leaves the width uncapped and ordinal 1 caps it at
                        // 700. Any other ordinal reports an unmatched branch and returns result,
                        // which is still null here, before any node is opened.
                        int ordinal = ((WindowWidthClass) composer.consume(UiHelpers.widthClassLocal)).ordinal();
                        float maxWidth;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                Errors.noWhenBranchMatched();
                                return result;
                            }
                            maxWidth = 700.0F;
                        } else {
                            maxWidth = Float.POSITIVE_INFINITY;
                        }
                        // The outer column is aligned in its parent, capped at maxWidth, filled to
                        // full width and given screen padding, in that order of wrapping.
                        UiModifier outerModifier = PaddingModifiers.padding(SizeModifiers.fillMaxWidth(SizeModifiers.maxWidth(aligned, maxWidth), 1.0F), PaddingModifiers.screenPadding(composer));
                        ColumnPolicy outerPolicy = Columns.measurePolicy(ComposeUtils.topArrangement, startAlignment, composer, 0);
                        int outerHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap outerLocals = composer.currentLocalMap();
                        UiModifier outerMaterialized = UiComposables.materialize(composer, outerModifier);
                        UiNodeHolder.companion.getClass();
                        // Opens the outer column node. Every node here follows the same steps:
                        // start a reusable node, create it while inserting or reuse it otherwise,
                        // then set the measure policy, locals, key hash and modifier. Each must
                        // later be closed by composer.end(true), in reverse order of opening.
                        composer.startReusableNode();
                        boolean inserting = composer.inserting;
                        NodeFactory nodeFactory = NodeFactories.layoutNode;
                        if (inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Updaters.set(setMeasurePolicy, composer, outerPolicy);
                        Updaters.set(setLocals, composer, outerLocals);
                        KeyHashes.setKeyHash(outerHash, composer, setKeyHash, composer);
                        Updaters.set(setModifier, composer, outerMaterialized);
                        UiModifier headerModifier = SizeModifiers.fillMaxWidth(none, 1.0F);
                        float headerSpacing = UiHelpers.scaledSpacing(16.0F, 0.0F, composer, 2);
                        // The header column stacks the date row and title row with a scaled 16
                        // spacing, starting at the start edge.
                        ColumnPolicy headerPolicy = Columns.measurePolicy(new SpacedArrangement(headerSpacing, true, new SpacingAlignment(27)), startAlignment, composer, 0);
                        int headerHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap headerLocals = composer.currentLocalMap();
                        UiModifier headerMaterialized = UiComposables.materialize(composer, headerModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Updaters.set(setMeasurePolicy, composer, headerPolicy);
                        Updaters.set(setLocals, composer, headerLocals);
                        KeyHashes.setKeyHash(headerHash, composer, setKeyHash, composer);
                        Updaters.set(setModifier, composer, headerMaterialized);
                        VerticalAlign centerAlignment = Alignments.centerVertically;
                        float dateSpacing = UiHelpers.scaledSpacing(6.0F, 0.0F, composer, 2);
                        // The date row centres its children vertically with a scaled 6 spacing. It
                        // holds the date text and a status icon, and is closed by the first
                        // end(true) after the icon.
                        RowPolicy dateRowPolicy = Rows.measurePolicy(new SpacedArrangement(dateSpacing, true, new SpacingAlignment(27)), centerAlignment, composer, 48);
                        int dateRowHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap dateRowLocals = composer.currentLocalMap();
                        UiModifier dateRowMaterialized = UiComposables.materialize(composer, none);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Updaters.set(setMeasurePolicy, composer, dateRowPolicy);
                        Updaters.set(setLocals, composer, dateRowLocals);
                        KeyHashes.setKeyHash(dateRowHash, composer, setKeyHash, composer);
                        Updaters.set(setModifier, composer, dateRowMaterialized);
                        LocalKey stringsLocal = UiHelpers.stringsLocal;
                        Strings strings = (Strings) composer.consume(stringsLocal);
                        YearMonthDay date = historyItem.date;
                        boolean canReplay = historyItem.canReplay;
                        List settings = historyItem.settings;
                        // Duration is turned from seconds into whole minutes before formatting.
                        // For example, 1510 seconds gives 25.17, which rounds to 25.
                        String dateText = strings.dateWithDuration(UiHelpers.formatDate(date, composer), ((Strings) composer.consume(stringsLocal)).minutes(ComposeUtils.roundToInt(historyItem.durationSeconds / 60.0)));
                        long secondaryColor = TextColors.secondaryText;
                        Texts.bodyText(dateText, secondaryColor, null, 0, 0, null, null, composer, 0, 124);
                        // Incomplete items show the CLOSE icon and the rest show CHECK. Both use
                        // the secondary text colour and a 10 by 10 scaled size.
                        Buttons.icon(PaddingHelpers.padding(none, 0.0F, 2.0F, 0.0F, 0.0F, 13), historyItem.isIncomplete ? IconKind.CLOSE : IconKind.CHECK, null, secondaryColor,
                                UiHelpers.iconSize(10.0F, 10.0F, composer, 54, 12), null, null, composer, 6, 100);
                        // Closes the date row.
                        composer.end(true);
                        UiModifier titleRowModifier = SizeModifiers.fillMaxWidth(none, 1.0F);
                        float titleSpacing = UiHelpers.scaledSpacing(16.0F, 0.0F, composer, 2);
                        RowPolicy titleRowPolicy = Rows.measurePolicy(new SpacedArrangement(titleSpacing, true, new SpacingAlignment(27)), centerAlignment, composer, 48);
                        int titleRowHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap titleRowLocals = composer.currentLocalMap();
                        UiModifier titleRowMaterialized = UiComposables.materialize(composer, titleRowModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Updaters.set(setMeasurePolicy, composer, titleRowPolicy);
                        Updaters.set(setLocals, composer, titleRowLocals);
                        KeyHashes.setKeyHash(titleRowHash, composer, setKeyHash, composer);
                        Updaters.set(setModifier, composer, titleRowMaterialized);
                        String titleText = (String) title.getValue();
                        long primaryColor = TextColors.primaryText;
                        // The title gets weight 1 in its row and is placed before the more button,
                        // reading the current value of the title state.
                        Texts.titleText(titleText, primaryColor, null, 0, 0, new LayoutWeight(1.0F, true), null, composer, 0, 92);
                        IconKind moreIcon = IconKind.MORE;
                        String moreText = ((Strings) composer.consume(stringsLocal)).moreLabel();
                        long iconColor = TextColors.iconTint;
                        // The more action, HistoryAction of kind 2, is created once and reused
                        // until a different view model instance arrives.
                        boolean moreChanged = composer.changedInstance(viewModel);
                        Object moreAction = composer.rememberedValue();
                        if (moreChanged || moreAction == empty) {
                            moreAction = new HistoryAction(viewModel, 2);
                            composer.updateRememberedValue(moreAction);
                        }
                        Buttons.iconButton(moreIcon, moreText, iconColor, primaryColor, null, null, null, (Callback0) moreAction, composer, 6, 112);
                        // These two calls close the title row and then the header column.
                        composer.end(true);
                        composer.end(true);
                        // The settings block is emitted only for a non-empty settings list. The
                        // else path still opens and closes its own empty replace group, so each
                        // path keeps a distinct group key.
                        if (!settings.isEmpty()) {
                            composer.startReplaceGroup(51568518);
                            Spacers.verticalSpacer(16.0F, 0.0F, composer, 6, 2);
                            // The settings row's modifier goes through the item scope, as the
                            // actions row, cards and wide button do.
                            UiModifier settingsRowModifier = itemScope.applyTo(SizeModifiers.fillMaxWidth(none, 1.0F));
                            float settingsRowSpacing = UiHelpers.scaledSpacing(12.0F, 0.0F, composer, 2);
                            RowPolicy settingsRowPolicy = Rows.measurePolicy(new SpacedArrangement(settingsRowSpacing, true, new SpacingAlignment(27)), topAlignment, composer, 0);
                            int settingsRowHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap settingsRowLocals = composer.currentLocalMap();
                            UiModifier settingsRowMaterialized = UiComposables.materialize(composer, settingsRowModifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            Updaters.set(setMeasurePolicy, composer, settingsRowPolicy);
                            Updaters.set(setLocals, composer, settingsRowLocals);
                            KeyHashes.setKeyHash(settingsRowHash, composer, setKeyHash, composer);
                            Updaters.set(setModifier, composer, settingsRowMaterialized);
                            float labelSpacing = UiHelpers.scaledSpacing(20.0F, 0.0F, composer, 2);
                            // The label column uses a scaled 20 spacing, the same as the value
                            // column, so that labels and values line up across the two columns.
                            ColumnPolicy labelPolicy = Columns.measurePolicy(new SpacedArrangement(labelSpacing, true, new SpacingAlignment(27)), startAlignment, composer, 0);
                            int labelHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap labelLocals = composer.currentLocalMap();
                            UiModifier labelMaterialized = UiComposables.materialize(composer, none);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            Updaters.set(setMeasurePolicy, composer, labelPolicy);
                            Updaters.set(setLocals, composer, labelLocals);
                            KeyHashes.setKeyHash(labelHash, composer, setKeyHash, composer);
                            Updaters.set(setModifier, composer, labelMaterialized);
                            composer.startReplaceGroup(1125645234);
                            // Labels and values are drawn by two separate passes over the same
                            // list. Row n of the label column pairs with row n of the value column
                            // only because both iterate the list in the same order.
                            for (PracticeHistoryItemSetting setting : (List<PracticeHistoryItemSetting>) settings) {
                                Texts.bodyText(setting.label, TextColors.secondaryText, null, 0, 0, null, null, composer, 0, 124);
                            }
                            // Closes the label loop's replace group, then the label column node.
                            composer.end(false);
                            composer.end(true);
                            float valueSpacing = UiHelpers.scaledSpacing(20.0F, 0.0F, composer, 2);
                            ColumnPolicy valuePolicy = Columns.measurePolicy(new SpacedArrangement(valueSpacing, true, new SpacingAlignment(27)), startAlignment, composer, 0);
                            int valueHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap valueLocals = composer.currentLocalMap();
                            UiModifier valueMaterialized = UiComposables.materialize(composer, none);
                            UiNodeHolder.companion.getClass();
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            Updaters.set(setMeasurePolicy, composer, valuePolicy);
                            Updaters.set(setLocals, composer, valueLocals);
                            KeyHashes.setKeyHash(valueHash, composer, setKeyHash, composer);
                            Updaters.set(setModifier, composer, valueMaterialized);
                            composer.startReplaceGroup(-1455110231);
                            for (PracticeHistoryItemSetting setting : (List<PracticeHistoryItemSetting>) settings) {
                                Texts.bodyText(setting.value, TextColors.secondaryText, null, 0, 0, null, null, composer, 0, 124);
                            }
                            // Closes the value loop group, the value column, the settings row and
                            // then the settings replace group, in that order.
                            composer.end(false);
                            composer.end(true);
                            composer.end(true);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(52313293);
                            composer.end(false);
                        }
                        Spacers.verticalSpacer(16.0F, 0.0F, composer, 6, 2);
                        // The actions row holds the toggle and, for replayable items, a download
                        // or stop button, spaced by a scaled 12.
                        UiModifier actionsRowModifier = itemScope.applyTo(SizeModifiers.fillMaxWidth(none, 1.0F));
                        float actionsRowSpacing = UiHelpers.scaledSpacing(12.0F, 0.0F, composer, 2);
                        RowPolicy actionsRowPolicy = Rows.measurePolicy(new SpacedArrangement(actionsRowSpacing, true, new SpacingAlignment(27)), topAlignment, composer, 0);
                        int actionsRowHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap actionsRowLocals = composer.currentLocalMap();
                        UiModifier actionsRowMaterialized = UiComposables.materialize(composer, actionsRowModifier);
                        UiNodeHolder.companion.getClass();
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Updaters.set(setMeasurePolicy, composer, actionsRowPolicy);
                        Updaters.set(setLocals, composer, actionsRowLocals);
                        KeyHashes.setKeyHash(actionsRowHash, composer, setKeyHash, composer);
                        Updaters.set(setModifier, composer, actionsRowMaterialized);
                        // The toggle reflects the isActive state and calls HistoryAction kind 3,
                        // which is remembered against the view model instance.
                        boolean active = (Boolean) isActive.getValue();
                        boolean toggleChanged = composer.changedInstance(viewModel);
                        Object toggleAction = composer.rememberedValue();
                        if (toggleChanged || toggleAction == empty) {
                            toggleAction = new HistoryAction(viewModel, 3);
                            composer.updateRememberedValue(toggleAction);
                        }
                        Callback0 toggleCallback = (Callback0) toggleAction;
                        ButtonSize large = ButtonSize.LARGE;
                        Buttons.toggle(active, large, 0L, toggleCallback, composer, 48);
                        // Download controls appear only for replayable items. Otherwise an empty
                        // replace group with its own key is emitted.
                        if (canReplay) {
                            // Dereferences the download manager, so a missing one throws here
                            // before the download group opens.
                            viewModel.services.downloadManager.getClass();
                            composer.startReplaceGroup(-630827649);
                            // While a download is running, a progress button with a stop icon is
                            // shown. Otherwise a download button is shown.
                            if ((Boolean) downloadingState.getValue()) {
                                composer.startReplaceGroup(-630807158);
                                // A progress flow exists only when there is an active download and
                                // the downloads service has an entry for its id. Otherwise
                                // progressState ends up null and the fraction falls back to 0.
                                ActivelyDownloadingPractice practice = viewModel.activeDownload();
                                ValueFlow progressFlow;
                                if (practice != null) {
                                    progressFlow = (ValueFlow) viewModel.services.downloads().progressById.get(practice.id);
                                } else {
                                    progressFlow = null;
                                }
                                ObservableValue progressState;
                                if (progressFlow == null) {
                                    // The null path still opens and closes its own group key, so
                                    // switching between the two paths does not misalign the
                                    // remembered slots.
                                    composer.startReplaceGroup(-630751080);
                                    composer.end(false);
                                    progressState = null;
                                } else {
                                    composer.startReplaceGroup(-2098556791);
                                    progressState = UiComposables.collectAsState(progressFlow, composer);
                                    composer.end(false);
                                }
                                DownloadProgress progress;
                                if (progressState != null) {
                                    progress = (DownloadProgress) progressState.getValue();
                                } else {
                                    progress = null;
                                }
                                IconKind stopIcon = IconKind.STOP;
                                String stopText = ((Strings) composer.consume(UiHelpers.stringsLocal)).downloadLabel();
                                long accent = AccentColors.accent;
                                double fraction;
                                // Worked values: a download fraction of 0.4 gives 0.2. A download
                                // fraction of 1.0 with a processing fraction of 0.5 gives (1.0 +
                                // 0.5) × 0.5 = 0.75. No progress gives 0.
                                if (progress != null) {
                                    double downloadFraction = progress.downloadFraction;
                                    // the first half tracks the download, the second half the follow-up stage
                                    fraction = (!(downloadFraction < 1.0) ? downloadFraction + progress.processingFraction : downloadFraction) * 0.5;
                                } else {
                                    fraction = 0.0;
                                }
                                boolean stopChanged = composer.changedInstance(viewModel);
                                Object stopAction = composer.rememberedValue();
                                if (stopChanged || stopAction == empty) {
                                    stopAction = new HistoryAction(viewModel, 4);
                                    composer.updateRememberedValue(stopAction);
                                }
                                // The stop action is HistoryAction kind 4, remembered against the
                                // view model instance.
                                Buttons.progressButton(stopIcon, stopText, accent, fraction, large, 0.0F, (Callback0) stopAction, composer, 24582);
                                composer.end(false);
                            } else {
                                composer.startReplaceGroup(-630230341);
                                IconKind downloadIcon = IconKind.DOWNLOAD;
                                String downloadText;
                                // Picks the downloaded or download label inside one of two keyed
                                // groups, closed by the single end(false) after the branch.
                                if ((Boolean) downloadedState.getValue()) {
                                    composer.startReplaceGroup(-2098535645);
                                    downloadText = ((Strings) composer.consume(UiHelpers.stringsLocal)).downloadedLabel();
                                } else {
                                    composer.startReplaceGroup(-2098534463);
                                    downloadText = ((Strings) composer.consume(UiHelpers.stringsLocal)).downloadLabel();
                                }
                                composer.end(false);
                                boolean downloaded = (Boolean) downloadedState.getValue();
                                long accent = AccentColors.accent;
                                long accentBackground = AccentColors.accentBackground;
                                long textColor = TextColors.primaryText;
                                boolean downloadChanged = composer.changedInstance(viewModel);
                                Object downloadAction = composer.rememberedValue();
                                if (downloadChanged || downloadAction == empty) {
                                    // Unlike the other actions, the download handler is a
                                    // HistoryArgAction of kind 0 and is passed as a one-argument
                                    // callback.
                                    downloadAction = new HistoryArgAction(viewModel, 0);
                                    composer.updateRememberedValue(downloadAction);
                                }
                                Buttons.labeledButton(downloadIcon, downloadText, downloaded, accent, accentBackground, textColor, large, null, null, (Callback1) downloadAction, composer, 1572870, 384);
                                composer.end(false);
                            }
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(-629649463);
                            composer.end(false);
                        }
                        // Closes the actions row.
                        composer.end(true);
                        Spacers.verticalSpacer(16.0F, 0.0F, composer, 6, 2);
                        // Pose and song cards are drawn only once history details are available. A
                        // null value emits an empty group with a separate key.
                        HistoryDetailsResponse details = (HistoryDetailsResponse) detailsState.getValue();
                        if (details == null) {
                            composer.startReplaceGroup(54142292);
                            composer.end(false);
                        } else {
                            List poses = details.poses;
                            List songs = details.songs;
                            composer.startReplaceGroup(54142293);
                            boolean noPoses = poses.isEmpty();
                            boolean noSongs = songs.isEmpty();
                            if (!noPoses) {
                                composer.startReplaceGroup(212810716);
                                UiModifier posesModifier = itemScope.applyTo(none);
                                // Uses the image of the first pose only. A null image id leaves
                                // poseImageUrl null.
                                String poseImageId = ((Pose) Lists.first(poses)).imageId;
                                if (poseImageId != null) {
                                    poseImageUrl = viewModel.imageUrl(poseImageId);
                                    result = poseImageUrl;
                                }
                                LocalKey posesStringsLocal = UiHelpers.stringsLocal;
                                String posesTitle = ((Strings) composer.consume(posesStringsLocal)).posesTitle();
                                String posesSubtitle;
                                // With a positive completed count, the subtitle shows progress,
                                // for example posesProgress(3, 10). With 0 it falls back to
                                // posesTotal(10).
                                if (((Number) poseCount.getValue()).intValue() > 0) {
                                    composer.startReplaceGroup(213121956);
                                    Strings posesStrings = (Strings) composer.consume(posesStringsLocal);
                                    int total = ((Number) count.getValue()).intValue();
                                    posesSubtitle = posesStrings.posesProgress(((Number) poseCount.getValue()).intValue(), total);
                                    composer.end(false);
                                } else {
                                    composer.startReplaceGroup(283975798);
                                    posesSubtitle = ((Strings) composer.consume(posesStringsLocal)).posesTotal(((Number) count.getValue()).intValue());
                                    composer.end(false);
                                }
                                // The click wrapper is keyed with changed on the callback rather
                                // than changedInstance, and wraps the poses callback with kind 8.
                                boolean posesChanged = composer.changed(posesCallback);
                                Object posesClick = composer.rememberedValue();
                                if (posesChanged || posesClick == empty) {
                                    posesClick = new CallbackWrapper(8, posesCallback);
                                    composer.updateRememberedValue(posesClick);
                                }
                                Cards.mediaCard(posesModifier, poseImageUrl, posesTitle, posesSubtitle, null, (Callback0) posesClick, composer, 0, 16);
                                Spacers.verticalSpacer(16.0F, 0.0F, composer, 6, 2);
                                composer.end(false);
                            } else {
                                composer.startReplaceGroup(213472845);
                                composer.end(false);
                            }
                            if (!noSongs) {
                                composer.startReplaceGroup(213514385);
                                UiModifier songsModifier = itemScope.applyTo(none);
                                // The songs card takes its image from the first song and its
                                // subtitle from the list size. Its click wrapper is keyed on the
                                // songs callback with kind 9.
                                String songImageUrl = viewModel.imageUrl(((Song) Lists.first(songs)).imageId);
                                LocalKey songsStringsLocal = UiHelpers.stringsLocal;
                                String songsTitle = ((Strings) composer.consume(songsStringsLocal)).songsTitle();
                                String songsSubtitle = ((Strings) composer.consume(songsStringsLocal)).songsTotal(songs.size());
                                boolean songsChanged = composer.changed(songsCallback);
                                Object songsClick = composer.rememberedValue();
                                if (songsChanged || songsClick == empty) {
                                    songsClick = new CallbackWrapper(9, songsCallback);
                                    composer.updateRememberedValue(songsClick);
                                }
                                Cards.mediaCard(songsModifier, songImageUrl, songsTitle, songsSubtitle, null, (Callback0) songsClick, composer, 0, 16);
                                Spacers.verticalSpacer(16.0F, 0.0F, composer, 6, 2);
                                composer.end(false);
                            } else {
                                composer.startReplaceGroup(213941069);
                                composer.end(false);
                            }
                            composer.end(false);
                        }
                        MutableValueFlow presetFlow = viewModel.currentPreset;
                        AppServices services = viewModel.services;
                        // Collects the view model's current preset each time this runs. Without a
                        // preset, only an empty group is emitted.
                        Preset preset = (Preset) UiComposables.collectAsState(presetFlow, composer).getValue();
                        if (preset == null) {
                            composer.startReplaceGroup(55491164);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(55491165);
                            String presetKey = UiKit.presetKey(preset);
                            PresetRepository presets = services.presets;
                            presets.getClass();
                            // The name and the saved flag each come from their own presets flow,
                            // both keyed by the same presetKey of the current preset.
                            ObservableValue presetNameState = UiComposables.collectAsState(presets.nameFlow(presetKey), composer);
                            String savedKey = UiKit.presetKey(preset);
                            PresetRepository savedPresets = services.presets;
                            savedPresets.getClass();
                            ObservableValue presetSavedState = UiComposables.collectAsState(savedPresets.savedFlow(savedKey), composer);
                            String presetName = (String) presetNameState.getValue();
                            String presetImageUrl = viewModel.imageUrl(preset.imageId);
                            boolean presetSaved = (Boolean) presetSavedState.getValue();
                            // The card click, BoundAction kind 4, is rebuilt when either the view
                            // model or the preset instance changes.
                            boolean presetClickChanged = composer.changedInstance(viewModel) | composer.changedInstance(preset);
                            Object presetClick = composer.rememberedValue();
                            if (presetClickChanged || presetClick == empty) {
                                presetClick = new BoundAction(4, viewModel, preset);
                                composer.updateRememberedValue(presetClick);
                            }
                            Callback0 presetClickCallback = (Callback0) presetClick;
                            // The secondary action wraps the caller's preset callback with the
                            // current preset. It is rebuilt when that callback or the preset
                            // changes.
                            boolean presetActionChanged = composer.changed(presetCallback) | composer.changedInstance(preset);
                            Object presetAction = composer.rememberedValue();
                            if (presetActionChanged || presetAction == empty) {
                                presetAction = new PresetAction(presetCallback, preset, 0);
                                composer.updateRememberedValue(presetAction);
                            }
                            UiComposables.presetCard(presetName, presetImageUrl, presetSaved, presetClickCallback, null, (Callback0) presetAction, composer, 0);
                            Spacers.verticalSpacer(16.0F, 0.0F, composer, 6, 2);
                            composer.end(false);
                        }
                        // Replayable items get a full-width box holding the wide primary-action
                        // button, which runs HistoryAction kind 5.
                        if (canReplay) {
                            composer.startReplaceGroup(56082831);
                            UiModifier buttonBoxModifier = SizeModifiers.fillMaxWidth(none, 1.0F);
                            BoxPolicy buttonBoxPolicy = Boxes.measurePolicy(Alignments.buttonAlignment, false);
                            int buttonBoxHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap buttonBoxLocals = composer.currentLocalMap();
                            UiModifier buttonBoxMaterialized = UiComposables.materialize(composer, buttonBoxModifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            Updaters.set(setMeasurePolicy, composer, buttonBoxPolicy);
                            Updaters.set(setLocals, composer, buttonBoxLocals);
                            KeyHashes.setKeyHash(buttonBoxHash, composer, setKeyHash, composer);
                            Updaters.set(setModifier, composer, buttonBoxMaterialized);
                            String buttonText = ((Strings) composer.consume(UiHelpers.stringsLocal)).primaryActionLabel();
                            boolean buttonChanged = composer.changedInstance(viewModel);
                            Object buttonAction = composer.rememberedValue();
                            if (buttonChanged || buttonAction == empty) {
                                buttonAction = new HistoryAction(viewModel, 5);
                                composer.updateRememberedValue(buttonAction);
                            }
                            // dirty >> 3 & 0xe moves the item scope's bits 16 and 32 down to 2 and
                            // 4 for the callee. For example, dirty 32 becomes 4.
                            UiKit.wideButton(itemScope, buttonText, null, null, false, false, (Callback0) buttonAction, composer, dirty >> 3 & 0xe, 62);
                            composer.end(true);
                            // Closes the button box node and then its replace group.
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(56449933);
                            composer.end(false);
                        }
                        // Closes the outer column opened at the start of the body.
                        composer.end(true);
                    } else {
                        // Nothing changed that this body reads through its parameters, so the
                        // composer reuses the previous output.
                        composer.skipToGroupEnd();
                    }
                    // Both the executed and skipped paths return the unit instance, which
                    // overwrites any image URL stored in result.
                    result = UnitHolder.INSTANCE;
                    return result;
                }
            default:
                {
                    // Casts follow the branch-1 constructor mapping: the fields named item, model
                    // and isDownloading hold Transformers, and isDownloaded holds the
                    // SettingsStore.
                    Transformer transform = (Transformer) item;
                    Transformer primaryOffset = (Transformer) model;
                    Transformer secondaryOffset = (Transformer) isDownloading;
                    SettingsStore settingsStore = (SettingsStore) isDownloaded;
                    ObservableValue visibleState = (MutableObservableValue) poseCount;
                    ObservableValue progressState = (MutableObservableValue) count;
                    ObservableValue showProgressState = (MutableObservableValue) onPosesClick;
                    ObservableValue firstExtraState = (MutableObservableValue) onSongsClick;
                    ObservableValue secondExtraState = (MutableObservableValue) onPresetAction;
                    AlignScope scope = (AlignScope) arg0;
                    SizeScope sizeScope = (SizeScope) arg1;
                    UiComposer composer = (UiComposer) arg2;
                    int changedFlags = (Integer) arg3;
                    scope.getClass();
                    int flags;
                    if ((changedFlags & 6) == 0) {
                        flags = changedFlags | (composer.changed(scope) ? 4 : 2);
                    } else {
                        flags = changedFlags;
                    }
                    // Only the size scope's width is compared, as a float. 32 marks it changed and
                    // 16 marks it unchanged, like the item scope bits in branch 0.
                    if ((changedFlags & 0x30) == 0) {
                        flags |= composer.changedFloat(sizeScope.width) ? 32 : 16;
                    }
                    // Uses the same skip rule as branch 0: masked value 146 with bit 0 clear
                    // allows skipping.
                    if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
                        // Worked example: if the low 32 bits decode to 844 and width is 195,
                        // cardWidth is 844 × 2 / 390 × 195 = 844.
                        float width = sizeScope.width;
                        // screen height from the low 32 bits of the packed size, scaled to a 390-wide reference
                        float cardWidth = Float.intBitsToFloat((int) (ScreenMetrics.packedSize & 0xffffffffL)) * 2.0F / 390.0F * width;
                        float cardHeight = CardMetrics.height(composer);
                        // Scale is half the card width divided by spacing plus card height, capped
                        // at 1. For example, 844 / 2 / (20 + 500) is about 0.81. The cap keeps
                        // wide screens from enlarging the card.
                        float scale = Math.min(1.0F, cardWidth / 2.0F / (CardMetrics.spacing(composer) + cardHeight));
                        // Turns the card height minus half the inset, multiplied by scale, back
                        // into the 390 reference. For example, (500 − 20) × 0.81 / 195 × 390 is
                        // about 777.6.
                        float offset = (CardMetrics.height(composer) - CardMetrics.inset(composer) / 2.0F) * scale / sizeScope.width * 390.0F;
                        boolean offsetChanged = composer.changedFloat(offset);
                        Object offsetEffect = composer.rememberedValue();
                        // The updater is rebuilt only when the offset float changes. It is built
                        // with the offset and the offset state held in historyDetails.
                        if (offsetChanged || offsetEffect == empty) {
                            offsetEffect = new ValueUpdater(offset, historyDetails);
                            composer.updateRememberedValue(offsetEffect);
                        }
                        // Runs the remembered updater as a side effect of this pass rather than
                        // during measurement or drawing.
                        ComposeUtils.sideEffect((Callback0) offsetEffect, composer);
                        // The card is drawn only while the visibility state is true. Otherwise an
                        // empty group with a different key keeps the slot layout stable.
                        if ((Boolean) visibleState.getValue()) {
                            composer.startReplaceGroup(-692279413);
                            // The card is aligned in its scope and sized to the computed
                            // cardWidth. A layer block built from the transform, and keyed on it,
                            // is then applied.
                            UiModifier cardModifier = SizeModifiers.width(scope.align(Modifiers.NONE, Alignments.cardAlignment), cardWidth);
                            boolean transformChanged = composer.changedInstance(transform);
                            Object layerBlock = composer.rememberedValue();
                            if (transformChanged || layerBlock == empty) {
                                layerBlock = new TransformBinding(transform, 1);
                                composer.updateRememberedValue(layerBlock);
                            }
                            UiModifier layeredModifier = LayerModifiers.layer(cardModifier, (Callback1) layerBlock);
                            // The index is read from the field named title, and the card list from
                            // the field named isActive, per the branch-1 mapping.
                            int index = ((Number) title.getValue()).intValue();
                            List cards = (List) isActive.getValue();
                            String indexText = String.valueOf(((Number) title.getValue()).intValue());
                            String label = ((Strings) composer.consume(UiHelpers.stringsLocal)).cardLabel();
                            Float progress = ((Number) progressState.getValue()).floatValue();
                            // Progress is passed only while the show-progress state is true.
                            // Otherwise the card receives null.
                            Float shownProgress = ((Boolean) showProgressState.getValue()).booleanValue() ? progress : null;
                            // The two offsets are sampled from the transformers' current values on
                            // each pass. A change to them alone is not a key of this body.
                            float primaryValue = ((Number) primaryOffset.currentValue()).floatValue();
                            float secondaryValue = ((Number) secondaryOffset.currentValue()).floatValue();
                            Float firstExtra = (Float) firstExtraState.getValue();
                            Float secondExtra = (Float) secondExtraState.getValue();
                            boolean settingsChanged = composer.changedInstance(settingsStore);
                            Object settingsCallback = composer.rememberedValue();
                            // The settings callback is kind 0 for the store and is rebuilt only
                            // when the SettingsStore instance changes.
                            if (settingsChanged || settingsCallback == empty) {
                                settingsCallback = new SettingsCallback(settingsStore, 0);
                                composer.updateRememberedValue(settingsCallback);
                            }
                            CardMetrics.card(index, cards, indexText, label, layeredModifier, shownProgress, primaryValue, secondaryValue, firstExtra, secondExtra, (Callback1) settingsCallback,
                                    composer, 24576, 0);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(-691583401);
                            composer.end(false);
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    // Returned whether the card was drawn, hidden or skipped.
                    return UnitHolder.INSTANCE;
                }
        }
    }

    /**
     * Builds the history details variant (branch 0). Each argument goes into the field of the same
     * name, and invoke casts them back in case 0.
     */
    public PracticeHistoryItemContent(PracticeHistoryItem item, HistoryViewModel model, ObservableValue title, ObservableValue isActive, ObservableValue isDownloading, ObservableValue isDownloaded, MutableObservableValue historyDetails, Callback0 onPosesClick, Callback0 onSongsClick,
            ObservableValue poseCount, ObservableValue count, Callback1 onPresetAction) {
        branch = 0;
        this.item = item;
        this.model = model;
        this.title = title;
        this.isActive = isActive;
        this.isDownloading = isDownloading;
        this.isDownloaded = isDownloaded;
        this.historyDetails = historyDetails;
        this.onPosesClick = onPosesClick;
        this.onSongsClick = onSongsClick;
        this.poseCount = poseCount;
        this.count = count;
        this.onPresetAction = onPresetAction;
    }
}
