/*
 * Runs the new-practice page, where a circular selector maps angles to sequence lengths in minutes
 * and starting a practice passes through gating checks. Input angles are snapped to the nearest
 * selected option, stored in SequenceSettings, and redrawn through the shared currentAngle. The
 * shared isAnimating flag switches the page from free angle display to the saved-option range and
 * sequence name.
 */
package com.evradex.client.controllers.start

import com.evradex.Color
import com.evradex.Duration
import com.evradex.client.Angle
import com.evradex.client.SequenceSettings
import com.evradex.client.Strings
import com.evradex.client.controllers.HealthWaiverViewController
import com.evradex.client.controllers.MixViewController
import com.evradex.client.controllers.SelectorViewController
import com.evradex.client.currentClockTime
import com.evradex.client.manifest
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Network
import com.evradex.client.views.start.NewPracticePageView
import com.evradex.fromMillis
import kotlin.math.pow
import kotlin.math.roundToInt

internal object NewPracticePage : Page {
    val instance get() = this

    override val view: NewPracticePageView
        get() = internalView

    fun selectAngle(angle: Angle) {
        // Adding the short signed difference keeps the target near the current angle across zero:
        // at 350 degrees, a touch at 10 gives 370 rather than 10.
        snapToClosest(currentAngle + angleDifference(currentAngle, angle), setLengthToAnimation = false)
    }

    fun selectAngleClamped(angle: Angle) {
        // The target is held between the smallest and largest selected options, and the shown
        // angle then jumps to the stored length.
        val clampedAngle = (currentAngle + angleDifference(currentAngle, angle)).coerceIn(lastSavedAngle, firstSavedAngle)
        snapToClosest(clampedAngle, setLengthToAnimation = true)
    }

    fun releaseAngle(angle: Angle) {
        // Setting the flag first stops animateIn from moving the angle and switches lengthText to
        // the sequence name.
        isAnimating = true
        val adjustedAngle = currentAngle + angleDifference(currentAngle, angle)
        // A negative result is wrapped by 360 degrees before clamping, so -30 becomes 330.
        snapToClosest(
            (if (adjustedAngle < Angle.zero()) adjustedAngle + Angle.fromDegrees(360) else adjustedAngle)
                .coerceIn(lastSavedAngle, firstSavedAngle),
            setLengthToAnimation = false,
        )
    }

    fun onSelectorClicked(typeId: Int) {
        logEvent("selector_clicked", mapOf("type_id" to typeId.toString()))
        // Only the mix type opens MixViewController, which needs findSelectorItem to return an
        // item for that id or the !! throws.
        if (typeId != manifest.mixTypeId) {
            App.pushViewController(
                SelectorViewController(typeId, { StartViewController.resetPages() }),
            )
            return
        }
        App.pushViewController(
            MixViewController(
                selectorItem = SequenceSettings.findSelectorItem(typeId)!!,
                onFinishFn = { StartViewController.resetPages() },
            ),
        )
    }

    override val isDismissible: Boolean
        get() = view.isDrawerOpen()

    override fun onHide() {
        view.dismissDrawer()
    }

    override fun onDestroy() {
        view.dismissDrawer()
    }

    fun showDrawerTooltip(onCollapsedDrawer: () -> Unit) {
        App.runAfter(Duration(1.0)) {
            StartViewController.goToPage(NewPracticePage)
            view.showDrawer(true, onCollapsedDrawer)
        }
    }

    override val title: String
        get() = manifest.newPracticePageTitle

    override fun refresh() {
        if (isAnimating) {
            currentAngle = Angle.fromMinutes(SequenceSettings.getSequenceLength())
        }
        view.refreshView()
    }

    override val isLoading: Boolean
        get() = manifest.displayNewPracticePage

    fun startPractice(sequenceId: String) =
        validateCanStartPractice {
            logClick("start")
            App.startSequence(sequenceId)
        }

    fun startPracticeClicked() =
        validateCanStartPractice {
            logClick("start")
            App.startSequence()
        }

    /**
     * Checks run in the order network, purchase, waiver. The purchase and waiver callbacks rerun
     * the whole check only when their condition now holds, so action runs only after all three
     * pass.
     */
    fun validateCanStartPractice(
        requiresNetwork: Boolean = true,
        action: () -> Unit,
    ) {
        if (requiresNetwork && Network.isOffline()) {
            App.showAlert(message = Strings.networkErrorMessage)
            return
        }
        if (manifest.requiresPurchase) {
            App.goToPurchase {
                if (!manifest.requiresPurchase) {
                    validateCanStartPractice(requiresNetwork, action)
                }
            }
            return
        }
        if (!HealthWaiverViewController.hasAcceptedWaiver()) {
            App.pushViewController(
                HealthWaiverViewController {
                    if (HealthWaiverViewController.hasAcceptedWaiver()) {
                        validateCanStartPractice(requiresNetwork, action)
                    }
                },
            )
            return
        }
        action()
    }

    val defaultAngle: Angle = Angle.fromDegrees(90.0)

    // Signed difference from angle1 to angle2, kept below 180 degrees
    private fun angleDifference(angle1: Angle, angle2: Angle): Angle {
        val differenceDegrees = (angle2 - angle1).normalizedDegrees
        val wrapped = if (differenceDegrees < 180) differenceDegrees else differenceDegrees - 360
        return Angle(wrapped)
    }

