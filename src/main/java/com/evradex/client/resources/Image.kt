/*
 * Holds a drawable resource id together with its width and height.
 */
package com.evradex.client.resources

data class Image(
    val resourceId: Int,
    val width: Int,
    val height: Int
)
