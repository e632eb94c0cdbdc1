package com.evradex.client;

import android.view.View;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\u0000 \n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\b\u0002" +
        "\n\u0002\b\u0003\n\u0002\b\u0003\n\u0002\b\u0004\u0010\u0000\u001a\u00020\u00012\b\u0010\u0002\u001a" +
        "\u0004\u0018\u00010\u0003H\n\u00a2\u0006\u0002\b\u0004\u00a8\u0006\u0007",
        d2 = {"<anonymous>", "", "it", "Landroid/view/View;", "invoke",
                "com/evradex/client/MessageView$1$2$1$4$1",
                "com/evradex/client/MessageView$$special$$inlined$relativeLayout$lambda$3$1",
                "com/evradex/client/MessageView$$special$$inlined$relativeLayout$lambda$9$1"},
        mv = {1, 1, 16})
final class SubmitClickListener extends Lambda implements Function1 {
    final SubmitButtonBinder binder;

    public final void onSubmitClicked(View it) {
        this.binder.callbacks.onSubmit();
    }

    @Override
    public Object invoke(Object o) {
        this.onSubmitClicked((View) o);
        return Unit.INSTANCE;
    }

    SubmitClickListener(SubmitButtonBinder binder) {
        super(1);
        this.binder = binder;
    }
}
