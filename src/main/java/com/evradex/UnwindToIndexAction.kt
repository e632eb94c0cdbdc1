/*
 * Pops every controller above index off the activity's stack and fades their views out over 0.25
 * seconds while the target stays in place. Touch is blocked before the stack is trimmed, and the
 * target's top-level view is told it is shown before the animation starts. The finish callback
 * then destroys the popped controllers, detaches their views and restores touch.
 */
package com.evradex

import android.view.WindowManager
import com.evradex.client.TopLevelView
import com.evradex.client.ViewController
import com.evradex.client.controllers.AlertViewController
import com.evradex.client.singleton.App
import com.evradex.client.widget.BaseAnimation

internal class UnwindToIndexAction(
  private val index: Int,
  private val activity: AppActivity,
  private val onDone: () -> Unit,
) : () -> Unit {

  override fun invoke() {
    if (index < 0 || index > activity.viewControllers.size -1) {
      if (App.isDebug) {
        throw RuntimeException("Attempt to unwind to invalid index $index ${activity.viewControllers.size}")
      } else {
        // Outside debug builds, a bad index still calls onDone when the only controller left is an
        // alert.
        if (activity.viewControllers.size == 1 && activity.viewControllers.last() is AlertViewController) {
          onDone()
        }
        return
      }
    }

    activity.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    val controller = activity.viewControllers[index]
    // With five controllers and index 1, entries 2 to 4 are dropped and the controller at index 1
    // becomes the top.
    val unwound = activity.viewControllers.drop(index + 1)
    activity.viewControllers.removeAll(unwound)
    activity.clearBackStack()

    val views = unwound.map { it.view.root }
    val view = controller.view
    (view as? TopLevelView)?.onShown()
    val animation = BaseAnimation(
      duration = Duration(0.25),
      apply = UnwindAlphaCallback(views),
      onComplete = UnwindFinishCallback(unwound, views, controller, activity, onDone)
    )
    activity.rootLayout!!.startAnimation(animation)
  }
}
