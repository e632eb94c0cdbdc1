package unnamed

import com.evradex.client.api.Pose

/**
 * If [isEnabled] and [callbackPose] is set, waits [callbackLength] and then calls [callback] with false.
 */
internal suspend fun delayedCallback(
    isEnabled: Boolean,
    callbackPose: Pose?,
    callbackLength: Double,
    callback: (Boolean) -> Unit,
) {
    // Returns at once, with no delay, when disabled or no pose is set.
    if (!isEnabled || callbackPose == null) {
        return
    }
    DelayUtil.delay(MILLISECONDS.toDuration(callbackLength))
    callback(false)
}
