/*
 * Builds a modal panel of sequence settings: a tinted full-screen backdrop, a close icon in the
 * corner, a centred scrolling column of setting rows and a loading spinner. Each setting row comes
 * from sequenceSettingRow, which hands a fresh horizontal row to a builder that adds a left label
 * and then a right control through leftLabel, rightToggle or rightTextButton. Current values are
 * read from the controller while the tree is built, and every tap or toggle change is reported
 * back to that same controller. The playlist and visual type buttons are kept in fields so
 * refreshView can rewrite their titles once the controller's choices change, and showSpinner and
 * hideSpinner switch the spinner.
 */
package com.evradex.client.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.client.AbstractView;
import com.evradex.client.Colors;
import com.evradex.client.Images;
import com.evradex.client.ManifestKt;
import com.evradex.client.SequenceSettings;
import com.evradex.client.Strings;
import com.evradex.client.View;
import com.evradex.client.api.SequenceSetting;
import com.evradex.client.api.SequenceSettingType;
import com.evradex.client.controllers.sequence.SequenceSettingsViewController;
import com.evradex.client.controllers.start.NewPracticePage;
import com.evradex.client.singleton.AbstractActivityKt;
import com.evradex.client.widget.ExtensionsKt;
import com.evradex.client.widget.Fonts;
import com.evradex.client.widget.Icon;
import com.evradex.client.widget.Label;
import com.evradex.client.widget.TextButton;
import com.evradex.client.widget.Toggle;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko._FrameLayout;
import org.jetbrains.anko._LinearLayout;
import org.jetbrains.anko._RelativeLayout;
import org.jetbrains.anko._ScrollView;
import org.jetbrains.anko.b;
import org.jetbrains.anko.b0.a;
import org.jetbrains.anko.c;
import org.jetbrains.anko.f_2;
import org.jetbrains.anko.h_2;
import org.jetbrains.anko.j;

/**
 * Implements the client View interface: getRoot hands out the layout tree built in the
 * constructor, and rightTextButton passes this instance, not the tapped Android widget, to its
 * click callbacks.
 */
public final class SequenceSettingsView extends AbstractView implements View {
    /**
     * Supplies every initial value shown and receives every user action; it is final, so all
     * callbacks built in the constructor talk to the same controller.
     */
    private final SequenceSettingsViewController controller;
    /**
     * Assigned only when the playlist type row is built and left null otherwise, which is why
     * refreshView checks it before use.
     */
    private TextView playlistTypeButton;
    private final _RelativeLayout root;
    /**
     * Created on rootLayout by ExtensionsKt.addSpinner after all other children; showSpinner and
     * hideSpinner only change this one view.
     */
    private final android.view.View spinner;
    /**
     * Assigned only when the visual type row is built and left null otherwise, which is why
     * refreshView checks it before use.
     */
    private TextView visualTypeButton;

