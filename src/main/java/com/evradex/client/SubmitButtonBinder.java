package com.evradex.client;

import com.evradex.client.api.Message;
import com.evradex.client.widget.TextButton;

import d.g.k.t;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\u0000\u001e\n\u0000\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\b\u0002" +
        "\n\u0002\b\u0003\n\u0002\b\u0003\n\u0002\b\u0004\u0010\u0000\u001a\u00020\u0001*\u00020\u0002H\n" +
        "\u00a2\u0006\u0002\b\u0003\u00a8\u0006\u0006",
        d2 = {"<anonymous>", "", "Lcom/evradex/client/widget/TextButton;", "invoke",
                "com/evradex/client/MessageView$1$2$1$4",
                "com/evradex/client/MessageView$$special$$inlined$relativeLayout$lambda$3",
                "com/evradex/client/MessageView$$special$$inlined$relativeLayout$lambda$9"},
        mv = {1, 1, 16})
final class SubmitButtonBinder extends Lambda implements Function1 {
    final MessageCallbacks callbacks;

    public final void bindSubmitButton(TextButton button) {
        t.b(button, 0.3F);
        SubmitClickListener listener = new SubmitClickListener(this);
        button.setOnClickListener(new MessageView$1$2$1$4$inlined$sam$i$android_view_View_OnClickListener$0(listener));
    }

    @Override
    public Object invoke(Object o) {
        this.bindSubmitButton((TextButton) o);
        return Unit.INSTANCE;
    }

    SubmitButtonBinder(MessageView view, boolean hasNextViewController, MessageCallbacks callbacks, Message message) {
        super(1);
        this.callbacks = callbacks;
    }
}
