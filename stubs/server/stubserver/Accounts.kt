// Stand-in for the app's backend, in memory: the accounts, their history and what they were sent.
package stubserver

/** A request as the server received it: its path and its form and query parameters. */
data class ReceivedRequest(val path: String, val params: Map<String, String>) {
    operator fun get(name: String): String? = params[name]
}

/** A purchase recorded for an account. */
data class RecordedPurchase(
    val productId: String?,
    val token: String?,
    val transactionId: String?,
    val receipt: String?,
    val trial: Boolean,
    val timeMillis: Long,
)

/** An event, feedback, link click, song play… that an account sent, by the endpoint's name. */
data class RecordedItem(val kind: String, val params: Map<String, String>, val timeMillis: Long)

/** The name and favourite flag an account gave a practice (by sequence id). */
class SequenceProperties(name: String?, favorite: Boolean) {
    var name: String? = name
        internal set
    var favorite: Boolean = favorite
        internal set
}

/**
 * One practice an account played: made by "practice started", updated by "progress" and
 * "practice finished".
 */
class HistoryEntry(
    val practiceId: String,
    val sequenceId: String,
    val startedAtMillis: Long,
    val offline: Boolean,
    val appType: String,
) {
    /** Seconds practised, summed from the progress records. */
    var practicedSeconds: Double = 0.0
        internal set

    /** The furthest point of the practice reached, in seconds. */
    var furthestSeconds: Double = 0.0
        internal set

    var finished: Boolean = false
        internal set
}

/**
 * An account. One without an email is a device's anonymous account, made when a manifest is asked
 * for without a credential; sign-up gives it an email.
 */
class Account(val userId: String, private val lock: Any) {
    var email: String? = null
        internal set
    var password: String? = null
        internal set
    var firstName: String? = null
        internal set
    var lastName: String? = null
        internal set

    /** The sign-in tokens linked to the account (the stand-in takes a token as the identity). */
    var facebookToken: String? = null
        internal set
    var googleToken: String? = null
        internal set
    var appleToken: String? = null
        internal set

    var receivingPromotionalEmails: Boolean = true
        internal set
    var autoRenew: Boolean = true
        internal set
    var deleted: Boolean = false
        internal set
    var language: String? = null
        internal set

    /** Set once the account asked for a practice: the manifest's onboarding is then complete. */
    var onboardingComplete: Boolean = false
        internal set

    internal val purchaseList = mutableListOf<RecordedPurchase>()
    internal val codeList = mutableListOf<String>()
    internal val historyList = mutableListOf<HistoryEntry>()
    internal val propertyMap = linkedMapOf<String, SequenceProperties>()
    internal val recordedList = mutableListOf<RecordedItem>()
    internal val passwordResets = mutableListOf<Long>()
    internal val seenMessageIds = mutableSetOf<String>()
    internal val songFeedback = linkedMapOf<String, String>()

    /** The code that granted a membership, if one did. */
    internal var membershipCode: String? = null

    val purchases: List<RecordedPurchase> get() = synchronized(lock) { purchaseList.toList() }
    val codes: List<String> get() = synchronized(lock) { codeList.toList() }

    /** The history, newest first. */
    val history: List<HistoryEntry> get() = synchronized(lock) { historyList.toList() }
    val properties: Map<String, SequenceProperties> get() = synchronized(lock) { propertyMap.toMap() }
    val recorded: List<RecordedItem> get() = synchronized(lock) { recordedList.toList() }

    /** How many times a password reset was asked for this account. */
    val passwordResetCount: Int get() = synchronized(lock) { passwordResets.size }

    /** Paid: a purchase was recorded, or a code granted a membership. */
    val isPaid: Boolean get() = synchronized(lock) { purchaseList.isNotEmpty() || membershipCode != null }

    val hasPassword: Boolean get() = password != null
    val isRegistered: Boolean get() = email != null
    val membershipId: String get() = "membership-$userId"
}

/** A code the server knows: the message it answers and whether it grants a membership. */
data class StubCode(val code: String, val message: String, val grantsMembership: Boolean)

/** A message the server hands out (the start message, the manifest's message). */
data class StubMessage @JvmOverloads constructor(
    val id: String,
    val title: String? = null,
    val content: String? = null,
    val linkLabel: String? = null,
    val linkUrl: String? = null,
    val displayFeedbackBox: Boolean = false,
    val feedbackHintText: String? = null,
    val continueButtonText: String? = null,
)

/** A survey the start message answer can carry: its question and its values with their labels. */
data class StubSurvey(val id: Int, val question: String, val values: List<Int>, val labels: List<String>)
