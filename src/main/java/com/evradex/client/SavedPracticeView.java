/*
 * Builds the settings screen for one saved practice entirely in code. It holds a back icon and a
 * content column with the practice title, its history tile, a four-row actions table and an action
 * button. Every interactive piece forwards to SavedPracticeViewModel: the back icon, the button,
 * the download toggle and the three callable rows each call a model method. The table gets a
 * reference to getContents instead of a fixed list, and getContents re-reads the model on each
 * call. The constructor must finish before any public method runs, because those methods use
 * fields it assigns.
 */
package com.evradex.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evradex.client.layout.ExtensionsKt;
import com.evradex.client.layout.ExtensionsKt$inlined$sam$i$android_view_View_OnClickListener$0;
import com.evradex.client.layout.Toggle;
import com.evradex.client.singleton.App;
import com.evradex.client.widget.Icon;
import com.evradex.client.widget.Label;
import com.evradex.client.widget.StyledRow;
import com.evradex.client.widget.StyledRowKt;
import com.evradex.client.widget.TableCell;
import com.evradex.client.widget.TableView;
import com.evradex.client.widget.TableViewKt;
import com.evradex.client.widget.TextButton;

import java.util.List;

import kotlin.b0.c.l;
import kotlin.b0.d.i;
import kotlin.b0.d.k;
import kotlin.b0.d.w;
import kotlin.f0.e_2;

import org.jetbrains.anko.c_2;
import org.jetbrains.anko.f_2;
import org.jetbrains.anko.h_2;
import org.jetbrains.anko.j;
import org.jetbrains.anko.s;
import org.jetbrains.anko.u;

@SuppressLint("ViewConstructor")
public final class SavedPracticeView extends u {
    private final SavedPracticeViewModel model;
    private Label titleLabel;
    private TableView actionsTable;
    private final View spinner;

