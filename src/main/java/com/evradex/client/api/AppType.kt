/*
 * Fixed set of app kinds; AppLink falls back to ORIGINAL when none is given.
 */
package com.evradex.client.api

enum class AppType {
    ORIGINAL,
    HIIT,
    MEDITATION,
    RUNNING,
    BARRE,
    PRENATAL,
    BREATHING,
    PILATES,
    INTRO,
    SEVEN,
}
