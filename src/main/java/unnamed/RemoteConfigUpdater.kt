/*
 * Caches session configuration values in an atomic reference. Construction launches a
 * SessionDataLoader with id 0 in the given scope. If nothing is cached yet, getCachedConfig blocks
 * on a SessionDataLoader with id 1. shouldFetch checks the cached fetch time and cache duration
 * against the clock, and updateConfig sends new values through the transport, logging instead of
 * throwing on IOException.
 */
package unnamed

import android.util.Log
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

public class RemoteConfigUpdater(
    coroutineScope: ExecutionContext,
    public val clock: Clock,
    public val transport: Transport
) {
    @JvmField
    public val cachedConfig: AtomicReference<ConfigValues?> = AtomicReference()

    init {
        Flows.launch(CollectionArrays.asScope(coroutineScope), null, SessionDataLoader(this, null, 0), 3)
    }

    public fun getCachedConfig(): ConfigValues {
        val atomicReference = cachedConfig
        if (atomicReference.get() == null) {
            val configValues = Blocker.runBlocking(DispatcherSet.Unconfined, SessionDataLoader(this, null, 1))
            // keep the value of whichever thread stored one first
            while (!atomicReference.compareAndSet(null, configValues) && atomicReference.get() == null) {
            }
        }
        // The loop above only ends once the reference holds this thread's value or another
        // thread's.
        return atomicReference.get()!!
    }

    public fun shouldFetch(): Boolean {
        val lastFetchTimeInSeconds = getCachedConfig().lastFetchTimeInSeconds
        val num = getCachedConfig().cacheDurationInSeconds
        // Example: fetched at 1000 s, duration 3600 s, now 2000 s; 1000 < 3600, so no fetch. If
        // either value is missing, a fetch is always requested.
        if (lastFetchTimeInSeconds != null && num != null && clock.now().value - lastFetchTimeInSeconds < num) {
            return false
        }
        return true
    }

    public suspend fun updateConfig(configValues: ConfigValues) {
        try {
            transport.send(ConfigUpdate(configValues, null, 17))
        } catch (e: IOException) {
            Log.w("FirebaseSessions", "Failed to update config values: " + e)
        }
    }
}
