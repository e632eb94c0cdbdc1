package com.evradex.client;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evradex.client.api.Link;
import com.evradex.client.api.Message;
import com.evradex.client.layout.ExtensionsKt;
import com.evradex.client.singleton.App;
import com.evradex.client.widget.BlurView;
import com.evradex.client.widget.CustomEditText;
import com.evradex.client.widget.Label;
import com.evradex.client.widget.TextButton;
import com.evradex.client.widget.ViewController;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.x.k;

import org.jetbrains.anko._RelativeLayout;
import org.jetbrains.anko.b0.a;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.f_2;
import org.jetbrains.anko.g_2;
import org.jetbrains.anko.h_2;
import org.jetbrains.anko.i;

@Metadata(d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u000f\b\u0007\u0018\u00002\u00020\u0001B\u001d\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bR\u001c\u0010\t\u001a\u0004\u0018\u00010\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001c\u0010\u000f\u001a\u0004\u0018\u00010\u0010X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u001c\u0010\u0015\u001a\u0004\u0018\u00010\u0016X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001aR\u0010\u0010\u001b\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001c\u0010\u001c\u001a\u0004\u0018\u00010\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001d\u0010\f\"\u0004\b\u001e\u0010\u000eR\u001c\u0010\u001f\u001a\u0004\u0018\u00010\u0010X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b \u0010\u0012\"\u0004\b!\u0010\u0014R\u001a\u0010\"\u001a\u00020\u0010X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b#\u0010\u0012\"\u0004\b$\u0010\u0014\u00a8\u0006%",
        d2 = {"Lcom/evradex/client/MessageView;", "Lorg/jetbrains/anko/_RelativeLayout;",
                "message", "Lcom/evradex/client/api/Message;", "hasNextViewController", "",
                "callbacks", "Lcom/evradex/client/MessageCallbacks;",
                "(Lcom/evradex/client/api/Message;ZLcom/evradex/client/MessageCallbacks;)V",
                "cancelButton", "Lcom/evradex/client/widget/TextButton;",
                "getCancelButton", "()Lcom/evradex/client/widget/TextButton;",
                "setCancelButton", "(Lcom/evradex/client/widget/TextButton;)V",
                "content", "Landroid/view/View;",
                "getContent", "()Landroid/view/View;",
                "setContent", "(Landroid/view/View;)V",
                "feedbackBox", "Landroid/widget/EditText;",
                "getFeedbackBox", "()Landroid/widget/EditText;",
                "setFeedbackBox", "(Landroid/widget/EditText;)V",
                "linkButton",
                "submitButton",
                "getSubmitButton", "setSubmitButton",
                "thanks",
                "getThanks", "setThanks",
                "title",
                "getTitle", "setTitle",
                "android_originalRelease"},
        mv = {1, 1, 16})
@SuppressLint("ViewConstructor")
public final class MessageView extends _RelativeLayout {
    private TextButton cancelButton;
    private View content;
    private EditText feedbackBox;
    private TextButton linkButton;
    private TextButton submitButton;
    private View thanks;
    public View title;

    public final TextButton getCancelButton() {
        return this.cancelButton;
    }

    public final void setCancelButton(TextButton cancelButton) {
        this.cancelButton = cancelButton;
    }

    public final View getContent() {
        return this.content;
    }

    public final void setContent(View content) {
        this.content = content;
    }

    public final EditText getFeedbackBox() {
        return this.feedbackBox;
    }

    public final void setFeedbackBox(EditText feedbackBox) {
        this.feedbackBox = feedbackBox;
    }

    public final TextButton getSubmitButton() {
        return this.submitButton;
    }

    public final void setSubmitButton(TextButton submitButton) {
        this.submitButton = submitButton;
    }

    public final View getThanks() {
        return this.thanks;
    }

    public final void setThanks(View thanks) {
        this.thanks = thanks;
    }

    public final View getTitle() {
        return this.title;
    }

    public final void setTitle(View title) {
        this.title = title;
    }

