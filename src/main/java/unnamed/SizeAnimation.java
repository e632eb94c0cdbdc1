/*
 * An animation that moves a view's size linearly from startSize to endSize as the interpolated
 * time n goes from 0 to 1. Mode 0 hands the size to ViewUtil.applySize. Any other mode sets the
 * layout height directly.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SizeAnimation extends Animation
{
    public final int endSize;
    public final int mode;
    public final int startSize;
    public final View target;
    
    public SizeAnimation(final int startSize, final int endSize, final View target, final int mode) {
        this.mode = mode;
        this.startSize = startSize;
        this.endSize = endSize;
        this.target = target;
        super();
    }
    
    @Override
    public final void applyTransformation(final float n, final Transformation transformation) {
        switch (this.mode) {
            default: {
                final int value = SizeConfig.value;
                final ViewGroup.LayoutParams layoutParams = this.target.getLayoutParams();
                // For example, with start 100, end 300 and n 0.25, the height is 100 + (int)(200 *
                // 0.25) = 150.
                layoutParams.height = this.startSize + (int)((this.endSize - this.startSize) * n);
                // The params are set again so the view picks up the changed height.
                this.target.setLayoutParams(layoutParams);
                return;
            }
            case 0: {
                // The same linear step, written as start minus the part of the gap covered so far.
                // With start 300, end 100 and n 0.5, the size is 300 - 100 = 200.
                ViewUtil.applySize(this.target, this.startSize - (int)((this.startSize - this.endSize) * n));
                return;
            }
        }
    }
}
