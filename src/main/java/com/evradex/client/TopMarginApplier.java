/*
 * Callback that the action button uses to adjust its RelativeLayout params inside its container. a
 * casts its argument to RelativeLayout.LayoutParams and passes it to applyMargins. applyMargins
 * sets a top margin of 8, passed through h_2.a, and hands the gutter value, also passed through
 * h_2.a, to f_2.a with the params. Both values are computed with the container's context.
 */
package com.evradex.client;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.evradex.client.layout.ExtensionsKt;

import kotlin.b0.c.l;
import kotlin.b0.d.k;

import org.jetbrains.anko.f_2;
import org.jetbrains.anko.h_2;
import org.jetbrains.anko.u;

final class TopMarginApplier extends k implements l {
    final u layout;

    TopMarginApplier(u layout) {
        super(1);
        this.layout = layout;
    }

    @Override
    public Object a(Object obj) {
        // An argument that is not RelativeLayout.LayoutParams fails here with ClassCastException.
        applyMargins((RelativeLayout.LayoutParams) obj);
        return kotlin.u.a;
    }

    public final void applyMargins(RelativeLayout.LayoutParams layoutParams) {
        Context context = this.layout.getContext();
        layoutParams.topMargin = h_2.a(context, 8);
        View view = this.layout;
        float gutter = ExtensionsKt.getGutter();
        Context context2 = view.getContext();
        f_2.a(layoutParams, h_2.a(context2, gutter));
    }
}
