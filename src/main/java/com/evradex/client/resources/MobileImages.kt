/*
 * Extends CommonImages with four extra image lookups, all of which Images forwards.
 */
package com.evradex.client.resources

interface MobileImages : CommonImages {
    fun imageMobileF0(): Image
    fun imageMobileV0(): Image
    fun imageMobileX0(): Image
    fun imageMobileZ(): Image
}
