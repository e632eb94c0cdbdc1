/*
 * Builds the saved-practice screen as an Android view tree and forwards user actions to a
 * SavedPracticeViewController. The constructor assembles a relative root that holds a back icon, a
 * bottom-aligned column and a spinner. The column contains the title, the practice details, an
 * actions table and a start-practice button. The spinner is added last, so it draws over the rest.
 * The table receives its rows through ContentsSupplier rather than as a fixed list, so each call
 * reads the controller's current state. Nested lambdas send button and toggle events back to the
 * controller.
 */
package com.evradex.client.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evradex.client.AbstractView;
import com.evradex.client.Images;
import com.evradex.client.ManifestKt;
import com.evradex.client.Strings;
import com.evradex.client.View;
import com.evradex.client.controllers.SavedPracticeViewController;
import com.evradex.client.singleton.AbstractActivityKt;
import com.evradex.client.widget.ExtensionsKt;
import com.evradex.client.widget.ExtensionsKt$inlined$sam$i$android_view_View_OnClickListener$0;
import com.evradex.client.widget.Icon;
import com.evradex.client.widget.Label;
import com.evradex.client.widget.StyledRow;
import com.evradex.client.widget.StyledRowKt;
import com.evradex.client.widget.TableCell;
import com.evradex.client.widget.TableView;
import com.evradex.client.widget.TableViewKt;
import com.evradex.client.widget.TextButton;
import com.evradex.client.widget.Toggle;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.x.k;

import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._LinearLayout;
import org.jetbrains.anko._RelativeLayout;
import org.jetbrains.anko.c;
import org.jetbrains.anko.f_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.internals.AnkoInternals;

public final class SavedPracticeView extends AbstractView implements View {
   /**
    * Supplies every displayed value and receives every click; the nested listener classes reach it
    * through SavedPracticeView.this.
    */
   private final SavedPracticeViewController controller;
   private final android.view.View spinner;
   /**
    * Assigned once in the constructor; refreshView throws UninitializedPropertyAccessException if
    * it is still null.
    */
   private TableView actionsTable;
   private Label titleLabel;
   private final _RelativeLayout root;

