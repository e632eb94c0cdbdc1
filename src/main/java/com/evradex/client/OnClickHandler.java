/*
 * Adapts a Kotlin one-argument function into an Android click listener, passing the clicked view
 * to it on every click.
 */
package com.evradex.client;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class OnClickHandler implements View.OnClickListener {
    private final Function1 handler;

    public OnClickHandler(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        handler.invoke(v);
    }
}
