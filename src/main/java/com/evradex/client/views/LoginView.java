package com.evradex.client.views;

import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.client.AbstractView;
import com.evradex.client.Color;
import com.evradex.client.Colors;
import com.evradex.client.Image;
import com.evradex.client.Images;
import com.evradex.client.ManifestKt;
import com.evradex.client.Strings;
import com.evradex.client.View;
import com.evradex.client.controllers.LoginViewController;
import com.evradex.client.singleton.AbstractActivityKt;
import com.evradex.client.widget.CustomEditText;
import com.evradex.client.widget.ExtensionsKt;
import com.evradex.client.widget.Icon;
import com.evradex.client.widget.TextButton;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.anko.AnkoException;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._RelativeLayout;
import org.jetbrains.anko.b;
import org.jetbrains.anko.f_2;
import org.jetbrains.anko.g_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.internals.AnkoInternals;

@Metadata(d1 = "\0R\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\b\t\u0018\0 '2\u00020\u00012\u00020\u00022\u00020\u0003:\u0001'B\r\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0006\u0010\u001e\u001a\u00020\u001fJ\u0006\u0010 \u001a\u00020\u001fJ\u0006\u0010!\u001a\u00020\u001fJ \u0010\"\u001a\u00020\u001f2\u000e\u0010#\u001a\n\u0018\u00010\bj\u0004\u0018\u0001`\t2\u0006\u0010$\u001a\u00020\u0014H\u0016J\b\u0010%\u001a\u00020\u001fH\u0002J\u0006\u0010&\u001a\u00020\u001fR\u0012\u0010\u0007\u001a\u00060\bj\u0002`\tX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082.\u00a2\u0006\u0002\n\0R\u0011\u0010\f\u001a\u00020\r8F\u00a2\u0006\u0006\u001a\u0004\b\u000e\u0010\u000fR\u000e\u0010\u0010\u001a\u00020\u0011X\u0082.\u00a2\u0006\u0002\n\0R\u0012\u0010\u0012\u001a\u00060\bj\u0002`\tX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0011\u0010\u0013\u001a\u00020\u00148F\u00a2\u0006\u0006\u001a\u0004\b\u0013\u0010\u0015R\u0011\u0010\u0016\u001a\u00020\r8F\u00a2\u0006\u0006\u001a\u0004\b\u0017\u0010\u000fR\u000e\u0010\u0018\u001a\u00020\u0011X\u0082.\u00a2\u0006\u0002\n\0R\u0014\u0010\u0019\u001a\u00020\u001aX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u001b\u0010\u001cR\u0012\u0010\u001d\u001a\u00060\bj\u0002`\tX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006(", d2 = {"Lcom/evradex/client/views/LoginView;",
        "Lcom/evradex/client/AbstractView;", "Lcom/evradex/client/View;",
        "Landroid/view/View$OnFocusChangeListener;", "controller",
        "Lcom/evradex/client/controllers/LoginViewController;",
        "(Lcom/evradex/client/controllers/LoginViewController;)V", "back", "Landroid/view/View;",
        "Lcom/evradex/client/AndroidView;", "backTextButton", "Lcom/evradex/client/widget/TextButton;", "email",
        "", "getEmail", "()Ljava/lang/String;", "emailField", "Landroid/widget/EditText;", "front", "isEmailVisible",
        "", "()Z", "password", "getPassword", "passwordField", "root", "Lorg/jetbrains/anko/_RelativeLayout;",
        "getRoot", "()Lorg/jetbrains/anko/_RelativeLayout;", "spinner", "focusEmail", "", "hideEmailView",
        "hideSpinner", "onFocusChange", "p0", "p1", "showEmailView", "showSpinner", "Companion", "client_release"}, mv = {1,
        1, 16})