   public SavedPracticeView(SavedPracticeViewController controller) {
      this.controller = controller;
      // Built on the current activity; every child below is created from this root's context.
      _RelativeLayout rootLayout = new _RelativeLayout(AbstractActivityKt.getActivity());
      ExtensionsKt.setupRoot(rootLayout);
      AnkoInternals internals = AnkoInternals.INSTANCE;
      // Theme 0 means Anko does not wrap the context in a new theme, so the icon shares the root's
      // context.
      Context iconContext = internals.wrapContextIfNeeded(internals.getContext(rootLayout), 0);
      Icon backIcon = new Icon(iconContext);
      backIcon.setId(com.evradex.client.R.id.back_button);
      ExtensionsKt.setImage(backIcon, Images.INSTANCE.getBack());
      BackButtonClickListener backListener = new BackButtonClickListener(this.controller);
      // The adapter turns the Function1 listener into a View.OnClickListener, so a tap calls
      // controller.onBackClicked().
      backIcon.setOnClickListener(new ExtensionsKt$inlined$sam$i$android_view_View_OnClickListener$0(backListener));
      AnkoInternals.INSTANCE.addView(rootLayout, backIcon);
      // -2 is WRAP_CONTENT, but width and height are overwritten with 40 dip below; at density 2.0
      // that is 80 px.
      RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(-2, -2);
      ExtensionsKt.setLeftMargin(iconParams, ExtensionsKt.getHorizontalMargin());
      ExtensionsKt.setTopMargin(iconParams, ExtensionsKt.getTopMargin());
      Context widthContext = rootLayout.getContext();
      iconParams.width = DimensionsKt.dip(widthContext, 40);
      Context heightContext = rootLayout.getContext();
      iconParams.height = DimensionsKt.dip(heightContext, 40);
      backIcon.setLayoutParams(iconParams);
      Function1<Context, _LinearLayout> verticalLayoutFactory = org.jetbrains.anko.a.b_4.a();
      AnkoInternals contentInternals = AnkoInternals.INSTANCE;
      android.view.View contentView = verticalLayoutFactory.invoke(contentInternals.wrapContextIfNeeded(contentInternals.getContext(rootLayout), 0));
      _LinearLayout content = (_LinearLayout)contentView;
      Label label = new Label(false);
      // These params are temporary: setLayoutParams(labelParams) below replaces them with the
      // final width and margins.
      content.addView(label, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
      label.setText(this.getTitle());
      label.setTextSize(30.0F);
      // 4 = View.TEXT_ALIGNMENT_CENTER
      label.setTextAlignment(4);
      // A single line with an end ellipsis keeps a long practice title from making the column
      // taller.
      label.setMaxLines(1);
      label.setEllipsize(TextUtils.TruncateAt.END);
      LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
      labelParams.width = f_2.a();
      // The title, details and bottom margins all come from HistoryItemView.Companion, so this
      // screen's spacing follows that class's values.
      float labelTopMargin = HistoryItemView.Companion.getTitleTopMargin();
      Context labelTopContext = content.getContext();
      labelParams.topMargin = DimensionsKt.dip(labelTopContext, labelTopMargin);
      float labelSideMargin = ExtensionsKt.getHorizontalMargin();
      Context labelSideContext = content.getContext();
      f_2.a(labelParams, DimensionsKt.dip(labelSideContext, labelSideMargin));
      label.setLayoutParams(labelParams);
      this.titleLabel = label;
      // addDetailsView receives content and the practice's details; only the returned view's
      // params are set here.
      android.view.View detailsView = HistoryItemView.Companion.addDetailsView(content, this.controller.getPractice().getDetails());
      LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(-2, -2);
      // Weight 1 gives the details view the space that content's other children leave along the
      // layout's axis, because none of them sets a weight.
      detailsParams.weight = 1.0F;
      detailsParams.width = f_2.a();
      float detailsTopMargin = HistoryItemView.Companion.getDetailsTopMargin();
      Context detailsTopContext = content.getContext();
      detailsParams.topMargin = DimensionsKt.dip(detailsTopContext, detailsTopMargin);
      // Twice the usual margin: with a horizontal margin of 16, the details get 32 dip.
      float detailsSideMargin = 2 * ExtensionsKt.getHorizontalMargin();
      Context detailsSideContext = content.getContext();
      f_2.a(detailsParams, DimensionsKt.dip(detailsSideContext, detailsSideMargin));
      detailsView.setLayoutParams(detailsParams);
      // ContentsSupplier refers to getContents, so each time the table asks for rows they reflect
      // the controller's state at that moment.
      TableView table = ExtensionsKt.tableView(content, new SavedPracticeView.ContentsSupplier(this));
      LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(-2, -2);
      tableParams.width = f_2.a();
      table.setLayoutParams(tableParams);
      this.actionsTable = table;
      Function1<Context, _RelativeLayout> relativeLayoutFactory = c.e_4.c();
      AnkoInternals buttonInternals = AnkoInternals.INSTANCE;
      android.view.View buttonView = relativeLayoutFactory.invoke(buttonInternals.wrapContextIfNeeded(buttonInternals.getContext(content), 0));
      _RelativeLayout buttonContainer = (_RelativeLayout)buttonView;
      // ActionsTableParamsSetter gives the button an 8 dip top margin and side-padding margins;
      // ButtonConfigurer attaches the start-practice click handler.
      ExtensionsKt.textButton(buttonContainer, Strings.INSTANCE.getStartPractice(), new ActionsTableParamsSetter(buttonContainer), new SavedPracticeView.ButtonConfigurer());
      // Added after the table, so the button container is the last child of the column.
      AnkoInternals.INSTANCE.addView(content, buttonView);
      RelativeLayout buttonLayout = (RelativeLayout)buttonView;
      // content joins the root only after all its children exist; the root then places it with
      // contentParams.
      AnkoInternals.INSTANCE.addView(rootLayout, contentView);
      android.view.View contentLayout = (LinearLayout)contentView;
      RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-2, -2);
      float contentBottomMargin = HistoryItemView.Companion.getBottomMargin();
      Context contentContext = rootLayout.getContext();
      contentParams.bottomMargin = DimensionsKt.dip(contentContext, contentBottomMargin);
      // 12 = RelativeLayout.ALIGN_PARENT_BOTTOM
      contentParams.addRule(12);
      i_2.b(contentParams, backIcon);
      contentLayout.setLayoutParams(contentParams);
      // Added after content, so the spinner is the root's last child and draws on top of the icon
      // and the column.
      this.spinner = ExtensionsKt.addSpinner((ViewGroup)rootLayout);
      this.root = rootLayout;
   }

   /**
    * Rows in order: download toggle, edit name, visual type, share and remove from favorites. The
    * share slot is null when the manifest has no share URL. Mask 4 in each leftIconRow$default
    * call lets the third argument take its default, so the null passed there is ignored. The
    * visual-type row instead passes the controller's current visual type label in that position.
    */
   private final List<TableCell> getContents() {
      return k.c(new TableCell[]{new TableCell(StyledRowKt.getDEFAULT_ROW_HEIGHT(), TableViewKt.cellStyle(false), new SavedPracticeView.RowBuilder()), StyledRowKt.leftIconRow$default(Images.INSTANCE.getEdit(), Strings.INSTANCE.getEditName(), (String)null, new EditNameAction(this.controller), 4, (Object)null), StyledRowKt.leftIconRow(Images.INSTANCE.getVisual(), Strings.INSTANCE.getVisualType(), this.controller.getVisualType().getLabel(), new VisualTypeAction(this.controller)), ManifestKt.getManifest().getShareUrl() != null?StyledRowKt.leftIconRow$default(Images.INSTANCE.getShare(), Strings.INSTANCE.getShare(), (String)null, new ShareAction(this.controller), 4, (Object)null):null, StyledRowKt.leftIconRow$default(Images.INSTANCE.getRemove(), Strings.INSTANCE.getRemoveFromFavorites(), (String)null, new RemoveFromFavoritesAction(this.controller), 4, (Object)null)});
   }

