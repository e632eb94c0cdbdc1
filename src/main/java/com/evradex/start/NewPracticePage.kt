/*
 * Builds the screen for starting a new practice: a list of setting rows, an overlay of up to five
 * fixed intro steps, and a bottom start bar. The list rows come from the manifest's sequence
 * settings, filtered by shouldInclude. refreshView matches the intro overlay to
 * SequenceSettings.category.fixedSequences and introSelectedIndex, but only after createView has
 * assigned introView. Starting a practice checks the network, membership and health waiver in that
 * order, then pushes a loading controller with a request built from SequenceSettings.
 */
package com.evradex.start

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evradex.AdvancedOptionsViewController
import com.evradex.HealthWaiverViewController
import com.evradex.LoadingViewController
import com.evradex.MembershipViewController
import com.evradex.R
import com.evradex.SelectorViewController
import com.evradex.Strings
import com.evradex.api.GenerateRequest
import com.evradex.api.PracticeRequest
import com.evradex.api.Request
import com.evradex.api.SequenceSetting
import com.evradex.api.SequenceSettingType
import com.evradex.layout.hide
import com.evradex.layout.show
import com.evradex.layout.withIcon
import com.evradex.layout.withLabel
import com.evradex.layout.withTextButton
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.Network
import com.evradex.singleton.SequenceSettings
import com.evradex.widget.Icon
import com.evradex.widget.RowButton
import com.evradex.widget.RowButtonListAdapter
import com.evradex.widget.RowInit
import com.evradex.widget.TextButton
import org.jetbrains.anko.UI
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.listView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

/**
 * A single object that is also the adapter of its own list view, so its fields live for the
 * process and point at whichever views createView built last.
 */
object NewPracticePage : RowButtonListAdapter() {
    private var startButtonText: TextView? = null

    // Intro
    private var introView: View? = null
    /**
     * -1 means no intro step is selected; getSelectedIntroSequenceId uses this value directly as
     * an index, so it must name a real fixed sequence whenever intro mode is on.
     */
    private var introSelectedIndex = -1
    /**
     * These lists are filled in step order by createView. Index i in each one is step i;
     * introArrows holds one fewer entry than the others because arrows only sit between steps.
     */
    private val introArrows = mutableListOf<View>()
    private val introChecks = mutableListOf<View>()
    private val introCircles = mutableListOf<ImageView>()
    private val introContainers = mutableListOf<View>()
    private val introDayLabels = mutableListOf<TextView>()
    private val introTimeLabels = mutableListOf<TextView>()

    /**
     * At first access introView is still null, so this only seeds introSelectedIndex from the
     * current settings.
     */
    init {
        setIntroSelectedIndex()
    }

    /**
     * Each blocking case pushes a controller whose callback calls this again once that case is
     * cleared. A retry after membership therefore still falls through to the waiver check before
     * any request is built.
     */
    private fun startPracticeClicked() {
        when {
            Network.isOffline -> App.showAlert(Strings.offlineMessage)
            App.manifest.membershipRequired -> App.pushViewController(MembershipViewController {
                if (!App.manifest.membershipRequired) startPracticeClicked()
            })
            HealthWaiverViewController.signed -> {
                val request: Request
                // In intro mode only the chosen fixed sequence, visual type and playlist are sent;
                // otherwise every generator setting goes into a GenerateRequest.
                if (SequenceSettings.intro) {
                    Logger.logEvent("start_intro_practice")
                    request = PracticeRequest(
                        getSelectedIntroSequenceId(),
                        SequenceSettings.visualType.id,
                        SequenceSettings.playlistType.id
                    )
                } else {
                    Logger.logEvent("start_new_practice")
                    request = GenerateRequest(
                        SequenceSettings.category.id,
                        SequenceSettings.practiceType.id,
                        SequenceSettings.style.id,
                        SequenceSettings.length,
                        SequenceSettings.level.id,
                        SequenceSettings.pace.id,
                        SequenceSettings.visualType.id,
                        SequenceSettings.playlistType.id,
                        SequenceSettings.voiceActor.id,
                        SequenceSettings.savasanaLength.id
                    )
                }
                App.pushViewController(LoadingViewController(request))
            }
            else -> App.pushViewController(HealthWaiverViewController { if (HealthWaiverViewController.signed) startPracticeClicked() })
        }
    }

