// Stand-in for Anko's dimension helpers (anko-commons), which no registry serves: the members the program calls.
package org.jetbrains.anko

import android.content.Context
import android.view.View

// Dimensions: dp to pixels, truncated
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun View.dip(value: Int): Int = context.dip(value)
fun View.dip(value: Float): Int = context.dip(value)
fun AnkoContext<*>.dip(value: Int): Int = ctx.dip(value)
fun AnkoContext<*>.dip(value: Float): Int = ctx.dip(value)
