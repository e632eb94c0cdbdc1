/*
 * Fades views out as progress rises: progress 0.25 sets alpha 0.75.
 */
package com.evradex

import android.view.View

internal class UnwindAlphaCallback(private val views: List<View>) : (Float) -> Unit {

  override fun invoke(progress: Float) {
    views.forEach { view -> view.alpha = 1 - progress }
  }
}
