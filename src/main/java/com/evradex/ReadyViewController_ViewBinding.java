/*
 * Wires three views of the ready screen, a background image, a next button and a tap-to-begin
 * view, so that a click on any of them calls the controller's single next handler; unbind detaches
 * those listeners and clears the references.
 */
package com.evradex;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ReadyViewController_ViewBinding implements Unbinder {
    private ReadyViewController target;

    private View backgroundImage;

    private View nextButton;

    private View tapToBegin;

    @UiThread
    public ReadyViewController_ViewBinding(final ReadyViewController target, View source) {
        this.target = target;

        View view;
        // All three lookups bind the same handler, so whichever area the user taps, the controller
        // sees one kind of event and need not know which view was hit.
        view = Utils.findRequiredView(source, R.id.background_image, "method 'nextClicked'");
        backgroundImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.next_button, "method 'nextClicked'");
        nextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tap_to_begin, "method 'nextClicked'");
        tapToBegin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws here, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        backgroundImage.setOnClickListener(null);
        backgroundImage = null;
        nextButton.setOnClickListener(null);
        nextButton = null;
        tapToBegin.setOnClickListener(null);
        tapToBegin = null;

        target = null;
    }
}