    public SavedPracticeView(SavedPracticeViewModel model) {
        // The context comes from App.Companion, so the view needs only the model; the
        // ViewConstructor suppression above covers the missing standard view constructors.
        super(App.Companion.getContext());
        this.model = model;
        ExtensionsKt.setupRootView(this);
        org.jetbrains.anko.b0.a iconInternals = org.jetbrains.anko.b0.a.a;
        Context context = iconInternals.a(iconInternals.a(this), 0);
        Icon icon = new Icon(context);
        // The fixed id lets RelativeLayout rules refer to the icon, and the content column's
        // params are later tied to this icon.
        icon.setId(com.evradex.R.id.back_button);
        j.a(icon, com.evradex.R.drawable.settings_left_arrow);
        // The handler keeps only the model, so a tap calls model.backClicked without reading any
        // state of this view.
        BackButtonClickHandler backHandler = new BackButtonClickHandler(this.model);
        icon.setOnClickListener(new ExtensionsKt$inlined$sam$i$android_view_View_OnClickListener$0(backHandler));
        org.jetbrains.anko.b0.a.a.a(this, icon);
        // -2 is WRAP_CONTENT, but width and height are then both replaced by a square size of 40
        // passed through h_2.a.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(-2, -2);
        ExtensionsKt.alignStart(backParams, ExtensionsKt.getGutter());
        ExtensionsKt.alignTop(backParams, ExtensionsKt.getTopGutter());
        Context widthContext = getContext();
        backParams.width = h_2.a(widthContext, 40);
        Context heightContext = getContext();
        backParams.height = h_2.a(heightContext, 40);
        icon.setLayoutParams(backParams);
        l<Context, s> verticalLayoutFactory = org.jetbrains.anko.a.b_4.a();
        org.jetbrains.anko.b0.a contentInternals = org.jetbrains.anko.b0.a.a;
        View contentView = verticalLayoutFactory.a(contentInternals.a(contentInternals.a(this), 0));
        s these = (s) contentView;
        // The label is kept in titleLabel so updateTitle can set its text again from the practice
        // name.
        Label label = new Label(false);
        these.addView(label, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
        label.setText(getTitle());
        label.setTextSize(30.0F);
        // 4 is View.TEXT_ALIGNMENT_CENTER; with one max line and END ellipsize, a long name is cut
        // off with an ellipsis instead of wrapping.
        label.setTextAlignment(4);
        label.setMaxLines(1);
        label.setEllipsize(TextUtils.TruncateAt.END);
        // These params replace the ones given in addView just above, so the label's final size and
        // margins come from here.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
        labelParams.width = f_2.a();
        float marginTop = HistoryItemView.Companion.getSettingsMarginTop();
        Context context7 = these.getContext();
        labelParams.topMargin = h_2.a(context7, marginTop);
        float gutter = ExtensionsKt.getGutter();
        Context context8 = these.getContext();
        f_2.a(labelParams, h_2.a(context8, gutter));
        label.setLayoutParams(labelParams);
        titleLabel = label;
        // The history tile is built from the practice's history item and given weight 1, so it
        // takes the column's leftover space between the title and the table.
        View historyView = HistoryItemView.Companion.createView(these, this.model.getPractice().getHistoryItem());
        LinearLayout.LayoutParams historyParams = new LinearLayout.LayoutParams(-2, -2);
        historyParams.weight = 1.0F;
        historyParams.width = f_2.a();
        float marginTop2 = HistoryItemView.Companion.getTileMarginTop();
        Context context9 = these.getContext();
        historyParams.topMargin = h_2.a(context9, marginTop2);
        // The tile's side margin is twice the gutter; a gutter of 16 gives 32 before h_2.a is
        // applied.
        float gutter2 = 2 * ExtensionsKt.getGutter();
        Context context10 = these.getContext();
        f_2.a(historyParams, h_2.a(context10, gutter2));
        historyView.setLayoutParams(historyParams);

        // Reference to getContents(), so the table can rebuild its rows on refresh
        final class ContentsReference extends i implements kotlin.b0.c.a<List<? extends TableCell>> {
            /**
             * The reference keeps this view as its receiver, and each call to b builds a new cell
             * list through contentsOf.
             */
            ContentsReference(SavedPracticeView view) {
                super(0, view);
            }

            @Override
            public final String a() {
                return "getContents";
            }

            @Override
            public final List<TableCell> b() {
                return SavedPracticeView.contentsOf((SavedPracticeView) d);
            }

            @Override
            public final e_2 h() {
                return w.a(SavedPracticeView.class);
            }

            @Override
            public final String j() {
                return "getContents()Ljava/util/List;";
            }
        }
        // Passing the reference rather than a list means the rows are not frozen at construction
        // time.
        TableView a3 = ExtensionsKt.tableView(these, new ContentsReference(this));
        LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(-2, -2);
        tableParams.width = f_2.a();
        a3.setLayoutParams(tableParams);
        actionsTable = a3;
        // The action button gets its own relative container inside the column; TopMarginApplier
        // sets the button's params, and ActionButtonSetup wires its click.
        l<Context, u> relativeLayoutFactory = c_2.e_4.c();
        org.jetbrains.anko.b0.a at5 = org.jetbrains.anko.b0.a.a;
        View p4 = relativeLayoutFactory.a(at5.a(at5.a(these), 0));
        u buttonContainer = (u) p4;

        final class ActionButtonSetup extends k implements l {
            ActionButtonSetup() {
                super(1);
            }

            @Override
            public Object a(Object o) {
                a((TextButton) o);
                return kotlin.u.a;
            }

            /**
             * Each tap calls actionButtonClicked on the enclosing view's model, reached through
             * modelOf.
             */
            public final void a(TextButton button) {
                final class ActionButtonClick extends k implements l {
                    ActionButtonClick() {
                        super(1);
                    }

                    @Override
                    public Object a(Object o) {
                        a((View) o);
                        return kotlin.u.a;
                    }

                    public final void a(View view) {
                        SavedPracticeView.modelOf(SavedPracticeView.this).actionButtonClicked();
                    }
                }
                ActionButtonClick click = new ActionButtonClick();
                button.setOnClickListener(new ClickListenerWrapper(click));
            }
        }
        ExtensionsKt.textButton(buttonContainer, Strings.Companion.getActionButtonText(),
                new TopMarginApplier(buttonContainer), new ActionButtonSetup());
        org.jetbrains.anko.b0.a.a.a(these, p4);
        org.jetbrains.anko.b0.a.a.a(this, contentView);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-2, -2);
        float bottomMargin = HistoryItemView.Companion.getBottomMargin();
        Context context12 = getContext();
        contentParams.bottomMargin = h_2.a(context12, bottomMargin);
        // 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, so the column is pinned to the bottom of this
        // view, lifted by the bottom margin set above.
        contentParams.addRule(12);
        org.jetbrains.anko.i.b(contentParams, icon);
        contentView.setLayoutParams(contentParams);
        // The spinner is created last and kept in a field so showSpinner and hideSpinner can
        // switch it.
        spinner = ExtensionsKt.spinner((ViewGroup) this);
    }

