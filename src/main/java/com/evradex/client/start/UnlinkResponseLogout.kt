package com.evradex.client.start

/**
 * Lambda handed to the alert when unlinking returns a response.
 */
internal val unlinkResponseLogout: () -> Unit = {
    MenuPage.logoutUser()
}
