/*
 * Makes a media route button whose background shows the shared cast state, and hides the button
 * when no devices are available. The constructor wires it to the cast framework and applies
 * Cast.castState; later changes arrive through setState.
 */
package com.evradex.client.widget

import android.content.Context
import android.view.View
import androidx.mediarouter.app.MediaRouteButton
import com.evradex.client.resources.Images
import com.google.android.gms.cast.framework.CastButtonFactory
import com.evradex.client.singleton.Cast
import com.evradex.client.singleton.CastState

class CastButton(ctx: Context) : MediaRouteButton(ctx) {
    init {
        CastButtonFactory.setUpMediaRouteButton(ctx, this)
        setState(Cast.castState)
        // Clears the built-in remote indicator so only the background image marks the state.
        setRemoteIndicatorDrawable(null)
    }

    fun setState(state: CastState) {
        val image = when (state) {
            CastState.NO_DEVICES_AVAILABLE -> null
            CastState.NOT_CONNECTED -> Images.castIcon
            CastState.CONNECTING -> Images.castConnectingIcon
            CastState.CONNECTED -> Images.castConnectedIcon
        }
        // When hidden, the previous background is left in place.
        if (image != null) {
            setBackgroundResource(image.resourceId)
        }
        visibility = if (image == null) View.GONE else View.VISIBLE
    }
}
