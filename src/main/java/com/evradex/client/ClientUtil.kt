/*
 * Shared helpers for display: a bullet glyph, the current wall-clock time, and extension
 * properties that map each AppType to its icon, title, thumbnail and alternate title. The mappings
 * are exhaustive when expressions, so a new AppType fails to compile until each one gets an entry.
 */
package com.evradex.client

import com.evradex.Duration
import com.evradex.client.api.AppType
import com.evradex.client.resources.Image
import com.evradex.client.resources.Images

/**
 * U+FE0E asks for the text form of the bullet rather than an emoji form.
 */
fun bullet(): String = "•\uFE0E"

/**
 * The wall-clock time, as a Duration since the epoch.
 */
fun currentClockTime(): Duration = Duration(System.currentTimeMillis() / 1000.0)

/**
 * Maps each app type to the image used as its icon.
 */
val AppType.icon: Image
    get() =
        when (this) {
            AppType.ORIGINAL -> Images.originalIcon
            AppType.INTRO -> Images.introIcon
            AppType.HIIT -> Images.hiitIcon
            AppType.BARRE -> Images.barreIcon
            AppType.SEVEN -> Images.sevenIcon
            AppType.PRENATAL -> Images.prenatalIcon
            AppType.MEDITATION -> Images.meditationIcon
            AppType.RUNNING -> Images.runningIcon
            AppType.BREATHING -> Images.breathingIcon
            AppType.PILATES -> Images.pilatesIcon
        }

/**
 * Looks up the localized name from the shared Strings instance on each call.
 */
val AppType.title: String
    get() =
        when (this) {
            AppType.ORIGINAL -> Strings.instance.originalTitle()
            AppType.INTRO -> Strings.instance.introTitle()
            AppType.HIIT -> Strings.instance.hiitTitle()
            AppType.BARRE -> Strings.instance.barreTitle()
            AppType.SEVEN -> Strings.instance.sevenTitle()
            AppType.PRENATAL -> Strings.instance.prenatalTitle()
            AppType.MEDITATION -> Strings.instance.meditationTitle()
            AppType.RUNNING -> Strings.instance.runningTitle()
            AppType.BREATHING -> Strings.instance.breathingTitle()
            AppType.PILATES -> Strings.instance.pilatesTitle()
        }

/**
 * Maps each app type to its larger thumbnail image.
 */
val AppType.thumbnail: Image
    get() =
        when (this) {
            AppType.ORIGINAL -> Images.originalThumbnail
            AppType.INTRO -> Images.introThumbnail
            AppType.HIIT -> Images.hiitThumbnail
            AppType.BARRE -> Images.barreThumbnail
            AppType.SEVEN -> Images.sevenThumbnail
            AppType.PRENATAL -> Images.prenatalThumbnail
            AppType.MEDITATION -> Images.meditationThumbnail
            AppType.RUNNING -> Images.runningThumbnail
            AppType.BREATHING -> Images.breathingThumbnail
            AppType.PILATES -> Images.pilatesThumbnail
        }

/**
 * Matches title for every type except PRENATAL, which uses its own alternate string.
 */
val AppType.altTitle: String
    get() =
        when (this) {
            AppType.ORIGINAL -> Strings.instance.originalTitle()
            AppType.INTRO -> Strings.instance.introTitle()
            AppType.HIIT -> Strings.instance.hiitTitle()
            AppType.BARRE -> Strings.instance.barreTitle()
            AppType.SEVEN -> Strings.instance.sevenTitle()
            AppType.PRENATAL -> Strings.instance.prenatalAltTitle()
            AppType.MEDITATION -> Strings.instance.meditationTitle()
            AppType.RUNNING -> Strings.instance.runningTitle()
            AppType.BREATHING -> Strings.instance.breathingTitle()
            AppType.PILATES -> Strings.instance.pilatesTitle()
        }
