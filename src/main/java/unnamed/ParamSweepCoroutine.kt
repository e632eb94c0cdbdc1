/*
 * Picks a hard-coded argument set for the curve animator by case index and evaluates it; every
 * case makes one evaluate call except case 2, which makes two.
 */
package unnamed

internal class ParamSweepCoroutine(private val curve: CurveAnimator, private val caseIndex: Int) {
    suspend fun run() {
        // Indexes outside 0 to 12, negatives included, all fall to the else set.
        when (caseIndex) {
            0 -> curve.evaluate((-12.0f), (1.16f), -5.0f, ChallengeChart.mediumWidth)
            1 -> curve.evaluate((22.0f), (0.94f), 8.0f, ChallengeChart.smallWidth)
            // Runs its two evaluations one after the other, first with the label width, then with
            // the narrow width.
            2 -> {
                curve.evaluate(4.0f, (1.0f), 0.0f, ChallengeChart.labelWidth)
                curve.evaluate(0.0f, (1.0f), 0.0f, ChallengeChart.narrowWidth)
            }
            3 -> curve.evaluate((-12.0f), (1.16f), -5.0f, ChallengeChart.boardWidth)
            4 -> curve.evaluate(0.0f, (1.0f), 0.0f, ChallengeChart.offsetT)
            5 -> curve.evaluate(0.0f, (0.9f), 4.0f, ChallengeChart.gapG)
            6 -> curve.evaluate(0.0f, (1.05f), -22.0f, ChallengeChart.padH)
            7 -> curve.evaluate(0.0f, (1.12f), 6.0f, ChallengeChart.padI)
            8 -> curve.evaluate(0.0f, (1.0f), 0.0f, ChallengeChart.padJ)
            // From case 9 on, the last argument is a literal Double instead of a ChallengeChart
            // value.
            9 -> curve.evaluate(0.0f, (1.0f), 0.0f, (0.2))
            10 -> curve.evaluate((-12.0f), (1.16f), -8.0f, (0.6))
            11 -> curve.evaluate(22.0f, (0.94f), 14.0f, (0.11))
            12 -> curve.evaluate(4.0f, (1.0f), 0.0f, (0.26))
            else -> curve.evaluate(0.0f, (1.0f), 0.0f, (0.22))
        }
    }
}
