/*
 * Builds the screen shown after a practice ends, from the SequenceViewController that App holds at
 * construction time, and shares that controller's song controller for the music area.
 * createTopView builds the song title, artist, more icon, progress spinner and skip controls and
 * passes each view to a song controller setter before calling updateSong. createButtons adds row
 * buttons only when the current user, Network and SavedPractices allow them. Click handlers push
 * other controllers, open a share dialog or save the practice, and the lifecycle overrides forward
 * to the sequence controller.
 */
package com.evradex

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import com.evradex.layout.gone
import com.evradex.layout.icon
import com.evradex.layout.invisible
import com.evradex.layout.label
import com.evradex.layout.rowButton
import com.evradex.layout.showLoader
import com.evradex.sequence.SequenceViewController
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.Network
import com.evradex.singleton.SavedPractices
import com.evradex.start.StartViewController
import com.evradex.widget.Icon
import com.evradex.widget.Label
import com.evradex.widget.TextButton
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.leftOf
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.sameBottom
import org.jetbrains.anko.sameLeft
import org.jetbrains.anko.sameRight
import org.jetbrains.anko.sameTop
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class PostPracticeViewController : DetailViewController(false, Strings.congratulations()) {
  /**
   * The !! throws if App has no SequenceViewController, so this screen can only be built while one
   * exists.
   */
  private val sequenceViewController = App.getViewController(SequenceViewController::class)!!
  private val songController = sequenceViewController.getSongController()
  private val sequenceId = sequenceViewController.getSequence().getId()
  /**
   * Assigned only when the save row is created; the only reader is saveClicked, which only that
   * row's listener calls.
   */
  private lateinit var savePracticeView: View

  /**
   * Kotlin initializes properties in declaration order, so the fields above must come before this
   * line because createTopView reads songController while the view is built.
   */
  override val view = createTopViewRoot()

  override fun _RelativeLayout.createTopView() {
    relativeLayout {
      imageView {
        gone()
      }.lparams {
        width = dip(65)
        height = dip(65)
        topMargin = dip(18)
        rightMargin = dip(16)
        alignParentRight()
      }.let(songController::setMoreIcon)

      ankoView({ ProgressBar(App.context, null, android.R.attr.progressBarStyleSmall) }, 0) {
        visibility = View.INVISIBLE
      }.lparams {
        // Matching all four edges of the more icon puts the spinner in the same 65dp square.
        sameTop(songController.getMoreIcon())
        sameBottom(songController.getMoreIcon())
        sameLeft(songController.getMoreIcon())
        sameRight(songController.getMoreIcon())
      }.let(songController::setProgressBar)

      ankoView({ TextButton(it) }, 0) {
        ellipsize = TextUtils.TruncateAt.MARQUEE
        maxLines = 1
        textAlignment = View.TEXT_ALIGNMENT_TEXT_END
        textSize = 14f
      }.lparams {
        rightMargin = dip(14)
        bottomMargin = dip(4)
        leftOf(songController.getMoreIcon())
        // The artist sits on the icon's bottom edge and the title on its top edge, both just left
        // of it.
        sameBottom(songController.getMoreIcon())
      }.let(songController::setArtistView)

      ankoView({ TextButton(it) }, 0) {
        ellipsize = TextUtils.TruncateAt.MARQUEE
        maxLines = 1
        textAlignment = View.TEXT_ALIGNMENT_TEXT_END
        textSize = 17f
      }.lparams {
        width = dip(300)
        rightMargin = dip(14)
        leftOf(songController.getMoreIcon())
        sameTop(songController.getMoreIcon())
      }.let(songController::setTitleView)

      linearLayout {
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        gravity = Gravity.CENTER_VERTICAL

        ankoView({ TextButton(it) }, 0) {
          text = Strings.skipSong()
          textSize = 14f
          setOnClickListener { songController.onSkipClicked() }
        }.lparams {
          // The negative margin pulls the skip icon into the label's end.
          rightMargin = dip(-12)
        }

        ankoView({ Icon(it) }, 0) {
          imageResource = R.drawable.skip_icon
          setOnClickListener { songController.onSkipClicked() }
        }.lparams {
          width = dip(50)
          height = dip(50)
        }
      }.lparams {
        topMargin = dip(80)
        rightMargin = dip(6)
        alignParentRight()
      }.let(songController::setControls)
    }.lparams {
      width = matchParent
      height = wrapContent
      topMargin = dip(24)
    }

    // Runs last, once every setter above has been given its view.
    songController.updateSong()
  }

  override fun _LinearLayout.createAboveButtonsView() {
    ankoView({ Label(it) }, 0) {
      text = sequenceViewController.getSequence().getTitle()
      textSize = 20f
      textAlignment = View.TEXT_ALIGNMENT_CENTER
    }.lparams {
      width = matchParent
      verticalMargin = dip(48)
      bottomMargin = dip(20)
    }
  }

  override fun _LinearLayout.createButtons() {
    val subscribeMessage = App.getCurrentUser().getSubscribeMessage()
    // Each row button below is added only when its condition holds, so the list can be empty.
    if (subscribeMessage != null && !Network.isBundle()) rowButton {
      label { text = subscribeMessage }
      icon { imageResource = R.drawable.subscription_icon }
      setOnClickListener { membershipClicked() }
    }

    if (App.getCurrentUser().getCommunityMessageEndpoint() != null) rowButton {
      label { text = Strings.feedback() }
      icon { imageResource = R.drawable.contact_icon }
      setOnClickListener { feedbackClicked() }
    }

    if (songController.getSongs().isNotEmpty()) rowButton {
      label { text = Strings.updatePlaylist() }
      icon { imageResource = R.drawable.music_icon }
      setOnClickListener { playlistClicked() }
    }

    if (App.getCurrentUser().getShareUrl() != null && !Network.isBundle()) rowButton {
      label { text = Strings.shareToFacebook() }
      icon { imageResource = R.drawable.share_icon }
      setOnClickListener { facebookClicked() }
    }

    // The row is skipped for a sequence that SavedPractices already lists.
    if (sequenceId !in SavedPractices.getPractices() && !Network.isBundle()) {
      savePracticeView = rowButton {
        label { text = Strings.savePractice() }
        icon { imageResource = R.drawable.favorite_icon }
        setOnClickListener { saveClicked() }
      }
    }
  }

  private fun saveClicked() {
    // Every branch of the save callback hides this loader again, but only from within an alert
    // callback.
    loadingView.showLoader()
    Logger.event(
      "save_practice",
      mapOf(
        "sequenceId" to sequenceId,
        "from" to "post practice"
      )
    )
    SavedPractices.savePractice(sequenceId) {
      // it is the success flag from SavedPractices.savePractice.
      if (it) {
        App.alert(message = Strings.practiceSaved()) {
          loadingView.invisible()
          // Hiding the row stops the same sequence from being saved twice from this screen.
          savePracticeView.invisible()
          StartViewController.instance.showStartButton()
        }
      } else {
        App.alertError {
          loadingView.invisible()
        }
      }
    }
  }

  fun feedbackClicked() {
    // The !! relies on the endpoint check in createButtons, which is the only place this button is
    // added.
    App.pushController(MessageViewController(App.getCurrentUser().getCommunityMessageEndpoint()!!, sequenceId, sequenceViewController.getPromptOverride(), PostPracticeViewController::class))
  }

  fun playlistClicked() {
    sequenceViewController.userMovedLocation()
    App.pushController(PlaylistViewController(songController.getSongs()))
  }

  fun facebookClicked() {
    val content = ShareLinkContent.Builder()
      .setContentUrl(Uri.parse(App.getCurrentUser().getShareUrl().toString() + sequenceId))
      .build()
    // The cast throws if App.context is not an Activity.
    ShareDialog.show(App.context as Activity, content)
  }

  fun membershipClicked() {
    App.pushController(MembershipViewController())
  }

  override fun onBackClicked() {
    // The sequence controller is told the user moved away before the screen goes back, just as
    // playlistClicked does before it pushes.
    sequenceViewController.userMovedLocation()
  }

  override fun onBackgrounded() {
    // Backgrounding and foregrounding both just ask the sequence controller to update its
    // keep-awake state again.
    sequenceViewController.updateKeepAwake()
  }

  override fun onForegrounded() {
    sequenceViewController.updateKeepAwake()
  }

  override fun onUnwind() {
    sequenceViewController.onPostPractice()
  }
}
