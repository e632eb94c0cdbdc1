/*
 * Each suspend method applies one boolean, fixed at construction, to a different object: a
 * settings-driven enabled state, a practice mode, playback start, membership auto-renew and
 * copying a text selection. The methods share no state but that flag, and each one updates its
 * target object.
 */
package unnamed

class AutoRenewUpdateCoroutine(private val flag: Boolean) {

    suspend fun updateChallenge(vs: BaseChallengeViewModel): Unit {
        val result: BooleanResult = vs.repository.settings.load()
        vs.enabledState.value = result.value
        // The loaded value is published either way; the flag decides only whether a reload
        // follows.
        if (flag) {
            vs.reload()
        }
    }

    suspend fun updatePractice(bv: PracticeViewModel): Unit {
        val repository: AppRepository = bv.repository
        bv.controller.reset()
        repository.scope().launchOn(repository.context, PracticeViewModelTask(bv, null, 0))
        repository.refresh()
        bv.refreshState()
        // True gives ACTIVE and false gives INACTIVE; the mode is set last, after the reset,
        // launch and refreshes.
        bv.setMode(if (flag) PracticeMode.ACTIVE else PracticeMode.INACTIVE)
    }

    suspend fun updateSession(controller: PlaybackController): Unit {
        // When the flag is set, the position is moved to its current value unless locked; the
        // player starts in every case.
        if (flag) {
            val position: PlaybackPosition = controller.position
            val current = position.current()
            if (!position.locked) {
                position.moveTo(current)
            }
        }
        controller.player.start()
    }

    suspend fun updateMembership(vl: SubscriptionViewModel): Unit {
        val api: ApiClient = vl.repository.api
        // Sent as the text "true" or "false".
        val autoRenew: String = flag.toString()
        val params: Map<String, String> = mapOf(
            "membershipId" to vl.membershipId,
            "autoRenew" to autoRenew
        )
        // The path is joined by plain concatenation, with no separator added.
        api.post(api.baseUrl() + "setAutoRenew", params)
        vl.repository.refresh()
        // The local state takes the flag after the post and refresh; it is not read back from the
        // response.
        vl.autoRenewState.value = flag
        vl.refreshState()
    }

    suspend fun updateEntitlement(es: TextSelectionController): Unit {
        // Stays null unless a non-collapsed, unmasked selection exists, which gates the clipboard
        // step below.
        var copiedText: Entitlement? = null;
        val current = es.currentValue()
        // Only a real, visible selection is copied
        if (!RangeUtils.isCollapsed(current.selection) && es.transformation !is MaskedTransformation) {
            copiedText = SelectionTexts.selectedText(es.currentValue())
            if (flag) {
                // Collapse the selection to its end
                val end: Int = RangeUtils.end(es.currentValue().selection)
                // For example, a selection of 3..8 becomes 8..8, and the text is kept as it was.
                val updated: FieldValue = TextSelectionController.createValue(es.currentValue().text, RangeFactory.range(end, end))
                es.valueListener.onChange(updated)
                es.setHandleMode(HandleMode.None)
            }
        }
        if (copiedText != null) {
            val clipboard: ClipboardAccess? = es.clipboard
            // Without a clipboard the text is dropped, though any collapse above has already
            // happened.
            if (clipboard != null) {
                val entry: ClipContent = ClipContents.from(copiedText)
                clipboard.setContent(entry)
            }
        }
    }
}
