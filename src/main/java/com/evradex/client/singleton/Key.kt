package com.evradex.client.singleton

/**
 * A typed preference key: the value stored under [name] has type [T]. UserPrefs reads and writes
 * it with the getter and setter of that type.
 */
sealed class Key<T>(val name: String) {
    object AcceptedHealthWaiver : Key<Boolean>("AcceptedHealthWaiver")
    object AudioBalance : Key<Double>("AudioBalance")
    object Cred : Key<String>("Cred")
    object CustomMix : Key<Boolean>("CustomMix")
    object DisplayEnglishNames : Key<Boolean>("DisplayEnglishNames")
    object DisplaySanskritNames : Key<Boolean>("DisplaySanskritNames")
    object FirstDayOfWeekId : Key<Int>("FirstDayOfWeekId")
    object JourneyId : Key<Int>("JourneyId")
    object KeepTimelineVisible : Key<Boolean>("KeepTimelineVisible")
    object Language : Key<String>("Language")
    object LinkedPracticeId : Key<String>("LinkedPracticeId")
    object LinkedSequenceId : Key<String>("LinkedSequenceId")
    object LoadingNumViews : Key<Int>("LoadingNumViews")
    object MirrorVideo : Key<Boolean>("MirrorVideo")
    object MixOnlyGroup : Key<Int>("MixOnlyGroup")
    object MixPreset : Key<Int>("MixPreset")
    object OfflineDownloadsInProgress : Key<String>("OfflineDownloadsInProgress")
    object OfflinePractices : Key<String>("OfflinePractices")
    object PendingRequestIds : Key<List<String>>("PendingRequestIds")
    object SavedManifest : Key<String>("SavedManifest")
    object RecentSettingSelectorTypeIds : Key<List<Int>>("RecentSettingSelectorTypeIds")
    object ShowCountdown : Key<Boolean>("ShowCountdown")
    object ShowOverlay : Key<Boolean>("ShowOverlay")
    object ShowPosesOnTimeline : Key<Boolean>("ShowPosesOnTimeline")
    object ShowSubtitles : Key<Boolean>("ShowSubtitles")
    object StartNumViews : Key<Int>("StartNumViews")
    object StatTypeId : Key<Int>("StatTypeId")
    object VideoQualityId : Key<Int>("VideoQualityId")
    object WeeklyGoal : Key<Int>("WeeklyGoal")

    /** One key per setting type: the option chosen for it. */
    class SequenceSetting(typeId: Int) : Key<Int>("SequenceSetting.$typeId")

    /** One key per mix group: its amount. */
    class MixGroupAmount(groupId: Int) : Key<Int>("MixGroupAmount.$groupId")

    /** One key per mix subgroup: whether it is enabled. */
    class MixSubgroupEnabled(subgroupId: Int) : Key<Boolean>("MixSubgroupEnabled.$subgroupId")

    /** One key per request saved for replay: its url and params as JSON. */
    class PendingRequest(requestId: String) : Key<String>("PendingRequest.$requestId")

    override fun toString() = name
}
