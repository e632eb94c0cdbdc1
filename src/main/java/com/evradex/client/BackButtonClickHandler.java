/*
 * Adapts a tap on a view into a call to the saved-practice model's backClicked; the view passed in
 * is cast to View but otherwise ignored.
 */
package com.evradex.client;

import android.view.View;

import kotlin.b0.c.l;
import kotlin.b0.d.k;
import kotlin.u;

public final class BackButtonClickHandler extends k implements l {
    final SavedPracticeViewModel model;

    public BackButtonClickHandler(SavedPracticeViewModel model) {
        super(1);
        this.model = model;
    }

    @Override
    public Object a(Object obj) {
        // A non-View argument fails here with ClassCastException.
        onBackClicked((View) obj);
        return u.a;
    }

    public final void onBackClicked(View it) {
        this.model.backClicked();
    }
}
