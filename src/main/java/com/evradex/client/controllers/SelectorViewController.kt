/*
 * Runs a selection screen over a list of options, built either from a setting type through
 * SequenceSettings or passed in directly. Selecting an option updates selectedOptionId and
 * restarts that option's media sample. With a setting type, the choice is also stored at once,
 * unless the option is a teaser or needs pro access. confirm then either sends the user to
 * purchase, or reports the choice through onOptionSelected and pops the screen outside onboarding.
 * When every option has a group label, navigation has two levels: first the label list, then the
 * options of one label. Lifecycle callbacks pause, release and restart the player.
 */
package com.evradex.client.controllers

import com.evradex.client.MediaPlayer
import com.evradex.client.MediaSampleManager
import com.evradex.client.SequenceSettings
import com.evradex.client.ViewController
import com.evradex.client.api.RecordTeaserOptionSelectedRequest
import com.evradex.client.api.SongSample
import com.evradex.client.bullet
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.manifest
import com.evradex.client.resources.Image
import com.evradex.client.resources.Images
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Network
import com.evradex.client.views.SelectorView
import com.evradex.mapToSet

/**
 * Navigate between [SelectorOption]'s:
 * >>> init(options, onOptionSelected, defaultOptionId)
 * ...
 * >>> selectOption(optionId) // update the visibly selected option
 * >>> confirm()             // record the selected option as a valid choice
 *
 * or:
 * >>> onBackPressed()        // confirm() if not onboarding
 */
