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

    open fun onResume() {}

    open fun onPause() {}

    open fun onDestroy() {}

    open fun onAppear() {}

    open fun onDisappear() {}
}
