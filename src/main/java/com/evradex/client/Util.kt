package com.evradex.client

import android.os.Build
import com.evradex.client.layout.LayoutView.Companion.toDp
import com.evradex.client.singleton.getActivity

object Util {
    val topInset: Double
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // rootWindowInsets exists only from API 23 and is null while the view is detached,
                // so both cases fall back to 24dp.
                getActivity().window.decorView.rootWindowInsets?.systemWindowInsetTop?.toDp()?.toDouble() ?: 24.0
            } else {
                24.0
            }
        }

    val legacyTopInset
        get() = 0.0

    val bottomInset
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Unlike topInset, this is an Int and falls back to 0.
            getActivity().window.decorView.rootWindowInsets?.systemWindowInsetBottom?.toDp() ?: 0
        } else {
            0
        }

    val hasActivityFlag
        get() = getActivity().activityFlag
}
