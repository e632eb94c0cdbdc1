/*
 * Shows the user's saved practices as a list, with a bottom bar for creating a new practice and a
 * per-row icon that toggles offline storage. One adapter object backs the list built in
 * createView, and its items are read fresh from SavedPractices on each access, filtered while
 * offline. Because of that, refreshView must follow any change to that store so the list and the
 * empty-state label stay in step. Each row's icon and countdown are kept in maps keyed by sequence
 * id. updateLoadingProgress reads those maps to animate download progress and re-polls itself
 * every 0.4 seconds until progress reaches 1.0.
 */
package com.evradex.start

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evradex.HealthWaiverViewController
import com.evradex.MembershipViewController
import com.evradex.R
import com.evradex.Strings
import com.evradex.layout.listRow
import com.evradex.layout.showSpinner
import com.evradex.seconds
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.Network
import com.evradex.singleton.SavedPractices
import com.evradex.widget.BaseListAdapter
import com.evradex.widget.CountdownView
import com.evradex.widget.Icon
import com.evradex.widget.Label
import com.evradex.widget.TextButton
import org.jetbrains.anko.AnkoContextImpl
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.f
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.g
import org.jetbrains.anko.h
import org.jetbrains.anko.j
import org.jetbrains.anko.listView

object SavedPracticesPage : BaseListAdapter<String>() {
    /**
     * Set only once createView has run; until then refreshView skips it.
     */
    private var noSavedPracticesText: Label? = null
    /**
     * An entry is replaced each time getView builds a row for that id, so it always points at the
     * newest row's view; entries are never removed.
     */
    private val offlineIcons: MutableMap<String, ImageView> = mutableMapOf()
    private val countdownViews: MutableMap<String, CountdownView> = mutableMapOf()

    /**
     * While offline, practices flagged hideWhenOnline are dropped from the list; every listed id
     * must have a practice, or the !! throws.
     */
    override val items: List<String>
        get() = if (Network.isOffline()) {
            SavedPractices.allSequenceIds().filter { !SavedPractices.getPractice(it)!!.hideWhenOnline }
        } else {
            SavedPractices.allSequenceIds()
        }

    /**
     * A saved practice is removed, with a confirming dialog only when offline. An unsaved one is
     * refused offline with a message, or leads to the membership screen when the user cannot
     * purchase but has a promo offer. Otherwise it is logged and saved.
     */
    private fun onOfflineClicked(sequenceId: String) {
        val practice = SavedPractices.getPractice(sequenceId)!!
        if (practice.savedForOffline) {
            // Kept as a lambda so the same removal can run either directly or from the dialog's OK
            // button.
            val offlineClickedAction = {
                SavedPractices.removeFromOffline(sequenceId)
                refreshView()
            }

            if (Network.isOffline()) {
                AlertDialog.Builder(App.currentActivity() as Context)
                        .setMessage(Strings.downloadPracticeMessage())
                        .setPositiveButton(Strings.ok(), { _, _ -> offlineClickedAction() })
                        .setNegativeButton(Strings.cancel(), null).show()
            } else {
                offlineClickedAction()
            }
        } else {
            if (Network.isOffline()) {
                App.showMessage(Strings.offlineSaveMessage())
            } else if (!App.currentUser().canPurchase() && App.currentUser().hasPromoOffer()) {
                App.pushViewController(MembershipViewController())
            } else {
                Logger.logEvent("save_practice_for_offline", mapOf("sequenceId" to sequenceId, "from" to "list"))
                SavedPractices.saveForOffline(sequenceId)
                // Rebuilds the rows, so getView starts progress polling if the practice is now
                // marked savedForOffline.
                refreshView()
            }
        }
    }

    /**
     * True only for users who have not paid and who either can purchase or have no promo offer;
     * newPracticeClicked sends everyone else to the membership screen.
     */
    private fun hasAccessToSavePractice(): Boolean {
        return !App.currentUser().hasPaid() && (App.currentUser().canPurchase() || !App.currentUser().hasPromoOffer())
    }

    private fun newPracticeClicked() {
        if (Network.isOffline()) {
            App.showMessage(Strings.offlineNewPracticeMessage())
        } else if (!hasAccessToSavePractice()) {
            // The callback re-runs this check and then the whole flow, so a user who passes it
            // there continues without tapping again.
            App.pushViewController(MembershipViewController({ if (hasAccessToSavePractice()) newPracticeClicked() }))
        } else {
            // When no waiver is needed the user confirms a dialog; otherwise the waiver screen
            // comes first. Both paths end in createPractice, whose sequence id goes to
            // saveNewPractice.
            if (!HealthWaiverViewController.needsWaiver()) {
                AlertDialog.Builder(App.currentActivity() as Context)
                        .setMessage(Strings.healthWaiverMessage())
                        .setPositiveButton(Strings.ok(), { _, _ ->
                            StartViewController.instance.createPractice { saveNewPractice(it) }
                        })
                        .setNegativeButton(Strings.cancel(), null).show()
            } else {
                App.pushViewController(HealthWaiverViewController({
                    StartViewController.instance.createPractice { saveNewPractice(it) }
                }))
            }
        }
    }

