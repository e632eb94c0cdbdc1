/*
 * Builds a page with a title and two tab buttons that switch one shared content area between the
 * history list and the saved-practices list. Class initialization creates the single instance, and
 * createView then builds the view tree once and stores the title and both tab buttons in static
 * fields. The static block then calls refreshView, which starts fetching history and saved
 * practices, sets the label texts and applies the current tab. One static flag holds the active
 * tab, and refreshTabs reads it to dim the inactive button and hide the inactive list. practiceRow
 * builds list rows, and getSettingLabel looks up a setting's label in a list.
 */
package com.evradex.client.start;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.evradex.AppActivity;
import com.evradex.R;
import com.evradex.client.ManifestKt;
import com.evradex.client.Strings;
import com.evradex.client.api.SequenceSettingPair;
import com.evradex.client.api.SequenceSettingType;
import com.evradex.client.layout.ExtensionsKt;
import com.evradex.client.singleton.App;
import com.evradex.client.singleton.SavedPractices;
import com.evradex.client.widget.Fonts;
import com.evradex.client.widget.Label;
import com.evradex.client.widget.TableCell;
import com.evradex.client.widget.TextButton;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.AnkoContextImpl;
import org.jetbrains.anko.AnkoException;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._LinearLayout;
import org.jetbrains.anko._RelativeLayout;
import org.jetbrains.anko.a.b_4;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.f_2;
import org.jetbrains.anko.g_2;
import org.jetbrains.anko.i;
import org.jetbrains.anko.internals.AnkoInternals;

/**
 * The page that lists recent and saved practices
 */
public final class PracticesPage implements Page {
    public static final PracticesPage INSTANCE = new PracticesPage();
    private static Label title;
    private static TextButton historyTabButton;
    private static TextButton savedPracticesTabButton;
    /**
     * Shared by every caller because it is static; starts on history and is changed only by
     * goToHistoryTab and goToSavedPracticesTab.
     */
    private static boolean isHistoryTabActive = true;
    /**
     * Must run after INSTANCE and the flag are set and before the static block. createView fills
     * title and both tab buttons, and refreshView dereferences them, so moving this line below the
     * static block would make refreshView throw NullPointerException.
     */
    private static final View view = INSTANCE.createView();

    static {
        INSTANCE.refreshView();
    }

    private PracticesPage() {
    }

    @Override
    public int getTabBarIconId() {
        return R.drawable.history_icon;
    }

    @Override
    public boolean getShouldDisplay() {
        // Read from the manifest on every call, not cached, so a manifest change takes effect the
        // next time this is asked.
        return ManifestKt.getManifest().getShowPracticesPage();
    }

    @Override
    public View getView() {
        // Always the same tree, built once during class initialization; refreshView updates it in
        // place.
        return view;
    }

    @Override
    public void refreshView() {
        HistoryPage.INSTANCE.fetchHistory();
        // fetch$default is Kotlin's bridge for default arguments; the mask 1 selects the default
        // for the first parameter, so the null passed in its place is ignored.
        SavedPractices.fetch$default(SavedPractices.INSTANCE, null, 1, null);

        title.setText(ManifestKt.getManifest().getPracticesTitle());
        historyTabButton.setText(Strings.INSTANCE.getHistory());
        savedPracticesTabButton.setText(Strings.INSTANCE.getSavedPractices());

        // Reapplies the stored tab instead of resetting it, so the user's selection survives a
        // refresh.
        refreshTabs();
    }

    private void goToHistoryTab() {
        isHistoryTabActive = true;
        refreshTabs();
    }

    /**
     * Public, unlike goToHistoryTab, so code outside this page can switch straight to the saved
     * tab.
     */
    public void goToSavedPracticesTab() {
        isHistoryTabActive = false;
        refreshTabs();
    }

    private void refreshTabs() {
        // The active button is drawn at full opacity and the inactive one at 0.4, e.g. on the
        // saved tab history is 0.4 and saved is 1.0.
        historyTabButton.setAlpha(isHistoryTabActive ? 1.0f : 0.4f);
        savedPracticesTabButton.setAlpha(isHistoryTabActive ? 0.4f : 1.0f);

        // GONE rather than INVISIBLE, so the hidden list takes no space in the shared content
        // area.
        HistoryPage.INSTANCE.getView().setVisibility(isHistoryTabActive ? View.VISIBLE : View.GONE);
        SavedPracticesPage.INSTANCE.getView().setVisibility(isHistoryTabActive ? View.GONE : View.VISIBLE);
    }

