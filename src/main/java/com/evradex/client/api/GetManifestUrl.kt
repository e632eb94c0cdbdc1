package com.evradex.client.api

import com.evradex.client.singleton.App
import com.evradex.client.singleton.Platform

fun getManifestUrl(): String {
    with(App.platform) {
        return when (this) {
            Platform.IOS, Platform.WEB -> {
                // This when covers every AppType, so adding an app type without a host here stops
                // the build.
                val host = when (App.appType) {
                    AppType.ORIGINAL -> "www"
                    AppType.INTRO -> "intro"
                    AppType.HIIT -> "hiit"
                    AppType.BARRE -> "barre"
                    AppType.SEVEN -> "seven"
                    AppType.PRENATAL -> "prenatal"
                    AppType.MEDITATION -> "meditation"
                    AppType.RUNNING -> "running"
                    AppType.BREATHING -> "breathing"
                    AppType.PILATES -> "pilates"
                }
                "https://$host.studio-host.example/manifest"
            }
            Platform.ANDROID -> "/manifest"
        }
    }
}