    /**
     * Builds the whole tree eagerly. Call order fixes the order of rows from top to bottom: first
     * and second toggles, third and fourth toggles, playlist type, visual type, then the extra
     * button. Rows whose condition fails are never created, so they leave no gap.
     */
    public SequenceSettingsView(SequenceSettingsViewController controller) {
        this.controller = controller;
        _RelativeLayout rootLayout = new _RelativeLayout(AbstractActivityKt.getActivity());
        // Full-screen backdrop behind the settings panel
        android.view.View background = b.e_4.d().invoke(a.a.a(a.a.a(rootLayout), 0));
        ExtensionsKt.setBackgroundColor(background, Colors.INSTANCE.getBackgroundOverlay());
        // Tapping the backdrop does the same as the close icon: both listeners call
        // onCloseClicked, so the controller sees no difference between the two.
        background.setOnClickListener(new SequenceSettingsView$inlined$sam$i$android_view_View_OnClickListener$0(new Function1<android.view.View, Unit>() {
            @Override
            public Unit invoke(android.view.View view) {
                handleClick(view);
                return Unit.INSTANCE;
            }

            public final void handleClick(android.view.View view) {
                SequenceSettingsView.getController(SequenceSettingsView.this).onCloseClicked();
            }
        }));
        a.a.a(rootLayout, background);
        Icon closeIcon = new Icon(a.a.a(a.a.a(rootLayout), 0));
        ExtensionsKt.setImage(closeIcon, Images.INSTANCE.getClose());
        closeIcon.setOnClickListener(new SequenceSettingsView$inlined$sam$i$android_view_View_OnClickListener$0(new Function1<android.view.View, Unit>() {
            @Override
            public Unit invoke(android.view.View view) {
                handleClick(view);
                return Unit.INSTANCE;
            }

            public final void handleClick(android.view.View view) {
                SequenceSettingsView.getController(SequenceSettingsView.this).onCloseClicked();
            }
        }));
        a.a.a(rootLayout, closeIcon);
        // Pinned to the top-right corner
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        Context context = rootLayout.getContext();
        layoutParams.rightMargin = h_2.a(context, 8);
        layoutParams.addRule(11);
        layoutParams.addRule(10);
        closeIcon.setLayoutParams(layoutParams);
        // The scroll view is given a single vertical column, and every row below is added to
        // verticalLayout rather than to the scroll view, since a ScrollView takes one direct
        // child.
        _ScrollView scrollView = c.e_4.d().invoke(a.a.a(a.a.a(rootLayout), 0));
        _LinearLayout verticalLayout = org.jetbrains.anko.a.b_4.a().invoke(a.a.a(a.a.a(scrollView), 0));
        // The first two toggle rows depend on manifest flags; when a flag is false the row is not
        // built, so the controller's getter and setter for that toggle are never called from here.
        if (ManifestKt.getManifest().isFirstToggleAvailable()) {
            sequenceSettingRow(verticalLayout, new Function1<_LinearLayout, Unit>() {
                @Override
                public Unit invoke(_LinearLayout row) {
                    build(row);
                    return Unit.INSTANCE;
                }

                public final void build(_LinearLayout row) {
                    SequenceSettingsView.leftLabel(SequenceSettingsView.this, row, Strings.INSTANCE.getFirstToggleLabel());
                    SequenceSettingsView settingsView = SequenceSettingsView.this;
                    // The toggle starts from the controller's current value, and each change
                    // writes toggle.isOn() straight back, so the controller tracks what the switch
                    // shows without any save step.
                    SequenceSettingsView.rightToggle(settingsView, row, SequenceSettingsView.getController(settingsView).isFirstToggleOn(), new Function1<Toggle, Unit>() {
                        @Override
                        public Unit invoke(Toggle toggle) {
                            onToggle(toggle);
                            return Unit.INSTANCE;
                        }

                        public final void onToggle(Toggle toggle) {
                            SequenceSettingsView.getController(SequenceSettingsView.this).setFirstToggleOn(toggle.isOn());
                        }
                    });
                }
            });
        }
        if (ManifestKt.getManifest().isSecondToggleAvailable()) {
            sequenceSettingRow(verticalLayout, new Function1<_LinearLayout, Unit>() {
                @Override
                public Unit invoke(_LinearLayout row) {
                    build(row);
                    return Unit.INSTANCE;
                }

                public final void build(_LinearLayout row) {
                    SequenceSettingsView.leftLabel(SequenceSettingsView.this, row, Strings.INSTANCE.getSecondToggleLabel());
                    SequenceSettingsView settingsView = SequenceSettingsView.this;
                    SequenceSettingsView.rightToggle(settingsView, row, SequenceSettingsView.getController(settingsView).isSecondToggleOn(), new Function1<Toggle, Unit>() {
                        @Override
                        public Unit invoke(Toggle toggle) {
                            onToggle(toggle);
                            return Unit.INSTANCE;
                        }

                        public final void onToggle(Toggle toggle) {
                            SequenceSettingsView.getController(SequenceSettingsView.this).setSecondToggleOn(toggle.isOn());
                        }
                    });
                }
            });
        }
        // The third and fourth toggle rows have no availability check and are added whenever the
        // panel is built.
        sequenceSettingRow(verticalLayout, new Function1<_LinearLayout, Unit>() {
            @Override
            public Unit invoke(_LinearLayout row) {
                build(row);
                return Unit.INSTANCE;
            }

            public final void build(_LinearLayout row) {
                SequenceSettingsView.leftLabel(SequenceSettingsView.this, row, Strings.INSTANCE.getThirdToggleLabel());
                SequenceSettingsView settingsView = SequenceSettingsView.this;
                SequenceSettingsView.rightToggle(settingsView, row, SequenceSettingsView.getController(settingsView).isThirdToggleOn(), new Function1<Toggle, Unit>() {
                    @Override
                    public Unit invoke(Toggle toggle) {
                        onToggle(toggle);
                        return Unit.INSTANCE;
                    }

                    public final void onToggle(Toggle toggle) {
                        SequenceSettingsView.getController(SequenceSettingsView.this).setThirdToggleOn(toggle.isOn());
                    }
                });
            }
        });
        sequenceSettingRow(verticalLayout, new Function1<_LinearLayout, Unit>() {
            @Override
            public Unit invoke(_LinearLayout row) {
                build(row);
                return Unit.INSTANCE;
            }

            public final void build(_LinearLayout row) {
                SequenceSettingsView.leftLabel(SequenceSettingsView.this, row, Strings.INSTANCE.getFourthToggleLabel());
                SequenceSettingsView settingsView = SequenceSettingsView.this;
                SequenceSettingsView.rightToggle(settingsView, row, SequenceSettingsView.getController(settingsView).isFourthToggleOn(), new Function1<Toggle, Unit>() {
                    @Override
                    public Unit invoke(Toggle toggle) {
                        onToggle(toggle);
                        return Unit.INSTANCE;
                    }

                    public final void onToggle(Toggle toggle) {
                        SequenceSettingsView.getController(SequenceSettingsView.this).setFourthToggleOn(toggle.isOn());
                    }
                });
            }
        });
        // The playlist type row is only shown when such a setting is offered
        List settingsForPlaylist = NewPracticePage.INSTANCE.getSequenceSettings();
        boolean hasPlaylistType = false;
        // A List is always a Collection, so for any non-null list this test only skips empty
        // lists; the loop then stops at the first PLAYLIST_TYPE entry. For example, settings
        // [VISUAL_TYPE] leave hasPlaylistType false and hasVisualType true, so only the visual row
        // is built and playlistTypeButton stays null.
        if (!(settingsForPlaylist instanceof Collection) || !settingsForPlaylist.isEmpty()) {
            Iterator iterator = settingsForPlaylist.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                } else if (((SequenceSetting) iterator.next()).getType() == SequenceSettingType.PLAYLIST_TYPE) {
                    hasPlaylistType = true;
                    break;
                }
            }
        }
        if (hasPlaylistType) {
            sequenceSettingRow(verticalLayout, new Function1<_LinearLayout, Unit>() {
                @Override
                public Unit invoke(_LinearLayout row) {
                    build(row);
                    return Unit.INSTANCE;
                }

                public final void build(_LinearLayout row) {
                    // A label from SequenceSettings takes precedence; only a null result falls
                    // back to the generic playlist type string.
                    String label = SequenceSettings.INSTANCE.getLabel(SequenceSettingType.PLAYLIST_TYPE);
                    if (label == null) {
                        label = Strings.INSTANCE.getPlaylistType();
                    }
                    SequenceSettingsView.leftLabel(SequenceSettingsView.this, row, label);
                    // The returned button is stored so refreshView can later change its title
                    // without rebuilding the row; it starts with the title of the controller's
                    // current playlist type.
                    SequenceSettingsView.setPlaylistTypeButton(SequenceSettingsView.this, SequenceSettingsView.rightTextButton(SequenceSettingsView.this, row, SequenceSettingsView.getController(SequenceSettingsView.this).getPlaylistType().getTitle(), new Function1<View, Unit>() {
                        @Override
                        public Unit invoke(View view) {
                            handleClick(view);
                            return Unit.INSTANCE;
                        }

                        public final void handleClick(View view) {
                            SequenceSettingsView.getController(SequenceSettingsView.this).onPlaylistTypeClicked();
                        }
                    }));
                    // The chevron after the button calls onPlaylistTypeClicked just as the button
                    // does, so tapping either opens the same choice.
                    Icon arrowIcon = new Icon(a.a.a(a.a.a(row), 0));
                    ExtensionsKt.setImage(arrowIcon, Images.INSTANCE.getChevron());
                    arrowIcon.setOnClickListener(new SequenceSettingsView$root$1$4$1$6$inlined$sam$i$android_view_View_OnClickListener$0(new Function1<android.view.View, Unit>() {
                        @Override
                        public Unit invoke(android.view.View view) {
                            handleClick(view);
                            return Unit.INSTANCE;
                        }

                        public final void handleClick(android.view.View view) {
                            SequenceSettingsView.getController(SequenceSettingsView.this).onPlaylistTypeClicked();
                        }
                    }));
                    a.a.a(row, arrowIcon);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                    Context context2 = row.getContext();
                    // Both margins are negative (h_2.a with -12 on the right, -8 on the left),
                    // letting the chevron overlap its neighbours instead of adding space around
                    // it.
                    layoutParams2.rightMargin = h_2.a(context2, -12);
                    Context context3 = row.getContext();
                    layoutParams2.leftMargin = h_2.a(context3, -8);
                    arrowIcon.setLayoutParams(layoutParams2);
                }
            });
        }
        // The visual type row is only shown when such a setting is offered
        List settingsForVisual = NewPracticePage.INSTANCE.getSequenceSettings();
        boolean hasVisualType = false;
        // Same scan as for the playlist type, on a second call to getSequenceSettings; an empty
        // list or one without VISUAL_TYPE builds no visual row.
        if (!(settingsForVisual instanceof Collection) || !settingsForVisual.isEmpty()) {
            Iterator iterator2 = settingsForVisual.iterator();
            while (true) {
                if (!iterator2.hasNext()) {
                    break;
                } else if (((SequenceSetting) iterator2.next()).getType() == SequenceSettingType.VISUAL_TYPE) {
                    hasVisualType = true;
                    break;
                }
            }
        }
        if (hasVisualType) {
            sequenceSettingRow(verticalLayout, new Function1<_LinearLayout, Unit>() {
                @Override
                public Unit invoke(_LinearLayout row) {
                    build(row);
                    return Unit.INSTANCE;
                }

                public final void build(_LinearLayout row) {
                    // A label from SequenceSettings takes precedence; only a null result falls
                    // back to the generic visual type string.
                    String label = SequenceSettings.INSTANCE.getLabel(SequenceSettingType.VISUAL_TYPE);
                    if (label == null) {
                        label = Strings.INSTANCE.getVisualType();
                    }
                    SequenceSettingsView.leftLabel(SequenceSettingsView.this, row, label);
                    // Stored so refreshView can update the title later; it starts with the title
                    // of the controller's current visual type.
                    SequenceSettingsView.setVisualTypeButton(SequenceSettingsView.this, SequenceSettingsView.rightTextButton(SequenceSettingsView.this, row, SequenceSettingsView.getController(SequenceSettingsView.this).getVisualType().getTitle(), new Function1<View, Unit>() {
                        @Override
                        public Unit invoke(View view) {
                            handleClick(view);
                            return Unit.INSTANCE;
                        }

                        public final void handleClick(View view) {
                            SequenceSettingsView.getController(SequenceSettingsView.this).onVisualTypeClicked();
                        }
                    }));
                    // As with the playlist row, the chevron and the button both call
                    // onVisualTypeClicked.
                    Icon arrowIcon = new Icon(a.a.a(a.a.a(row), 0));
                    ExtensionsKt.setImage(arrowIcon, Images.INSTANCE.getChevron());
                    arrowIcon.setOnClickListener(new SequenceSettingsView$root$1$4$1$8$inlined$sam$i$android_view_View_OnClickListener$0(new Function1<android.view.View, Unit>() {
                        @Override
                        public Unit invoke(android.view.View view) {
                            handleClick(view);
                            return Unit.INSTANCE;
                        }

                        public final void handleClick(android.view.View view) {
                            SequenceSettingsView.getController(SequenceSettingsView.this).onVisualTypeClicked();
                        }
                    }));
                    a.a.a(row, arrowIcon);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                    Context context2 = row.getContext();
                    layoutParams2.rightMargin = h_2.a(context2, -12);
                    Context context3 = row.getContext();
                    layoutParams2.leftMargin = h_2.a(context3, -8);
                    arrowIcon.setLayoutParams(layoutParams2);
                }
            });
        }
        // The extra button exists only when the manifest provides a link; the link itself is not
        // read here, and a click only calls onExtraButtonClicked.
        if (ManifestKt.getManifest().getExtraButtonLink() != null) {
            _RelativeLayout buttonLayout = c.e_4.c().invoke(a.a.a(a.a.a(verticalLayout), 0));
            // The trailing 2 and null Object follow Kotlin's default-argument calling convention,
            // so the Integer argument passed as null takes its declared default instead.
            ExtensionsKt.textButton$default(buttonLayout, Strings.INSTANCE.getExtraButtonText(), (Integer) null, new Function1<TextButton, Unit>() {
                @Override
                public Unit invoke(TextButton button) {
                    configure(button);
                    return Unit.INSTANCE;
                }

                public final void configure(TextButton button) {
                    // Size 16 sets this button apart from the 14 used for row labels and row
                    // buttons.
                    button.setTextSize(16.0f);
                    button.setOnClickListener(new SequenceSettingsView$root$1$4$1$9$1$inlined$sam$i$android_view_View_OnClickListener$0(new Function1<android.view.View, Unit>() {
                        @Override
                        public Unit invoke(android.view.View view) {
                            handleClick(view);
                            return Unit.INSTANCE;
                        }

                        public final void handleClick(android.view.View view) {
                            SequenceSettingsView.getController(SequenceSettingsView.this).onExtraButtonClicked();
                        }
                    }));
                }
            }, 2, (Object) null);
            // The button is wrapped in its own RelativeLayout, whose layout params are set here,
            // after it was added to the column.
            a.a.a(verticalLayout, buttonLayout);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams2.width = f_2.a();
            layoutParams2.height = f_2.a();
            Context context2 = verticalLayout.getContext();
            f_2.c(layoutParams2, h_2.a(context2, 8));
            Context context3 = verticalLayout.getContext();
            f_2.a(layoutParams2, h_2.a(context3, 16));
            buttonLayout.setLayoutParams(layoutParams2);
        }
        a.a.a(scrollView, verticalLayout);
        // The column's width comes from f_2.a while its height stays wrap-content (-2), so its
        // height follows the rows it holds inside the scroll view.
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams3.width = f_2.a();
        verticalLayout.setLayoutParams(layoutParams3);
        a.a.a(rootLayout, scrollView);
        // The scroll view is centred in the root (rule 13, CENTER_IN_PARENT), with a width from
        // h_2.a with 380 rather than from the parent's width.
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        Context context4 = rootLayout.getContext();
        layoutParams4.width = h_2.a(context4, 380);
        layoutParams4.height = f_2.b();
        layoutParams4.addRule(13);
        Context context5 = rootLayout.getContext();
        f_2.c(layoutParams4, h_2.a(context5, 20));
        scrollView.setLayoutParams(layoutParams4);
        // The spinner is created only after the scroll view was attached, and root is assigned
        // last, once the tree is complete.
        this.spinner = ExtensionsKt.addSpinner((ViewGroup) rootLayout);
        this.root = rootLayout;
    }

    /**
     * This and the static methods after it let the anonymous classes in the constructor reach
     * private members; each just forwards to the instance passed in.
     */
    public static final SequenceSettingsViewController getController(SequenceSettingsView view) {
        return view.controller;
    }

    public static final Label leftLabel(SequenceSettingsView view, _LinearLayout parent, String text) {
        return view.leftLabel(parent, text);
    }

    public static final TextButton rightTextButton(SequenceSettingsView view, _LinearLayout parent, String text, Function1<? super View, Unit> onClick) {
        return view.rightTextButton(parent, text, onClick);
    }

    public static final void rightToggle(SequenceSettingsView view, _LinearLayout parent, boolean on, Function1<? super Toggle, Unit> onClick) {
        view.rightToggle(parent, on, onClick);
    }

    /**
     * Called only from the playlist type row builder, so with no playlist type setting the field
     * is never set.
     */
    public static final void setPlaylistTypeButton(SequenceSettingsView view, TextView button) {
        view.playlistTypeButton = button;
    }

    /**
     * Called only from the visual type row builder, so with no visual type setting the field is
     * never set.
     */
    public static final void setVisualTypeButton(SequenceSettingsView view, TextView button) {
        view.visualTypeButton = button;
    }

    /**
     * The block fills the row before the row is attached to parent and before its layout params
     * are set, so children appear in the order the block adds them: label first, control second.
     * The returned row is not used by any caller in the constructor.
     */
    private final LinearLayout sequenceSettingRow(_LinearLayout parent, Function1<? super _LinearLayout, Unit> block) {
        _LinearLayout row = c.e_4.b().invoke(a.a.a(a.a.a(parent), 0));
        // 0 is LAYOUT_DIRECTION_LTR, forced so the label stays on the left and the control on the
        // right even in a right-to-left locale.
        row.setLayoutDirection(0);
        block.invoke(row);
        a.a.a(parent, row);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.width = f_2.a();
        Context context = parent.getContext();
        // Every row gets the same height, from h_2.a with 40, regardless of whether it holds a
        // toggle or a text button.
        layoutParams.height = h_2.a(context, 40);
        Context context2 = parent.getContext();
        f_2.a(layoutParams, h_2.a(context2, 16));
        row.setLayoutParams(layoutParams);
        return row;
    }

    /**
     * Returns the label after adding it to parent; the params given to addView are replaced at the
     * end by LinearLayout params carrying the weight and gravity.
     */
    private final Label leftLabel(_LinearLayout parent, String text) {
        Label label = new Label(true);
        parent.addView(label, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
        ExtensionsKt.applyDefaultStyle(label);
        label.setText(text);
        label.setTextSize(14.0f);
        label.setTypeface(Fonts.INSTANCE.getLabelFont());
        // 2 is TEXT_ALIGNMENT_TEXT_START; with a single line the text is shortened in the middle
        // when it does not fit.
        label.setTextAlignment(2);
        label.setMaxLines(1);
        j.a(label, true);
        label.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        // Gravity 16 centres the label vertically; weight 1.0 makes it take whatever row width the
        // right-hand control leaves, so long labels shrink rather than pushing the control off the
        // row.
        layoutParams.gravity = 16;
        layoutParams.weight = 1.0f;
        label.setLayoutParams(layoutParams);
        return label;
    }

    /**
     * Click callbacks receive this SequenceSettingsView as a client View, not the Android widget
     * that was tapped, so callers cannot tell which button fired from the argument alone.
     */
    private final TextButton rightTextButton(_LinearLayout parent, String text, final Function1<? super View, Unit> onClick) {
        TextButton textButton = new TextButton(false);
        parent.addView(textButton, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
        textButton.setText(text);
        textButton.setTextSize(14.0f);
        textButton.setTypeface(Fonts.INSTANCE.getButtonFont());
        // 3 is TEXT_ALIGNMENT_TEXT_END, so titles sit against the button's right edge, next to the
        // chevron that follows.
        textButton.setTextAlignment(3);
        textButton.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        j.a(textButton, true);
        textButton.setOnClickListener(new SequenceSettingsView$inlined$sam$i$android_view_View_OnClickListener$0(new Function1<android.view.View, Unit>() {
            @Override
            public Unit invoke(android.view.View view) {
                handleClick(view);
                return Unit.INSTANCE;
            }

            public final void handleClick(android.view.View view) {
                onClick.invoke(SequenceSettingsView.this);
            }
        }));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        Context context = parent.getContext();
        // Width comes from h_2.a with 190; gravity 21 is RIGHT | CENTER_VERTICAL (5 | 16), keeping
        // the button at the right end of the row and vertically centred.
        layoutParams.width = h_2.a(context, 190);
        layoutParams.height = f_2.b();
        layoutParams.gravity = 21;
        textButton.setLayoutParams(layoutParams);
        return textButton;
    }

    /**
     * The toggle is wrapped in its own FrameLayout so it can be sized and placed inside that frame
     * while the frame itself is centred vertically in the row; onClick goes unchanged to
     * ExtensionsKt.toggle.
     */
    private final void rightToggle(_LinearLayout parent, boolean on, Function1<? super Toggle, Unit> onClick) {
        _FrameLayout frame = c.e_4.a().invoke(a.a.a(a.a.a(parent), 0));
        android.view.View toggleView = ExtensionsKt.toggle(frame, on, onClick);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // Gravity 21 puts the toggle at the right centre of its frame, in a box from h_2.a with 50
        // on each side.
        layoutParams.gravity = 21;
        Context context = frame.getContext();
        layoutParams.width = h_2.a(context, 50);
        Context context2 = frame.getContext();
        layoutParams.height = h_2.a(context2, 50);
        toggleView.setLayoutParams(layoutParams);
        a.a.a(parent, frame);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        // Unlike the label, the frame has no weight, so the label's weight decides how the row's
        // width is shared.
        layoutParams2.gravity = 16;
        frame.setLayoutParams(layoutParams2);
    }

    @Override
    public _RelativeLayout getRoot() {
        return this.root;
    }

    public final void hideSpinner() {
        ExtensionsKt.hide(this.spinner);
    }

    /**
     * Re-reads both titles from the controller. A type button whose row was not built is null and
     * is skipped, so when neither setting is offered this does nothing; the toggles are not
     * refreshed here.
     */
    public final void refreshView() {
        TextView playlistButton = this.playlistTypeButton;
        if (playlistButton != null) {
            playlistButton.setText(this.controller.getPlaylistType().getTitle());
        }
        TextView visualButton = this.visualTypeButton;
        if (visualButton != null) {
            visualButton.setText(this.controller.getVisualType().getTitle());
        }
    }

    public final void showSpinner() {
        ExtensionsKt.show(this.spinner);
    }
}
