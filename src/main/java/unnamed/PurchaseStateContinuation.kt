/*
 * Runs one of three suspend actions on a CoroutineScope, picked by id. Case 0 syncs purchases,
 * then deletes the stored pendingWebPurchase preference. Case 1 assigns RemoteState.load() to the
 * holder's value. Any other id drives a two-step animation through stateHolder and value2. The
 * secondary constructor always selects case 1.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class PurchaseStateContinuation(private val value: Boolean, private val value2: Any, private val stateHolder: s15?, private val id: Int) : suspend (CoroutineScope) -> Unit {

    constructor(value: Boolean, value2: s15) : this(value, value2, null, 1)

    override suspend fun invoke(scope: CoroutineScope) {
        when (this.id) {
            0 -> {
                val userDataManager = value2 as UserDataManager
                val z = stateHolder!!
                if (!value) return
                // stateHolder holds true only while syncPurchases runs.
                z.value = true
                userDataManager.syncPurchases()
                z.value = false
                // Drop the pending web purchase, inside the open edit batch if there is one.
                val storage = userDataManager.settingsStore.backend as PreferenceStorage
                val batch = storage.pendingEdit.get()
                // With an edit batch open, the removal is recorded as a null change and dropped
                // from its values instead of going through a separate editor.
                if (batch != null) {
                    batch.changes.put("pendingWebPurchase", null)
                    batch.values.remove("pendingWebPurchase")
                } else {
                    val editor = storage.preferences.edit()
                    editor.remove("pendingWebPurchase")
                    editor.apply()
                }
            }
            1 -> {
                if (!value) return
                (value2 as s15).value = RemoteState.load()
            }
            else -> {
                val z = stateHolder!!
                val animatable = value2 as uk<Float, *>
                // When the stored flag differs from value, two calls use half of
                // g22.d(flipDuration) each, and the flag flips between them. For example, 400
                // gives 200 per half.
                if ((z.value as Boolean) != value) {
                    animatable.f(0.0f)
                    animatable.a(0.5f, yx8.m0(g22.d(flipDuration).toInt() / 2, 0, l32.c))
                    z.value = value
                    animatable.a(1.0f, yx8.m0(g22.d(flipDuration).toInt() / 2, 0, l32.b))
                    animatable.f(0.0f)
                    return
                }
                if (animatable.d() == 0.0f) return
                // Otherwise a nonzero d() settles to the nearer end: 0.3 goes to 0, and 0.5 or 0.7
                // goes to 1.
                val target = if (animatable.d() < 0.5f) 0.0f else 1.0f
                animatable.a(target, yx8.m0(g22.d(flipDuration).toInt() / 2, 0, l32.b))
                animatable.f(0.0f)
            }
        }
    }
}
