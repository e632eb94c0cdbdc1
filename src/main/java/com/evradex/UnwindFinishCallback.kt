package com.evradex

import android.view.View
import android.view.WindowManager
import com.evradex.client.ViewController
import com.evradex.client.singleton.Logger

internal class UnwindFinishCallback(
  private val controllers: List<ViewController>,
  private val views: List<View>,
  private val controller: ViewController,
  private val activity: AppActivity,
  private val onDone: () -> Unit,
) : () -> Unit {

  /**
   * Popped controllers are destroyed and their views detached, then touch is re-enabled before the
   * target's onUnwind and onDone run.
   */
  override fun invoke() {
    controllers.forEach { it.onDestroy() }
    views.forEach { view -> activity.rootLayout!!.removeView(view) }
    Logger.logScreenStart(controller::class.java.simpleName)
    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    controller.onUnwind()
    onDone()
  }
}