    public MessageView(Message message, boolean hasNextViewController, MessageCallbacks callbacks) {
        super(App.INSTANCE.getActivity());
        Function1<Context, _RelativeLayout> factory = c_2.e_4.c();
        a internals = a.a;
        View layout = factory.invoke(internals.a(internals.a(this), 0));
        _RelativeLayout container = (_RelativeLayout) layout;
        container.setLayoutTransition(new LayoutTransition());

        a blurInternals = a.a;
        Context blurContext = blurInternals.a(blurInternals.a(container), 0);
        BlurView blurView = new BlurView(blurContext);
        blurView.setId(com.evradex.R.id.blur_view);
        blurView.setScaleType(ImageView.ScaleType.FIT_XY);
        blurView.setLayoutParams(new RelativeLayout.LayoutParams(f_2.a(), f_2.a()));
        ViewController controller = k.h(App.INSTANCE.getActivity().getViewControllers());
        if (controller != null) {
            View underView = controller.getView();
            if (underView != null) {
                View background = underView.findViewById(com.evradex.R.id.background);
                if (background == null) {
                    background = underView.findViewById(com.evradex.R.id.blur_view);
                }
                blurView.setUnderView(background == null ? underView : background);
            }
        }

        MessageView$1$1$1 blurClick = MessageView$1$1$1.INSTANCE;
        blurView.setOnClickListener(new MessageView$inlined$sam$i$android_view_View_OnClickListener$0(blurClick));
        a.a.a(container, blurView);

        Function1<Context, _RelativeLayout> panelFactory = c_2.e_4.c();
        a panelInternals = a.a;
        View panel = panelFactory.invoke(panelInternals.a(panelInternals.a(container), 0));
        _RelativeLayout panelLayout = (_RelativeLayout) panel;
        ExtensionsKt.genId((View) panelLayout);

        @Metadata(d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\b\u0003\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002\u00a8\u0006\u0004", d2 = {"<anonymous>",
                "", "invoke", "com/evradex/client/MessageView$1$2$onBackClicked$1",
                "com/evradex/client/MessageView$$special$$inlined$relativeLayout$lambda$6"}, mv = {1, 1, 16})
        final class BackClickHandler extends Lambda implements Function0 {
            private final MessageCallbacks callbacks;

            public final void onBackClicked() {
                callbacks.onCancel();
            }

            @Override
            public Object invoke() {
                onBackClicked();
                return Unit.INSTANCE;
            }

            BackClickHandler(MessageView messageView, boolean hasNext, MessageCallbacks messageCallbacks,
                    Message shownMessage) {
                super(0);
                this.callbacks = messageCallbacks;
            }
        }

        BackClickHandler backHandler = hasNextViewController
                ? new BackClickHandler(this, hasNextViewController, callbacks, message) : null;

        String titleText = message.getTitle();
        // mask 2: the second text argument takes its default value
        this.title = ExtensionsKt.pageHeader$default(panelLayout, titleText == null ? "" : titleText, null,
                backHandler, 2, null);

        Function1<Context, _RelativeLayout> innerFactory = c_2.e_4.c();
        a innerInternals = a.a;
        View inner = innerFactory.invoke(innerInternals.a(innerInternals.a(panelLayout), 0));
        _RelativeLayout innerLayout = (_RelativeLayout) inner;
        if (hasNextViewController) {
            this.cancelButton = ExtensionsKt.textButton(innerLayout,
                    !message.getShowFeedbackBox() && message.getLink() == null
                            ? Strings.INSTANCE.getCloseText() : Strings.INSTANCE.getCancelText(),
                    MessageView$1$2$1$1.INSTANCE,
                    new CancelButtonBinder(this, hasNextViewController, callbacks, message));
        }
        if (message.getShowFeedbackBox()) {
            String submitText = message.getSubmitButtonText();
            this.submitButton = ExtensionsKt.roundedTextButton(innerLayout,
                    submitText == null ? Strings.INSTANCE.getSubmitText() : submitText,
                    new AlignBelowCancel(innerLayout, this, hasNextViewController, callbacks, message),
                    new SubmitButtonBinder(this, hasNextViewController, callbacks, message));
        }

        Link link = message.getLink();
        if (link != null) {
            this.linkButton = ExtensionsKt.roundedTextButton(innerLayout, link.getText(),
                    new MessageView$$special$$inlined$relativeLayout$lambda$16(innerLayout, this,
                            hasNextViewController, callbacks, message),
                    new MessageView$$special$$inlined$relativeLayout$lambda$17(innerLayout, this,
                            hasNextViewController, callbacks, message));
        }

