/*
 * Runs one of three suspend calls with flag, chosen by kind, as a no-argument suspend function.
 */
package unnamed

import com.evradex.client.api.newSession
import com.evradex.client.api.setAdsEnabled

class ApiCallLambda(
    private val source: Any,
    private val flag: Boolean,
    private val kind: Int
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        // 0 sets ads enabled, 1 starts a new session, any other value refreshes; a source of the
        // wrong type makes the cast throw.
        return when (kind) {
            0 -> (source as ApiHost).app.serverApi.setAdsEnabled(flag)
            1 -> (source as ApiHost).app.serverApi.newSession(flag)
            else -> (source as SessionManager).refresh(flag, null)
        }
    }
}
