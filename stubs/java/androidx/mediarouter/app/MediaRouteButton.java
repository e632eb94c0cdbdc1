// Stand-in for AndroidX MediaRouter's androidx.mediarouter.app.MediaRouteButton (androidx.mediarouter is not served).
// A view that draws its remote indicator drawable in its middle; the stand-in has no routes to choose from.
package androidx.mediarouter.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class MediaRouteButton extends View {
    private Drawable remoteIndicator;

    public MediaRouteButton(Context context) {
        super(context);
    }

    public void setRemoteIndicatorDrawable(Drawable drawable) {
        remoteIndicator = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (remoteIndicator == null) {
            return;
        }
        int width = Math.min(getWidth(), Math.max(0, remoteIndicator.getIntrinsicWidth()));
        int height = Math.min(getHeight(), Math.max(0, remoteIndicator.getIntrinsicHeight()));
        int x = (getWidth() - width) / 2;
        int y = (getHeight() - height) / 2;
        remoteIndicator.setBounds(x, y, x + width, y + height);
        remoteIndicator.draw(canvas);
    }
}
