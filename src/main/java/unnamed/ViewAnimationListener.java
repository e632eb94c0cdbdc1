/*
 * Runs view updates for one of several animations, chosen by kind, on a target that is an
 * ActionBarOverlayLayout for kind 6 and a zv5 otherwise. Kinds 0 and 1 handle the zv5 views b, c,
 * d and f and the vp1 in k: kind 1 shows them at start and animates toward 1, kind 0 animates
 * toward 0 at start and hides them at end. Kinds 2 to 5 toggle single views or call zv5.i; any
 * kind and callback not handled falls to the empty AnimatorListenerAdapter defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

/** an {@linkplain AnimatorListenerAdapter} whose state is initialized by an argument */
public final class ViewAnimationListener extends AnimatorListenerAdapter {
    /**
     * Cast per kind in each callback, so a target of the wrong type for its kind fails there with
     * ClassCastException.
     */
    public final Object target;
    public final int kind;

    public ViewAnimationListener(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {

        switch (this.kind)
        {
            default:
                super.onAnimationCancel(animator);
                break;
            // Cancel and end both reset Q to null and D to false for kind 6, so the layout is left
            // in the same state however the animation stops.
            case 6:
                ActionBarOverlayLayout ac = (ActionBarOverlayLayout) (this.target);
                ac.Q = null;
                ac.D = false;
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        switch (this.kind)
        {
            default:
                super.onAnimationEnd(animator);
                break;
            case 6:
                ActionBarOverlayLayout ac = (ActionBarOverlayLayout) (this.target);
                ac.Q = null;
                ac.D = false;
                break;
            case 5:
                final View view5 = ((zv5) this.target).i;
                // setVisibility(4) is View.INVISIBLE: the view keeps its space but is not drawn; a
                // null view is skipped.
                if (view5 != null) {
                    view5.setVisibility(4);
                }
                break;
            case 4:
                final View view4 = ((zv5) this.target).g;
                if (view4 != null) {
                    view4.setVisibility(4);
                }
                break;
            case 0:
                final zv5 controlsAnimator = (zv5) this.target;
                View view = controlsAnimator.b;
                if(view != null){
                    view.setVisibility(4);
                }
                final View view2 = controlsAnimator.c;
                if (view2 != null) {
                    view2.setVisibility(4);
                }
                final View view3 = controlsAnimator.d;
                if (view3 != null) {
                    view3.setVisibility(4);
                }
                final View f = controlsAnimator.f;
                if (f != null) {
                    f.setVisibility(4);
                }
                break;
            // 0 is View.VISIBLE, so kinds 2 and 3 end by passing zv5.i the opposite of the
            // View.INVISIBLE they pass at start.
            case 2:
                ((zv5) this.target).i(0);
                break;
            case 3:
                ((zv5) this.target).i(0);
        }
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        switch (this.kind)
        {
            default:
                super.onAnimationStart(animator);
                break;

            case 4:
                final View g = ((zv5) (this.target)).i;
                if (g != null) {
                    g.setVisibility(View.VISIBLE);
                    // The view is shifted right by its own width and its content scrolled by the
                    // same width before the animation runs.
                    g.setTranslationX((float)g.getWidth());
                    g.scrollTo(g.getWidth(), 0);
                    break;
                }
                break;

            case 5:
                final View g2 = ((zv5) (this.target)).g;
                if (g2 != null) {
                    g2.setVisibility(View.VISIBLE);
                    break;
                }
                break;

            case 3:
                ((zv5) (this.target)).i(View.INVISIBLE);
                break;

            case 2:
                ((zv5) (this.target)).i(View.INVISIBLE);
                break;

            case 1:
            {
                final View l = ((zv5) (this.target)).b;
                if (l != null) {
                    l.setVisibility(View.VISIBLE);
                }
                final View m = ((zv5) (this.target)).c;
                if (m != null) {
                    m.setVisibility(View.VISIBLE);
                }
                final View n = ((zv5) (this.target)).d;
                if (n != null) {
                    n.setVisibility(View.VISIBLE);
                }
                final View o = ((zv5) (this.target)).f;
                if (o != null) {
                    int visibility;
                    // f follows flag B, visible when B is true and invisible otherwise, while b, c
                    // and d are shown regardless.
                    if (((zv5) (this.target)).B) {
                        visibility = View.VISIBLE;
                    } else {
                        visibility = View.INVISIBLE;
                    }
                    o.setVisibility(visibility);
                }

                final View q = ((zv5) (this.target)).k;
                // When k is a vp1 and B is false, its b0 animator restarts from the current c0
                // toward 1 over 250 ms; cancelling first keeps a running animation from carrying
                // on toward its old end value.
                if (q instanceof vp1) {

                    if (!((zv5) (this.target)).B) {
                        final vp1 animatedView = (vp1) q;
                        ValueAnimator j;

                        if ((j = animatedView.b0).isStarted()) {
                            j.cancel();
                        }
                        // d0 is cleared only on this kind-1 path; kind 0 leaves it as it is.
                        animatedView.d0 = false;

                        j.setFloatValues(new float[] { animatedView.c0, 1.0f });
                        j.setDuration(250L);
                        j.start();
                    }
                }
                break;
            }

            case 0:
            {
                final zv5 controlsAnimator = (zv5) (this.target);

                final View q2 = controlsAnimator.k;

                if (q2 instanceof vp1) {
                    if (!controlsAnimator.B) {
                        final vp1 animatedView = (vp1) q2;
                        ValueAnimator j;
                        if ((j = animatedView.b0).isStarted()) {
                            j.cancel();
                        }
                        // Same restart as kind 1 but toward 0, so a c0 of 0.6 falls to 0 over 250
                        // ms.
                        j.setFloatValues(new float[] { animatedView.c0, 0.0f });
                        j.setDuration(250L);
                        j.start();
                    }
                }
            }
        }
    }
}
