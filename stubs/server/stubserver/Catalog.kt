// Stand-in for the app's backend, in memory: the practice settings it offers and the practices,
// poses and songs it builds from them.
package stubserver

import kotlin.random.Random

/** One setting type the manifest offers (a node of the settings tree). */
class SettingType(val typeId: Int, val label: String, val options: List<Pair<Int, String>>, val defaultId: Int, val visible: Boolean)

/** A pose of a generated practice: it starts at [start] seconds and lasts [duration] seconds. */
class GeneratedPose(val poseId: String, val name: String, val sanskritName: String, val start: Double, val duration: Double)

/** A song of a generated playlist, starting at [start] seconds of the practice. */
class GeneratedSong(val songId: String, val title: String, val artist: String, val start: Double, val duration: Double)

/** A group of the mix a style's practices are drawn from, with its subgroups (id to label). */
class MixGroup(val id: Int, val label: String, val subgroups: List<Pair<Int, String>>)

/** A mix preset: the amount (percent) of each group, and the subgroups it enables. */
class MixPreset(val id: Int, val label: String, val groupAmounts: Map<Int, Int>, val subgroupsEnabled: List<Int>)

class GeneratedPlaylist(val playlistId: String, val sequenceId: String, val playlistTypeId: Int, val songs: List<GeneratedSong>)

/**
 * A practice the server built: its length in minutes, the settings it was built from and its poses.
 */
class GeneratedSequence(
    val sequenceId: String,
    val token: String,
    val lengthMinutes: Int,
    val settings: Map<Int, Int>,
    val poses: List<GeneratedPose>,
) {
    val totalSeconds: Double get() = lengthMinutes * 60.0
    val name: String get() = "practice $lengthMinutes"
}

/**
 * The settings tree and the rules that make practices from it. Everything here is a pure function
 * of its arguments, so the same request always gives the same practice.
 */
object Catalog {
    const val STYLE_TYPE_ID = 0
    const val LENGTH_TYPE_ID = 1
    const val LEVEL_TYPE_ID = 2
    const val MUSIC_TYPE_ID = 3

    /** Practice lengths in minutes; the option id of a length is its number of minutes. */
    val lengths = listOf(5, 10, 15, 20, 30, 45, 60, 75, 90)

    val style = SettingType(STYLE_TYPE_ID, "style", (1..3).map { it to "style $it" }, 1, visible = false)
    val length = SettingType(LENGTH_TYPE_ID, "length", lengths.map { it to "$it" }, 20, visible = false)
    val level = SettingType(LEVEL_TYPE_ID, "level", (1..3).map { it to "level $it" }, 1, visible = false)
    val music = SettingType(MUSIC_TYPE_ID, "music", (1..4).map { it to "music $it" }, 1, visible = true)

    val settingTypes = listOf(style, length, level, music)

    /**
     * The mix: style 2 practices are mixed from two groups. The program sends the mix in the
     * settings map beside the setting types (group and subgroup ids as keys, the preset at
     * [MIX_TYPE_ID], whether it is custom at [CUSTOM_MIX_ID]), so the ids stay clear of the type ids.
     */
    const val MIX_TYPE_ID = 90
    const val CUSTOM_MIX_ID = 91
    const val MIXED_STYLE_ID = 2
    const val MIX_MAX = 10

    val mixGroups = listOf(
        MixGroup(11, "group 1", listOf(21 to "subgroup 1", 22 to "subgroup 2")),
        MixGroup(12, "group 2", listOf(23 to "subgroup 3", 24 to "subgroup 4")),
    )
    val mixPresets = listOf(
        MixPreset(1, "mix 1", mapOf(11 to 50, 12 to 50), listOf(21, 22, 23, 24)),
        MixPreset(2, "mix 2", mapOf(11 to 100, 12 to 0), listOf(21, 23)),
    )

    /** The songs a music option plays as samples in its selector: two of its playlist type's songs. */
    fun songSamples(musicId: Int): List<GeneratedSong> = (0 until 2).map {
        val number = musicId * 100 + it
        GeneratedSong("song$number", "song $number", "artist ${number % 17 + 1}", 0.0, Backend.PREVIEW_SECONDS)
    }

    /**
     * The lengths offered for the given settings (type id to option id). Level 1 goes up to 45
     * minutes, level 2 up to 75, level 3 to every length; style 3 starts at 10 minutes.
     */
    fun offeredLengths(settings: Map<Int, Int>): List<Int> {
        val maxLength = when (settings[LEVEL_TYPE_ID] ?: level.defaultId) {
            1 -> 45
            2 -> 75
            else -> lengths.last()
        }
        val minLength = if ((settings[STYLE_TYPE_ID] ?: style.defaultId) == 3) 10 else lengths.first()
        return lengths.filter { it in minLength..maxLength }
    }

    /** The token naming the practice of [lengthMinutes] built from [settings]. */
    fun token(settings: Map<Int, Int>, lengthMinutes: Int): String {
        val key = settings.toSortedMap().entries.joinToString(".") { "${it.key}_${it.value}" }
        return "len$lengthMinutes-$key"
    }

    private fun seedOf(text: String) = text.hashCode()

    /**
     * The poses of a practice: poses of 30 to 60 seconds drawn from the token, filling the whole
     * practice. The style and the level pick from different ranges of poses.
     */
    fun poses(token: String, lengthMinutes: Int, settings: Map<Int, Int>): List<GeneratedPose> {
        val random = Random(seedOf(token))
        val total = lengthMinutes * 60.0
        val levelId = settings[LEVEL_TYPE_ID] ?: level.defaultId
        val styleId = settings[STYLE_TYPE_ID] ?: style.defaultId
        val firstNumber = ((styleId - 1) * 3 + (levelId - 1)) * 40 + 1
        val poses = mutableListOf<GeneratedPose>()
        var start = 0.0
        while (start < total) {
            val duration = minOf(total - start, 30.0 + random.nextInt(4) * 10.0)
            val number = firstNumber + random.nextInt(40)
            poses.add(GeneratedPose("pose$number", "pose $number", "asana $number", start, duration))
            start += duration
        }
        return poses
    }

    /**
     * The songs of a playlist: songs of three to five minutes from [fromSeconds] to the end of the
     * practice, picked from the playlist type and [variant] (which changes on each regeneration).
     */
    fun songs(sequence: GeneratedSequence, playlistTypeId: Int, variant: Int, fromSeconds: Double, earlier: List<GeneratedSong>): List<GeneratedSong> {
        val random = Random(seedOf("${sequence.token}/$playlistTypeId/$variant"))
        // Songs that started before fromSeconds stay, the one playing then is cut there
        val songs = earlier.filter { it.start < fromSeconds }.map {
            if (it.start + it.duration <= fromSeconds) it else GeneratedSong(it.songId, it.title, it.artist, it.start, fromSeconds - it.start)
        }.toMutableList()
        var start = if (songs.isEmpty()) 0.0 else fromSeconds
        while (start < sequence.totalSeconds) {
            val duration = minOf(sequence.totalSeconds - start, 180.0 + random.nextInt(5) * 30.0)
            val number = playlistTypeId * 100 + random.nextInt(100)
            songs.add(GeneratedSong("song$number", "song $number", "artist ${number % 17 + 1}", start, duration))
            start += duration
        }
        return songs
    }
}
