/*
 * Connects the post-practice screen's views to its controller. The constructor looks up ten
 * required views in the given root, keeps each one, and attaches a listener that forwards the
 * click to a controller method. The five star views share one handler that receives the tapped
 * view as an ImageView, so the controller can tell which star was chosen. unbind reverses the work
 * by detaching every listener and dropping all references, and it may run only once per instance.
 */
package com.evradex;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PostPracticeViewController_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which makes it the flag that a second unbind call trips on.
     */
    private PostPracticeViewController target;

    /**
     * Each view is kept only so unbind can remove its listener later; the fields are private and
     * nothing else in the class reads them.
     */
    private View membershipButton;

    private View feedbackButton;

    private View star0;

    private View star1;

    private View star2;

    private View star3;

    private View star4;

    private View playlistButton;

    private View continueButton;

    private View facebookButton;

    @UiThread
    public PostPracticeViewController_ViewBinding(final PostPracticeViewController target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with an exception naming this description if the layout lacks
        // the id, so a missing view stops construction rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.membership_button, "method 'membershipClicked'");
        membershipButton = view;
        // The debouncing listener drops a click that arrives before the previous click's re-enable
        // step has run on the main thread, so rapid repeat taps within that window reach the
        // controller once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.membershipClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback_button, "method 'feedbackClicked'");
        feedbackButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.star_0, "method 'starClicked'");
        star0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam turns the clicked view into an ImageView and throws if the view bound
                // to this id is some other type; every star goes through the same check.
                target.starClicked((ImageView) Utils.castParam(p0, "doClick", 0, "starClicked", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.star_1, "method 'starClicked'");
        star1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.starClicked((ImageView) Utils.castParam(p0, "doClick", 0, "starClicked", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.star_2, "method 'starClicked'");
        star2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.starClicked((ImageView) Utils.castParam(p0, "doClick", 0, "starClicked", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.star_3, "method 'starClicked'");
        star3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.starClicked((ImageView) Utils.castParam(p0, "doClick", 0, "starClicked", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.star_4, "method 'starClicked'");
        star4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.starClicked((ImageView) Utils.castParam(p0, "doClick", 0, "starClicked", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.playlist_button, "method 'playlistClicked'");
        playlistButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playlistClicked();
            }
        });
        // The continue button reuses the controller's back handling instead of a dedicated method.
        view = Utils.findRequiredView(source, R.id.continue_button, "method 'onBackPressed'");
        continueButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.facebook_button, "method 'facebookClicked'");
        facebookButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.facebookClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The guard runs before any field is touched, so a repeated call fails fast instead of
        // hitting a null view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Listeners are removed before the fields are nulled, because the views would otherwise
        // keep the anonymous listeners, and through them the controller, alive.
        membershipButton.setOnClickListener(null);
        membershipButton = null;
        feedbackButton.setOnClickListener(null);
        feedbackButton = null;
        star0.setOnClickListener(null);
        star0 = null;
        star1.setOnClickListener(null);
        star1 = null;
        star2.setOnClickListener(null);
        star2 = null;
        star3.setOnClickListener(null);
        star3 = null;
        star4.setOnClickListener(null);
        star4 = null;
        playlistButton.setOnClickListener(null);
        playlistButton = null;
        continueButton.setOnClickListener(null);
        continueButton = null;
        facebookButton.setOnClickListener(null);
        facebookButton = null;

        // Nulled last so the guard above trips only once every listener is gone.
        target = null;
    }
}
