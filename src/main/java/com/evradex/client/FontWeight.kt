package com.evradex.client

import android.graphics.Typeface
import com.evradex.FontWeight
import com.evradex.client.singleton.activity

/**
 * Every weight's typeface is loaded the first time this file is used, so activity must already be
 * set by then; an asset named "<fileName>.ttf" must exist for every weight, or the !! throws.
 */
private val typefaces = FontWeight.entries.associateWith { weight ->
    Typeface.createFromAsset(activity.assets, "${weight.getFileName()}.ttf")!!
}

fun FontWeight.typeface(): Typeface {
    // This never misses, because the map is built from every FontWeight entry.
    return typefaces[this]!!
}
