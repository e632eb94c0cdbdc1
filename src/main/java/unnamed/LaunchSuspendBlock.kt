/*
 * Each function suspends while collecting a flow, calling send or collect per emission.
 */
package unnamed

internal suspend fun ChallengeRepository.launchSend() {
    state.collect { send() }
}

internal suspend fun ChallengeRepository.launchCollect() {
    updates.collect { collect() }
}