    /**
     * Each item is a lambda that configures a RowButton. Only the first mainSequenceSettingCount
     * settings become rows, and only those that pass shouldInclude. The "more options" row is kept
     * only when a later setting would also pass; otherwise takeIf yields null, which filterNotNull
     * removes. Example: with 8 settings and a count of 5, the rows come from the first 5, and the
     * extra row appears if any of the last 3 passes.
     */
    override val items: List<RowInit>
        get() {
            val sections = App.manifest.sequenceSettings
            val sectionCount = App.manifest.mainSequenceSettingCount
            return sections
                .take(sectionCount)
                .filter { shouldInclude(it) }
                .map { setting: SequenceSetting ->
                    { button: RowButton ->
                        button.withLabel { text = setting.title }
                        // The button shows the option currently chosen for this setting type, so
                        // notifyDataSetChanged in refreshView updates it after a selection.
                        button.withTextButton { text = SequenceSettings.selectedOptionName(setting.type) }
                        button.setOnClickListener { selectorClicked(setting) }
                    }
                }
                .plus({ button: RowButton ->
                    button.withLabel {
                        text = Strings.moreOptions
                        setOnClickListener { moreOptionsClicked() }
                    }
                    button.withIcon {
                        imageResource = R.drawable.down_arrow_icon
                        setOnClickListener { moreOptionsClicked() }
                    }
                    button.setOnClickListener { moreOptionsClicked() }
                }.takeIf { sections.drop(sectionCount).any { shouldInclude(it) } })
                .filterNotNull()
        }

    /**
     * In intro mode, a type outside the four listed is shown only if it is CATEGORY and the
     * current practice type offers more than one category. The four listed types fall through to
     * the later branches and stay visible. A SAVASANA_LENGTH setting is hidden whenever
     * savasanaHidden is set.
     */
    fun shouldInclude(setting: SequenceSetting) = when {
        SequenceSettings.intro && setting.type !in listOf(
            SequenceSettingType.LEVEL,
            SequenceSettingType.VOICE_ACTOR,
            SequenceSettingType.VISUAL_TYPE,
            SequenceSettingType.PLAYLIST_TYPE
        ) -> setting.type == SequenceSettingType.CATEGORY && SequenceSettings.practiceType.categories.size > 1
        setting.type == SequenceSettingType.SAVASANA_LENGTH && SequenceSettings.savasanaHidden -> false
        else -> true
    }

    /**
     * The voice actor's position among the options with a non-null id selects the matching entry
     * in sequenceIds. Example: options [no id, A, B] with B selected filter to [A, B], giving
     * index 1 and so sequenceIds[1].
     */
    fun getSelectedIntroSequenceId(): String {
        val voiceActorIndex = App.manifest.voiceActorOptions
            .filterNot { it.id == null }
            .indexOfFirst { it.id == SequenceSettings.voiceActor.id }
        val sequences = SequenceSettings.category.fixedSequences
        val sequence = sequences[introSelectedIndex]
        val id = sequence.sequenceIds[voiceActorIndex]
        return id
    }

