/*
 * Bridges Android clicks to a callback by handing each clicked view straight to the callback's a
 * method.
 */
package com.evradex.client;

import android.view.View;

import kotlin.b0.c.l;

public final class ClickListenerWrapper implements View.OnClickListener {
    private final l callback;

    public ClickListenerWrapper(l callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        callback.a(v);
    }
}
