package com.evradex.client;

import android.view.View;

import kotlin.b0.c.a;
import kotlin.b0.c.l;
import kotlin.b0.d.k;
import kotlin.u;

public final class IconClickHandler extends k implements l {
    a action;

    @Override
    public Object a(Object obj) {
        onIconClicked((View) obj);
        return u.a;
    }

    /**
     * The clicked view is ignored; only the held action is invoked.
     */
    public final void onIconClicked(View it) {
        action.b();
    }

    protected IconClickHandler() {
        super(0);
    }
}
