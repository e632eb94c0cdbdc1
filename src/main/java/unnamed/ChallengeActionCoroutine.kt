/*
 * Runs one of several suspend actions chosen by `kind`, casting `first`, `second` or the receiver
 * to the types that action needs and reading `challengeId` as that action's integer (a challenge
 * id, recap index, scroll target or preset index). Kind 0 enrolls in a community challenge, then
 * refreshes cached settings and history; kind 1 shares a captured recap image as a PNG; kind 2
 * returns a resolved request result; kind 3 scrolls to a challenge; kind 4 saves a practice
 * preset; any other kind reruns challenge state behind a loading flag.
 */
package unnamed

import com.evradex.client.api.ChallengeNotificationSettings

// Suspend bodies for several screen actions; [kind] selects which one runs.
class ChallengeActionCoroutine(private val kind: Int, private val challengeId: Int, private val first: Any?, private val second: Any?) {
    // The receiver is the coroutine scope, or the scope object that kinds 2 and 3 work on.
    suspend fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                val bb = first as BaseViewModel
                val id = challengeId
                val settings = second as ChallengeNotificationSettings
                val ys = bb.dependencies.challengeRepository
                val times = settings.times
                // Offsets and masks become two parallel comma lists, so position i in both
                // describes the same reminder time; offsets 480 and 1200 give "480,1200".
                val minuteOffsets = times.map { it.minuteOffset }
                val weekdayMasks = times.map { it.weekdayMask }
                ys.apiRequester.enqueue(ys.apiRequester.baseUrl + "enrollCommunityChallenge", mapOf("communityChallengeId" to id.toString(), "remindersEnabled" to settings.remindersEnabled.toString(), "notificationMinuteOffsets" to minuteOffsets.joinToString(",") { it.toString() }, "notificationWeekdayMasks" to weekdayMasks.joinToString(",") { it.toString() }))
                // The local settings and last id are updated after the request is queued, without
                // waiting for a server answer.
                ys.mutableSettings.value = settings
                ys.lastChallengeId = id
                // History is synced before it is loaded, then dependencies reload.
                bb.dependencies.history.syncHistory()
                bb.dependencies.history.loadHistory()
                bb.dependencies.reload()
                // Busy state clears before the enrolled event is emitted.
                bb.clearBusy()
                bb.emit(ChallengeEnrolled)
            }
            1 -> {
                val source = first as RecapImageSource
                val viewModel = second as RecapViewModel
                val index = challengeId
                val bitmap = source.capture().toBitmap()
                val stream = java.io.ByteArrayOutputStream()
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, stream)
                val bytes = stream.toByteArray()
                run {
                    val shareController = viewModel.dependencies.shareController
                    // The index is zero-based, so index 0 names the file challenge_recap_1.png;
                    // the same index overwrites an earlier file.
                    val name = "challenge_recap_" + (index + 1) + ".png"
                    // Without a current activity, the inline `return` leaves invoke early and
                    // nothing is written.
                    val activity = shareController.activityProvider.currentActivity() ?: return Unit
                    try {
                        val dir = java.io.File(activity.cacheDir, "shared_images").apply(java.io.File::mkdirs)
                        val file = java.io.File(dir, name)
                        file.outputStream().use { it.write(bytes) }
                        // The authority must match the FileProvider declared for this package, or
                        // getUriForFile throws and the catch swallows it.
                        val uri = androidx.core.content.FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
                        val sendIntent = android.content.Intent().apply {
                            action = android.content.Intent.ACTION_SEND
                            putExtra(android.content.Intent.EXTRA_STREAM, uri)
                            // Setting clipData lets the read grant reach the app the user picks.
                            clipData = android.content.ClipData.newRawUri(null, uri)
                            type = "image/png"
                            addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        activity.startActivity(android.content.Intent.createChooser(sendIntent, null).addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION))
                    } catch (e: Exception) {
                        // Sharing is best effort; failures are ignored.
                    }
                }
            }
            2 -> {
                val scope = receiver as RequestScope
                // Only this kind returns its result; every other path returns Unit.
                val result = scope.request(requestKey("obj"))
                return scope.resolve(result)
            }
            3 -> {
                val scrolling = receiver as ScrollingScope
                val state = first as ChallengeState
                val index = challengeId
                ItemScrollScope(scrolling, state, 0).trackChallenge(index, 100, state.state.value.scope)
            }
            4 -> {
                val viewModel = first as PracticeSettingsViewModel
                val map = second as java.util.LinkedHashMap<*, *>
                val index = challengeId
                val name = viewModel.presetName
                val presetRepository = viewModel.dependencies.presetRepository
                // A null preset name means a new preset; otherwise the named preset is edited.
                val ok = if (name == null) {
                    presetRepository.create(map, index)
                } else {
                    presetRepository.edit(name, map, index)
                }
                // Busy clears before the outcome is reported, on success and failure alike.
                viewModel.clearBusy()
                if (!ok) {
                    viewModel.showMessage(message = viewModel.errors.unknown())
                } else {
                    // The name is read again after the suspend call rather than reusing the
                    // earlier value.
                    val name = viewModel.presetName
                    val analytics = viewModel.dependencies.analytics
                    if (name == null) {
                        analytics.log("preset_created")
                        viewModel.emit(NavigationEvent.Back)
                    } else {
                        analytics.log("preset_edited", mapOf("presetId" to name))
                        viewModel.emit(PresetEdited)
                    }
                }
            }
            else -> {
                val state = first as ChallengeState
                val index = challengeId
                val loading = second as ValueState<Boolean>
                // Work is skipped only when height equals the index and width is 0; height 3,
                // index 3, width 0 skips.
                if (state.height() != index || state.width() != 0) {
                    loading.value = true
                    try {
                        state.run(index)
                    } finally {
                        loading.value = false
                    }
                }
            }
        }
        return Unit
    }
}
