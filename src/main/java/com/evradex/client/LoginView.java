/*
 * Builds the login screen in code and switches it between two panels. A front panel offers email,
 * Facebook and Google buttons; choosing email fades it out and fades in a back panel holding email
 * and password fields, a forgot-password link, and submit and cancel buttons. Taps and keyboard
 * actions are forwarded to the LoginCallbacks given to the constructor, and getEmail and
 * getPassword let the caller read what was typed. Focus on either field raises the back panel
 * through onFocusChange, and showSpinner and hideSpinner toggle the view made by
 * fullScreenSpinner.
 */
package com.evradex.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evradex.client.layout.ExtensionsKt;
import com.evradex.client.singleton.App;
import com.evradex.client.widget.CustomEditText;
import com.evradex.client.widget.Icon;
import com.evradex.client.widget.TextButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoException;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._RelativeLayout;
import org.jetbrains.anko.b;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.f_2;
import org.jetbrains.anko.g_2;
import org.jetbrains.anko.i;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.j;

/**
 * The only constructor takes LoginCallbacks rather than the standard Context and AttributeSet
 * pair, so this view can only be built in code, never inflated from XML; the annotation silences
 * the lint warning about that.
 */
@SuppressLint("ViewConstructor")
public final class LoginView extends _RelativeLayout implements View.OnFocusChangeListener {
    /**
     * Single shared instance; its constructor is private, so the builder helpers are reached only
     * through this field.
     */
    public static final Companion Companion = new Companion();
    /**
     * Back panel with the email form; it starts fully transparent and GONE until showEmailView
     * runs.
     */
    private View back;
    private EditText emailField;
    /**
     * Front panel with the three provider buttons, visible at start.
     */
    private View front;
    private EditText passwordField;
    /**
     * Assigned last in the constructor, after every other child has been added.
     */
    private final View spinner;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Adds three views to layout for one input row: a 1 dip separator, a 47 dip background
         * strip tied to that separator, and the 48 dip edit text itself. The separator and the
         * text both take belowView as anchor with a 15 dip bottom margin. Returns the text so a
         * later row can use it as its own anchor.
         */
        private CustomEditText createTextField(_RelativeLayout layout, View belowView, Function1<? super EditText, Unit> init) {
            View separator = b.f_3.d().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(layout), 0));
            ExtensionsKt.genId(separator);
            g_2.a(separator, com.evradex.R.color.white);
            AnkoInternals.INSTANCE.addView(layout, separator);
            // The -2 values are WRAP_CONTENT placeholders; width and height are replaced on the
            // next lines.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.width = f_2.a();
            params.height = DimensionsKt.dip(layout.getContext(), 1);
            i.a(params, belowView);
            params.bottomMargin = DimensionsKt.dip(layout.getContext(), 15);
            separator.setLayoutParams(params);
            // The background strip gets no genId call, since nothing else takes it as an anchor.
            View fieldBackground = b.f_3.d().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(layout), 0));
            g_2.a(fieldBackground, com.evradex.R.color.login_text_field_background);
            AnkoInternals.INSTANCE.addView(layout, fieldBackground);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
            params2.width = f_2.a();
            params2.height = DimensionsKt.dip(layout.getContext(), 47);
            i.a(params2, separator);
            fieldBackground.setLayoutParams(params2);
            CustomEditText text = new CustomEditText(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(layout), 0));
            ExtensionsKt.genId(text);
            text.setTextSize(17.0f);
            j.a(text, true);
            j.a((View) text, android.R.color.transparent);
            // Runs the caller's setup (hint, IME action, input type, listeners) before the text is
            // added to the layout.
            init.invoke(text);
            AnkoInternals.INSTANCE.addView(layout, text);
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(-2, -2);
            params3.width = f_2.a();
            f_2.a(params3, DimensionsKt.dip(layout.getContext(), 10));
            params3.height = DimensionsKt.dip(layout.getContext(), 48);
            i.a(params3, belowView);
            params3.bottomMargin = DimensionsKt.dip(layout.getContext(), 15);
            text.setLayoutParams(params3);
            // The returned view has had genId called on it, so a later createTextField call can
            // pass it as belowView.
            return text;
        }

        /**
         * Adds a 54 dip tall button pinned to the bottom of layout, bottomMargin pixels up, with
         * an optional icon next to it. Both textColorResource and iconResource may be null;
         * onClick runs on every tap. The button is returned so callers can anchor other views to
         * it.
         */
        private TextButton createFatButton(_RelativeLayout layout, String text, Integer textColorResource, Integer iconResource, int backgroundColorResource, int bottomMargin, Function0<Unit> onClick) {
            TextButton button = new TextButton(true);
            // The view is added with placeholder params first; they are replaced by the
            // RelativeLayout params set further down.
            layout.addView(button, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
            ExtensionsKt.genId(button);
            button.setText(text);
            // With a null color the text keeps whatever color TextButton gives it by default.
            if (textColorResource != null) {
                g_2.a(button, textColorResource.intValue());
            }
            button.setTextSize(14.0f);
            // A rounded background with a 5 dip corner radius, filled with the color from
            // backgroundColorResource.
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(DimensionsKt.dip(button.getContext(), 5));
            shape.setColor(d.g.e.a.a(button.getContext(), backgroundColorResource));
            g_2.a(button, shape);
            // TEXT_ALIGNMENT_CENTER together with Gravity.CENTER centres the label both ways.
            button.setTextAlignment(4);
            button.setGravity(17);
            button.setOnClickListener(view -> onClick.invoke());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.height = DimensionsKt.dip(layout.getContext(), 54);
            params.width = f_2.a();
            // ALIGN_PARENT_BOTTOM; bottomMargin is used as raw pixels, so callers convert with dip
            // first, e.g. dip(30).
            params.addRule(12);
            params.bottomMargin = bottomMargin;
            button.setLayoutParams(params);
            if (iconResource != null) {
                ImageView icon = b.f_3.a().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(layout), 0));
                j.a(icon, iconResource.intValue());
                AnkoInternals.INSTANCE.addView(layout, icon);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
                int id = button.getId();
                // -1 is View.NO_ID. A RelativeLayout rule needs a real id to point at, so a button
                // without one fails here instead of getting a broken rule.
                if (id == -1) {
                    throw new AnkoException("Id is not set for " + button);
                }
                // ALIGN_LEFT against the button plus a 45 dip left margin puts the icon inside the
                // button's left side.
                params2.addRule(5, id);
                params2.leftMargin = DimensionsKt.dip(layout.getContext(), 45);
                int bottomId = button.getId();
                if (bottomId == -1) {
                    throw new AnkoException("Id is not set for " + button);
                }
                // ALIGN_BOTTOM with a 2 dip margin lines the icon's bottom up with the button's,
                // just above its edge.
                params2.addRule(8, bottomId);
                params2.bottomMargin = DimensionsKt.dip(layout.getContext(), 2);
                icon.setLayoutParams(params2);
            }
            return button;
        }
    }

    /**
     * Children are added in this order: background, logo, optional close icon, subtitle, front
     * panel, back panel, spinner. Later children draw over earlier ones, so the full-size
     * background stays behind everything else.
     */
    public LoginView(LoginCallbacks callbacks) {
        super(App.INSTANCE.getContext());
        ImageView imageView = b.f_3.a().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(this), 0));
        j.a(imageView, com.evradex.R.drawable.login);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A clickable view consumes the touches that land on it, so taps on the background never
        // reach views beneath this layout.
        imageView.setClickable(true);
        AnkoInternals.INSTANCE.addView(this, imageView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(f_2.a(), f_2.a());
        imageView.setLayoutParams(layoutParams);
        ImageView imageView2 = b.f_3.a().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(this), 0));
        ExtensionsKt.genId(imageView2);
        j.a(imageView2, com.evradex.R.drawable.login_logo);
        AnkoInternals.INSTANCE.addView(this, imageView2);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.width = DimensionsKt.dip(getContext(), 223);
        layoutParams2.height = DimensionsKt.dip(getContext(), 39);
        // ALIGN_PARENT_TOP with a 60 dip top margin, plus CENTER_HORIZONTAL on the next rule.
        layoutParams2.addRule(10);
        layoutParams2.topMargin = DimensionsKt.dip(getContext(), 60);
        layoutParams2.addRule(14);
        imageView2.setLayoutParams(layoutParams2);
        // The close icon is created only when the manifest allows closing the login screen;
        // otherwise callbacks.close is never triggered from here.
        if (ManifestKt.getManifest().isLoginClosable()) {
            Icon closeIcon = new Icon(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(this), 0));
            j.a(closeIcon, com.evradex.R.drawable.close_icon);
            closeIcon.setOnClickListener(view -> callbacks.close());
            AnkoInternals.INSTANCE.addView(this, closeIcon);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.width = DimensionsKt.dip(getContext(), 50);
            params.height = DimensionsKt.dip(getContext(), 50);
            params.topMargin = DimensionsKt.dip(getContext(), 24);
            params.leftMargin = DimensionsKt.dip(getContext(), 8);
            closeIcon.setLayoutParams(params);
        }
        TextButton subtitleButton = new TextButton(false);
        addView(subtitleButton, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
        subtitleButton.setText(Strings.INSTANCE.getLogoSubtitle());
        subtitleButton.setTextSize(18.0f);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams3.addRule(14);
        // The logo has had genId called, so it can serve as the subtitle's anchor.
        i.b(layoutParams3, imageView2);
        layoutParams3.topMargin = DimensionsKt.dip(getContext(), 12);
        subtitleButton.setLayoutParams(layoutParams3);
        _RelativeLayout frontLayout = c_2.e_4.c().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(this), 0));
        ExtensionsKt.genId(frontLayout);
        // The three buttons stack from the panel bottom at margins 30, 109 and 188 dip. Each is 54
        // tall, so every gap is 25 dip, e.g. 109 - 30 - 54 = 25.
        Companion.createFatButton(frontLayout, Strings.INSTANCE.getLoginWithEmail(), null, null, com.evradex.R.color.blue_button_color, DimensionsKt.dip(frontLayout.getContext(), 30), () -> {
            showEmailView();
            return Unit.INSTANCE;
        });
        Companion.createFatButton(frontLayout, Strings.INSTANCE.getLoginWithFacebook(), null, com.evradex.R.drawable.facebook_login_icon, com.evradex.R.color.facebook_blue, DimensionsKt.dip(frontLayout.getContext(), 109), () -> {
            callbacks.loginWithFacebook();
            return Unit.INSTANCE;
        });
        Companion.createFatButton(frontLayout, Strings.INSTANCE.getLoginWithGoogle(), com.evradex.R.color.google_login_text_color, com.evradex.R.drawable.google_login_icon, com.evradex.R.color.white, DimensionsKt.dip(frontLayout.getContext(), 188), () -> {
            callbacks.loginWithGoogle();
            return Unit.INSTANCE;
        });
        AnkoInternals.INSTANCE.addView(this, frontLayout);
        RelativeLayout.LayoutParams frontParams = new RelativeLayout.LayoutParams(-2, -2);
        frontParams.width = DimensionsKt.dip(getContext(), 315);
        frontParams.height = DimensionsKt.dip(getContext(), 240);
        frontParams.addRule(14);
        // CENTER_HORIZONTAL plus ALIGN_PARENT_BOTTOM, 12 dip above the bottom edge.
        frontParams.addRule(12);
        frontParams.bottomMargin = DimensionsKt.dip(getContext(), 12);
        frontLayout.setLayoutParams(frontParams);
        this.front = frontLayout;
        _RelativeLayout backLayout = c_2.e_4.c().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(this), 0));
        // Starting at alpha 0 and GONE (8) lets showEmailView fade the panel from 0 to 1.
        backLayout.setAlpha(0.0f);
        backLayout.setVisibility(8);
        Companion.createFatButton(backLayout, Strings.INSTANCE.getCancel(), null, null, android.R.color.transparent, DimensionsKt.dip(backLayout.getContext(), 14), () -> {
            hideEmailView();
            return Unit.INSTANCE;
        });
        // A margin of 68 dip is 14 for Cancel plus its 54 dip height, so Submit sits directly on
        // top of Cancel.
        TextButton submitButton = Companion.createFatButton(backLayout, Strings.INSTANCE.getSubmit(), null, null, com.evradex.R.color.blue_button_color, DimensionsKt.dip(backLayout.getContext(), 68), () -> {
            callbacks.loginWithEmail();
            return Unit.INSTANCE;
        });
        TextButton button = new TextButton(false);
        backLayout.addView(button, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
        ExtensionsKt.genId(button);
        button.setText(Strings.INSTANCE.getForgotPassword());
        button.setTextSize(13.0f);
        button.setOnClickListener(view -> callbacks.forgotPassword());
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
        params2.leftMargin = DimensionsKt.dip(backLayout.getContext(), 13);
        // The forgot-password link takes the submit button as its anchor, which is why
        // createFatButton returns the button.
        i.a(params2, submitButton);
        params2.bottomMargin = DimensionsKt.dip(backLayout.getContext(), 18);
        button.setLayoutParams(params2);
        // The password row must be built before the email row, because the email row is anchored
        // to passwordField. The listener lambda reads passwordField when it fires, after the
        // assignment has finished.
        this.passwordField = Companion.createTextField(backLayout, button, text -> {
            text.setHint(Strings.INSTANCE.getPasswordHint());
            text.setImeOptions(2);
            // 129 is TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_VARIATION_PASSWORD (128), which
            // masks the input.
            text.setInputType(129);
            text.setOnFocusChangeListener(this);
            text.setOnEditorActionListener((view, actionId, event) -> {
                // Clearing focus first lets onFocusChange drop the panel back down before the
                // submit click sends callbacks.loginWithEmail. Returning true marks the action as
                // handled.
                passwordField.clearFocus();
                submitButton.performClick();
                return true;
            });
            return Unit.INSTANCE;
        });
        this.emailField = Companion.createTextField(backLayout, passwordField, text -> {
            text.setHint(Strings.INSTANCE.getEmailHint());
            // IME_ACTION_NEXT (5), paired with the listener below that moves focus to the password
            // field; the password row uses IME_ACTION_GO (2).
            text.setImeOptions(5);
            // 32 is TYPE_TEXT_VARIATION_EMAIL_ADDRESS.
            text.setInputType(32);
            text.setOnFocusChangeListener(this);
            text.setOnEditorActionListener((view, actionId, event) -> {
                passwordField.requestFocus();
                return true;
            });
            return Unit.INSTANCE;
        });
        AnkoInternals.INSTANCE.addView(this, backLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.width = DimensionsKt.dip(getContext(), 315);
        // The back panel has no bottom margin at first; onFocusChange sets it between 0 and 210
        // dip.
        params.height = DimensionsKt.dip(getContext(), 300);
        params.addRule(14);
        params.addRule(12);
        backLayout.setLayoutParams(params);
        this.back = backLayout;
        this.spinner = ExtensionsKt.fullScreenSpinner(this);
    }

    /**
     * A visibility of 0 means VISIBLE. During hideEmailView's 150 ms fade this still returns true,
     * because GONE is set only in the end action.
     */
    public final boolean isEmailVisible() {
        View view = this.back;
        return view.getVisibility() == 0;
    }

    public final String getEmail() {
        EditText editText = this.emailField;
        return editText.getText().toString();
    }

    public final String getPassword() {
        EditText editText = this.passwordField;
        return editText.getText().toString();
    }

    private void showEmailView() {
        View view = this.front;
        // The front panel is hidden only after its fade ends. The back panel is shown at once so
        // its fade-in runs at the same time.
        view.animate().alpha(0.0f).withEndAction(() -> ExtensionsKt.hide(front)).setDuration(150).start();
        view = this.back;
        ExtensionsKt.show(view);
        view = this.back;
        view.animate().alpha(1.0f).setDuration(150).start();
    }

    public final void focusEmail() {
        EditText editText = this.emailField;
        editText.requestFocus();
    }

    public final void hideEmailView() {
        EditText editText = this.emailField;
        // Clearing both fields fires onFocusChange, which sets the margin to 0 once neither field
        // holds focus.
        editText.clearFocus();
        editText = this.passwordField;
        editText.clearFocus();
        View view = this.front;
        ExtensionsKt.show(view);
        view = this.front;
        view.animate().alpha(1.0f).setDuration(150).start();
        view = this.back;
        view.animate().alpha(0.0f).withEndAction(() -> ExtensionsKt.hide(back)).setDuration(150).start();
    }

    public final void showSpinner() {
        ExtensionsKt.show(this.spinner);
    }

    public final void hideSpinner() {
        ExtensionsKt.hide(this.spinner);
    }

    // Lifts the email form while one of its fields has focus, so it stays above the keyboard.
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        View view = this.back;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams params = layoutParams instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (params != null) {
            // Any field focus gives 210 dip. The method checks both fields' real focus state
            // rather than the hasFocus argument, so the margin depends only on whether either
            // field is focused when the callback runs.
            int i = 210;
            EditText editText = this.emailField;
            if (!editText.hasFocus()) {
                editText = this.passwordField;
                i = !editText.hasFocus() ? 0 : 210;
            }
            // With neither field focused i is 0, so the panel returns to the bottom of the screen.
            params.bottomMargin = DimensionsKt.dip(getContext(), i);
        }
        View view2 = this.back;
        // Changing the margin inside the existing params does not trigger a new layout on its own,
        // so a layout pass is requested explicitly. This happens even when the params were not
        // margin params.
        view2.requestLayout();
    }
}
