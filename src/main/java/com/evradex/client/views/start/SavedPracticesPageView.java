/*
 * Builds the saved practices tab: a table of saved practices drawn inside a background gradient, a
 * top label that shows text only when there are no practices, and a bottom new practice button.
 * For each practice available offline, a row's left side shows a download icon, plus a small
 * countdown ring while the download is incomplete. A polling loop per sequence id animates that
 * ring towards the loaded proportion and checks again every 0.4 seconds. The two maps share state
 * between row building and polling, so rebuilt rows reuse a running loop instead of starting
 * another.
 */
package com.evradex.client.views.start;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evradex.DurationKt;
import com.evradex.client.AbstractView;
import com.evradex.client.Color;
import com.evradex.client.Colors;
import com.evradex.client.Images;
import com.evradex.client.Strings;
import com.evradex.client.View;
import com.evradex.client.api.SavedPractice;
import com.evradex.client.api.SequenceSettingType;
import com.evradex.client.controllers.SavedPracticeViewController;
import com.evradex.client.controllers.start.HistoryPage;
import com.evradex.client.singleton.AbstractActivityKt;
import com.evradex.client.singleton.App;
import com.evradex.client.singleton.SavedPractices;
import com.evradex.client.widget.BottomTransparentGradient;
import com.evradex.client.widget.CountdownView;
import com.evradex.client.widget.ExtensionsKt;
import com.evradex.client.widget.Label;
import com.evradex.client.widget.StyledRowKt;
import com.evradex.client.widget.TableCell;
import com.evradex.client.widget.TableView;
import com.evradex.client.widget.TextButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._RelativeLayout;
import org.jetbrains.anko.b;
import org.jetbrains.anko.c;
import org.jetbrains.anko.internals.AnkoInternals;

public final class SavedPracticesPageView extends AbstractView implements View {
    /**
     * Latest offline icon per sequence id; the polling loop reads it through a supplier when
     * loading completes.
     */
    private final Map<String, ImageView> offlineIcons = new LinkedHashMap<>();
    /**
     * Latest countdown ring per sequence id; a present key means a polling loop is running for
     * that id, and removing the key marks the loop as finished.
     */
    private final Map<String, CountdownView> countdownViews = new LinkedHashMap<>();
    private TableView table;
    private final Label noSavedPracticesText;
    private final TextButton newPracticeButton;
    private final _RelativeLayout root;

    public SavedPracticesPageView() {
        _RelativeLayout layout = new _RelativeLayout(AbstractActivityKt.getActivity());
        // The colour stops keep the background opaque up to 85% of the gradient and fade to the
        // clear background over the last 15%.
        BottomTransparentGradient gradient = new BottomTransparentGradient(
                CollectionsKt.listOf(new Color[]{Colors.INSTANCE.getBackground(), Colors.INSTANCE.getBackground(),
                        Colors.INSTANCE.getBackgroundClear()}),
                CollectionsKt.listOf(new Float[]{0.0F, 0.85F, 1.0F}));
        layout.addView(gradient, new ViewGroup.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(),
                CustomLayoutPropertiesKt.getWrapContent()));

        // The table is created inside the gradient and gets its rows from getContents.
        TableView tableView = ExtensionsKt.tableView(gradient, this::getContents);
        // The -2 sizes passed here are overwritten with match parent on the next two lines.
        FrameLayout.LayoutParams tableParams = new FrameLayout.LayoutParams(-2, -2);
        tableParams.width = CustomLayoutPropertiesKt.getMatchParent();
        tableParams.height = CustomLayoutPropertiesKt.getMatchParent();
        tableView.setLayoutParams(tableParams);
        table = tableView;

        RelativeLayout.LayoutParams gradientParams = new RelativeLayout.LayoutParams(-2, -2);
        gradientParams.width = CustomLayoutPropertiesKt.getMatchParent();
        gradientParams.height = CustomLayoutPropertiesKt.getMatchParent();
        // The bottom margin is the tab bar height plus 6, converted from dip to pixels with the
        // layout's context.
        float bottomMargin = ExtensionsKt.getTabBarHeight() + 6;
        Context context = layout.getContext();
        gradientParams.bottomMargin = DimensionsKt.dip(context, bottomMargin);
        gradient.setLayoutParams(gradientParams);

