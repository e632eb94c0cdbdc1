/*
 * Resolves each sequence option from its stored value, and writes the picked value on selection.
 * Category, level, focus area, pace and length form a chain. Each getter reads its list and
 * default index from the getter above it, so a stored child value is only looked up in the list
 * its current parent offers. Verbosity and playlist type come straight from the manifest. Because
 * values rather than indices are stored, a child selection survives a parent change if the new
 * list holds the same value. Otherwise the child falls back to the default.
 */
package com.evradex.singleton

import com.evradex.AdvancedOptionsViewController
import com.evradex.SequenceSettingsViewController
import com.evradex.proto.SequenceOptionType
import com.evradex.proto.SequenceOptionType.*
import com.evradex.start.StartViewController
import kotlin.math.abs

/**
 * Stores and retrieves sequence options in [UserPrefs]
 *
 * A stored value is ignored in favour of the default if its option triggers membership
 */
object SequenceOptions {
    /**
     * index is a position in the list currently offered for type. For chained types that list
     * depends on the current parent selection, so the caller's list must match that state.
     */
    fun onSelect(type: SequenceOptionType, index: Int) {
        when (type) {
            CATEGORY -> UserPrefs.INSTANCE.put("category", App.MANIFEST.categories[index].value)
            LEVEL -> UserPrefs.INSTANCE.put("level", getCategory().levels[index].value)
            PACE -> UserPrefs.INSTANCE.put("pace", getFocusArea().paces[index].value)
            LENGTH -> UserPrefs.INSTANCE.put("length", getPace().lengths[index])
            VERBOSITY -> UserPrefs.INSTANCE.put("verbosity", App.MANIFEST.verbosities[index].value)
            FOCUS_AREA -> UserPrefs.INSTANCE.put("focusArea", getLevel().focusAreas[index].value)
            PLAYLIST_TYPE -> {
                // A null playlist value is stored as the string "null", matching the mapping in
                // getPlaylistType.
                UserPrefs.INSTANCE.put("playlistType", App.MANIFEST.playlistTypes[index].value ?: "null")
                val vc = App.INSTANCE.getViewController(SequenceSettingsViewController::class)
                vc?.onPlaylistTypeChanged()
            }
        }
        // The advanced-options and sequence-settings controllers are optional here. The start
        // controller must be registered, or the !! throws.
        val vc = App.INSTANCE.getViewController(AdvancedOptionsViewController::class)
        vc?.refreshView()
        App.INSTANCE.getViewController(StartViewController::class)!!.refreshView()
    }

    fun getSelectedLabel(type: SequenceOptionType): String {
        return when (type) {
            CATEGORY -> getCategory().label
            LEVEL -> getLevel().label
            PACE -> getPace().label
            // For example, a length of 20 gives "20 Minutes".
            LENGTH -> "${getLength()} Minutes"
            PLAYLIST_TYPE -> getPlaylistType().label
            VERBOSITY -> getVerbosity().label
            FOCUS_AREA -> getFocusArea().label
        }
    }

    fun getCategory(): com.evradex.proto.Category {
        val categories = App.MANIFEST.categories
        val categoryValues = categories.map { it.value }
        var category = categories[App.MANIFEST.defaultCategoryIndex]
        if (UserPrefs.INSTANCE.contains("category")) {
            val value = UserPrefs.INSTANCE.getString("category")
            if (value in categoryValues) {
                val index = categoryValues.indexOf(value)
                val newCategory = categories[index]
                if (!newCategory.triggersMembership) {
                    category = newCategory
                }
            }
        }
        return category
    }

    fun getLevel(): com.evradex.proto.Level {
        val levels = getCategory().levels
        val levelValues = levels.map { it.value }
        // The default index comes from the resolved category, not from the stored one.
        var level = levels[getCategory().defaultLevelIndex]
        if (UserPrefs.INSTANCE.contains("level")) {
            val value = UserPrefs.INSTANCE.getString("level")
            if (value in levelValues) {
                val index = levelValues.indexOf(value)
                val newLevel = levels[index]
                if (!newLevel.triggersMembership) {
                    level = newLevel
                }
            }
        }
        return level
    }

