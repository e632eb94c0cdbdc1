/*
 * Adds a controller to the top of the activity's stack and fades its root view in over 250 ms on
 * the activity's root layout. Touch is blocked from the start of the push until the fade's end
 * action runs. That action logs the screen, re-enables touch and calls onAppear. Then, if the view
 * of the controller second from the top is a top-level view, it is told it is hidden.
 */
package com.evradex

import android.view.WindowManager
import com.evradex.client.TopLevelView
import com.evradex.client.ViewController
import com.evradex.client.controllers.AlertViewController
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Logger

internal class PushViewControllerAction(
  private val controller: ViewController,
  private val activity: AppActivity,
) : () -> Unit {

  override fun invoke() {
    // Alerts may be pushed repeatedly. Any other controller whose class is already on the stack is
    // rejected: debug builds crash, and other builds ignore the push.
    if (controller !is AlertViewController) {
      val dup = activity.viewControllers.any { it.getSimpleName() == controller.getSimpleName() }
      if (dup) {
        if (App.isDebug) {
          throw RuntimeException("Attempting to push duplicate ${controller::class.simpleName}")
        } else return
      }
    }
    // Blocking touch here keeps input from reaching either screen mid-transition; onPushFinished
    // clears the flag.
    activity.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    activity.viewControllers += controller
    activity.clearBackStack()
    val view = controller.view.root
    view.alpha = 0f
    // Requires rootLayout to be set; a null layout throws here.
    activity.rootLayout!!.addView(view)
    view.animate()
      .alpha(1f)
      .setDuration(250L)
      .withEndAction { onPushFinished(controller, activity) }
      .start()
  }

  companion object {
    private fun onPushFinished(controller: ViewController, activity: AppActivity) {
      Logger.logScreenStart(controller::class.java.simpleName)
      activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
      controller.onAppear()

      if (activity.viewControllers.size > 1) {
        val penultimate = activity.viewControllers[activity.viewControllers.size - 2].view
        (penultimate as? TopLevelView)?.onHidden()
      }
    }
  }
}
