/*
 * Runs one of several control-bar actions on a shared ControlsAnimator, chosen by the task id
 * fixed at construction. Ids 0, 3 and 4 hand off to the animator directly. Id 1 redraws the
 * controls for the current scrubbing state, id 2 splits controls between the basic and extra rows
 * by available width, and id 5 starts hiding and schedules the progress hide. Any other id sets
 * visibility state 2. Every branch reads the animator's fields when run executes, so the outcome
 * depends on isScrubbing, visibilityState and view sizes at that moment.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.evradex.R;

import java.util.ArrayList;

public final class PlayerControlsTask implements Runnable {
    /**
     * Selects the action in run; ids 0 to 5 have their own branches.
     */
    public final int taskId;
    public final ControlsAnimator controls;

    public PlayerControlsTask(ControlsAnimator controlsAnimator, int i) {
        this.taskId = i;
        this.controls = controlsAnimator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Loop counter used only by the loop that moves views in case 2.
        int i = 0;
        int id = this.taskId;
        ControlsAnimator controlsAnimator = this.controls;
        switch (id) {
            case 0:
                controlsAnimator.updateVisibility();
                return;
            case 1:
                View progressView = controlsAnimator.progressView;
                View minimalControls = controlsAnimator.minimalControls;
                if (minimalControls != null) {
                    // Minimal controls are shown (0) while scrubbing and made invisible (4)
                    // otherwise.
                    minimalControls.setVisibility(controlsAnimator.isScrubbing ? 0 : 4);
                }
                if (progressView != null) {
                    View controlView = controlsAnimator.controlView;
                    int dimensionPixelSize = controlView.getResources().getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) progressView.getLayoutParams();
                    if (marginLayoutParams != null) {
                        // The bottom margin is 0 while scrubbing and the resource dimension
                        // otherwise; setLayoutParams is called again so the changed margin is
                        // applied.
                        marginLayoutParams.bottomMargin = controlsAnimator.isScrubbing ? 0 : dimensionPixelSize;
                        progressView.setLayoutParams(marginLayoutParams);
                    }
                    if (progressView instanceof TimeBarView) {
                        TimeBarView timeBar = (TimeBarView) progressView;
                        Rect seekBounds = timeBar.seekBounds;
                        ValueAnimator scalingAnimator = timeBar.scalingAnimator;
                        // Any running scaling animation is cancelled before the scale is set
                        // directly; while scrubbing the scrubber gets scale 0 and padding
                        // disabled.
                        if (controlsAnimator.isScrubbing) {
                            if (scalingAnimator.isStarted()) {
                                scalingAnimator.cancel();
                            }
                            timeBar.scrubberPaddingDisabled = true;
                            timeBar.scrubberScale = 0.0f;
                            timeBar.invalidate(seekBounds);
                        } else {
                            // Not scrubbing: state 1 gives scale 0 with padding kept, state 3
                            // leaves the time bar untouched, and any other state restores full
                            // scale 1.
                            int visibilityState = controlsAnimator.visibilityState;
                            if (visibilityState != 1) {
                                if (visibilityState != 3) {
                                    if (scalingAnimator.isStarted()) {
                                        scalingAnimator.cancel();
                                    }
                                    timeBar.scrubberPaddingDisabled = false;
                                    timeBar.scrubberScale = 1.0f;
                                    timeBar.invalidate(seekBounds);
                                }
                            } else {
                                if (scalingAnimator.isStarted()) {
                                    scalingAnimator.cancel();
                                }
                                timeBar.scrubberPaddingDisabled = false;
                                timeBar.scrubberScale = 0.0f;
                                timeBar.invalidate(seekBounds);
                            }
                        }
                    }
                }
                for (View control : controlsAnimator.visibleViews) {
                    // Primary controls go invisible while scrubbing; every other view, and all
                    // views when not scrubbing, become visible.
                    control.setVisibility((controlsAnimator.isScrubbing && ControlsAnimator.isPrimaryControl(control)) ? 4 : 0);
                }
                return;
            case 2:
                ValueAnimator hideAnimator = controlsAnimator.hideAlphaAnimator;
                View overflowButton = controlsAnimator.overflowShowButton;
                View parentView = controlsAnimator.controlView;
                ViewGroup extraControls = controlsAnimator.extraControls;
                ViewGroup basicControls = controlsAnimator.basicControls;
                if (basicControls != null && extraControls != null) {
                    // Usable width excludes the parent's left and right padding, e.g. width 1080
                    // with 24 padding on each side gives 1032.
                    int width = (parentView.getWidth() - parentView.getPaddingLeft()) - parentView.getPaddingRight();
                    // Move all extra controls except the last one back into the basic bar
                    while (true) {
                        if (extraControls.getChildCount() <= 1) {
                            break;
                        }
                        // Taking the second-to-last child each time and inserting it at index 0
                        // keeps the original order: extra [A, B, C, X] ends as basic [A, B, C,
                        // ...] and extra [X].
                        View childAt = extraControls.getChildAt(extraControls.getChildCount() - 2);
                        extraControls.removeViewAt(extraControls.getChildCount() - 2);
                        basicControls.addView(childAt, 0);
                    }
                    if (overflowButton != null) {
                        // The overflow button starts hidden (8 is gone) and is shown again only if
                        // the row overflows.
                        overflowButton.setVisibility(8);
                    }
                    int viewWidthWithMargins = ControlsAnimator.getViewWidthWithMargins(controlsAnimator.timeView);
                    // The last basic child is left out of both the width sum and the moving, and
                    // the time view's width is counted first.
                    int childCount = basicControls.getChildCount() - 1;
                    int index = 0;
                    while (index < childCount) {
                        viewWidthWithMargins += ControlsAnimator.getViewWidthWithMargins(basicControls.getChildAt(index));
                        index++;
                    }
                    if (viewWidthWithMargins > width) {
                        if (overflowButton != null) {
                            overflowButton.setVisibility(0);
                            viewWidthWithMargins += ControlsAnimator.getViewWidthWithMargins(overflowButton);
                        }
                        // Collect leading controls until the rest fits into the available width
                        ArrayList movedViews = new ArrayList();
                        int moveIndex = 0;
                        // Example: width 300, time view 100 and children of 80, 80, 80 sum to 340;
                        // a 40 overflow button makes 380, and removing the first child drops it to
                        // 300, so one view moves. The view that makes the row fit is itself moved,
                        // and if nothing fits, all childCount views move.
                        while (moveIndex < childCount) {
                            View candidate = basicControls.getChildAt(moveIndex);
                            viewWidthWithMargins -= ControlsAnimator.getViewWidthWithMargins(candidate);
                            movedViews.add(candidate);
                            if (viewWidthWithMargins <= width) {
                                break;
                            } else {
                                moveIndex++;
                            }
                        }
                        if (!movedViews.isEmpty()) {
                            // The moved views are leading children, so removing the first
                            // movedViews.size() children takes exactly them; each is inserted
                            // before the last child of extraControls, keeping their order.
                            basicControls.removeViews(0, movedViews.size());
                            int size = movedViews.size();
                            while (i < size) {
                                View movedView = (View) movedViews.get(i);
                                extraControls.addView(movedView, extraControls.getChildCount() - 1);
                                i++;
                            }
                            return;
                        }
                        return;
                    }
                    View scrollView = controlsAnimator.extraControlsScrollView;
                    // When everything fits and the extra-controls scroll view is visible, the show
                    // animation is cancelled and the hide animation started, unless hiding is
                    // already under way.
                    if (scrollView != null && scrollView.getVisibility() == 0 && !hideAnimator.isStarted()) {
                        ValueAnimator showAnimator = controlsAnimator.showAlphaAnimator;
                        showAnimator.cancel();
                        hideAnimator.start();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                controlsAnimator.hideFullAnimatorSet.start();
                return;
            case 4:
                controlsAnimator.hideMinimalAnimatorSet.start();
                return;
            case 5:
                controlsAnimator.hideAnimatorSet.start();
                // After the hide set starts, hideProgressAction is posted with a 2000 ms delay
                // through postDelayedIfNotShowing.
                controlsAnimator.postDelayedIfNotShowing(2000L, controlsAnimator.hideProgressAction);
                return;
            default:
                // Any id other than 0 to 5 sets visibility state 2.
                controlsAnimator.setVisibilityState(2);
                return;
        }
    }
}