    /**
     * Option ids are read as minutes; the largest sets the upper bound, or 60 when none is
     * selected.
     */
    private val firstSavedAngle: Angle
        get() = Angle.fromMinutes(SequenceSettings.getSelectedOptionIds().maxOrNull() ?: 60)

    private val lastSavedAngle: Angle
        get() = Angle.fromMinutes(SequenceSettings.getSelectedOptionIds().minOrNull() ?: 0)

    private fun snapToClosest(
        angle: Angle,
        setLengthToAnimation: Boolean,
    ) {
        // Picks the selected option whose angle is nearest; an empty option list makes minBy
        // throw.
        val closestCustomAngle = SequenceSettings.getSelectedOptionIds().minBy { (Angle.fromMinutes(it) - angle).abs() }
        setSequenceLength(closestCustomAngle)
        // With setLengthToAnimation the shown angle jumps to the stored length; otherwise it stays
        // at the passed angle.
        setAngleAndRedraw(if (setLengthToAnimation) Angle.fromMinutes(SequenceSettings.getSequenceLength()) else angle)
    }

    private fun setSequenceLength(length: Int) {
        val sequenceLength = SequenceSettings.getStoredOptionId(manifest.sequenceTypeId)
        // Writes, marks the type as recent and re-enables the selector only when the stored value
        // is missing or differs.
        if (sequenceLength == null || length != sequenceLength) {
            SequenceSettings.setSettingOption(manifest.sequenceTypeId, length)
            SequenceSettings.addRecentTypeId(manifest.sequenceTypeId)
            view.setLengthSelectorEnabled(enabled = true)
        }
    }

    fun animateIn() {
        logClick("starting_length_circle_animation")
        if (hasMultipleSequences) {
            val endPoint = SequenceSettings.getSequenceLength()
            // The run time grows with the cube root of the length: 27 minutes gives 3, divided by
            // 3 into Duration(1.0).
            val maxDuration = (endPoint.toDouble()).pow(1.0 / 3)
            val duration = Duration(maxDuration / 3.0)

            fun animateStep(
                startTime: Duration,
                duration: Duration,
                endPoint: Double,
            ) {
                // t is the elapsed fraction of the run; each frame reschedules itself 10 ms later
                // until t reaches 1.
                val t = (currentClockTime() - startTime) ratio duration
                if (t >= 1) {
                    setAngleAndRedraw(Angle.fromMinutes(endPoint))
                    isAnimating = true
                } else {
                    val minutes = endPoint * easeInOut(t)
                    val nextAngle = Angle.fromMinutes(minutes)
                    // The angle only moves forward and stops moving once isAnimating is set, for
                    // example by releaseAngle; frames are still scheduled until the end.
                    if (currentAngle <= nextAngle && !isAnimating) {
                        setAngleAndRedraw(next = nextAngle)
                    }
                    App.runAfter(fromMillis(10)) {
                        animateStep(startTime, duration, endPoint)
                    }
                }
                view.setLengthSelectorEnabled(enabled = false)
            }

            setAngleAndRedraw(Angle.fromDegrees(1))
            App.runAfter(Duration(0.1)) {
                animateStep(
                    startTime = currentClockTime(),
                    duration = duration,
                    endPoint = endPoint.toDouble(),
                )
            }
        } else {
            isAnimating = true
            setAngleAndRedraw(Angle.fromMinutes(SequenceSettings.getSequenceLength()))
            view.setLengthSelectorEnabled(enabled = false)
        }
    }

    /**
     * Cubic ease: 0.25 maps to 0.0625, 0.5 to 0.5 and 0.75 to 0.9375.
     */
    fun easeInOut(t: Double): Double {
        return if (t < 0.5) {
            4 * t.pow(3)
        } else {
            1 -
                (-2 * t + 2).pow(3) / 2
        }
    }

    // Inverse of easeInOut
    fun inverseEase(time: Double): Double {
        val x = time
        // The upper half mirrors the lower: 0.0625 gives 0.25, and 0.9375 gives 1 - 0.25 = 0.75.
        return if (x <= 0.5) (x / 4.0).pow(1.0 / 3.0) else 1 - inverseEase(1 - x)
    }

    private fun setAngleAndRedraw(next: Angle) {
        currentAngle = next
        view.updateLengthSelector()
    }

    val hasMultipleSequences: Boolean
        get() = SequenceSettings.getOptions(manifest.sequenceTypeId).size >= 2

    val clampedAngle: Angle
        get() = if (!isAnimating) {
            currentAngle.coerceIn(Angle.zero(), maxOf(firstSavedAngle, Angle.fromDegrees(360)))
        } else {
            currentAngle.coerceIn(lastSavedAngle, firstSavedAngle)
        }

    val startColor: Color
        get() = Color.gray(0.5 + 0.5 * clampedAngle.degrees / 270.0)

    val endColor: Color
        get() = Color.gray(0.5 + 0.5 * (clampedAngle.degrees - 360.0).coerceAtLeast(0.0) / 270.0)

    /**
     * Before the flag is set, the text is degrees divided by 6, rounded, so 90 degrees shows 15;
     * after that, it is the selected sequence name.
     */
    val lengthText: String?
        get() =
            if (!isAnimating) {
                (currentAngle.degrees / 6.0).roundToInt().toString()
            } else {
                SequenceSettings.getSelectedSequenceName()
            }
}