        // Label pinned to the top across the full width; refreshView gives it text only when there
        // are no saved practices.
        Label label = new Label(false);
        layout.addView(label, new ViewGroup.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(),
                CustomLayoutPropertiesKt.getWrapContent()));
        label.setTextSize(14.0F);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-2, -2);
        labelParams.width = CustomLayoutPropertiesKt.getMatchParent();
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        label.setLayoutParams(labelParams);
        noSavedPracticesText = label;

        // BottomAlignRule aligns the button to the bottom and NewPracticeButtonSetup wires its
        // taps to NewPracticeClick.
        newPracticeButton = ExtensionsKt.textButton(layout, Strings.INSTANCE.getNewPracticeText(),
                BottomAlignRule.INSTANCE, NewPracticeButtonSetup.INSTANCE);
        root = layout;
    }

    // Animates the countdown towards the loaded proportion, then checks again until the practice is fully loaded
    private void updateLoadingProgress(String sequenceId, Function0<? extends ImageView> offlineIconView,
            Function0<CountdownView> countdownView) {
        // The practice is looked up again on every pass, so deleting it or turning off offline use
        // ends the loop through the else branch.
        SavedPractice practice = SavedPractices.INSTANCE.getPractice(sequenceId);
        if (practice != null && practice.getAvailableOffline()) {
            // The suppliers read the maps at call time, so if a rebuilt row replaced the ring, the
            // new ring is the one animated.
            CountdownView view = countdownView.invoke();
            double currentProportion = view.getProportion();
            double loadedProportion = SavedPractices.INSTANCE.getProportionLoaded(sequenceId);
            if (loadedProportion != currentProportion) {
                // Ten steps run at 0.04 s, 0.08 s and so on up to 0.4 s, each given its step
                // number so the ring moves from the current to the loaded proportion; nothing is
                // scheduled when the two already match.
                for (int i = 1; i <= 10; i++) {
                    App.INSTANCE.runAfter(DurationKt.getSeconds(Double.valueOf(0.04)).times(i),
                            new ProgressStep(sequenceId, view, i, loadedProportion, currentProportion));
                }
            }
            // Only an exact 1.0 ends the loop; any smaller value keeps polling.
            if (loadedProportion == 1.0) {
                // Display downloaded icon after the animation is finished, then do nothing.
                App.INSTANCE.runAfter(DurationKt.getSeconds(Double.valueOf(0.4)), () -> {
                    // Removing the key ends this loop, so a later row build that still finds the
                    // practice not ready starts a new one.
                    countdownViews.remove(sequenceId);
                    ExtensionsKt.setImage(offlineIconView.invoke(), Images.INSTANCE.getDownloadedIcon());
                    return Unit.INSTANCE;
                });
            } else {
                // Not fully loaded yet: try again after the animation
                App.INSTANCE.runAfter(DurationKt.getSeconds(Double.valueOf(0.4)), () -> {
                    // The same suppliers are passed on, so later passes keep following whatever
                    // the maps hold.
                    updateLoadingProgress(sequenceId, offlineIconView, countdownView);
                    return Unit.INSTANCE;
                });
            }
        } else {
            // Practice gone or no longer offline: dropping the key stops the loop and lets a later
            // row build start a new one.
            countdownViews.remove(sequenceId);
        }
    }

    private List<TableCell> getContents() {
        List<SavedPractice> practices = SavedPractices.INSTANCE.getPractices();
        // Presized to the number of practices before the rows are built.
        Collection<TableCell> rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(practices, 10));
        for (SavedPractice practice : practices) {
            String sequenceId = practice.getSequenceId();
            String name = practice.getName();
            String length = HistoryPage.INSTANCE.formatSetting(practice.getLength(), SequenceSettingType.LENGTH);
            // Builds the row's left content; a practice not available offline gets nothing added.
            Function1<_RelativeLayout, Unit> leftContent = parent -> {
                if (practice.getAvailableOffline()) {
                    Function1<Context, _RelativeLayout> layoutFactory = c.e_4.c();
                    AnkoInternals internals = AnkoInternals.INSTANCE;
                    _RelativeLayout container = layoutFactory.invoke(
                            internals.wrapContextIfNeeded(internals.getContext(parent), 0));
                    // A ready practice shows the downloaded icon; otherwise the download icon is
                    // shown with a countdown ring over it.
                    boolean ready = SavedPractices.INSTANCE.isReadyForOffline(sequenceId);

                    Function1<Context, ImageView> imageFactory = b.e_4.a();
                    ImageView offlineIcon = imageFactory.invoke(
                            internals.wrapContextIfNeeded(internals.getContext(container), 0));
                    ExtensionsKt.setImage(offlineIcon,
                            ready ? Images.INSTANCE.getDownloadedIcon() : Images.INSTANCE.getDownloadIcon());
                    AnkoInternals.INSTANCE.addView(container, offlineIcon);
                    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(-2, -2);
                    iconParams.width = CustomLayoutPropertiesKt.getMatchParent();
                    iconParams.height = CustomLayoutPropertiesKt.getMatchParent();
                    offlineIcon.setLayoutParams(iconParams);
                    // Stored so the polling loop can switch to the downloaded icon once loading
                    // reaches 1.0.
                    offlineIcons.put(sequenceId, offlineIcon);

                    if (!ready) {
                        CountdownView countdownView = new CountdownView(
                                internals.wrapContextIfNeeded(internals.getContext(container), 0));
                        countdownView.setClockwise(true);
                        // The ring starts at the current loaded proportion, so a rebuilt row
                        // continues from where loading is instead of from zero.
                        countdownView.setProportion(SavedPractices.INSTANCE.getProportionLoaded(sequenceId));
                        AnkoInternals.INSTANCE.addView(container, countdownView);
                        RelativeLayout.LayoutParams countdownParams = new RelativeLayout.LayoutParams(-2, -2);
                        countdownParams.width = DimensionsKt.dip(container.getContext(), 16);
                        countdownParams.height = DimensionsKt.dip(container.getContext(), 16);
                        countdownParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        countdownView.setLayoutParams(countdownParams);
                        // Checked before the put: if a loop already runs for this id, it picks up
                        // the new ring through the map, and starting a second loop would animate
                        // the same id twice.
                        boolean polling = countdownViews.containsKey(sequenceId);
                        countdownViews.put(sequenceId, countdownView);
                        if (!polling) {
                            updateLoadingProgress(sequenceId, () -> offlineIcons.get(sequenceId),
                                    () -> countdownViews.get(sequenceId));
                        }
                    }

                    // The 20 dip container is pinned to the top of the row's left area, with the
                    // 16 dip ring centred over the full-size icon.
                    AnkoInternals.INSTANCE.addView(parent, container);
                    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-2, -2);
                    containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    containerParams.width = DimensionsKt.dip(parent.getContext(), 20);
                    containerParams.height = DimensionsKt.dip(parent.getContext(), 20);
                    container.setLayoutParams(containerParams);
                }
                return Unit.INSTANCE;
            };
            // Tapping a row opens the view controller for that practice's sequence id.
            rows.add(HistoryPageView.Companion.createRow(name, length, leftContent, () -> {
                App.INSTANCE.navigate(new SavedPracticeViewController(practice.getSequenceId()));
                return Unit.INSTANCE;
            }));
        }
        // A trailing empty row always follows the practice rows, even when there are no practices.
        return CollectionsKt.plus(rows, CollectionsKt.listOf(StyledRowKt.emptyRow()));
    }

    @Override
    public _RelativeLayout getRoot() {
        return root;
    }

    public final void refreshView() {
        // Resets the table, reapplies the button text, and sets the label to the no-practices
        // message only when the list is empty, clearing it with null otherwise.
        table.reset();
        newPracticeButton.setText(Strings.INSTANCE.getNewPracticeText());
        noSavedPracticesText.setText(
                SavedPractices.INSTANCE.getPractices().isEmpty() ? Strings.INSTANCE.getNoSavedPractices() : null);
    }
}