public final class LoginView extends AbstractView implements View, android.view.View.OnFocusChangeListener {
    public static final Companion Companion = new Companion(null);
    private final android.view.View front;
    private TextButton backTextButton;
    private EditText passwordField;
    private EditText emailField;
    private final android.view.View back;
    private final android.view.View spinner;
    private final _RelativeLayout root;

    @Metadata(d1 = "\0X\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002JJ\u0010\u0003\u001a\u00020\u0004*\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u00072\n\b\u0002\u0010\b\u001a\u0004\u0018\u00010\t2\n\b\u0002\u0010\n\u001a\u0004\u0018\u00010\u000b2\u0006\u0010\f\u001a\u00020\t2\u0006\u0010\r\u001a\u00020\u000e2\f\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00110\u0010H\u0002J1\u0010\u0012\u001a\u00020\u0013*\u00020\u00052\n\u0010\u0014\u001a\u00060\u0015j\u0002`\u00162\u0017\u0010\u0017\u001a\u0013\u0012\u0004\u0012\u00020\u0019\u0012\u0004\u0012\u00020\u00110\u0018\u00a2\u0006\u0002\b\u001aH\u0002\u00a8\u0006\u001b", d2 = {"Lcom/evradex/client/views/LoginView$Companion;",
            "", "()V", "createFatButton", "Lcom/evradex/client/widget/TextButton;",
            "Lorg/jetbrains/anko/_RelativeLayout;", "text", "", "txtColor", "Lcom/evradex/client/Color;", "img",
            "Lcom/evradex/client/Image;", "bgColor", "bottomMargin", "", "onClick", "Lkotlin/Function0;", "",
            "createTextField", "Lcom/evradex/client/widget/CustomEditText;", "belowView", "Landroid/view/View;",
            "Lcom/evradex/client/AndroidView;", "init", "Lkotlin/Function1;", "Landroid/widget/EditText;",
            "Lkotlin/ExtensionFunctionType;", "client_release"}, mv = {1, 1, 16})
    public static final class Companion {

        public static final TextButton access$createFatButton(Companion $this, _RelativeLayout $receiver, String text,
                Color txtColor, Image img, Color bgColor, int bottomMargin, Function0 onClick) {
            return $this.createFatButton($receiver, text, txtColor, img, bgColor, bottomMargin, onClick);
        }

        // Bit 2 of the mask leaves out the text color, bit 4 the image.
        static TextButton createFatButton$default(Companion $this, _RelativeLayout $receiver, String text,
                Color txtColor, Image img, Color bgColor, int bottomMargin, Function0 onClick, int mask,
                Object unused) {
            return $this.createFatButton($receiver, text, (mask & 2) != 0 ? null : txtColor,
                    (mask & 4) != 0 ? null : img, bgColor, bottomMargin, onClick);
        }

