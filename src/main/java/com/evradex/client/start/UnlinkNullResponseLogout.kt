/*
 * Error-dialog callback after a null unlink reply; it triggers logout.
 */
package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage

internal val unlinkNullResponseLogout: () -> Unit = {
    MenuPage.logoutClicked()
}
