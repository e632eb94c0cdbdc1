/*
 * Describes one timeline pose cell: optional caption, image path and click callbacks.
 */
package com.evradex.client.widget

data class PoseImageCell(val title: String?, val imagePath: String, val clickFn: () -> Unit, val iconClickFn: (() -> Unit)?)
