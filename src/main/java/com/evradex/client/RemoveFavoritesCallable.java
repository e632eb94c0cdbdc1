/*
 * Bound, argument-free reference to SavedPracticeViewModel.removeFromFavoritesClicked, handed to
 * the trash row of the saved-practice actions table. Calling b casts the stored receiver back to
 * the model and invokes the method. a, h and j report the method name, the owning class and the
 * JVM descriptor, where V marks a void return.
 */
package com.evradex.client;

import kotlin.b0.c.a;
import kotlin.b0.d.i;
import kotlin.b0.d.w;
import kotlin.f0.e_2;
import kotlin.u;

final class RemoveFavoritesCallable extends i implements a {
    RemoveFavoritesCallable(SavedPracticeViewModel model) {
        super(0, model);
    }

    @Override
    public final String a() {
        return "removeFromFavoritesClicked";
    }

    @Override
    public Object b() {
        callModel();
        return u.a;
    }

    public final void callModel() {
        ((SavedPracticeViewModel) d).removeFromFavoritesClicked();
    }

    @Override
    public final e_2 h() {
        return w.a(SavedPracticeViewModel.class);
    }

    @Override
    public final String j() {
        return "removeFromFavoritesClicked()V";
    }
}
