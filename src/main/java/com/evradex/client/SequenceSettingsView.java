/*
 * Builds a settings panel: a black backdrop, a close icon in the top-right corner, and a centered
 * scrollable column of rows, with a spinner created last. Tapping the backdrop or the icon calls
 * model.close(). Each row is made by row(), which runs a builder on a fresh frame and then appends
 * that frame to the column; the builders pair a left label with a toggle or a right-hand button,
 * and those controls read their start state from the model and report clicks back to it. The
 * playlist-type and visual-type rows keep their buttons in fields so that playlistTypeUpdated and
 * visualTypeUpdated can later refresh the text from the model.
 */
package com.evradex.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.R;
import com.evradex.client.api.SequenceSetting;
import com.evradex.client.api.SequenceSettingType;
import com.evradex.client.layout.ExtensionsKt;
import com.evradex.client.singleton.App;
import com.evradex.client.start.NewPracticePage;
import com.evradex.client.widget.Fonts;
import com.evradex.client.widget.Icon;
import com.evradex.client.widget.Label;
import com.evradex.client.widget.TextButton;
import com.evradex.client.widget.ToggleButton;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko._FrameLayout;
import org.jetbrains.anko._LinearLayout;
import org.jetbrains.anko._RelativeLayout;
import org.jetbrains.anko._ScrollView;
import org.jetbrains.anko.b;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.f_2;
import org.jetbrains.anko.g_2;
import org.jetbrains.anko.h_2;
import org.jetbrains.anko.j;
import org.jetbrains.anko.internals.AnkoInternals;

@SuppressLint("ViewConstructor")
public final class SequenceSettingsView extends _RelativeLayout {
   /**
    * Source of every initial value shown in the panel and target of every click callback,
    * including the close actions.
    */
   private final SequenceSettingsViewModel model;
   private final View spinner;
   /**
    * Assigned only inside the playlist-type row builder, so it stays null when the sequence
    * settings hold no PLAYLIST_TYPE entry.
    */
   private TextView playlistTypeButton;
   /**
    * Assigned only inside the visual-type row builder; stays null when no VISUAL_TYPE entry
    * exists.
    */
   private TextView visualTypeButton;

