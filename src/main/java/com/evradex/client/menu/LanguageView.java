package com.evradex.client.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evradex.client.Strings;
import com.evradex.client.api.Language;
import com.evradex.client.api.LanguageOption;
import com.evradex.client.layout.ExtensionsKt;
import com.evradex.client.singleton.App;
import com.evradex.client.start.StartViewController;
import com.evradex.client.widget.BottomTransparentGradient;
import com.evradex.client.widget.StyledRow;
import com.evradex.client.widget.StyledRowKt;
import com.evradex.client.widget.TableCell;
import com.evradex.client.widget.TableSeparator;
import com.evradex.client.widget.TableView;
import com.evradex.client.widget.TableViewKt;
import com.evradex.client.widget.TextButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Metadata;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko._RelativeLayout;
import org.jetbrains.anko.f_2;
import org.jetbrains.anko.h_2;

@SuppressLint("ViewConstructor")
@Metadata(d1 = {"\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\b\u0007\u0018\u00002\u00020\u0001B#\u0012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u0012\u0006\u0010\u0007\u001a\u00020\b\u00a2\u0006\u0002\u0010\tJ\u000e\u0010\u0017\u001a\b\u0012\u0004\u0012\u00020\u00180\u0003H\u0002J\u0006\u0010\u0019\u001a\u00020\u001aJ\u0006\u0010\u001b\u001a\u00020\u001aR\u0011\u0010\u0007\u001a\u00020\b\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u000bR\u0017\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\rR\u001e\u0010\u0010\u001a\u00020\u000f2\u0006\u0010\u000e\u001a\u00020\u000f@BX\u0082\u000e\u00a2\u0006\b\n\0\"\u0004\b\u0011\u0010\u0012R\u000e\u0010\u0013\u001a\u00020\u0014X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\u0016X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u001c"}, d2 = {"Lcom/evradex/client/menu/LanguageView;", "Lorg/jetbrains/anko/_RelativeLayout;", "options", "", "Lcom/evradex/client/api/LanguageOption;", "selectedLanguage", "Lcom/evradex/client/api/Language;", "callbacks", "Lcom/evradex/client/menu/LanguageCallbacks;", "(Ljava/util/List;Lcom/evradex/client/api/Language;Lcom/evradex/client/menu/LanguageCallbacks;)V", "getCallbacks", "()Lcom/evradex/client/menu/LanguageCallbacks;", "getOptions", "()Ljava/util/List;", "value", "", "selectedIndex", "setSelectedIndex", "(I)V", "spinner", "Landroid/view/View;", "table", "Lcom/evradex/client/widget/TableView;", "getContents", "Lcom/evradex/client/widget/TableCell;", "hideSpinner", "", "showSpinner", "android_originalRelease"}, mv = {1, 1, 16})
public final class LanguageView extends _RelativeLayout {
    private final View spinner;
    private TableView table;
    private final List<LanguageOption> options;
    private final LanguageCallbacks callbacks;
    private int selectedIndex;