    private fun saveNewPractice(sequenceId: String) {
        // The spinner is shown before the save starts; the save callback refreshes the list and
        // hides it, after an alert on failure.
        StartViewController.instance.spinner.showSpinner()
        SavedPractices.saveNewPractice(sequenceId, { refreshView(); SaveNewPracticeOnComplete(it) })
    }

    /**
     * Call this after any change to SavedPractices or the network state. The label gets text only
     * when the list is empty and is cleared otherwise.
     */
    fun refreshView() {
        notifyDataSetChanged()
        noSavedPracticesText?.text = if (items.isEmpty()) Strings.noSavedPracticesMessage() else null
    }

    fun createView(): View {
        val activity: Context = App.currentActivity()
        return AnkoContextImpl(activity, activity, false).apply {
            frameLayout {
                listView {
                    divider = null
                    adapter = SavedPracticesPage
                }.lparams {
                    // The list's bottom margin and the bottom bar's height both come from
                    // h.a(context, 60), so the bar sits below the list instead of covering its
                    // last row.
                    width = f.a()
                    height = f.a()
                    bottomMargin = h.a(context, 60)
                }
                noSavedPracticesText = ankoView({ Label(it) }, 0) {
                    textSize = 18f
                    val horizontalPadding = h.a(context, 36)
                    setPadding(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding)
                }

                frameLayout {
                    j.a(this, R.color.start_practice_color)
                    ankoView({ TextButton(it) }, 0) {
                        text = Strings.savePracticeTitle()
                        textSize = 23f
                        g.b(this, h.a(context, 1))
                    }.lparams {
                        gravity = Gravity.CENTER
                    }
                    ankoView({ Icon(it) }, 0) {
                        j.a(this, R.drawable.download_icon)
                    }.lparams {
                        height = h.a(context, 50)
                        width = h.a(context, 50)
                        gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                        rightMargin = h.a(context, 6)
                    }
                    // The whole bar takes the click, not only the text button.
                    setOnClickListener { newPracticeClicked() }
                }.lparams {
                    width = f.a()
                    height = h.a(context, 60)
                    gravity = Gravity.BOTTOM
                }
            }
        }.view
    }

    /**
     * convertView is ignored: each call builds a new row and stores its icon and countdown under
     * the practice's id.
     */
    override fun getView(index: Int, convertView: View?, parent: ViewGroup?): View {
        val sequenceId = getItem(index)
        val practice = SavedPractices.getPractice(sequenceId)!!

        val activity: Context = App.currentActivity()
        val view = AnkoContextImpl(activity, activity, false).apply {
            listRow(true) {
                ankoView({ Label(it) }, 0) {
                    text = practice.sequenceName
                    textSize = 20f
                }
                offlineIcons[sequenceId] = ankoView({ Icon(it) }, 0) {
                    setOnClickListener { onOfflineClicked(sequenceId) }
                }
                countdownViews[sequenceId] = ankoView({ CountdownView(it) }, 0) {}
            }
        }.view

        if (practice.savedForOffline) {
            // The lambdas read the maps only when called, so later polls update whichever row was
            // built last for this id.
            updateLoadingProgress(sequenceId, { offlineIcons[sequenceId]!! }, { countdownViews[sequenceId]!! })
        }

        return view
    }

    fun updateLoadingProgress(sequenceId: String, lazyOfflineIcon: () -> ImageView, lazyCountdownView: () -> CountdownView) {
        // Nothing happens once the practice is gone or no longer saved for offline, and that ends
        // the polling loop.
        SavedPractices.getPractice(sequenceId)?.let { practice ->
            if (practice.savedForOffline) {
                val edit = lazyCountdownView()
                val oldValue = edit.proportion
                val newValue = SavedPractices.getProgress(sequenceId)
                if (newValue != oldValue) {
                    // Moves the countdown from the old to the new progress in 20 small steps
                    (1..20).forEach {
                        // Example with old 0.2 and new 0.6: step 1 at 0.02 s sets 0.22, step 10
                        // sets 0.4, and step 20 at 0.4 s sets 0.6, as the next poll becomes due.
                        App.showAfter(0.02.seconds * it, { edit.proportion = oldValue + (newValue - oldValue) * it / 20 })
                    }
                }
                // Only an exact 1.0 stops the polling and shows the check icon.
                if (newValue == 1.0) {
                    j.a(lazyOfflineIcon(), R.drawable.check_icon)
                } else {
                    j.a(lazyOfflineIcon(), R.drawable.download_icon)
                    // Checks the download again until it is complete
                    App.showAfter(0.4.seconds, { updateLoadingProgress(sequenceId, lazyOfflineIcon, lazyCountdownView) })
                }
            }
        }
    }
}
