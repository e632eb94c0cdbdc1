/*
 * Asks the platform TextClassifier to suggest a selection for the range packed in a Long, then
 * returns the suggested bounds as a gu7. On S and later, when a classification comes back,
 * state.b's result is stored in state.g. Otherwise state.a receives the text, offset and
 * classifier.
 */
package unnamed

import android.os.Build
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection

class SuggestSelectionContinuation(private val text: CharSequence, private val range: Long, private val state: is5) : suspend (TextClassifier) -> gu7 {
    override suspend fun invoke(classifier: TextClassifier): gu7 {
        val request = TextSelection.Request.Builder(text, gu7.f(range), gu7.e(range))
            .setDefaultLocales(state.c())
            .apply { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) pm4.r(this) }
            .build()

        val selection = classifier.suggestSelection(request)
        val offset = v59.h(selection.selectionStartIndex, selection.selectionEndIndex)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && selection.textClassification != null) {
            val result = state.b(text, offset, selection.textClassification!!)
            val mutex = state.e
            mutex.d()
            // state.e.f(null) sits in finally so it runs even if the assignment throws.
            try {
                state.g.value = result
            } finally {
                mutex.f(null)
            }

            return gu7(offset)
        }

        state.a(text, offset, classifier)
        return gu7(offset)
    }
}
