/*
 * Forwards a changed promotion toggle to MenuPage.toggleUsePromotion.
 */
package com.evradex.client.start

import com.evradex.client.layout.Toggle

internal val promotionToggleHandler: (Toggle) -> Unit = { MenuPage.toggleUsePromotion(it) }
