/*
 * Shows and hides a player control overlay. It looks up the control views by id, builds 250 ms
 * animator sets that fade the overlay and slide the progress bar and bottom bar down or back up,
 * and tracks which of five states the overlay is in. show picks an animator set from the current
 * state. scheduleHide cancels pending hide tasks, then posts one on the control view, with a delay
 * that depends on whether playback is running and on the state. setVisibilityState toggles the
 * container's visibility around the no-controls state and notifies listeners whenever the state
 * changes.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.evradex.R;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ControlsAnimator {

    /**
     * Applied to every animator set and to both alpha animators; AnimatorSet.setDuration also
     * overrides the durations of its child animators.
     */
    private static final int ANIMATION_DURATION_MS = 250;
    private static final int SHORT_TIMEOUT_MS = 2_000;
    /**
     * These match View.GONE, View.INVISIBLE and View.VISIBLE.
     */
    private static final int VISIBILITY_GONE = 8;
    private static final int VISIBILITY_INVISIBLE = 4;
    private static final int VISIBILITY_VISIBLE = 0;
    /**
     * The values stored in visibilityState; scheduleHide and show branch on them.
     */
    private static final int STATE_ALL_VISIBLE = 0;
    private static final int STATE_ONLY_PROGRESS_VISIBLE = 1;
    private static final int STATE_NONE_VISIBLE = 2;
    private static final int STATE_ANIMATING_HIDE = 3;
    private static final int STATE_ANIMATING_SHOW = 4;
    /**
     * While true, setViewVisible shows primary controls as INVISIBLE instead of VISIBLE.
     */
    public boolean isScrubbing;
    /**
     * Set by show when a hide animation is already running.
     */
    public boolean isFinishing;
    public final PlayerControlsView controlView;
    public final PlayerControlsTask hideAnimatorRunnable;
    public final PlayerControlsTask hideAfterTimeoutRunnable;
    public final PlayerControlsTask hideAfterShortTimeoutRunnable;
    public final PlayerControlsTask hideAfterDefaultTimeoutRunnable;
    public final PlayerControlsTask hideNowRunnable;
    public final VisibilityCallback visibilityCallback;
    /**
     * Starts true; when false, show skips the animators.
     */
    public boolean isPlaying;
    public int visibilityState;
    /**
     * Holds the views shown through setViewVisible. isVisibleView checks membership in this list,
     * not each view's actual visibility.
     */
    public final ArrayList<View> visibleViews;
    public final ViewGroup topControls;
    public final View controlsBackground;
    public final ViewGroup centerControls;
    public final ViewGroup minimalControls;
    public final ViewGroup bottomBar;
    public final ViewGroup timeView;
    public final View progressView;
    public final ViewGroup basicControls;
    public final ViewGroup extraControls;
    public final ViewGroup extraControlsScrollView;
    public final View overflowShowButton;
    public final AnimatorSet hideAnimatorSet;
    public final AnimatorSet hideMinimalAnimatorSet;
    public final AnimatorSet hideFullAnimatorSet;
    public final AnimatorSet showAnimatorSet;
    public final AnimatorSet showFullAnimatorSet;
    public final ValueAnimator showAlphaAnimator;
    public final ValueAnimator hideAlphaAnimator;

    public ControlsAnimator(PlayerControlsView controlView) {
        this.controlView = controlView;
        hideAnimatorRunnable = new PlayerControlsTask(this, 0);
        hideAfterTimeoutRunnable = new PlayerControlsTask(this, 3);
        hideAfterShortTimeoutRunnable = new PlayerControlsTask(this, 4);
        hideAfterDefaultTimeoutRunnable = new PlayerControlsTask(this, 5);
        hideNowRunnable = new PlayerControlsTask(this, 6);
        visibilityCallback = new VisibilityCallback(1, this);

        isPlaying = true;
        visibilityState = STATE_ALL_VISIBLE;
        visibleViews = new ArrayList<>();
        // findViewById returns null when the layout lacks an id, so any of these views may be
        // null.
        topControls = controlView.findViewById(R.id.exo_top_controls);
        controlsBackground = controlView.findViewById(R.id.exo_controls_background);
        centerControls = controlView.findViewById(R.id.exo_center_controls);
        ViewGroup minimalControls = controlView.findViewById(R.id.exo_minimal_controls);
        this.minimalControls = minimalControls;

        bottomBar = controlView.findViewById(R.id.exo_bottom_bar);
        timeView = controlView.findViewById(R.id.exo_time);
        progressView = controlView.findViewById(R.id.exo_progress);
        basicControls = controlView.findViewById(R.id.exo_basic_controls);
        extraControls = controlView.findViewById(R.id.exo_extra_controls);
        extraControlsScrollView = controlView.findViewById(R.id.exo_extra_controls_scroll_view);
        View overflowShowButton = controlView.findViewById(R.id.exo_overflow_show);
        this.overflowShowButton = overflowShowButton;
        View overflowHideButton = controlView.findViewById(R.id.exo_overflow_hide);
        // Listeners are attached only when both overflow buttons exist, and both buttons get the
        // same kind of listener.
        if (overflowShowButton != null && overflowHideButton != null) {
            overflowShowButton.setOnClickListener(new ClickListener(6, this));
            overflowHideButton.setOnClickListener(new ClickListener(6, this));
        }

        // This one fade-out animator is played by both hideAnimatorSet and hideFullAnimatorSet, so
        // its listeners fire whichever set runs it; fadeInAnimator is shared the same way by the
        // two show sets.
        var fadeOutAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        fadeOutAnimator.setInterpolator(new LinearInterpolator());
        fadeOutAnimator.addUpdateListener(new AnimatorUpdateListener(3, this));
        fadeOutAnimator.addListener(new ViewAnimationListener(0, this));

        var fadeInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        fadeInAnimator.setInterpolator(new LinearInterpolator());
        fadeInAnimator.addUpdateListener(new AnimatorUpdateListener(0, this));
        fadeInAnimator.addListener(new ViewAnimationListener(1, this));

        Resources resources = controlView.getResources();

        // Offset that leaves only the progress bar showing, and the offset that hides the whole bottom bar.
        float startY = resources.getDimension(R.dimen.exo_styled_bottom_bar_height)
                - resources.getDimension(R.dimen.exo_styled_progress_bar_height);
        // For example, with a 60 px bottom bar and a 12 px progress bar, startY is 48 and endY is
        // 60: a slide of 48 keeps the top 12 px on screen, and a slide of 60 moves the whole bar
        // down.
        float endY = resources.getDimension(R.dimen.exo_styled_bottom_bar_height);

        // Full controls to progress only: fades out and slides both bars from 0 to startY.
        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.setDuration(ANIMATION_DURATION_MS);
        hideAnimatorSet.addListener(new AnimatorStartListener(this, controlView, 0));
        hideAnimatorSet.play(fadeOutAnimator)
                .with(translationYAnimator(progressView, 0.0F, startY))
                .with(translationYAnimator(bottomBar, 0.0F, startY));

        // Progress only to none: no fade, just a slide from startY to endY.
        hideMinimalAnimatorSet = new AnimatorSet();
        hideMinimalAnimatorSet.setDuration(ANIMATION_DURATION_MS);
        hideMinimalAnimatorSet.addListener(new AnimatorStartListener(this, controlView, 1));
        hideMinimalAnimatorSet.play(translationYAnimator(progressView, startY, endY))
                .with(translationYAnimator(bottomBar, startY, endY));

        // Full controls straight to none: a fade plus a slide from 0 to endY.
        hideFullAnimatorSet = new AnimatorSet();
        hideFullAnimatorSet.setDuration(ANIMATION_DURATION_MS);
        hideFullAnimatorSet.addListener(new AnimatorStartListener(this, controlView, 2));
        hideFullAnimatorSet.play(fadeOutAnimator)
                .with(translationYAnimator(progressView, 0.0F, endY))
                .with(translationYAnimator(bottomBar, 0.0F, endY));

        // The reverse of hideAnimatorSet; show starts it from STATE_ONLY_PROGRESS_VISIBLE.
        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.setDuration(ANIMATION_DURATION_MS);
        showAnimatorSet.addListener(new ViewAnimationListener(2, this));
        showAnimatorSet.play(fadeInAnimator)
                .with(translationYAnimator(progressView, startY, 0.0F))
                .with(translationYAnimator(bottomBar, startY, 0.0F));

        // The reverse of hideFullAnimatorSet; show starts it from STATE_NONE_VISIBLE.
        showFullAnimatorSet = new AnimatorSet();
        showFullAnimatorSet.setDuration(ANIMATION_DURATION_MS);
        showFullAnimatorSet.addListener(new ViewAnimationListener(3, this));
        showFullAnimatorSet.play(fadeInAnimator)
                .with(translationYAnimator(progressView, endY, 0.0F))
                .with(translationYAnimator(bottomBar, endY, 0.0F));

        // Stand-alone alpha animators outside the sets, so each sets its own duration.
        showAlphaAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        showAlphaAnimator.setDuration(ANIMATION_DURATION_MS);
        showAlphaAnimator.addUpdateListener(new AnimatorUpdateListener(1, this));
        showAlphaAnimator.addListener(new ViewAnimationListener(4, this));
        hideAlphaAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        hideAlphaAnimator.setDuration(ANIMATION_DURATION_MS);
        hideAlphaAnimator.addUpdateListener(new AnimatorUpdateListener(2, this));
        hideAlphaAnimator.addListener(new ViewAnimationListener(5, this));
    }

    /**
     * A null view gives 0, and margins are added only for MarginLayoutParams. For example, width
     * 100 with margins of 8 and 12 gives 120.
     */
    public static int getViewWidthWithMargins(View view) {
        if (view == null) {
            return 0;
        } else {
            int viewWidth = view.getWidth();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layoutParams;
                viewWidth += margins.leftMargin + margins.rightMargin;
            }

            return viewWidth;
        }
    }

    public static ObjectAnimator translationYAnimator(View view, float from, float to) {
        // Animates the translationY property by name, through the view's setter. No duration is
        // set here; the enclosing set supplies it.
        ObjectAnimator componentAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{
                from, to});
        return componentAnimator;
    }

    // Views that stay in place but turn invisible while scrubbing.
    public static boolean isPrimaryControl(View view) {
        boolean primary = false;
        int id = view.getId();
        if (id == R.id.exo_bottom_bar || id == R.id.exo_media_route_button_placeholder ||
                id == R.id.exo_prev || id == R.id.exo_next || id == R.id.exo_rew ||
                id == R.id.exo_rew_with_amount || id == R.id.exo_ffwd || id == R.id.exo_ffwd_with_amount) {
            primary = true;
        }

        return primary;
    }

    // Slides the extra controls in while fading out the time and basic controls.
    public final void applyFadeProgress(float progress) {
        View scrollView = extraControlsScrollView;
        if (scrollView != null) {
            // At progress 0.25 on a 400 px wide scroll view, translationX is (int)(0.75 × 400) =
            // 300 and the time and basic alpha is 0.75. At 1, the extra controls sit at 0 and the
            // others are fully transparent.
            scrollView.setTranslationX((int) ((1.0F - progress) * scrollView.getWidth()));
        }
        View time = timeView;
        if (time != null) {
            time.setAlpha(1.0F - progress);
        }
        View basic = basicControls;
        if (basic != null) {
            basic.setAlpha(1.0F - progress);
        }
    }

    public final boolean isVisibleView(View view) {
        boolean visible = false;
        if (view != null && visibleViews.contains(view)) {
            visible = true;
        }

        return visible;
    }

    public final void postDelayedIfPositive(long delayMs, Runnable runnable) {
        // A zero delay is posted too; only negative delays are dropped.
        if (delayMs >= 0L) {
            controlView.postDelayed(runnable, delayMs);
        }

    }

    public final void cancelHideCallbacks() {
        PlayerControlsTask hideNow = hideNowRunnable;
        PlayerControlsView view = controlView;
        view.removeCallbacks(hideNow);
        view.removeCallbacks(hideAfterTimeoutRunnable);
        view.removeCallbacks(hideAfterDefaultTimeoutRunnable);
        view.removeCallbacks(hideAfterShortTimeoutRunnable);
    }

    public final void scheduleHide() {
        // Does nothing while a hide animation is running.
        if (visibilityState != STATE_ANIMATING_HIDE) {
            // Cancelling first makes repeated calls restart the countdown instead of stacking
            // tasks.
            cancelHideCallbacks();
            int hideTimeout = controlView.getShowTimeoutMs();
            // A timeout of 0 or less turns auto-hide off: pending tasks are cancelled and nothing
            // is posted.
            if( hideTimeout > 0 ) {
                // Paused: hideNowRunnable after the full timeout. Playing with only the progress
                // bar visible: a fixed 2000 ms. Otherwise: the full timeout on the default task.
                // For example, with a 5000 ms timeout, playing and progress-only, the task fires
                // after 2000 ms.
                if (!isPlaying) {
                    postDelayedIfPositive(hideTimeout, hideNowRunnable);
                } else if (visibilityState == STATE_ONLY_PROGRESS_VISIBLE) {
                    postDelayedIfPositive(SHORT_TIMEOUT_MS, hideAfterShortTimeoutRunnable);
                } else {
                    postDelayedIfPositive(hideTimeout, hideAfterDefaultTimeoutRunnable);
                }
            }

        }
    }

    public final void setViewVisible(View view, boolean visible) {
        if (view != null) {
            if (!visible) {
                // GONE removes the view from layout entirely.
                view.setVisibility(VISIBILITY_GONE);
                visibleViews.remove(view);
            } else {
                // While scrubbing, primary controls keep their layout space but are not drawn.
                if (isScrubbing && isPrimaryControl(view)) {
                    view.setVisibility(VISIBILITY_INVISIBLE);
                } else {
                    view.setVisibility(VISIBILITY_VISIBLE);
                }

                visibleViews.add(view);
            }
        }
    }

    public final void setVisibilityState(int newState) {
        int oldVisibilityState = visibilityState;
        visibilityState = newState;
        // Only entering or leaving STATE_NONE_VISIBLE changes the container's visibility; moves
        // between other states leave it alone.
        if (newState == STATE_NONE_VISIBLE) {
            controlView.setVisibility(VISIBILITY_GONE);
        } else if (oldVisibilityState == STATE_NONE_VISIBLE) {
            controlView.setVisibility(VISIBILITY_VISIBLE);
        }

        // Listeners are notified only on a real change, so setting the same state twice notifies
        // them once.
        if (oldVisibilityState != newState) {
            // Iterating a CopyOnWriteArrayList runs over a snapshot, so listeners may add or
            // remove entries during the loop. Each entry is cast to PlayerViewListener.
            for (ControlsListener listener : (CopyOnWriteArrayList<ControlsListener>) controlView.listeners) {
                controlView.getVisibility();
                ((PlayerViewListener) listener).owner.onControlsVisibilityChanged();
            }
        }

    }

    // Brings the controls back, animated when animations are enabled.
    public final void show() {
        // When not playing, the state jumps to STATE_ALL_VISIBLE with no animation.
        if (!isPlaying) {
            setVisibilityState(STATE_ALL_VISIBLE);
            scheduleHide();
            return;
        }
        // From STATE_ALL_VISIBLE no branch matches, and only the hide timer restarts.
        int state = visibilityState;
        if (state == STATE_ONLY_PROGRESS_VISIBLE) {
            showAnimatorSet.start();
        } else if (state == STATE_NONE_VISIBLE) {
            showFullAnimatorSet.start();
        } else if (state == STATE_ANIMATING_HIDE) {
            // A hide animation is running; flag the request instead.
            isFinishing = true;
        } else if (state == STATE_ANIMATING_SHOW) {
            // Already animating in, so the hide timer is left as it is.
            return;
        }
        scheduleHide();
    }
}
