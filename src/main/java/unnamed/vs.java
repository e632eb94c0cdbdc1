/*
 * RatingBar styled with ratingBarStyle, whose sf3 helper is set up from the XML attributes. When
 * that helper holds a bitmap in w, onMeasure changes the width to numStars times the bitmap width.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.evradex.R;

public final class vs extends RatingBar {
    public final sf3 u;

    public vs(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.ratingBarStyle);
        cv7.a(this, getContext());
        this.u = new sf3(1, this);
        this.u.I(attributeSet, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        Bitmap bitmap = (Bitmap) this.u.w;
        if (bitmap != null) {
            // The width is limited by the width spec i, and the height is taken from super.
            // Example: 5 stars with a 24 px bitmap ask for 120 px.
            setMeasuredDimension(View.resolveSizeAndState(getNumStars() * bitmap.getWidth(), i, 0), getMeasuredHeight());
        }
    }
}
