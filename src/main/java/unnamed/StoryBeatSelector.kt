/*
 * Turns changes in the chosen story options into board beats and status messages. Each pass
 * compares every beat's current option index with the shared selections map, and records the new
 * index whatever it finds. A changed option with a matching non-boost story beat sets a coloured
 * message and adds a beat to the layout. A level change also works out when the board's animations
 * finish. After the loop the selector waits for that time and then shows the beat's text in
 * neutral.
 */
package unnamed

import com.evradex.client.api.OnboardingStory
import com.evradex.client.api.OnboardingStoryOptionBeat
import kotlinx.coroutines.flow.MutableStateFlow

internal class StoryBeatSelector(
    private val layout: BoardLayout?,
    private val beatCache: BeatCache,
    private val beatIds: List<Int>,
    private val storyState: MutableStateFlow<OnboardingStory?>,
    private val beatIndexes: ArrayList<Int?>,
    private val progress: MutableStateFlow<Seconds>,
    private val strings: Strings,
    private val outputState: MutableStateFlow<Pair<String, TextColor>?>,
) {

    suspend fun selectBeat() {
        // Both early returns happen before the selections map is updated, so a skipped pass leaves
        // the recorded selections as they were.
        val layout = layout ?: return
        val state = storyState.value ?: return
        val selections = beatCache.selections
        var nextBeat: Pair<OnboardingStoryOptionBeat, Seconds>? = null
        // Positions in beatIds line up with positions in beatIndexes, so beatIndexes must be at
        // least as long as beatIds.
        beatIds.forEachIndexed { index, beatId ->
            val optionIndex = beatIndexes[index]
            // only react to an option that differs from the one recorded on the last pass
            if (optionIndex != null && selections.containsKey(beatId) && selections[beatId] != optionIndex) {
                // A beat id not yet in selections is only recorded. A match needs the same beat id
                // and a puzzleId equal to the option index, and the first match wins.
                val beat = state.beats.firstOrNull {
                    it.beatId == beatId && it.puzzleId == optionIndex && it.option.beatType != BeatType.BOOST
                }
                if (beat != null) {
                    val option = beat.option
                    // For example, a beat at level 5 while the board is at level 3 gives 2, which
                    // picks levelsUp(2) in the positive colour.
                    val levelDelta = beat.levelId - layout.currentLevel()
                    val now = progress.value
                    outputState.value = if (option.beatType != BeatType.LEVEL) {
                        // The colour depends on the constant's position in BeatType rather than
                        // its name, so reordering that enum changes the colours.
                        val color = when (option.beatType.ordinal) {
                            3 -> Palette.negative
                            4 -> Palette.accent
                            5 -> Palette.highlight
                            else -> Palette.neutral
                        }
                        option.text to color
                    } else {
                        when {
                            levelDelta == 1 -> strings.levelUp() to Palette.positive
                            levelDelta > 1 -> strings.levelsUp(levelDelta) to Palette.positive
                            levelDelta == -1 -> strings.levelDown() to Palette.negative
                            levelDelta < -1 -> strings.levelsDown(-levelDelta) to Palette.negative
                            else -> option.text to Palette.neutral
                        }
                    }
                    layout.addBeat(
                        beat.levelId,
                        now,
                        celebration = if (levelDelta > 0) option.celebration else Celebration.NONE,
                        highlight = Highlight.RED,
                        label = null,
                    )
                    if (levelDelta != 0 && option.beatType == BeatType.LEVEL) {
                        // the level change is shown once everything already on the board has finished
                        var end = Seconds.ZERO
                        for (element in layout.elements) {
                            // A timestamp of zero means that phase is unset and is skipped.
                            if (element.appearAt != Seconds.ZERO) {
                                end = maxOf(end, element.appearAt + Timings.appearDuration(element.kind))
                            }
                            if (element.holdAt != Seconds.ZERO) {
                                end = maxOf(end, element.holdAt + Motion.holdDuration)
                            }
                            if (element.fadeAt != Seconds.ZERO) {
                                end = maxOf(end, element.fadeAt + Timings.fadeDuration)
                            }
                            val segments = element.segments
                            if (segments != null) {
                                // For example, a start of 2s with segments of 1s and 3s ends at
                                // 6s, plus the padding.
                                var segmentsEnd = element.segmentsStart
                                for (segment in segments) {
                                    segmentsEnd += segment.length
                                }
                                end = maxOf(end, segmentsEnd + Timings.segmentPadding)
                            }
                        }
                        for (marker in layout.markers) {
                            end = maxOf(end, marker.start + marker.length + Timings.markerDuration)
                        }
                        // The wait lasts until the board has settled or the option's own duration
                        // has passed, whichever is later. A later level beat in the same pass
                        // replaces an earlier one.
                        nextBeat = beat to maxOf(end, now + option.duration)
                    }
                }
            }
            selections[beatId] = optionIndex
        }
        // With no level change this pass ends here, once the selections have been recorded.
        val (beat, time) = nextBeat ?: return
        // Timings.awaitTime gets the progress flow and the target time before the level message is
        // replaced.
        Timings.awaitTime(progress, time)
        // The level-change message gives way to the option's own text.
        outputState.value = beat.option.text to Palette.neutral
    }
}
