/*
 * A Kotlin Function1 for view clicks: invoke casts its argument to View, runs the stored Function0
 * action and returns Unit.
 */
package com.evradex.client;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IconClickHandler extends Lambda implements Function1 {
    Function0 action;

    @Override
    public Object invoke(Object obj) {
        onIconClicked((View) obj);
        return Unit.INSTANCE;
    }

    /**
     * Nothing in this class assigns action, so it must be set before a click or this call throws
     * NullPointerException.
     */
    public final void onIconClicked(View it) {
        action.invoke();
    }

    protected IconClickHandler() {
        super(0);
    }
}
