/*
 * The object builds a page that shows the items of the current journey as numbered circles, with a
 * settings table above them and a start button below, and starts practice for the selected item.
 * The current journey comes from the stored JourneyId preference, or else the manifest's first
 * journey, so every method that calls getJourney sees the same choice. init builds the view first
 * and then calls resetSelectedItemIndex, which ends in refreshView and needs the lateinit view
 * fields to be set already. Selecting a circle or a journey updates selectedItemIndex or the
 * preference and then rebuilds the item list.
 */
package com.evradex.client.start

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.evradex.R
import com.evradex.client.Key
import com.evradex.client.SelectorViewController
import com.evradex.client.SequenceSettings
import com.evradex.client.Strings
import com.evradex.client.UserPrefs
import com.evradex.client.api.Journey
import com.evradex.client.api.PracticeRequest
import com.evradex.client.api.SequenceSettingOption
import com.evradex.client.api.SequenceSettingType
import com.evradex.client.layout.HORIZONTAL_CONTENT_GUTTER
import com.evradex.client.layout.TITLE_FONT_SIZE
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.alignParentTop
import com.evradex.client.layout.genId
import com.evradex.client.layout.matchParentWidth
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.tableView
import com.evradex.client.manifest
import com.evradex.client.singleton.App
import com.evradex.client.widget.BottomTransparentGradient
import com.evradex.client.widget.Icon
import com.evradex.client.widget.Label
import com.evradex.client.widget.TableCell
import com.evradex.client.widget.TableView
import com.evradex.client.widget.TextButton
import com.evradex.client.widget.styledRow

import kotlin.math.max

import org.jetbrains.anko.UI
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.above
import org.jetbrains.anko.below
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

/** Page for choosing a Journey. */
object JourneysPage : Page {
    /**
     * Assigned once in init from createView, which is why this val has no initializer.
     */
    override val view: View

    override val tabBarIconId: Int
        get() = R.drawable.journeys_icon

    /**
     * The page is shown only when the manifest has at least one journey.
     */
    override val shouldDisplay: Boolean
        get() = manifest().journeys().isNotEmpty()

    /**
     * These lateinit views are set inside createView, and refreshView reads all four, so
     * refreshView cannot run before createView.
     */
    private lateinit var table: TableView

    private lateinit var startButtonText: TextView

    private lateinit var title: Label

    private lateinit var itemsView: _LinearLayout

    /**
     * Zero-based index into the current journey's items, not checked against the item count here;
     * startPracticeClicked uses getOrNull, so an out-of-range index simply starts nothing.
     */
    private var selectedItemIndex: Int = 0

    private fun circleClicked(index: Int) {
        selectedItemIndex = index
        refreshView()
    }

    private fun createView(): View {
        val anko = App.activity.UI {
            relativeLayout {
                val titleLabel = Label(false)
                addView(titleLabel, ViewGroup.LayoutParams(wrapContent, wrapContent))
                titleLabel.textSize = TITLE_FONT_SIZE
                titleLabel.lparams {
                    alignParentTop(StartViewController.titleTopMargin)
                    matchParentWidth(HORIZONTAL_CONTENT_GUTTER)
                }
                title = titleLabel

                table = tableView(this@relativeLayout, ::getContents).lparams {
                    width = matchParent
                    height = wrapContent
                    alignParentTop(StartViewController.contentTopMargin)
                }

                // The wrapper gets a generated id so that the gradient's above rule can refer to
                // it inside the RelativeLayout.
                val startPracticeButton = relativeLayout {
                    genId()
                    startButtonText = roundedTextButton(
                        text = Strings.startPractice(),
                        onClick = { startPracticeClicked() }
                    )
                }.lparams {
                    matchParentWidth(HORIZONTAL_CONTENT_GUTTER)
                    height = wrapContent
                    alignParentBottom(12f)
                }

                // The three colors pair with the three stops: black from 0 to 0.85, then a fade to
                // transparent at 1.
                val gradient = BottomTransparentGradient(listOf(Color.BLACK, Color.BLACK, Color.TRANSPARENT), listOf(0f, 0.85f, 1f))
                addView(gradient, ViewGroup.LayoutParams(wrapContent, wrapContent))
                // The item list sits in a scroll view that stretches between the table and the
                // button, so long journeys scroll in that space.
                gradient.scrollView {
                    itemsView = verticalLayout {
                    } as _LinearLayout
                }.layoutParams = FrameLayout.LayoutParams(matchParent, wrapContent)
                gradient.lparams {
                    width = matchParent
                    height = wrapContent
                    below(table)
                    above(startPracticeButton)

                    topMargin = dip(20)
                    bottomMargin = dip(10)
                }
            }
        }
        // Fills the item list once every lateinit field has been assigned.
        refreshView()
        return anko.view
    }


