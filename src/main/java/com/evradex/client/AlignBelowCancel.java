package com.evradex.client;

import android.content.Context;
import android.widget.RelativeLayout;

import com.evradex.client.api.Message;
import com.evradex.client.widget.TextButton;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko._RelativeLayout;
import org.jetbrains.anko.h_2;
import org.jetbrains.anko.i;

@Metadata(d1 = "\u0000\u001e\n\u0000\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\b\u0002" +
        "\n\u0002\b\u0003\n\u0002\b\u0003\n\u0002\b\u0004\u0010\u0000\u001a\u00020\u0001*\u00020\u0002H\n" +
        "\u00a2\u0006\u0002\b\u0003\u00a8\u0006\u0006",
        d2 = {"<anonymous>", "", "Landroid/widget/RelativeLayout$LayoutParams;", "invoke",
                "com/evradex/client/MessageView$1$2$1$3",
                "com/evradex/client/MessageView$$special$$inlined$relativeLayout$lambda$2",
                "com/evradex/client/MessageView$$special$$inlined$relativeLayout$lambda$8"},
        mv = {1, 1, 16})
final class AlignBelowCancel extends Lambda implements Function1 {
    final _RelativeLayout container;
    final MessageView messageView;

    public final void alignBelowCancel(RelativeLayout.LayoutParams params) {
        if (this.messageView.getCancelButton() != null) {
            TextButton cancelButton = this.messageView.getCancelButton();
            i.a(params, cancelButton);
        } else {
            params.addRule(12);
            Context context = this.container.getContext();
            params.bottomMargin = h_2.a(context, 20);
        }
    }

    @Override
    public Object invoke(Object o) {
        this.alignBelowCancel((RelativeLayout.LayoutParams) o);
        return Unit.INSTANCE;
    }

    AlignBelowCancel(_RelativeLayout container, MessageView messageView, boolean hasNextViewController,
            MessageCallbacks callbacks, Message message) {
        super(1);
        this.container = container;
        this.messageView = messageView;
    }
}