        String text = message.getText();
        if (text != null) {
            Function1<Context, _RelativeLayout> textFactory = c_2.e_4.c();
            a textInternals = a.a;
            View textBox = textFactory.invoke(textInternals.a(textInternals.a(innerLayout), 0));
            _RelativeLayout textBoxLayout = (_RelativeLayout) textBox;
            ExtensionsKt.genId((View) textBoxLayout);
            Label label = new Label(false);
            textBoxLayout.addView(label, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
            ExtensionsKt.genId(label);
            label.setText(text);
            label.setTextSize(message.getShowFeedbackBox() ? 14.0F : 20.0F);
            label.setGravity(message.getShowFeedbackBox() ? 19 : 17);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-2, -2);
            labelParams.addRule(15);
            label.setLayoutParams(labelParams);
            a.a.a(innerLayout, textBox);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -2);
            i.b(textParams, this.title);
            if (message.getShowFeedbackBox()) {
                Context context = innerLayout.getContext();
                textParams.bottomMargin = h_2.a(context, 10);
            } else {
                Context context = innerLayout.getContext();
                f_2.a(textParams, h_2.a(context, 20));
                textParams.height = f_2.a();
                TextButton anchor = this.linkButton;
                if (anchor == null) {
                    anchor = this.submitButton;
                }
                if (anchor == null) {
                    anchor = this.cancelButton;
                }
                if (anchor != null) {
                    i.a(textParams, anchor);
                } else {
                    textParams.addRule(12);
                }
            }
            textBox.setLayoutParams(textParams);
            this.content = textBox;
        }

        if (message.getShowFeedbackBox()) {
            a editInternals = a.a;
            Context editContext = editInternals.a(editInternals.a(innerLayout), 0);
            CustomEditText feedback = new CustomEditText(editContext);
            ExtensionsKt.genId((View) feedback);
            feedback.setTextSize(16.0F);
            g_2.a((View) feedback, com.evradex.R.color.white);
            feedback.setHint(message.getFeedbackHint());
            org.jetbrains.anko.j.a(feedback, -3355444);
            org.jetbrains.anko.j.b(feedback, -12303292);
            feedback.setGravity(51);
            org.jetbrains.anko.j.a(feedback, false);
            feedback.setInputType(131073);
            Context paddingContext = feedback.getContext();
            int padding = h_2.a(paddingContext, 10);
            feedback.setPadding(padding, padding, padding, padding);
            a.a.a(innerLayout, feedback);
            RelativeLayout.LayoutParams feedbackParams = new RelativeLayout.LayoutParams(-2, -2);
            feedbackParams.width = f_2.a();
            feedbackParams.height = f_2.a();
            View anchorAbove = this.content;
            if (anchorAbove == null) {
                anchorAbove = this.title;
            }
            i.b(feedbackParams, anchorAbove);
            i.a(feedbackParams, this.submitButton);
            Context topContext = innerLayout.getContext();
            feedbackParams.topMargin = h_2.a(topContext, 2);
            Context bottomContext = innerLayout.getContext();
            feedbackParams.bottomMargin = h_2.a(bottomContext, 20);
            feedback.setLayoutParams(feedbackParams);
            this.feedbackBox = feedback;

            Label thanksLabel = new Label(false);
            innerLayout.addView(thanksLabel, new ViewGroup.LayoutParams(f_2.b(), f_2.b()));
            thanksLabel.setText(Strings.INSTANCE.getThanksText());
            thanksLabel.setTextSize(23.0F);
            thanksLabel.setAlpha(0.0F);
            RelativeLayout.LayoutParams thanksParams = new RelativeLayout.LayoutParams(-2, -2);
            thanksParams.addRule(14);
            i.a(thanksParams, this.submitButton);
            Context thanksContext = innerLayout.getContext();
            thanksParams.bottomMargin = h_2.a(thanksContext, 90);
            thanksLabel.setLayoutParams(thanksParams);
            this.thanks = thanksLabel;
        }

        a.a.a(panelLayout, inner);
        RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(-2, -2);
        innerParams.width = f_2.a();
        innerParams.height = f_2.a();
        i.b(innerParams, this.title);
        float gutter = ExtensionsKt.getHORIZONTAL_CONTENT_GUTTER();
        Context gutterContext = panelLayout.getContext();
        f_2.a(innerParams, h_2.a(gutterContext, gutter));
        inner.setLayoutParams(innerParams);

        a.a.a(container, panel);
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(-2, -2);
        Context panelContext = container.getContext();
        panelParams.bottomMargin = h_2.a(panelContext, 270);
        panel.setLayoutParams(panelParams);
        a.a.a(this, layout);
    }
}
