/*
 * One listener class serves three animation roles chosen by kind, and target is cast to a
 * different type in each. Kind 0 finishes the route dialog's animation when the animation ends.
 * Kind 1, when it starts, stamps start times on the overlay items and posts the dialog's delayed
 * action. Any other kind sets the controller's animating flag on start, then clears it and calls
 * refresh on end. The target passed in must match the kind, or the cast throws ClassCastException.
 */
package unnamed;

import android.view.animation.Animation;

import androidx.mediarouter.app.OverlayListView;

import java.util.ArrayList;

public final class AnimationCallbacks implements Animation.AnimationListener {
    /**
     * Picks the behaviour (0, 1 or anything else) and so also fixes which type target must be.
     */
    public final int kind;
    public final Object target;

    public AnimationCallbacks (int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void handleFinish(Animation animation) {

    }

    private final void handleCancel(Animation animation) {

    }

    private final void handleStart(Animation animation) {

    }

    private final void handleEnd(Animation animation) {
    }

    private final void handleRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0:
                RouteControllerDialog dialog = (RouteControllerDialog) target;
                dialog.finishAnimation(true);
                return;
            case 1:
                return;
            default:
                RouteAnimationScope presenter = (RouteAnimationScope) target;
                RouteController controller = presenter.controller;
                // The flag is cleared before refresh is called, pairing with the true set in
                // onAnimationStart for the same kind.
                controller.animating = false;
                controller.refresh();
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (kind) {
            case 0:
                return;
            case 1:
                RouteControllerDialog owner = (RouteControllerDialog) target;
                OverlayListView routeGrid = owner.overlayList;
                ArrayList items = routeGrid.u;
                int size = items.size();

                // Only items not yet started get a start time, so an item that is already
                // animating keeps its original start.
                for (int index = 0; index < size; index++) {
                    OverlayItem routeData = (OverlayItem) items.get(index);
                    if (!routeData.animationStarted) {
                        routeData.startTime = routeGrid.getDrawingTime();
                        routeData.animationStarted = true;
                    }
                }

                routeGrid = owner.overlayList;
                // The delayed action runs on the overlay list view after actionDelay milliseconds,
                // the unit View.postDelayed uses.
                routeGrid.postDelayed(owner.delayedAction, owner.actionDelay);
                return;
            default:
                RouteAnimationScope presenter = (RouteAnimationScope) target;
                RouteController controller = presenter.controller;
                controller.animating = true;
        }

    }
}