    /**
     * Static accessors through which the local classes reach the private getContents and the model
     * from inside their callbacks.
     */
    public static final List contentsOf(SavedPracticeView savedPracticeView) {
        return savedPracticeView.getContents();
    }

    public static final SavedPracticeViewModel modelOf(SavedPracticeView savedPracticeView) {
        return savedPracticeView.model;
    }

    /**
     * Builds all four rows anew on every call, reading the download flag and the visual-type label
     * from the model at that moment.
     */
    private final List<TableCell> getContents() {
        TableCell[] cells = new TableCell[4];

        final class DownloadRowSetup extends k implements l {
            DownloadRowSetup() {
                super(1);
            }

            @Override
            public Object a(Object o) {
                a((StyledRow) o);
                return kotlin.u.a;
            }

            /**
             * The download row is set up by hand because it carries a toggle instead of a tap
             * action.
             */
            public final void a(StyledRow row) {
                StyledRow.setIconWithDefaults(row, Integer.valueOf(com.evradex.R.drawable.download), null, 0.0F, 6, null);
                StyledRow.setTextWithDefaults(row, Strings.Companion.getDownload(), (String) null, 2, (Object) null);

                final class DownloadToggleHandler extends k implements l {
                    DownloadToggleHandler() {
                        super(1);
                    }

                    @Override
                    public Object a(Object o) {
                        a((Toggle) o);
                        return kotlin.u.a;
                    }

                    /**
                     * After downloadToggled, the toggle is reset from the model, so it shows the
                     * model's actual download flag even if the model did not flip it.
                     */
                    public final void a(Toggle toggle) {
                        SavedPracticeView.modelOf(SavedPracticeView.this).downloadToggled();
                        toggle.setToggle(SavedPracticeView.modelOf(SavedPracticeView.this).getPractice().isDownloaded());
                    }
                }
                // The toggle starts from the practice's current download flag.
                row.addToggle(SavedPracticeView.modelOf(SavedPracticeView.this).getPractice().isDownloaded(),
                        new DownloadToggleHandler());
            }
        }
        // Download row cell, typed as a styled row, with its height taken from
        // getRowHeight(false).
        cells[0] = new TableCell(StyledRowKt.getStyledRowType(), TableViewKt.getRowHeight(false), new DownloadRowSetup());
        Integer editIcon = com.evradex.R.drawable.settings_pencil;
        String editText = Strings.Companion.getEditName();
        EditNameCallable editNameAction = new EditNameCallable(model);
        int flags = 3 ^ 0;
        // The edit and remove rows pass null as the third argument; the visuals row passes the
        // current visual type's label there instead.
        cells[1] = StyledRowKt.styledRowWithDefaults(editIcon, editText, null, editNameAction, 4, null);
        cells[2] = StyledRowKt.styledRow(Integer.valueOf(com.evradex.R.drawable.video), Strings.Companion.getVisuals(),
                model.getVisualType().getLabel(), new VisualTypeCallable(model));
        cells[3] = StyledRowKt.styledRowWithDefaults(Integer.valueOf(com.evradex.R.drawable.settings_trash),
                Strings.Companion.getRemoveFromFavorites(), null, new RemoveFavoritesCallable(model), 4, null);
        return kotlin.x.k.b(cells);
    }

    private final String getTitle() {
        return model.getPractice().getName();
    }

    public final void hideSpinner() {
        ExtensionsKt.hide(spinner);
    }

    /**
     * Asks the table to refresh; its rows come from getContents, which reads the model again.
     */
    public final void refreshView() {
        TableView tableView = actionsTable;
        tableView.refresh();
    }

    public final void showSpinner() {
        ExtensionsKt.show(spinner);
    }

    /**
     * Re-reads the practice name from the model; call this after the name changes.
     */
    public final void updateTitle() {
        Label label = titleLabel;
        label.setText(getTitle());
    }
}
