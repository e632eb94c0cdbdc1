/*
 * Connects the sequence settings screen to its controller: the constructor finds nine required
 * views, stores each, and forwards their input to controller methods. Eight views get debounced
 * click listeners, while the music slider alone gets a raw touch listener whose return value
 * decides whether the slider still processes the touch itself. unbind must run at most once; it
 * clears each listener with the matching setter and drops every reference.
 */
package com.evradex;

import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SequenceSettingsViewController_ViewBinding implements Unbinder {
    private SequenceSettingsViewController target;

    private View timelineCheckbox;

    private View englishCheckbox;

    private View continueButton;

    private View backButton;

    private View playlistButton;

    private View sanskritCheckbox;

    private View exitPracticeButton;

    private View countdownCheckbox;

    /**
     * Kept separately in kind because it carries a touch listener, not a click listener, and
     * unbind must clear it with setOnTouchListener.
     */
    private View musicSlider;

    @UiThread
    public SequenceSettingsViewController_ViewBinding(final SequenceSettingsViewController target,
            View source) {
        this.target = target;

        View view;
        // A missing view id throws during construction with this description in the message, so
        // any layout used here must contain all nine ids.
        view = Utils.findRequiredView(source, R.id.timeline_checkbox, "method 'timelineCheckboxClicked'");
        timelineCheckbox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.timelineCheckboxClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.english_checkbox, "method 'englishCheckboxClicked'");
        englishCheckbox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.englishCheckboxClicked();
            }
        });
        // Continue and back both call onBackPressed, so either one leaves the screen the same way.
        view = Utils.findRequiredView(source, R.id.continue_button, "method 'onBackPressed'");
        continueButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackPressed'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.playlist_button, "method 'playlistButtonClicked'");
        playlistButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playlistButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.sanskrit_checkbox, "method 'sanskritCheckboxClicked'");
        sanskritCheckbox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sanskritCheckboxClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.exit_practice_button, "method 'exitPracticeClicked'");
        exitPracticeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exitPracticeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.countdown_checkbox, "method 'countdownCheckboxClicked'");
        countdownCheckbox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.countdownCheckboxClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.music_slider, "method 'musicSliderTouched'");
        musicSlider = view;
        // Not debounced: every touch event in a drag, down, move and up alike, reaches the
        // controller with no filtering.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // Returning true consumes the event, so the slider's own onTouchEvent is skipped
                // and it will not move; returning false lets the slider handle the touch after the
                // controller has seen it.
                return target.musicSliderTouched();
            }
        });
    }

    @Override
    public void unbind() {
        // Throws on a repeat call because the first call nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        timelineCheckbox.setOnClickListener(null);
        timelineCheckbox = null;
        englishCheckbox.setOnClickListener(null);
        englishCheckbox = null;
        continueButton.setOnClickListener(null);
        continueButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
        playlistButton.setOnClickListener(null);
        playlistButton = null;
        sanskritCheckbox.setOnClickListener(null);
        sanskritCheckbox = null;
        exitPracticeButton.setOnClickListener(null);
        exitPracticeButton = null;
        countdownCheckbox.setOnClickListener(null);
        countdownCheckbox = null;
        // Must match the setter used at bind time; clearing the click listener here would leave
        // the touch listener holding the controller.
        musicSlider.setOnTouchListener(null);
        musicSlider = null;

        target = null;
    }
}
