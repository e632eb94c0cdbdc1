package com.evradex.client

import com.evradex.client.singleton.App

/**
 * Controller that manages a portion of the app UI.
 * @property orientation Orientation that the ViewController should be shown in
 */
abstract class ViewController(
        val orientation: Orientation = Orientation.PORTRAIT
) : LogEmitter {
    abstract val view: View

    /**
     * Anonymous classes have a null simpleName, giving an empty string.
     */
    open fun getSimpleName(): String = this::class.simpleName ?: ""

    /**
     * Overrides should call super to keep the App.popViewController step.
     */
    open fun close() {
        App.popViewController()
    }

    /**
     * The system back button, sent to the top controller. By default it closes the controller.
     */
    open fun onBackPressed() {
        close()
    }

    /**
     * The activity resumed or paused while this controller was on the stack.
     */
    open fun onResume() {}

    open fun onPause() {}

    /**
     * This controller was removed from the stack.
     */
    open fun onDestroy() {}

    /**
     * This controller's view was pushed and is now on top.
     */
    open fun onAppear() {}

    /**
     * This controller stopped being on top: another was pushed over it (an alert over it does not
     * count), or it was removed.
     */
    open fun onDisappear() {}

    /**
     * The controllers above this one were removed, so it is on top again. By default this counts
     * as appearing again.
     */
    open fun onUnwind() {
        onAppear()
    }
}