        private final TextButton createFatButton(_RelativeLayout $receiver, String text, Color txtColor, Image img, Color bgColor, int bottomMargin, Function0<Unit> onClick) {
            TextButton button = new TextButton(true);
            $receiver.addView(button, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
            ExtensionsKt.generateId(button);
            button.setText(text);
            if (txtColor != null) {
                ExtensionsKt.setTextColor(button, txtColor);
            }
            button.setTextSize(14.0F);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DimensionsKt.dip(button.getContext(), 5));
            drawable.setColor(bgColor.toInt());
            g_2.a(button, drawable);
            button.setTextAlignment(4);
            button.setGravity(17);
            FatButtonClick click = new FatButtonClick(text, txtColor, bgColor, onClick);
            button.setOnClickListener(new LoginView$Companion$inlined$sam$i$android_view_View_OnClickListener$0(click));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.height = DimensionsKt.dip($receiver.getContext(), 54);
            params.width = f_2.a();
            params.addRule(12);
            params.bottomMargin = bottomMargin;
            button.setLayoutParams(params);
            if (img != null) {
                ImageView imageView = b.e_4.a().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                        AnkoInternals.INSTANCE.getContext($receiver), 0));
                ExtensionsKt.setImage(imageView, img);
                AnkoInternals.INSTANCE.addView($receiver, imageView);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(-2, -2);
                int leftId = button.getId();
                if (leftId == -1) {
                    throw new AnkoException("Id is not set for " + button);
                }
                imageParams.addRule(5, leftId);
                imageParams.leftMargin = DimensionsKt.dip($receiver.getContext(), 45);
                int bottomId = button.getId();
                if (bottomId == -1) {
                    throw new AnkoException("Id is not set for " + button);
                }
                imageParams.addRule(8, bottomId);
                imageParams.bottomMargin = DimensionsKt.dip($receiver.getContext(), 2);
                imageView.setLayoutParams(imageParams);
            }
            return button;
        }

        public static final CustomEditText access$createTextField(Companion $this, _RelativeLayout $receiver,
                android.view.View belowView, Function1 init) {
            return $this.createTextField($receiver, belowView, init);
        }

        private final CustomEditText createTextField(_RelativeLayout $receiver, android.view.View belowView, Function1<? super EditText, Unit> init) {
            android.view.View line = b.e_4.d().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                    AnkoInternals.INSTANCE.getContext($receiver), 0));
            ExtensionsKt.generateId(line);
            ExtensionsKt.setBackgroundColor(line, Colors.INSTANCE.getLine());
            AnkoInternals.INSTANCE.addView($receiver, line);
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(-2, -2);
            lineParams.width = f_2.a();
            lineParams.height = DimensionsKt.dip($receiver.getContext(), 1);
            i_2.a(lineParams, belowView);
            lineParams.bottomMargin = DimensionsKt.dip($receiver.getContext(), 15);
            line.setLayoutParams(lineParams);
            android.view.View fieldBackground = b.e_4.d().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                    AnkoInternals.INSTANCE.getContext($receiver), 0));
            ExtensionsKt.setBackgroundColor(fieldBackground, Colors.INSTANCE.getFieldBackground());
            AnkoInternals.INSTANCE.addView($receiver, fieldBackground);
            RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(-2, -2);
            backgroundParams.width = f_2.a();
            backgroundParams.height = DimensionsKt.dip($receiver.getContext(), 47);
            i_2.a(backgroundParams, line);
            fieldBackground.setLayoutParams(backgroundParams);
            CustomEditText text = new CustomEditText(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                    AnkoInternals.INSTANCE.getContext($receiver), 0));
            ExtensionsKt.generateId(text);
            text.setTextSize(17.0F);
            org.jetbrains.anko.j.a(text, true);
            org.jetbrains.anko.j.b((android.view.View) text, android.R.color.transparent);
            init.invoke(text);
            AnkoInternals.INSTANCE.addView($receiver, text);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -2);
            textParams.width = f_2.a();
            f_2.a(textParams, DimensionsKt.dip($receiver.getContext(), 10));
            textParams.height = DimensionsKt.dip($receiver.getContext(), 48);
            i_2.a(textParams, belowView);
            textParams.bottomMargin = DimensionsKt.dip($receiver.getContext(), 15);
            text.setLayoutParams(textParams);
            return text;
        }

        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public LoginView(@org.jetbrains.annotations.NotNull()
    com.evradex.client.controllers.LoginViewController controller) {
        super();
        _RelativeLayout layout = new _RelativeLayout(AbstractActivityKt.getActivity());
        ImageView background = b.e_4.a().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(layout), 0));
        ExtensionsKt.setImage(background, Images.INSTANCE.getLoginBackground());
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        background.setClickable(true);
        AnkoInternals.INSTANCE.addView(layout, background);
        background.setLayoutParams(new RelativeLayout.LayoutParams(f_2.a(), f_2.a()));
        ImageView logo = b.e_4.a().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(layout), 0));
        ExtensionsKt.generateId(logo);
        ExtensionsKt.setImage(logo, Images.INSTANCE.getLogo());
        AnkoInternals.INSTANCE.addView(layout, logo);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(-2, -2);
        logoParams.width = DimensionsKt.dip(layout.getContext(), 223);
        logoParams.height = DimensionsKt.dip(layout.getContext(), 39);
        logoParams.addRule(10);
        logoParams.topMargin = DimensionsKt.dip(layout.getContext(), 60);
        logoParams.addRule(14);
        logo.setLayoutParams(logoParams);
        if (ManifestKt.getManifest().hasLoginIcon()) {
            Icon icon = new Icon(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                    AnkoInternals.INSTANCE.getContext(layout), 0));
            ExtensionsKt.setImage(icon, Images.INSTANCE.getLoginIcon());
            @Metadata(d1 = "\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\b\u0003\u0010\0\u001a\u00020\u00012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003H\n\u00a2\u0006\u0002\b\u0004\u00a8\u0006\u0006", d2 = {"<anonymous>",
                    "", "it", "Landroid/view/View;", "invoke", "com/evradex/client/views/LoginView$root$1$2$1",
                    "com/evradex/client/views/LoginView$$special$$inlined$icon$lambda$1"}, mv = {1, 1, 16})
            final class IconClick extends Lambda implements Function1 {
                IconClick(LoginView view) {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    invoke((android.view.View) o);
                    return Unit.INSTANCE;
                }

                public final void invoke(android.view.View it) {
                    controller.onIconClicked();
                }
            }
            IconClick iconClick = new IconClick(this);
            icon.setOnClickListener(new LoginView$inlined$sam$i$android_view_View_OnClickListener$0(iconClick));
            AnkoInternals.INSTANCE.addView(layout, icon);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(-2, -2);
            iconParams.width = DimensionsKt.dip(layout.getContext(), 50);
            iconParams.height = DimensionsKt.dip(layout.getContext(), 50);
            iconParams.topMargin = DimensionsKt.dip(layout.getContext(), 24);
            iconParams.leftMargin = DimensionsKt.dip(layout.getContext(), 8);
            icon.setLayoutParams(iconParams);
        }
        TextButton subtitle = new TextButton(false);
        layout.addView(subtitle, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
        subtitle.setText(Strings.INSTANCE.getLoginSubtitle());
        subtitle.setTextSize(18.0F);
        RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(-2, -2);
        subtitleParams.addRule(14);
        i_2.b(subtitleParams, logo);
        subtitleParams.topMargin = DimensionsKt.dip(layout.getContext(), 12);
        subtitle.setLayoutParams(subtitleParams);
        _RelativeLayout frontLayout = org.jetbrains.anko.c.e_4.c().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(layout), 0));
        ExtensionsKt.generateId(frontLayout);
        @Metadata(d1 = "\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>",
                "", "invoke"}, mv = {1, 1, 16})
        final class ShowEmailViewReference extends FunctionReference implements Function0 {
            ShowEmailViewReference(LoginView view) {
                super(0, view);
            }

            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                LoginView.access$showEmailView((LoginView) receiver);
            }

            @Override
            public final String getName() {
                return "showEmailView";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(LoginView.class);
            }

            @Override
            public final String getSignature() {
                return "showEmailView()V";
            }
        }
        Companion.createFatButton$default(Companion, frontLayout, Strings.INSTANCE.getEmailButtonText(), null, null,
                Colors.INSTANCE.getButtonBackground(), DimensionsKt.dip(frontLayout.getContext(), 30),
                new ShowEmailViewReference(this), 6, null);
        @Metadata(d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\b\u0003\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002\u00a8\u0006\u0004", d2 = {"<anonymous>",
                "", "invoke", "com/evradex/client/views/LoginView$root$1$6$2",
                "com/evradex/client/views/LoginView$$special$$inlined$relativeLayout$lambda$1"}, mv = {1, 1, 16})
        final class MiddleButtonClick extends Lambda implements Function0 {
            MiddleButtonClick(LoginView view) {
                super(0);
            }

            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                controller.onMiddleButtonClicked();
            }
        }
        Companion.createFatButton$default(Companion, frontLayout, Strings.INSTANCE.getMiddleButtonText(), null,
                Images.INSTANCE.getMiddleButtonIcon(), Colors.INSTANCE.getMiddleButtonBackground(),
                DimensionsKt.dip(frontLayout.getContext(), 109), new MiddleButtonClick(this), 2, null);
        @Metadata(d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\b\u0003\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002\u00a8\u0006\u0004", d2 = {"<anonymous>",
                "", "invoke", "com/evradex/client/views/LoginView$root$1$6$3",
                "com/evradex/client/views/LoginView$$special$$inlined$relativeLayout$lambda$2"}, mv = {1, 1, 16})
        final class TopButtonClick extends Lambda implements Function0 {
            TopButtonClick(LoginView view) {
                super(0);
            }

            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                controller.onTopButtonClicked();
            }
        }
        Companion.access$createFatButton(Companion, frontLayout, Strings.INSTANCE.getTopButtonText(),
                Colors.INSTANCE.getTopButtonText(), Images.INSTANCE.getTopButtonIcon(), Colors.INSTANCE.getLine(),
                DimensionsKt.dip(frontLayout.getContext(), 188), new TopButtonClick(this));
        AnkoInternals.INSTANCE.addView(layout, frontLayout);
        RelativeLayout.LayoutParams frontParams = new RelativeLayout.LayoutParams(-2, -2);
        frontParams.width = DimensionsKt.dip(layout.getContext(), 315);
        frontParams.height = DimensionsKt.dip(layout.getContext(), 240);
        frontParams.addRule(14);
        frontParams.addRule(12);
        frontParams.bottomMargin = DimensionsKt.dip(layout.getContext(), 12);
        frontLayout.setLayoutParams(frontParams);
        front = frontLayout;
        _RelativeLayout backLayout = org.jetbrains.anko.c.e_4.c().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(layout), 0));
        backLayout.setAlpha(0.0F);
        backLayout.setVisibility(8);
        @Metadata(d1 = "\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>",
                "", "invoke"}, mv = {1, 1, 16})
        final class HideEmailViewReference extends FunctionReference implements Function0 {
            HideEmailViewReference(LoginView view) {
                super(0, view);
            }

            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                ((LoginView) receiver).hideEmailView();
            }

            @Override
            public final String getName() {
                return "hideEmailView";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(LoginView.class);
            }

            @Override
            public final String getSignature() {
                return "hideEmailView()V";
            }
        }
        backTextButton = Companion.createFatButton$default(Companion, backLayout, Strings.INSTANCE.getBack(), null,
                null, Colors.INSTANCE.getBackButtonBackground(), DimensionsKt.dip(backLayout.getContext(), 14),
                new HideEmailViewReference(this), 6, null);
        @Metadata(d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\b\u0003\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002\u00a8\u0006\u0004", d2 = {"<anonymous>",
                "", "invoke", "com/evradex/client/views/LoginView$root$1$8$submitButton$1",
                "com/evradex/client/views/LoginView$$special$$inlined$relativeLayout$lambda$3"}, mv = {1, 1, 16})
        final class SubmitClick extends Lambda implements Function0 {
            SubmitClick(LoginView view) {
                super(0);
            }

            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                controller.onSubmitClicked();
            }
        }
        TextButton submitButton = Companion.createFatButton$default(Companion, backLayout,
                Strings.INSTANCE.getSubmit(), null, null, Colors.INSTANCE.getButtonBackground(),
                DimensionsKt.dip(backLayout.getContext(), 68), new SubmitClick(this), 6, null);
        TextButton forgotPasswordButton = new TextButton(false);
        backLayout.addView(forgotPasswordButton, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
        ExtensionsKt.generateId(forgotPasswordButton);
        forgotPasswordButton.setText(Strings.INSTANCE.getForgotPassword());
        forgotPasswordButton.setTextSize(13.0F);
        @Metadata(d1 = "\0 \n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\b\u0002\n\u0002\b\u0003\n\u0002\b\u0003\n\u0002\b\u0004\u0010\0\u001a\u00020\u00012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003H\n\u00a2\u0006\u0002\b\u0004\u00a8\u0006\u0007", d2 = {"<anonymous>",
                "", "it", "Landroid/view/View;", "invoke",
                "com/evradex/client/views/LoginView$root$1$8$forgotPasswordButton$1$1",
                "com/evradex/client/views/LoginView$$special$$inlined$textButton$lambda$1",
                "com/evradex/client/views/LoginView$$special$$inlined$relativeLayout$lambda$4"}, mv = {1, 1, 16})
        final class ForgotPasswordClick extends Lambda implements Function1 {
            ForgotPasswordClick(LoginView view) {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((android.view.View) o);
                return Unit.INSTANCE;
            }

            public final void invoke(android.view.View it) {
                controller.onForgotPasswordClicked();
            }
        }
        ForgotPasswordClick forgotPasswordClick = new ForgotPasswordClick(this);
        forgotPasswordButton.setOnClickListener(new LoginView$inlined$sam$i$android_view_View_OnClickListener$0(forgotPasswordClick));
        RelativeLayout.LayoutParams forgotPasswordParams = new RelativeLayout.LayoutParams(-2, -2);
        forgotPasswordParams.leftMargin = DimensionsKt.dip(backLayout.getContext(), 13);
        i_2.a(forgotPasswordParams, submitButton);
        forgotPasswordParams.bottomMargin = DimensionsKt.dip(backLayout.getContext(), 18);
        forgotPasswordButton.setLayoutParams(forgotPasswordParams);
        passwordField = Companion.access$createTextField(Companion, backLayout, forgotPasswordButton,
                new PasswordFieldInit(submitButton, this, controller));
        @Metadata(d1 = "\0\u0012\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\b\u0003\u0010\0\u001a\u00020\u0001*\u00020\u0002H\n\u00a2\u0006\u0002\b\u0003\u00a8\u0006\u0005", d2 = {"<anonymous>",
                "", "Landroid/widget/EditText;", "invoke", "com/evradex/client/views/LoginView$root$1$8$3",
                "com/evradex/client/views/LoginView$$special$$inlined$relativeLayout$lambda$6"}, mv = {1, 1, 16})
        final class EmailFieldInit extends Lambda implements Function1 {
            EmailFieldInit(LoginViewController controller) {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((EditText) o);
                return Unit.INSTANCE;
            }

            public final void invoke(EditText text) {
                text.setHint(Strings.INSTANCE.getEmailHint());
                text.setImeOptions(5);
                text.setInputType(33);
                text.setOnFocusChangeListener(LoginView.this);
                @Metadata(d1 = "\0 \n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\b\u0003\u0010\0\u001a\u00020\u00012\b\u0010\u0002\u001a\u0004\u0018\u00010\u00032\u0006\u0010\u0004\u001a\u00020\u00052\b\u0010\u0006\u001a\u0004\u0018\u00010\u0007H\n\u00a2\u0006\u0002\b\b\u00a8\u0006\n", d2 = {"<anonymous>",
                        "", "<anonymous parameter 0>", "Landroid/widget/TextView;", "<anonymous parameter 1>", "",
                        "<anonymous parameter 2>", "Landroid/view/KeyEvent;", "invoke",
                        "com/evradex/client/views/LoginView$root$1$8$3$1",
                        "com/evradex/client/views/LoginView$$special$$inlined$relativeLayout$lambda$6$1"}, mv = {1,
                        1, 16})
                final class EmailEditorAction extends Lambda implements Function3 {
                    EmailEditorAction() {
                        super(3);
                    }

                    @Override
                    public Object invoke(Object o, Object o1, Object o2) {
                        return invoke((TextView) o, ((Number) o1).intValue(), (KeyEvent) o2);
                    }

                    // Moves on to the password field on the editor action.
                    public final boolean invoke(TextView view, int actionId, KeyEvent event) {
                        LoginView.access$getPasswordField$p(LoginView.this).requestFocus();
                        return true;
                    }
                }
                EmailEditorAction action = new EmailEditorAction();
                text.setOnEditorActionListener(new LoginView$root$1$8$3$inlined$sam$i$android_widget_TextView_OnEditorActionListener$0(action));
            }
        }
        emailField = Companion.access$createTextField(Companion, backLayout, passwordField, new EmailFieldInit(controller));
        AnkoInternals.INSTANCE.addView(layout, backLayout);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(-2, -2);
        backParams.width = DimensionsKt.dip(layout.getContext(), 315);
        backParams.height = DimensionsKt.dip(layout.getContext(), 300);
        backParams.addRule(14);
        backParams.addRule(12);
        backLayout.setLayoutParams(backParams);
        back = backLayout;
        spinner = ExtensionsKt.addSpinner(layout);
        root = layout;
    }

    // Lifts the email form while one of its fields has focus.
    @java.lang.Override()
    public void onFocusChange(@org.jetbrains.annotations.Nullable()
    android.view.View p0, boolean p1) {
        ViewGroup.LayoutParams layoutParams = back.getLayoutParams();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) (!(layoutParams instanceof ViewGroup.MarginLayoutParams)
                ? null : layoutParams);
        if (params != null) {
            int margin;
            if (!emailField.hasFocus()) {
                if (!passwordField.hasFocus()) {
                    margin = 0;
                } else {
                    margin = 210;
                }
            } else {
                margin = 210;
            }
            params.bottomMargin = ExtensionsKt.dipToPx(margin);
        }
        back.requestLayout();
    }

    private final void showEmailView() {
        front.animate().alpha(0.0F).withEndAction(new Runnable() {
            @Override
            public final void run() {
                ExtensionsKt.hide(LoginView.access$getFront$p(LoginView.this));
            }
        }).setDuration(150L).start();
        ExtensionsKt.show(back);
        back.animate().alpha(1.0F).setDuration(150L).start();
    }

    public final void hideEmailView() {
        emailField.clearFocus();
        passwordField.clearFocus();
        ExtensionsKt.show(front);
        front.animate().alpha(1.0F).setDuration(150L).start();
        back.animate().alpha(0.0F).withEndAction(new Runnable() {
            @Override
            public final void run() {
                ExtensionsKt.hide(LoginView.access$getBack$p(LoginView.this));
            }
        }).setDuration(150L).start();
    }

    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public _RelativeLayout getRoot() {
        return root;
    }

    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getEmail() {
        return emailField.getText().toString();
    }

    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getPassword() {
        return passwordField.getText().toString();
    }

    public final boolean isEmailVisible() {
        return back.getVisibility() == 0;
    }

    public final void focusEmail() {
        emailField.requestFocus();
    }

    public final void showSpinner() {
        ExtensionsKt.show(spinner);
    }

    public final void hideSpinner() {
        ExtensionsKt.hide(spinner);
    }

    public static final android.view.View access$getBack$p(com.evradex.client.views.LoginView $this) {
        return $this.back;
    }

    public static final android.view.View access$getFront$p(com.evradex.client.views.LoginView $this) {
        return $this.front;
    }

    public static final android.widget.EditText access$getPasswordField$p(com.evradex.client.views.LoginView $this) {
        return $this.passwordField;
    }

    public static final void access$showEmailView(com.evradex.client.views.LoginView $this) {
        $this.showEmailView();
    }
}
