package com.evradex.client.views;

import android.view.View;

import com.evradex.Color;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\0\u0010\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003H\n\u00a2\u0006\u0002\b\u0004\u00a8\u0006\u0005", d2 = {"<anonymous>", "", "it", "Landroid/view/View;", "invoke", "com/evradex/client/views/LoginView$Companion$createFatButton$1$3"}, mv = {1, 1, 16})
final class FatButtonClick extends Lambda implements Function1 {
    final Function0 onClick;
    
    FatButtonClick(String text, Color txt, Color bgC, Function0 onClick) {
        super(1);
        this.onClick = onClick;
    }
    
    @Override
    public Object invoke(Object param1) {
        invoke((View) param1);
        return Unit.INSTANCE;
    }
    
    public final void invoke(View it) {
        onClick.invoke();
    }
}
