/*
 * Sets up a text button by attaching a click listener that forwards every tap to the shared
 * NewPracticeClick instance; the saved practices page applies it to its new practice button.
 */
package com.evradex.client.views.start;

import com.evradex.client.widget.TextButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NewPracticeButtonSetup extends Lambda<Unit> implements Function1<TextButton, Unit> {
    public static final NewPracticeButtonSetup INSTANCE = new NewPracticeButtonSetup();

    NewPracticeButtonSetup() {
        super(1);
    }

    @Override
    public Unit invoke(TextButton button) {
        NewPracticeClick click = NewPracticeClick.INSTANCE;
        button.setOnClickListener(view -> click.invoke(view));
        return Unit.INSTANCE;
    }
}
