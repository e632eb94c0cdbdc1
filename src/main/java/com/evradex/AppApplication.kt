/*
 * Application subclass carrying a mutable controller list, a nullable root layout and a ready
 * flag.
 */
package com.evradex

import android.widget.FrameLayout
import base.BaseApplication
import com.evradex.client.ViewController

class AppApplication : BaseApplication() {
  val viewControllers = mutableListOf<ViewController>()
  var rootLayout: FrameLayout? = null
  var isReady = false
}