class SelectorViewController private constructor(
    val options: List<SelectorOption>,
    private val onOptionSelected: (Int) -> Unit,
    private val defaultOptionId: Int,
    val title: String?,
    val subtitle: String?,
    private val settingType: Int?,
    val onboardingStep: Int?,
    val onboardingCount: Int?
) : ViewController() {
    /**
     * Starts at defaultOptionId; selectedOption uses single, so this id must match exactly one
     * option or every access throws.
     */
    var selectedOptionId = defaultOptionId
        private set

    /**
     * Options come from the setting type; when no default is passed, the stored option id is used,
     * and the `!!` throws if none is stored.
     */
    constructor(
        settingType: Int,
        onOptionSelected: (Int) -> Unit,
        defaultOptionId: Int = SequenceSettings.getSelectedOptionIdForType(settingType)!!,
        title: String? = SequenceSettings.getSelectorItemName(settingType),
        subtitle: String? = SequenceSettings.getSelectorItemTitle(settingType),
        onboardingStep: Int? = null,
        onboardingCount: Int? = null
    ) : this(
        options = SequenceSettings.getOptions(settingType).map { SelectorOption.create(settingType, it) },
        onOptionSelected = onOptionSelected,
        defaultOptionId = defaultOptionId,
        title = title,
        subtitle = subtitle,
        settingType = settingType,
        onboardingStep = onboardingStep,
        onboardingCount = onboardingCount
    )

    /**
     * Without a setting type, no samples play, nothing is written to SequenceSettings and no
     * teaser request is sent.
     */
    constructor(
        options: List<SelectorOption>,
        onOptionSelected: (Int) -> Unit,
        defaultOptionId: Int,
        title: String? = null,
        subtitle: String? = null,
        onboardingStep: Int? = null,
        onboardingCount: Int? = null
    ) : this(
        options = options,
        onOptionSelected = onOptionSelected,
        defaultOptionId = defaultOptionId,
        title = title,
        subtitle = subtitle,
        settingType = null,
        onboardingStep = onboardingStep,
        onboardingCount = onboardingCount
    )

    /**
     * Appends the onboarding step so each step gets its own name; adds nothing outside onboarding.
     */
    override fun getSimpleName() = super.getSimpleName() + (onboardingStep ?: "")

    private var player: MediaPlayer? = null
    private var sample: SongSample? = null

    /**
     * Ids of teaser options the user selected; they are sent with the teaser request on confirm.
     */
    private val recordedOptionIds = mutableSetOf<Int>()

    // Group labels are only shown when every option has one
    @Suppress("UNCHECKED_CAST")
    val groupLabels = options.mapToSet { it.groupLabel }.let { labels ->
        if (labels.contains(null)) null else labels.toList() as List<String>
    }
    var showingGroupLabels = groupLabels != null
        private set
    /**
     * Taken from the default option, so the first listing is already filtered to that option's
     * group; stays null, and filters nothing, when that option has no label.
     */
    private var selectedGroupLabel = selectedOption.groupLabel

    private val selectorView = SelectorView(this)
    override val view get() = selectorView

    init {
        // onboardingStep and onboardingCount must be both set or both null, else construction
        // throws.
        check((onboardingStep == null) == (onboardingCount == null))

        logEvent(
            "opened", mapOf(
                "selectorType" to (settingType?.toString() ?: "null"),
                "title" to (title ?: "null"),
                "subtitle" to (subtitle ?: "null"),
                "isOnboarding" to (isOnboarding).toString()
            )
        )
    }

    private val selectedOption get() = options.single { it.id == selectedOptionId }
    private val isSelectedTeaser get() = selectedOption.teaser
    val isOnboarding get() = onboardingStep != null
    val isSamplePlaying get() = player?.isPlaying ?: false

    /**
     * While onboarding, options flagged hideDuringOnboarding are dropped; once a group label is
     * chosen, only that group's options are kept.
     */
    val visibleOptions
        get() = options.filter {
            (!isOnboarding || !it.hideDuringOnboarding) &&
                (selectedGroupLabel == null || it.groupLabel == selectedGroupLabel)
        }

    fun selectGroupLabel(groupLabel: String) {
        showingGroupLabels = false
        selectedGroupLabel = groupLabel
        // If the current option lies outside the new group, the first visible one is selected;
        // first() throws when the group has no visible options. Reopening the current option's own
        // group keeps the selection and restarts its sample.
        selectOption(if (selectedOption.groupLabel != groupLabel) {
            visibleOptions.first()
        } else {
            selectedOption
        }.id)
    }

    private fun selectedRequiresUpgrade(): Boolean {
        return selectedOption.requiresPro && !manifest.hasProAccess
    }

    private fun playSample() {
        player?.release()
        // Samples exist only with a setting type; otherwise both player and sample end up null.
        val (player, sample) = settingType?.let {
            MediaSampleManager.takeSample(
                it,
                selectedOptionId
            )
        } ?: Pair(null, null)
        // When playback ends, a new sample is taken for the same option, so playback continues.
        player?.setOnCompletion { playSample() }
        this.player = player
        this.sample = sample

        player?.play()

        selectorView.setSongAttributionText(sample?.let { sample -> "${sample.title} ${bullet()}\uFE0E ${sample.artist}" } ?: "")
        selectorView.updateLayout()
    }

    fun selectOption(optionId: Int) {
        // Choosing the already selected option restarts its sample, or resets the player when
        // there is no sample.
        if (selectedOptionId == optionId) {
            if (sample == null) {
                player?.reset()
            } else {
                playSample()
            }
        } else {
            selectedOptionId = optionId
            playSample()

            if (isSelectedTeaser) {
                recordedOptionIds.add(optionId)
            }

            // The stored setting changes at once only for options the user may use; teasers and
            // pro options without access leave it as it was.
            if (settingType != null && !isSelectedTeaser && !selectedRequiresUpgrade()) {
                SequenceSettings.setSettingOption(settingType, selectedOptionId)
            }
        }
        selectorView.updateLayout()
    }

    fun confirm() {
        player?.pause()
        // Both branches open purchase without calling onOptionSelected or leaving the screen.
        if (selectedRequiresUpgrade()) {
            App.goToPurchase()
        } else if (isSelectedTeaser) {
            App.goToPurchase()
        } else {
            // The type is marked as recent only when the choice differs from the default and the
            // screen is not part of onboarding.
            if (selectedOptionId != defaultOptionId) {
                if (settingType != null && !isOnboarding) {
                    SequenceSettings.addRecentTypeId(settingType)
                }
            }
            // Sent whenever the list has any teaser, even if no teaser was selected.
            if (settingType != null && options.any { it.teaser }) {
                Network.sendRequest(RecordTeaserOptionSelectedRequest(settingType, recordedOptionIds.toList(), selectedOptionId))
            }
            onOptionSelected(selectedOptionId)
            if (!isOnboarding) {
                App.popViewController()
            }
        }
    }

    /**
     * Stores and reports the default but leaves selectedOptionId and the screen unchanged.
     */
    fun resetToDefault() {
        player?.pause()
        settingType?.let { SequenceSettings.setSettingOption(it, defaultOptionId) }
        onOptionSelected(defaultOptionId)
    }

    fun reloadSample() {
        playSample()
    }

    /**
     * While playing, this shows the song icon if there is a sample and the sample icon otherwise;
     * it is null whenever nothing is playing.
     */
    val sampleImage
        get() = sample?.let { if (isSamplePlaying) Images.songPlayingIcon() else null } ?: if (isSamplePlaying) Images.samplePlayingIcon() else null

    override fun onBackPressed() {
        // From the label list, or when there are no labels, back pops the screen during onboarding
        // and confirms otherwise; from inside a group it returns to the label list.
        if ((groupLabels == null) || showingGroupLabels) {
            if (isOnboarding) {
                player?.pause()
                App.popViewController()
            } else {
                confirm()
            }
        } else {
            showingGroupLabels = true
            player?.pause()
            selectorView.updateLayout()
        }
    }

    override fun onPause() {
        player?.pause()
    }

    override fun onDisappear() {
        // Only with a setting type: releases the player, stops the other samples and goes to the
        // start screen if none is on the stack.
        settingType?.let {
            player?.release()
            player = null
            MediaSampleManager.stopOthers(it)

            if (App.findController(StartViewController::class) == null) {
                App.goToStart()
            }
        }
    }

    override fun onAppear() {
        // Restarts the sample on return, then pauses it at once if the label list is showing.
        settingType?.let {
            MediaSampleManager.startAll(it)
            playSample()

            if (showingGroupLabels) {
                player?.pause()
            }
        }
    }
}
