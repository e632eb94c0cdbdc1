/*
 * Shared stateless function that adds the align-parent-bottom rule to whatever RelativeLayout
 * parameters it receives; the saved practices page passes it when creating its new practice
 * button.
 */
package com.evradex.client.views.start;

import android.widget.RelativeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BottomAlignRule extends Lambda<Unit> implements Function1<RelativeLayout.LayoutParams, Unit> {
    public static final BottomAlignRule INSTANCE = new BottomAlignRule();

    BottomAlignRule() {
        super(1);
    }

    @Override
    public Unit invoke(RelativeLayout.LayoutParams params) {
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return Unit.INSTANCE;
    }
}
