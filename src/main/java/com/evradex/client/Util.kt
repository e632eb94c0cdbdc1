package com.evradex.client

import android.os.Build
import com.evradex.client.layout.LayoutView.Companion.toDp
import com.evradex.client.singleton.activity

object Util {
    val topInset: Double
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // rootWindowInsets exists only from API 23 and is null while the view is detached,
                // so both cases fall back to 24dp.
                activity.window.decorView.rootWindowInsets?.systemWindowInsetTop?.let { toDp(it) }?.toDouble() ?: 24.0
            } else {
                24.0
            }
        }

    val legacyTopInset
        get() = 0.0

    val bottomInset
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Unlike topInset, this is an Int and falls back to 0.
            activity.window.decorView.rootWindowInsets?.systemWindowInsetBottom?.let { toDp(it) } ?: 0
        } else {
            0
        }

    /**
     * True on a small screen, where layouts use their compact sizes.
     */
    val hasActivityFlag
        get() = activity.isSmallScreen()

    /**
     * The same flag for callers that read it as a call.
     */
    fun hasActivityFlag() = hasActivityFlag
}
