/*
 * Bound, argument-free reference to SavedPracticeViewModel.visualTypeClicked, handed to the
 * visuals row of the actions table. Calling b casts the stored receiver back to the model and
 * invokes the method. a, h and j report the method name, the owning class and the JVM descriptor,
 * where V marks a void return.
 */
package com.evradex.client;

import kotlin.b0.c.a;
import kotlin.b0.d.i;
import kotlin.b0.d.w;
import kotlin.f0.e_2;
import kotlin.u;

final class VisualTypeCallable extends i implements a {
    VisualTypeCallable(SavedPracticeViewModel model) {
        super(0, model);
    }

    @Override
    public final String a() {
        return "visualTypeClicked";
    }

    @Override
    public Object b() {
        callModel();
        return u.a;
    }

    public final void callModel() {
        ((SavedPracticeViewModel) this.d).visualTypeClicked();
    }

    @Override
    public final e_2 h() {
        return w.a(SavedPracticeViewModel.class);
    }

    @Override
    public final String j() {
        return "visualTypeClicked()V";
    }
}
