package com.evradex.client.start

/**
 * Lambda handed to the error alert when unlinking returns no response.
 */
internal val unlinkNullResponseLogout: () -> Unit = {
    MenuPage.logoutUser()
}