    /**
     * Does nothing to the overlay until createView has assigned introView; it also refreshes the
     * list so the row values update.
     */
    fun refreshView() {
        introView?.let { introView ->
            this@NewPracticePage.notifyDataSetChanged()
            if (SequenceSettings.intro) {
                val sequences = SequenceSettings.category.fixedSequences
                introView.show()
                // Steps past the sequence count are hidden, and arrow i shows only when step i+1
                // exists. Example: with 3 sequences, containers 0 to 2 and arrows 0 and 1 are
                // visible, and the rest are gone.
                introContainers.forEachIndexed { i, container ->
                    container.visibility = if (i < sequences.size) View.VISIBLE else View.GONE
                    if (i < introArrows.size) introArrows[i].visibility = if (i + 1 < sequences.size) View.VISIBLE else View.GONE
                }
                // Indexes the five-entry view lists by sequence index, so it relies on a category
                // having at most five fixed sequences.
                sequences.forEachIndexed { i, sequence ->
                    introTimeLabels[i].text = sequence.title
                    introChecks[i].visibility = if (sequence.completed) View.VISIBLE else View.GONE
                    val selected = introSelectedIndex == i
                    // The selected step gets full alpha, a filled circle and a day number in the
                    // tab bar color; the other steps get half alpha, an empty circle and white
                    // text.
                    introTimeLabels[i].alpha = if (selected) 1f else .5f
                    introCircles[i].imageResource = if (selected) R.drawable.intro_circle_filled_icon else R.drawable.intro_circle_empty_icon
                    introDayLabels[i].textColor = App.activity.resources.getColor(if (selected) R.color.tab_bar_background else R.color.white)
                }

            } else {
                introView.hide()
            }
        }
        // startButtonText is null until createView runs, so before then only the overlay logic
        // above can run.
        startButtonText?.text = Strings.startPractice
    }

    /**
     * Selects the first uncompleted sequence; when all are completed, indexOfFirst returns -1,
     * which is coerced to 0. Example: completed [true, true, false] gives 2. Outside intro mode
     * the index is reset to -1.
     */
    fun setIntroSelectedIndex() {
        introSelectedIndex = when {
            SequenceSettings.intro ->
                SequenceSettings.category.fixedSequences.indexOfFirst { !it.completed }.coerceAtLeast(0)
            else -> -1
        }
        refreshView()
    }

    private fun moreOptionsClicked() {
        Logger.logEvent("more_options_selected")
        App.pushViewController(AdvancedOptionsViewController())
    }

    /**
     * Hidden containers cannot be tapped, so index only reaches steps that currently exist.
     */
    private fun circleClicked(index: Int) {
        introSelectedIndex = index
        refreshView()
    }

    /**
     * The selector's callback writes the chosen value through SequenceSettings.setSetting.
     * Redrawing the row text depends on a later refreshView.
     */
    private fun selectorClicked(setting: SequenceSetting) {
        Logger.log(setting.type.toString())
        App.pushViewController(
            SelectorViewController(
                { SequenceSettings.setSetting(setting.type, it) },
                setting.type
            )
        )
    }

