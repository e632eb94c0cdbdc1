/*
 * Alert callback after a non-null unlink reply; it triggers logout.
 */
package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage

internal val unlinkResponseLogout: () -> Unit = {
    MenuPage.logoutClicked()
}
