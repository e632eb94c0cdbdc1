// Stand-in for Google Cast's com.google.android.gms.cast.framework.CastButtonFactory (play-services-cast-framework is not served).
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    /**
     * Ties the button to the shared CastContext. The stand-in has no route chooser to open from
     * it, so the button only shows what its owner sets on it.
     */
    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        if (button == null) {
            throw new IllegalArgumentException("button cannot be null");
        }
        CastContext.getSharedInstance(context);
    }
}