    private View createView() {
        AppActivity activity = App.INSTANCE.getActivity();
        // The false flag leaves the activity's content view alone; the built tree is only returned
        // from this method.
        AnkoContext<AppActivity> ankoContext = new AnkoContextImpl<>(activity, activity, false);
        _RelativeLayout layout = c_2.e_4.c().invoke(
                AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ankoContext), 0));

        // Kept in the static title field so refreshView can change its text later.
        Label titleLabel = new Label(false);
        layout.addView(titleLabel, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
        titleLabel.setTextSize(ExtensionsKt.getTITLE_FONT_SIZE());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        ExtensionsKt.alignParentTop(titleParams, StartViewController.Companion.getTitleTopMargin());
        ExtensionsKt.matchParentWidth(titleParams, Float.valueOf(ExtensionsKt.getHORIZONTAL_CONTENT_GUTTER()));
        titleLabel.setLayoutParams(titleParams);
        title = titleLabel;

        TextButton historyButton = new TextButton(true);
        layout.addView(historyButton, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
        // An id is needed because the saved button's ALIGN_TOP and RIGHT_OF rules below point at
        // this button by id; without it the checks below throw AnkoException.
        ExtensionsKt.assignViewId(historyButton);
        historyButton.setTextSize(ExtensionsKt.getSUBTITLE_FONT_SIZE());
        historyButton.setTypeface(Fonts.INSTANCE.getPrimaryFont());
        historyButton.setOnClickListener((v) -> PracticesPage.INSTANCE.goToHistoryTab());
        RelativeLayout.LayoutParams historyParams = new RelativeLayout.LayoutParams(-2, -2);
        // Six is added to the shared subtitle margin given by StartViewController.
        ExtensionsKt.alignParentTop(historyParams, StartViewController.Companion.getSubtitleTopMargin() + 6);
        ExtensionsKt.alignParentLeft(historyParams, ExtensionsKt.getHORIZONTAL_CONTENT_GUTTER());
        historyButton.setLayoutParams(historyParams);
        historyTabButton = historyButton;

        TextButton savedButton = new TextButton(true);
        layout.addView(savedButton, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
        savedButton.setTextSize(ExtensionsKt.getSUBTITLE_FONT_SIZE());
        savedButton.setTypeface(Fonts.INSTANCE.getPrimaryFont());
        savedButton.setOnClickListener((v) -> PracticesPage.INSTANCE.goToSavedPracticesTab());
        RelativeLayout.LayoutParams savedParams = new RelativeLayout.LayoutParams(-2, -2);
        // Positioning relative to the history tab needs its view id
        View alignTopTarget = historyTabButton;
        int alignTopId = alignTopTarget.getId();
        // -1 is View.NO_ID, the value getId returns when no id was assigned.
        if (alignTopId == -1) {
            throw new AnkoException("Id is not set for " + alignTopTarget);
        }
        savedParams.addRule(RelativeLayout.ALIGN_TOP, alignTopId);
        View rightOfTarget = historyTabButton;
        int rightOfId = rightOfTarget.getId();
        if (rightOfId == -1) {
            throw new AnkoException("Id is not set for " + rightOfTarget);
        }
        savedParams.addRule(RelativeLayout.RIGHT_OF, rightOfId);
        // Leaves a 24dp gap between the two tab buttons.
        savedParams.leftMargin = DimensionsKt.dip(layout.getContext(), 24);
        savedButton.setLayoutParams(savedParams);
        savedPracticesTabButton = savedButton;

        _RelativeLayout content = c_2.e_4.c().invoke(
                AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(layout), 0));
        // addView throws IllegalStateException if a view already has a parent, so this relies on
        // createView running only once, from the static initializer.
        content.addView(HistoryPage.INSTANCE.getView());
        View historyView = HistoryPage.INSTANCE.getView();
        RelativeLayout.LayoutParams historyViewParams = new RelativeLayout.LayoutParams(-2, -2);
        historyViewParams.width = f_2.a();
        historyViewParams.height = f_2.a();
        historyView.setLayoutParams(historyViewParams);
        // Both lists sit in the same RelativeLayout on top of each other; refreshTabs later leaves
        // exactly one visible.
        content.addView(SavedPracticesPage.INSTANCE.getView());
        View savedView = SavedPracticesPage.INSTANCE.getView();
        RelativeLayout.LayoutParams savedViewParams = new RelativeLayout.LayoutParams(-2, -2);
        savedViewParams.width = f_2.a();
        savedViewParams.height = f_2.a();
        savedView.setLayoutParams(savedViewParams);
        AnkoInternals.INSTANCE.addView(layout, content);

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-2, -2);
        // Pins the content area to the parent's bottom edge.
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        i.b(contentParams, historyTabButton);
        f_2.c(contentParams, DimensionsKt.dip(layout.getContext(), 12));
        f_2.a(contentParams, DimensionsKt.dip(layout.getContext(), ExtensionsKt.getHORIZONTAL_CONTENT_GUTTER()));
        contentParams.width = f_2.a();
        content.setLayoutParams(contentParams);

        // Attaches the finished tree to the Anko context so that getView returns it.
        AnkoInternals.INSTANCE.addView(ankoContext, layout);
        return ankoContext.getView();
    }

    /**
     * Returns a TableCell whose init lambda builds a rounded card: a text column on the left that
     * fills the free width and an area on the right that the caller fills through iconInit.
     * Tapping anywhere on the card calls onCellTap. A null secondaryText leaves only the primary
     * line.
     */
    public TableCell practiceRow(String primaryText, String secondaryText, Function1<? super _RelativeLayout, Unit> iconInit, final Function0<Unit> onCellTap) {
        return new TableCell(90, null, (row) -> {
            _LinearLayout cellContent = c_2.e_4.b().invoke(
                    AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(row), 0));
            // Forced left-to-right so that the text stays on the left and the icon area on the
            // right, even in right-to-left locales.
            cellContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(DimensionsKt.dip(cellContent.getContext(), 10.0f));
            // The card background is grey with 10dp rounded corners.
            background.setColor(ContextCompat.getColor(cellContent.getContext(), R.color.grey_opacity_10));
            g_2.a(cellContent, background);

            g_2.d(cellContent, DimensionsKt.dip(cellContent.getContext(), 6));

            _LinearLayout element = b_4.a().invoke(
                    AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(cellContent), 0));
            ExtensionsKt.assignViewId((View) element);

            Label primaryLabel = new Label(false);
            element.addView(primaryLabel, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
            primaryLabel.setText(primaryText);
            primaryLabel.setTextSize(14.0f);
            primaryLabel.setTypeface(Fonts.INSTANCE.getPrimaryFont());
            // Each label is capped at one line, so long text cannot grow the row.
            primaryLabel.setMaxLines(1);
            LinearLayout.LayoutParams primaryParams = new LinearLayout.LayoutParams(-2, -2);
            primaryParams.width = f_2.b();
            primaryLabel.setLayoutParams(primaryParams);

            // Only null skips the second label; an empty string still adds an empty label with its
            // 3dp top margin.
            if (secondaryText != null) {
                Label secondaryLabel = new Label(false);
                element.addView(secondaryLabel, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
                secondaryLabel.setText(secondaryText);
                secondaryLabel.setTextSize(14.0f);
                secondaryLabel.setTypeface(Fonts.INSTANCE.getSecondaryFont());
                secondaryLabel.setMaxLines(1);
                LinearLayout.LayoutParams secondaryParams = new LinearLayout.LayoutParams(-2, -2);
                secondaryParams.width = f_2.b();
                secondaryParams.topMargin = DimensionsKt.dip(element.getContext(), 3);
                secondaryLabel.setLayoutParams(secondaryParams);
            }

            AnkoInternals.INSTANCE.addView(cellContent, element);
            LinearLayout.LayoutParams elementParams = new LinearLayout.LayoutParams(-2, -2);
            elementParams.height = f_2.b();
            elementParams.leftMargin = DimensionsKt.dip(cellContent.getContext(), 20);
            // Weight 1 gives the text column all the width left after the icon area, which pushes
            // the icon area to the right edge.
            elementParams.weight = 1.0f;
            elementParams.gravity = Gravity.CENTER_VERTICAL;
            element.setLayoutParams(elementParams);

            _RelativeLayout extra = c_2.e_4.c().invoke(
                    AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(cellContent), 0));
            // The caller fills the icon area here, before it is attached. This runs each time the
            // cell's content is built.
            iconInit.invoke(extra);
            AnkoInternals.INSTANCE.addView(cellContent, extra);
            LinearLayout.LayoutParams extraParams = new LinearLayout.LayoutParams(-2, -2);
            extraParams.height = f_2.a();
            extraParams.width = f_2.b();
            f_2.c(extraParams, DimensionsKt.dip(cellContent.getContext(), 8));
            extraParams.rightMargin = DimensionsKt.dip(cellContent.getContext(), 8);
            extra.setLayoutParams(extraParams);

            // The listener is set on the whole card, not only on the labels.
            cellContent.setOnClickListener((v) -> {
                onCellTap.invoke();
            });

            AnkoInternals.INSTANCE.addView(row, cellContent);
            FrameLayout.LayoutParams cellParams = new FrameLayout.LayoutParams(-2, -2);
            f_2.c(cellParams, DimensionsKt.dip(row.getContext(), 6));
            cellParams.gravity = Gravity.CENTER_VERTICAL;
            cellParams.width = f_2.a();
            cellParams.height = f_2.a();
            cellContent.setLayoutParams(cellParams);

            // Returns Unit.INSTANCE, which the Kotlin function type of the init lambda requires.
            return Unit.INSTANCE;
        });
    }

    /**
     * Scans the pairs in order and returns the label of the first one whose type is the same
     * reference as type, so with duplicates the earliest wins: for [(A,"x"), (B,"y"), (B,"z")] and
     * B it returns "y". It returns null for an empty list or when nothing matches. A null list
     * throws NullPointerException from the loop.
     */
    public String getSettingLabel(List<SequenceSettingPair> pairs, SequenceSettingType type) {
        for (SequenceSettingPair pair : pairs) {
            if (pair.getType() == type) {
                return pair.getLabel();
            }
        }

        return null;
    }
}
