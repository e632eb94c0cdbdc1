/*
 * Drives an ObserverOwner through repeated producer sessions while the scope is active. A session
 * opens on a ProducerStart; later events are read from owner.producer, and item events go to the
 * collector that collectItems provides. The session ends on a ProducerValue, which goes to
 * onProducerValue, or on anything else, which goes to onCancelled.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.observeOwner(owner: ObserverOwner) {
    while (isActive) {
        var current: ProducerEvent? = owner.producer?.receive()
        val start = current
        // Events received before a ProducerStart, including null from an absent producer, are
        // dropped.
        if (start !is ProducerStart) {
            continue
        }
        owner.onProducerStart(start)
        try {
            // Forwards item events until the producer reports a value or ends.
            owner.collectItems { collector ->
                while (current !is ProducerValue) {
                    if (current is ProducerEnd) {
                        break
                    }
                    val value = current
                    if (value is ItemEvent) {
                        collector(value)
                    }
                    // The producer is read again each step because it may become null mid-session,
                    // which ends the session.
                    val producerRef = owner.producer
                    if (producerRef != null) {
                        current = producerRef.receive()
                    } else {
                        current = null
                        break
                    }
                }
            }
            // The last event received inside collectItems decides the outcome, so current must be
            // read after it returns.
            val end = current
            if (end is ProducerValue) {
                owner.onProducerValue(end)
            } else {
                owner.onCancelled()
            }
        } catch (e: CancellationException) {
            owner.onCancelled()
        }
    }
}
