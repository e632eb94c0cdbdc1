package com.evradex.client.views.start

import com.evradex.client.widget.navBarHeight

object StartViewConstants {
    /**
     * The band at the top of the start screen above each page's title, which addStartLabel leaves
     * clear.
     */
    val topBarHeight = navBarHeight

    /**
     * Height of the tab bar along the bottom of the start screen; page content ends 12 above it.
     */
    val buttonHeight = com.evradex.client.widget.buttonHeight
}