    private fun getContents(): List<TableCell> {
        // The first row always names the current journey, and tapping it opens the journey
        // selector.
        val journeyCell = styledRow(
            SequenceSettings.settingName(SequenceSettingType.CATEGORY),
            getJourney()?.name,
            ::pushJourneySelector
        )

        // Only when the manifest hides the sequence settings does this page repeat the voice
        // actor, playlist type and visual type settings; otherwise the table holds the journey row
        // alone.
        val regularCells = if (!manifest().showsSequenceSettings())
            NewPracticePage.settingsToDisplay().filter { it.type in setOf(SequenceSettingType.VOICE_ACTOR, SequenceSettingType.PLAYLIST_TYPE, SequenceSettingType.VISUAL_TYPE) }.map { setting ->
                styledRow(
                    setting.name,
                    SequenceSettings.selectedOptionName(setting.type)
                ) { NewPracticePage.settingClicked(setting) }
            }
        else emptyList()

        return listOf(
            journeyCell,
            *regularCells.toTypedArray()
        )
    }

    private fun getJourney(): Journey? {
        // The stored id wins if it still matches a journey; otherwise the first journey is used.
        // For example, a stored 7 with manifest ids 3 and 5 gives journey 3. The result is null
        // only when there are no journeys.
        return UserPrefs.keyInt(Key.JourneyId)?.let { journeyId ->
            manifest().journeys().firstOrNull { it.id == journeyId }
        } ?: manifest().journeys().firstOrNull()
    }

    /**
     * This requires a sequence for the selected item whose voiceActorId matches the chosen voice
     * actor, and a non-null visual type. If the sequence is missing, nothing is started; if the
     * visual type is missing, the !! operator throws NullPointerException.
     */
    private fun startPracticeClicked() {
        val voiceActorId = SequenceSettings.selectedOptionId(SequenceSettingType.VOICE_ACTOR)
        // Returns without starting if there is no journey, if the index is out of range, or if no
        // sequence matches the selected voice actor.
        val poseSequenceId = getJourney()?.items?.getOrNull(selectedItemIndex)?.sequences
            ?.firstOrNull { it.voiceActorId == voiceActorId }?.sequenceId ?: return
        val request = PracticeRequest(
            poseSequenceId = poseSequenceId,
            sequenceTypeId = SequenceSettings.selectedOptionId(SequenceSettingType.PLAYLIST_TYPE),
            visualTypeId = SequenceSettings.selectedOptionId(SequenceSettingType.VISUAL_TYPE)!!
        )
        NewPracticePage.startPractice(request)
    }