    public LanguageView(List<LanguageOption> options, Language selectedLanguage, LanguageCallbacks callbacks) {
        super(App.INSTANCE.getActivity());
        this.options = options;
        this.callbacks = callbacks;
        int position = 0;

        // stays -1 when the selected language is not among the options
        int found = -1;
        for (Iterator<LanguageOption> iterator = this.options.iterator(); iterator.hasNext(); ++position) {
            if (iterator.next().getLanguage() == selectedLanguage) {
                found = position;
                break;
            }
        }

        this.selectedIndex = found;
        ExtensionsKt.setUpScreen(this);
        ExtensionsKt.addTitleBar(this, Strings.INSTANCE.getLanguageTitle(), (Integer) null, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                getCallbacks().onBackClicked();
                return Unit.INSTANCE;
            }
        }, 2, (Object) null);
        BottomTransparentGradient gradient = new BottomTransparentGradient(CollectionsKt.listOf(new Integer[]{-16777216, -16777216, 0}), CollectionsKt.listOf(new Float[]{0.0F, 0.85F, 1.0F}));
        addView(gradient, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
        TableView tableView = ExtensionsKt.addTableView(gradient, new Function0<List<? extends TableCell>>() {
            @Override
            public List<TableCell> invoke() {
                return getContents();
            }
        });
        FrameLayout.LayoutParams tableParams = new FrameLayout.LayoutParams(-2, -2);
        tableParams.width = f_2.a();
        tableParams.height = f_2.a();
        tableView.setLayoutParams(tableParams);
        this.table = tableView;
        RelativeLayout.LayoutParams gradientParams = new RelativeLayout.LayoutParams(-2, -2);
        gradientParams.width = f_2.a();
        gradientParams.height = f_2.a();
        float topMargin = StartViewController.Companion.getHeaderHeight();
        Context context = getContext();
        gradientParams.topMargin = h_2.a(context, topMargin);
        float bottomMargin = ExtensionsKt.getBottomButtonHeight() + 26;
        context = getContext();
        gradientParams.bottomMargin = h_2.a(context, bottomMargin);
        gradient.setLayoutParams(gradientParams);
        ExtensionsKt.alignParentBottomTextButton2(this, Strings.INSTANCE.getSubmitLabel(), new Function1<RelativeLayout.LayoutParams, Unit>() {
            @Override
            public Unit invoke(RelativeLayout.LayoutParams params) {
                Context context = getContext();
                f_2.a(params, h_2.a(context, 15));
                ExtensionsKt.setBottomMargin(params, 20.0F);
                return Unit.INSTANCE;
            }
        }, new Function1<TextButton, Unit>() {
            @Override
            public Unit invoke(TextButton button) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectedIndex < 0) {
                            return;
                        }
                        getCallbacks().onSubmitClicked(getOptions().get(selectedIndex).getLanguage());
                    }
                });
                return Unit.INSTANCE;
            }
        });
        this.spinner = ExtensionsKt.fullScreenSpinner((ViewGroup) this);
    }

    private final List<TableCell> getContents() {
        Iterable<LanguageOption> optionList = this.options;
        Collection<TableCell> cells = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(optionList, 10));
        int index = 0;

        for (final LanguageOption option : optionList) {
            final int position = index;
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            final boolean isSelected;
            if (index == this.selectedIndex) {
                isSelected = true;
            } else {
                isSelected = false;
            }

            // no separator directly above or below the selected row
            TableSeparator separator = null;
            if (!isSelected && next != this.selectedIndex) {
                separator = TableViewKt.createSeparator(true);
            }

            cells.add(new TableCell(StyledRowKt.getStyledRowFactory(), separator, new Function1<StyledRow, Unit>() {
                @Override
                public Unit invoke(StyledRow row) {
                    Language language = option.getLanguage();
                    int icon;
                    switch (language) {
                        case MANDARIN:
                            icon = com.evradex.R.drawable.mandarin;
                            break;
                        case ENGLISH:
                            icon = com.evradex.R.drawable.english;
                            break;
                        case FRENCH:
                            icon = com.evradex.R.drawable.french;
                            break;
                        case GERMAN:
                            icon = com.evradex.R.drawable.german;
                            break;
                        case ITALIAN:
                            icon = com.evradex.R.drawable.italian;
                            break;
                        case JAPANESE:
                            icon = com.evradex.R.drawable.japanese;
                            break;
                        case KOREAN:
                            icon = com.evradex.R.drawable.korean;
                            break;
                        case PORTUGUESE:
                            icon = com.evradex.R.drawable.portuguese;
                            break;
                        case RUSSIAN:
                            icon = com.evradex.R.drawable.russian;
                            break;
                        case SPANISH:
                            icon = com.evradex.R.drawable.spanish;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    StyledRow.addIcon(row, Integer.valueOf(icon), null, 0.0F, 6, null);
                    StyledRow.addText(row, option.getName(), (String) null, 2, (Object) null);
                    if (isSelected) {
                        row.highlight();
                        row.showCheckmark();
                    }

                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setSelectedIndex(position);
                        }
                    });
                    return Unit.INSTANCE;
                }
            }));
            index = next;
        }

        return CollectionsKt.plus(cells, CollectionsKt.listOf(StyledRowKt.getFooterCell()));
    }

    private final void setSelectedIndex(int value) {
        if (value != this.selectedIndex) {
            this.selectedIndex = value;
            TableView table = this.table;
            table.reloadData();
        }
    }

    public final LanguageCallbacks getCallbacks() {
        return this.callbacks;
    }

    public final List<LanguageOption> getOptions() {
        return this.options;
    }

    public final void hideSpinner() {
        ExtensionsKt.hide(this.spinner);
    }

    public final void showSpinner() {
        ExtensionsKt.show(this.spinner);
    }
}