   public SequenceSettingsView(SequenceSettingsViewModel model) {
      super(App.INSTANCE.getContext());
      this.model = model;

      // The backdrop is added before every other child, so the icon, the scroll panel and the
      // spinner are drawn above it.
      Function1<Context, View> createView = b.f_3.d();
      Context ctx = AnkoInternals.INSTANCE.getContext(this);
      View background = createView.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(ctx, 0));
      g_2.a(background, R.color.black);
      background.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            model.close();
         }
      });
      AnkoInternals.INSTANCE.addView(this, background);

      ctx = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(this), 0);
      Icon icon = new Icon(ctx);
      j.a(icon, R.drawable.close_icon);
      icon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            model.close();
         }
      });
      AnkoInternals.INSTANCE.addView(this, icon);
      // Both sizes are WRAP_CONTENT (-2); rule 11 is ALIGN_PARENT_RIGHT and rule 10 is
      // ALIGN_PARENT_TOP, which pins the icon to the top-right corner.
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
      layoutParams.rightMargin = h_2.a(this.getContext(), 8);
      layoutParams.addRule(11);
      layoutParams.addRule(10);
      icon.setLayoutParams(layoutParams);

      // The column is filled row by row below and is attached to the scroll view only after every
      // row has been added.
      Function1<Context, _ScrollView> createScroll = c_2.e_4.d();
      _ScrollView scroll = createScroll.invoke(
            AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(this), 0));
      Function1<Context, _LinearLayout> createColumn = org.jetbrains.anko.a.b_4.a();
      _LinearLayout column = createColumn.invoke(
            AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(scroll), 0));
      // Manifest flags decide whether the first two toggles appear; the third and fourth rows
      // below are added unconditionally.
      if (ManifestKt.getManifest().getShowFirstToggle()) {
         this.row(column, new Function1<_FrameLayout, Unit>() {
            @Override
            public Unit invoke(_FrameLayout frame) {
               leftLabel(frame, Strings.INSTANCE.getFirstToggleLabel());
               // The toggle starts from the model's current value, and on each click the button's
               // isOn() at that moment is written back to the model.
               toggle(frame, model.isFirstToggleOn(), new Function1<ToggleButton, Unit>() {
                  @Override
                  public Unit invoke(ToggleButton it) {
                     model.setFirstToggleOn(it.isOn());
                     return Unit.INSTANCE;
                  }
               });
               return Unit.INSTANCE;
            }
         });
      }

      if (ManifestKt.getManifest().getShowSecondToggle()) {
         this.row(column, new Function1<_FrameLayout, Unit>() {
            @Override
            public Unit invoke(_FrameLayout frame) {
               leftLabel(frame, Strings.INSTANCE.getSecondToggleLabel());
               toggle(frame, model.isSecondToggleOn(), new Function1<ToggleButton, Unit>() {
                  @Override
                  public Unit invoke(ToggleButton it) {
                     model.setSecondToggleOn(it.isOn());
                     return Unit.INSTANCE;
                  }
               });
               return Unit.INSTANCE;
            }
         });
      }

      // Always present, whatever the manifest flags say.
      this.row(column, new Function1<_FrameLayout, Unit>() {
         @Override
         public Unit invoke(_FrameLayout frame) {
            leftLabel(frame, Strings.INSTANCE.getThirdToggleLabel());
            toggle(frame, model.isThirdToggleOn(), new Function1<ToggleButton, Unit>() {
               @Override
               public Unit invoke(ToggleButton it) {
                  model.setThirdToggleOn(it.isOn());
                  return Unit.INSTANCE;
               }
            });
            return Unit.INSTANCE;
         }
      });
      this.row(column, new Function1<_FrameLayout, Unit>() {
         @Override
         public Unit invoke(_FrameLayout frame) {
            leftLabel(frame, Strings.INSTANCE.getFourthToggleLabel());
            toggle(frame, model.isFourthToggleOn(), new Function1<ToggleButton, Unit>() {
               @Override
               public Unit invoke(ToggleButton it) {
                  model.setFourthToggleOn(it.isOn());
                  return Unit.INSTANCE;
               }
            });
            return Unit.INSTANCE;
         }
      });

      // The playlist type row is only shown when the practice offers that setting.
      List<SequenceSetting> settings = NewPracticePage.Companion.getSequenceSettings();
      // The scan stops at the first PLAYLIST_TYPE entry; an empty list leaves the flag false, so
      // the row is skipped and playlistTypeButton stays null.
      boolean hasPlaylistType = false;
      for (SequenceSetting setting : settings) {
         if (setting.getType() == SequenceSettingType.PLAYLIST_TYPE) {
            hasPlaylistType = true;
            break;
         }
      }

      if (hasPlaylistType) {
         this.row(column, new Function1<_FrameLayout, Unit>() {
            @Override
            public Unit invoke(_FrameLayout frame) {
               leftLabel(frame, Strings.INSTANCE.getPlaylistTypeLabel());
               // Holds the text button and the arrow side by side; layout direction 0 is
               // LAYOUT_DIRECTION_LTR, which keeps the button left of the arrow even in a
               // right-to-left locale.
               Function1<Context, _LinearLayout> createRow = c_2.e_4.b();
               _LinearLayout row = createRow.invoke(
                     AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(frame), 0));
               row.setLayoutDirection(0);
               // The returned button is kept so playlistTypeUpdated can change its text without
               // rebuilding the row.
               playlistTypeButton = rightTextButton(row, model.getPlaylistType().getName(), new Function1<View, Unit>() {
                  @Override
                  public Unit invoke(View it) {
                     model.playlistTypeClicked();
                     return Unit.INSTANCE;
                  }
               }, RightTextButtonDefault.INSTANCE);
               Icon arrow = new Icon(
                     AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(row), 0));
               j.a(arrow, R.drawable.right_arrow_icon);
               // The arrow calls the same model method as the button, so tapping either one has
               // the same effect.
               arrow.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                     model.playlistTypeClicked();
                  }
               });
               AnkoInternals.INSTANCE.addView(row, arrow);
               LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(-2, -2);
               arrowParams.rightMargin = h_2.a(row.getContext(), -12);
               arrowParams.leftMargin = h_2.a(row.getContext(), -8);
               arrow.setLayoutParams(arrowParams);
               AnkoInternals.INSTANCE.addView(frame, row);
               FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(-2, -2);
               // Gravity 21 is CENTER_VERTICAL (16) combined with RIGHT (5), placing the
               // button-and-arrow group at the frame's right edge, opposite the label.
               rowParams.gravity = 21;
               row.setLayoutParams(rowParams);
               return Unit.INSTANCE;
            }
         });
      }

      // A second pass over the same settings list, using the same rule for VISUAL_TYPE: the row
      // appears only if an entry of that type exists.
      List<SequenceSetting> visualSettings = NewPracticePage.Companion.getSequenceSettings();
      boolean hasVisualType = false;
      for (SequenceSetting setting : visualSettings) {
         if (setting.getType() == SequenceSettingType.VISUAL_TYPE) {
            hasVisualType = true;
            break;
         }
      }

      if (hasVisualType) {
         this.row(column, new Function1<_FrameLayout, Unit>() {
            @Override
            public Unit invoke(_FrameLayout frame) {
               leftLabel(frame, Strings.INSTANCE.getVisualTypeLabel());
               Function1<Context, _LinearLayout> createRow = c_2.e_4.b();
               _LinearLayout row = createRow.invoke(
                     AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(frame), 0));
               row.setLayoutDirection(0);
               // Kept so visualTypeUpdated can refresh this text from the model later.
               visualTypeButton = rightTextButton(row, model.getVisualType().getName(), new Function1<View, Unit>() {
                  @Override
                  public Unit invoke(View it) {
                     model.visualTypeClicked();
                     return Unit.INSTANCE;
                  }
               }, RightTextButtonDefault.INSTANCE);
               Icon arrow = new Icon(
                     AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(row), 0));
               j.a(arrow, R.drawable.right_arrow_icon);
               arrow.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                     model.visualTypeClicked();
                  }
               });
               AnkoInternals.INSTANCE.addView(row, arrow);
               LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(-2, -2);
               arrowParams.rightMargin = h_2.a(row.getContext(), -12);
               arrowParams.leftMargin = h_2.a(row.getContext(), -8);
               arrow.setLayoutParams(arrowParams);
               AnkoInternals.INSTANCE.addView(frame, row);
               FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(-2, -2);
               rowParams.gravity = 21;
               row.setLayoutParams(rowParams);
               return Unit.INSTANCE;
            }
         });
      }

      // Only the presence of the manifest's extra button is tested here; the label shown comes
      // from Strings, and a click is routed to model.extraButtonClicked().
      if (ManifestKt.getManifest().getExtraButton() != null) {
         this.row(column, new Function1<_FrameLayout, Unit>() {
            @Override
            public Unit invoke(_FrameLayout frame) {
               Function1<Context, _RelativeLayout> createLayout = c_2.e_4.c();
               _RelativeLayout layout = createLayout.invoke(
                     AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(frame), 0));
               ExtensionsKt.textButton$default(layout, Strings.INSTANCE.getExtraButtonLabel(), null,
                     new Function1<TextButton, Unit>() {
                        @Override
                        public Unit invoke(TextButton it) {
                           // The init callback runs on the created button, so it sets the text
                           // size to 16 and attaches the click listener on top of whatever
                           // textButton sets up.
                           it.setTextSize(16.0F);
                           it.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View view) {
                                 model.extraButtonClicked();
                              }
                           });
                           return Unit.INSTANCE;
                        }
                     }, 2, null);
               AnkoInternals.INSTANCE.addView(frame, layout);
               FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(-2, -2);
               buttonParams.width = f_2.a();
               buttonParams.height = f_2.a();
               f_2.c(buttonParams, h_2.a(frame.getContext(), 12));
               layout.setLayoutParams(buttonParams);
               return Unit.INSTANCE;
            }
         });
      }

      // The column is attached only now, after all of its optional rows have been decided and
      // built.
      AnkoInternals.INSTANCE.addView(scroll, column);
      FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(-2, -2);
      columnParams.width = f_2.a();
      column.setLayoutParams(columnParams);
      AnkoInternals.INSTANCE.addView(this, scroll);
      RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-2, -2);
      scrollParams.width = h_2.a(this.getContext(), 380);
      scrollParams.height = f_2.b();
      // Rule 13 is CENTER_IN_PARENT, which centers the scrolling panel over the backdrop.
      scrollParams.addRule(13);
      f_2.c(scrollParams, h_2.a(this.getContext(), 20));
      scroll.setLayoutParams(scrollParams);
      // The spinner is created after every other child, and the reference is kept for showSpinner
      // and hideSpinner.
      this.spinner = ExtensionsKt.addSpinner((ViewGroup) this);
   }

   /**
    * Delegates to the shared spinner helper using the view created at the end of the constructor.
    */
   public final void showSpinner() {
      ExtensionsKt.showSpinner(this.spinner);
   }

   public final void hideSpinner() {
      ExtensionsKt.hideSpinner(this.spinner);
   }

   /**
    * Creates a frame, lets the builder add that row's children, then appends the frame to the
    * column and sets its params; the builder runs before the frame is attached, so its children
    * exist before the frame is laid out. Gravity 16 is CENTER_VERTICAL.
    */
   private final FrameLayout row(_LinearLayout column, Function1<? super _FrameLayout, Unit> builder) {
      Function1<Context, _FrameLayout> createFrame = c_2.e_4.a();
      _FrameLayout frame = createFrame.invoke(
            AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(column), 0));
      builder.invoke(frame);
      AnkoInternals.INSTANCE.addView(column, frame);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
      params.width = f_2.a();
      params.height = f_2.b();
      f_2.a(params, h_2.a(column.getContext(), 16));
      f_2.c(params, h_2.a(column.getContext(), -4));
      params.gravity = 16;
      frame.setLayoutParams(params);
      return frame;
   }

   /**
    * Adds the label to the frame, styles it, then replaces its params with WRAP_CONTENT and
    * gravity 16 (CENTER_VERTICAL) so that it sits vertically centered at the frame's default start
    * side. Text alignment 2 is TEXT_ALIGNMENT_TEXT_START.
    */
   private final Label leftLabel(_FrameLayout frame, String text) {
      Label label = new Label(true);
      frame.addView(label, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
      ExtensionsKt.applyDefaultStyle(label);
      label.setText(text);
      label.setTextSize(14.0F);
      label.setTypeface(Fonts.INSTANCE.getLabelFont());
      label.setTextAlignment(2);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
      params.gravity = 16;
      label.setLayoutParams(params);
      return label;
   }

   /**
    * The listener passes the button itself rather than the clicked view, so callbacks can read
    * isOn() directly. Gravity 21 puts the toggle on the right, centered vertically, and the start
    * state is applied after the listener is attached and the button added.
    */
   private final ToggleButton toggle(_FrameLayout frame, boolean on, Function1<? super ToggleButton, Unit> onClick) {
      Context ctx = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(frame), 0);
      ToggleButton button = new ToggleButton(ctx);
      button.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View it) {
            onClick.invoke(button);
         }
      });
      AnkoInternals.INSTANCE.addView(frame, button);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
      params.gravity = 21;
      button.setLayoutParams(params);
      button.setOn(on);
      return button;
   }

   /**
    * Adds the button, applies the default text, size, font, TEXT_END alignment (3) and marquee
    * ellipsizing, wires the click listener to pass the button, then runs init so it can override
    * any of those defaults. Only after init are the final params set, which gives a fixed width
    * and right, vertically centered gravity.
    */
   private final TextButton rightTextButton(_LinearLayout row, String text, Function1<? super View, Unit> onClick,
         Function1<? super TextButton, Unit> init) {
      TextButton button = new TextButton(false);
      row.addView(button, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
      button.setText(text);
      button.setTextSize(14.0F);
      button.setTypeface(Fonts.INSTANCE.getButtonFont());
      button.setTextAlignment(3);
      // Marquee ellipsizing lets a long type name inside the fixed-width button scroll rather than
      // being cut off.
      button.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      j.a(button, true);
      button.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            onClick.invoke(button);
         }
      });
      init.invoke(button);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
      params.width = h_2.a(row.getContext(), 190);
      params.height = f_2.b();
      params.gravity = 21;
      button.setLayoutParams(params);
      return button;
   }

   /**
    * Re-reads the playlist type's name from the model; if the row was never built, Kotlin's
    * UninitializedPropertyAccessException is thrown naming the field.
    */
   public final void playlistTypeUpdated() {
      TextView button = this.playlistTypeButton;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("playlistTypeButton");
         throw null;
      }

      button.setText(this.model.getPlaylistType().getName());
   }

   /**
    * Works the same way as playlistTypeUpdated but for the visual type, and throws if no
    * VISUAL_TYPE row was built.
    */
   public final void visualTypeUpdated() {
      TextView button = this.visualTypeButton;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("visualTypeButton");
         throw null;
      }

      button.setText(this.model.getVisualType().getName());
   }
}