    override fun refreshView() {
        table.clear()

        val items = getJourney()?.items ?: emptyList()

        // Every item view is removed and rebuilt, so changes to the selection or to completion
        // show up after each refresh.
        itemsView.removeAllViews()


        items.forEachIndexed { index, journeyItem ->
            val displayIndex = index + 1
            // isSelected is captured when the views are built, which works because any change of
            // selection rebuilds them.
            val isSelected = selectedItemIndex == index
            with(itemsView) {
                frameLayout {
                    ankoView({ Icon(it) }, theme = 0) {
                        imageResource = if (isSelected) R.drawable.intro_circle_filled_icon
                        else R.drawable.intro_circle_empty_icon
                        // Tapping the selected circle starts practice, while tapping any other
                        // circle only selects it.
                        setOnClickListener {
                            if (isSelected) startPracticeClicked()
                            else circleClicked(index)
                        }
                    }.lparams {
                        width = dip(60)
                        height = dip(60)
                        gravity = Gravity.CENTER
                    }
                    if (journeyItem.completed) {
                        imageView {
                            imageResource = R.drawable.intro_checked_icon
                            // Offsets the checkmark 17 units times App.density to the right and
                            // upward, toward the circle's top-right corner.
                            translationX = (17 * App.density).toFloat()
                            translationY = (-17 * App.density).toFloat()
                        }.lparams {
                            width = dip(50)
                            height = dip(50)
                            gravity = Gravity.CENTER
                        }
                    }
                    val numberButton = TextButton(false)
                    addView(numberButton, ViewGroup.LayoutParams(wrapContent, wrapContent))
                    // The number takes a different color on the filled circle of the selected item
                    // than on the empty ones.
                    numberButton.textColor = App.activity.resources
                        .getColor(if (isSelected) R.color.tab_bar_background else R.color.white)
                    numberButton.text = displayIndex.toString()
                    numberButton.textSize = 21f
                    numberButton.lparams {
                        gravity = Gravity.CENTER
                    }
                    val titleButton = TextButton(false)
                    addView(titleButton, ViewGroup.LayoutParams(wrapContent, wrapContent))
                    titleButton.text = journeyItem.title
                    // Titles of unselected items are dimmed to half opacity.
                    titleButton.alpha = if (isSelected) 1f else 0.5f
                    titleButton.textSize = 20f
                    // Moves the title 100 units times App.density to the right of the centered
                    // circle.
                    titleButton.translationX = (100 * App.density).toFloat()
                    titleButton.lparams {
                        gravity = Gravity.CENTER
                    }
                }.lparams {
                    width = matchParent
                    height = dip(60)
                }
                // Arrows go only between items, so three items give two arrows; the negative
                // vertical margin pulls each arrow into the neighboring rows.
                if (index < items.size - 1) {
                    imageView {
                        imageResource = R.drawable.intro_down_arrow_icon
                    }.lparams {
                        width = dip(20)
                        height = dip(40)
                        verticalMargin = dip(-12)
                        gravity = Gravity.CENTER
                    }
                }
            }
        }
        // Resetting both texts on each refresh lets changed strings or a changed journeys title
        // appear.
        startButtonText.setText(Strings.startPractice())
        title.setText(manifest().journeysTitle())
    }

    fun pushJourneySelector() {
        val selected = getJourney()
        // Nothing is pushed when the manifest has no journeys.
        if (selected != null) {
            App.pushController(
                SelectorViewController(
                    options = manifest().journeys().map {
                        SequenceSettingOption(
                            optionId = it.id,
                            title = it.name,
                            caption = it.description
                        )
                    },
                    optionSelectedHandler = { journeyId ->
                        UserPrefs.set(Key.JourneyId, journeyId)
                        resetSelectedItemIndex()
                    },
                    initialSelectionId = selected.id
                )
            )
        }
    }

    fun resetSelectedItemIndex() {
        // Picks the first uncompleted item. For example, completion flags true, true, false give
        // 2, while all true give -1 from indexOfFirst, which the next line clamps to 0; no journey
        // gives 0.
        selectedItemIndex = getJourney()?.items?.indexOfFirst { !it.completed } ?: 0
        selectedItemIndex = max(0, selectedItemIndex)
        refreshView()
    }

    init {
        // createView has to run before resetSelectedItemIndex, because that method calls
        // refreshView, which reads the lateinit fields.
        view = createView()
        resetSelectedItemIndex()
    }
}
