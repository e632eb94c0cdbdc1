/*
 * Click handler that ignores which view was tapped and tells the saved practices page controller a
 * new practice was requested, returning Unit to fit Kotlin's function type.
 */
package com.evradex.client.views.start;

import android.view.View;

import com.evradex.client.controllers.start.SavedPracticesPage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NewPracticeClick extends Lambda<Unit> implements Function1<View, Unit> {
    public static final NewPracticeClick INSTANCE = new NewPracticeClick();

    NewPracticeClick() {
        super(1);
    }

    @Override
    public Unit invoke(View view) {
        SavedPracticesPage.INSTANCE.newPracticeClicked();
        return Unit.INSTANCE;
    }
}
