package com.evradex.client.singleton

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

val mainHandler: Handler = Handler(Looper.getMainLooper())

/**
 * A single dedicated thread, so posted blocks run one at a time in posting order.
 */
private val backgroundHandler: Handler =
    HandlerThread("BackgroundThread").apply { start() }.let { Handler(it.looper) }

private fun runIfActive(block: () -> Unit) = { if (activity.isRunning()) block() }

/**
 * When already on the background thread the block runs at once; a posted block runs only if
 * activity.isRunning() holds when it runs.
 */
fun runOnBackgroundThread(runnable: () -> Unit) {
    if (Looper.myLooper() != backgroundHandler.looper) {
        backgroundHandler.post(runIfActive(runnable))
    } else {
        runnable()
    }
}