    /**
     * Stacks three layers in a frame: the full-size list, the intro overlay inset 125dp from the
     * top and 60dp from the bottom, and a 60dp start bar pinned to the bottom.
     */
    fun createView(): View = App.activity.UI {
        frameLayout {
            listView {
                divider = null
                adapter = this@NewPracticePage
            }.apply {
                layoutParams = FrameLayout.LayoutParams(wrapContent, wrapContent).apply {
                    width = matchParent
                    height = matchParent
                }
            }

            // Assigning introView is what enables the overlay updates in refreshView.
            introView = scrollView {
                verticalLayout {
                    // The lists are cleared before rebuilding so that, after each createView,
                    // their indices line up only with the newly built steps.
                    introArrows.clear()
                    introChecks.clear()
                    introCircles.clear()
                    introContainers.clear()
                    introDayLabels.clear()
                    introTimeLabels.clear()
                    // Always builds five 60dp-high steps, each holding a tappable circle, a
                    // completion check, a day number and a title label.
                    repeat(5) { i ->
                        introContainers += frameLayout {
                            introCircles += ankoView({ Icon(it) }, 0) {
                                setOnClickListener { circleClicked(i) }
                            }.apply {
                                layoutParams = FrameLayout.LayoutParams(wrapContent, wrapContent).apply {
                                    width = dip(60)
                                    height = dip(60)
                                    gravity = Gravity.CENTER
                                }
                            }
                            introChecks.add(
                                imageView {
                                    imageResource = R.drawable.intro_checked_icon
                                    // Offsets the check 17 units right and 17 up, each scaled by
                                    // App.density, so it sits off the circle's top-right.
                                    translationX = (17 * App.density).toFloat()
                                    translationY = (-17 * App.density).toFloat()
                                }.apply {
                                    layoutParams = FrameLayout.LayoutParams(wrapContent, wrapContent).apply {
                                        width = dip(50)
                                        height = dip(50)
                                        gravity = Gravity.CENTER
                                    }
                                })
                            introDayLabels += ankoView({ TextButton(it) }, 0) {
                                text = (i + 1).toString()
                                textSize = 21f
                            }.apply {
                                layoutParams = FrameLayout.LayoutParams(wrapContent, wrapContent).apply {
                                    gravity = Gravity.CENTER
                                }
                            }
                            introTimeLabels += ankoView({ TextButton(it) }, 0) {
                                textSize = 20f
                                // Moves the title 100 units right of center, scaled by
                                // App.density, so it sits beside the circle instead of on it.
                                translationX = (100 * App.density).toFloat()
                            }.apply {
                                layoutParams = FrameLayout.LayoutParams(wrapContent, wrapContent).apply {
                                    gravity = Gravity.CENTER
                                }
                            }
                        }.apply {
                            layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                                width = matchParent
                                height = dip(60)
                            }
                        }
                        // Only steps 0 to 3 get a following arrow, which gives the four arrows
                        // that refreshView indexes as introArrows[i].
                        if (i < 4) {
                            introArrows += imageView {
                                imageResource = R.drawable.intro_down_arrow_icon
                            }.apply {
                                layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                                    width = dip(20)
                                    height = dip(40)
                                    // The negative margin pulls each arrow 12dp into the steps
                                    // above and below it, so the arrows bridge the circles.
                                    verticalMargin = dip(-12)
                                    gravity = Gravity.CENTER
                                }
                            }
                        }
                    }
                }
            }.apply {
                layoutParams = FrameLayout.LayoutParams(wrapContent, wrapContent).apply {
                    width = matchParent
                    height = matchParent
                    topMargin = dip(125)
                    // The 60dp bottom margin matches the start bar's height, so the overlay never
                    // scrolls under it.
                    bottomMargin = dip(60)
                }
            }
            frameLayout {
                backgroundResource = R.color.start_practice_color

                // Both the text and the play icon start a practice, so the whole bar acts as one
                // button.
                startButtonText = ankoView({ TextButton(it) }, 0) {
                    textSize = 27f
                    padding = dip(1)
                    gravity = Gravity.CENTER
                    setOnClickListener { startPracticeClicked() }
                }.apply {
                    layoutParams = FrameLayout.LayoutParams(wrapContent, wrapContent).apply {
                        width = matchParent
                        height = matchParent
                    }
                }
                ankoView({ Icon(it) }, 0) {
                    imageResource = R.drawable.play_icon
                    setOnClickListener { startPracticeClicked() }
                }.apply {
                    layoutParams = FrameLayout.LayoutParams(wrapContent, wrapContent).apply {
                        width = dip(50)
                        height = dip(50)
                        gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                        rightMargin = dip(6)
                    }
                }
            }.apply {
                layoutParams = FrameLayout.LayoutParams(wrapContent, wrapContent).apply {
                    width = matchParent
                    height = dip(60)
                    gravity = Gravity.BOTTOM
                }
            }
        }
        // Runs once the tree exists so the overlay and button text match the current settings on
        // first display.
        refreshView()
    }.view

}