    fun getPace(): com.evradex.proto.Pace {
        // Each getter re-resolves the whole chain above it from preferences on every call.
        val paces = getFocusArea().paces
        val paceValues = paces.map { it.value }
        var pace = paces[getFocusArea().defaultPaceIndex]
        if (UserPrefs.INSTANCE.contains("pace")) {
            val value = UserPrefs.INSTANCE.getString("pace")
            if (value in paceValues) {
                val index = paceValues.indexOf(value)
                val newPace = paces[index]
                if (!newPace.triggersMembership) {
                    pace = newPace
                }
            }
        }
        return pace
    }

    fun getLength(): Int {
        val lengths = getPace().lengths
        var length = lengths[getPace().defaultLengthIndex]
        if (UserPrefs.INSTANCE.contains("length")) {
            val value = UserPrefs.INSTANCE.getInt("length")
            // Unlike the others, a length not offered is snapped to the nearest offered one, not
            // replaced by the default. Lengths are not filtered by membership.
            length = if (value in lengths) value else findClosestLength(lengths, value)
        }
        return length
    }

    // First length with the smallest distance to the target
    private fun findClosestLength(
        lengths: List<Int>,
        target: Int
    ): Int {
        // groupBy keeps list order within a group, so ties go to the earlier entry. For [10, 20,
        // 30] and target 25, the distances are 15, 5 and 5, which gives 20.
        return lengths.groupBy { abs(it - target) }.minByOrNull { pair -> pair.key }!!.value[0]
    }

    fun getPlaylistType(): com.evradex.proto.PlaylistType {
        val playlistTypes = App.MANIFEST.playlistTypes
        // Null values become "null" so they can match the stored string.
        val playlistTypeValues = playlistTypes.map { it.value ?: "null" }
        var playlistType = playlistTypes[App.MANIFEST.defaultPlaylistTypeIndex]
        if (UserPrefs.INSTANCE.contains("playlistType")) {
            val value = UserPrefs.INSTANCE.getString("playlistType")
            if (value in playlistTypeValues) {
                val index = playlistTypeValues.indexOf(value)
                val newPlaylistType = playlistTypes[index]
                if (!newPlaylistType.triggersMembership) {
                    playlistType = newPlaylistType
                }
            }
        }
        return playlistType
    }

    fun getVerbosity(): com.evradex.proto.Verbosity {
        val verbosities = App.MANIFEST.verbosities
        val verbosityValues = verbosities.map { it.value }
        var verbosity = verbosities[App.MANIFEST.defaultVerbosityIndex]
        if (UserPrefs.INSTANCE.contains("verbosity")) {
            val value = UserPrefs.INSTANCE.getString("verbosity")
            if (value in verbosityValues) {
                val index = verbosityValues.indexOf(value)
                val newVerbosity = verbosities[index]
                if (!newVerbosity.triggersMembership) {
                    verbosity = newVerbosity
                }
            }
        }
        return verbosity
    }

    fun getFocusArea(): com.evradex.proto.FocusArea {
        val focusAreas = getLevel().focusAreas
        val focusAreaValues = focusAreas.map { it.value }
        var focusArea = focusAreas[getLevel().defaultFocusAreaIndex]
        if (UserPrefs.INSTANCE.contains("focusArea")) {
            val value = UserPrefs.INSTANCE.getString("focusArea")
            if (value in focusAreaValues) {
                val index = focusAreaValues.indexOf(value)
                val newFocusArea = focusAreas[index]
                if (!newFocusArea.triggersMembership) {
                    focusArea = newFocusArea
                }
            }
        }
        return focusArea
    }
}