   /**
    * Read from the controller on every call, so refreshView picks up a renamed practice.
    */
   private final String getTitle() {
      return this.controller.getPractice().getTitle();
   }

   @Override
   public _RelativeLayout getRoot() {
      return this.root;
   }

   public final void hideSpinner() {
      ExtensionsKt.hide(this.spinner);
   }

   /**
    * Asks the table to reload and then re-reads the title from the controller. Each null branch
    * throws UninitializedPropertyAccessException naming the field, although the constructor
    * assigns both fields.
    */
   public final void refreshView() {
      TableView table = this.actionsTable;
      if(table != null) {
         table.reload();
         Label label = this.titleLabel;
         if(label != null) {
            label.setText(this.getTitle());
            return;
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("titleLabel");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("actionsTable");
         throw null;
      }
   }

   public final void showSpinner() {
      ExtensionsKt.show(this.spinner);
   }

   /**
    * Configures the TextButton created by textButton: its click listener calls
    * controller.onStartPracticeClicked() through the enclosing view.
    */
   final class ButtonConfigurer extends Lambda implements Function1 {
      ButtonConfigurer() {
         super(1);
      }

      @Override
      public Object invoke(Object o) {
         this.configure((TextButton)o);
         return Unit.INSTANCE;
      }

      public final void configure(TextButton button) {
         SavedPracticeView.ButtonConfigurer.StartPracticeClickListener listener = new SavedPracticeView.ButtonConfigurer.StartPracticeClickListener();
         button.setOnClickListener(new SavedPracticeView$root$1$1$6$2$inlined$sam$i$android_view_View_OnClickListener$0(listener));
      }

      final class StartPracticeClickListener extends Lambda implements Function1 {
         StartPracticeClickListener() {
            super(1);
         }

         @Override
         public Object invoke(Object o) {
            this.onClick((android.view.View)o);
            return Unit.INSTANCE;
         }

         public final void onClick(android.view.View view) {
            SavedPracticeView.this.controller.onStartPracticeClicked();
         }
      }
   }

   /**
    * Bound reference to getContents with the view as receiver. getName, getOwner and getSignature
    * describe that method to Kotlin reflection. The signature is the JVM descriptor of a
    * no-argument method that returns java.util.List.
    */
   final class ContentsSupplier extends FunctionReference implements Function0<List<? extends TableCell>> {
      ContentsSupplier(SavedPracticeView view) {
         super(0, view);
      }

      @Override
      public final List<TableCell> invoke() {
         return ((SavedPracticeView)this.receiver).getContents();
      }

      @Override
      public final String getName() {
         return "getContents";
      }

      @Override
      public final KDeclarationContainer getOwner() {
         return Reflection.getOrCreateKotlinClass(SavedPracticeView.class);
      }

      @Override
      public final String getSignature() {
         return "getContents()Ljava/util/List;";
      }
   }

   /**
    * Fills the first table row with a download icon, the download text and a toggle whose initial
    * state is the practice's isDownloaded flag.
    */
   final class RowBuilder extends Lambda implements Function1 {
      RowBuilder() {
         super(1);
      }

      @Override
      public Object invoke(Object o) {
         this.configure((StyledRow)o);
         return Unit.INSTANCE;
      }

      public final void configure(StyledRow row) {
         // Mask 6 marks the second and third arguments as defaulted, so the null and 0.0F passed
         // here are ignored. Mask 2 on the next line does the same for the text's second argument.
         StyledRow.setIcon$default(row, Images.INSTANCE.getDownload(), null, 0.0F, 6, (Object)null);
         StyledRow.setText$default(row, Strings.INSTANCE.getDownload(), (String)null, 2, (Object)null);
         row.addToggle(SavedPracticeView.this.controller.getPractice().isDownloaded(), new SavedPracticeView.RowBuilder.ToggleBuilder());
      }

      final class ToggleBuilder extends Lambda implements Function1 {
         ToggleBuilder() {
            super(1);
         }

         @Override
         public Object invoke(Object o) {
            this.configure((Toggle)o);
            return Unit.INSTANCE;
         }

         /**
          * Calls toggleDownload and then sets the toggle from isDownloaded. The switch therefore
          * ends up matching the controller's state, whatever state the tap left it in.
          */
         public final void configure(Toggle toggle) {
            SavedPracticeView.this.controller.toggleDownload();
            toggle.setToggle(SavedPracticeView.this.controller.getPractice().isDownloaded());
         }
      }
   }
}
