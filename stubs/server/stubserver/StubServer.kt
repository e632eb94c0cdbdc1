// Stand-in for the app's backend, in memory: a plain HTTP server (the JDK's com.sun.net.httpserver)
// that serves the manifest and every endpoint the program calls, answering from what it was sent.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The backend's stand-in. [start] listens on [port] (0: any free port) of the loopback address;
 * [baseUrl] is then the address to give the program (the system property `evradex.server`). The
 * manifest at `/manifest` points every endpoint at this server.
 */
class StubServer @JvmOverloads constructor(private val port: Int = 0) {
    private val lock = Any()
    private val backend = Backend(this, lock)
    private val received = CopyOnWriteArrayList<ReceivedRequest>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    private val routes: Map<String, (Map<String, String>) -> Reply> = mapOf(
        "manifest" to backend::manifest,
        "login" to backend::login,
        "signUp" to backend::signUp,
        "forgotPassword" to backend::forgotPassword,
        "logout" to backend::logout,
        "updateEmail" to backend::updateEmail,
        "updatePassword" to backend::updatePassword,
        "changePromotionalEmailStatus" to backend::changePromotionalEmailStatus,
        "unlinkFacebook" to { params -> backend.unlink("facebook", params) },
        "unlinkGoogle" to { params -> backend.unlink("google", params) },
        "unlinkApple" to { params -> backend.unlink("apple", params) },
        "setAutoRenew" to backend::setAutoRenew,
        "deleteUser" to backend::deleteUser,
        "recordPurchase" to backend::recordPurchase,
        "restorePurchases" to backend::restorePurchases,
        "submitCode" to backend::submitCode,
        "message" to backend::message,
        "sequenceLengths" to backend::sequenceLengths,
        "practice" to backend::practice,
        "regenPlaylist" to backend::regenPlaylist,
        "playbackUrl" to backend::playbackUrl,
        "offlineUrl" to backend::offlineUrl,
        "stitchProgress" to backend::stitchProgress,
        "cancelStitch" to backend::cancelStitch,
        "recordPracticeStarted" to backend::recordPracticeStarted,
        "recordProgress" to backend::recordProgress,
        "recordPracticeFinished" to backend::recordPracticeFinished,
        "history" to backend::history,
        "deleteHistoryItem" to backend::deleteHistoryItem,
        "deleteAllHistory" to backend::deleteAllHistory,
        "renameHistorySequence" to backend::renameHistorySequence,
        "updateHistorySequenceFavorited" to backend::updateHistorySequenceFavorited,
        "setSongFeedback" to backend::setSongFeedback,
    ) + RECORD_ONLY.associateWith { kind -> { params: Map<String, String> -> backend.recordOnly(kind, params) } }

    /** The address the program reaches the server at, e.g. `http://localhost:8080`. */
    val baseUrl: String
        get() {
            val address = server?.address ?: error("StubServer is not started")
            return "http://${address.hostString}:${address.port}"
        }

    /** Starts listening; returns this server. */
    fun start(): StubServer {
        synchronized(lock) {
            if (server != null) return this
            val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val pool = Executors.newCachedThreadPool { runnable ->
                Thread(runnable, "stub-server").apply { isDaemon = true }
            }
            httpServer.executor = pool
            httpServer.createContext("/") { exchange -> serve(exchange) }
            httpServer.start()
            server = httpServer
            executor = pool
        }
        return this
    }

    fun stop() {
        synchronized(lock) {
            server?.stop(0)
            executor?.shutdownNow()
            server = null
            executor = null
        }
    }

    // ---- what the tests and the start code set

    /** The message the start-message endpoint hands to each account once (null: none). */
    fun setStartMessage(message: StubMessage?) = synchronized(lock) { backend.startMessage = message }

    /** The survey the start-message endpoint hands to each account once, when no message is due. */
    fun setStartSurvey(survey: StubSurvey?) = synchronized(lock) { backend.startSurvey = survey }

    /** Whether the start-message endpoint sends unpaid accounts to the membership offer. */
    fun setDisplayMembershipOnStart(display: Boolean) = synchronized(lock) { backend.displayMembershipOnStart = display }

    /** The message that follows every practice built from now on (a practice's messageResponse). */
    fun setPostPracticeMessage(message: StubMessage?) = synchronized(lock) { backend.postPracticeMessage = message }

    /** The survey that follows every practice built from now on, when no message does. */
    fun setPostPracticeSurvey(survey: StubSurvey?) = synchronized(lock) { backend.postPracticeSurvey = survey }

    /** The message the manifest carries, which the program shows instead of its start screen. */
    fun setManifestMessage(message: StubMessage?) = synchronized(lock) { backend.manifestMessage = message }

    /** Whether the manifest asks the program to have the person sign in. */
    fun setSignInRequired(required: Boolean) = synchronized(lock) { backend.signInRequired = required }

    /**
     * The setting types (type ids of selector items) onboarding asks for, in order, with
     * [Catalog.MIX_TYPE_ID] for the mix; empty: no onboarding.
     */
    fun setOnboardingSteps(typeIds: List<Int>) = synchronized(lock) { backend.onboardingTypeIds = typeIds.toList() }

    /** The event names (parts of names) the manifest asks the program to send. */
    fun setEventsToRecord(names: List<String>) = synchronized(lock) { backend.eventsToRecord = names.toList() }

    /** Adds a code to the table of codes the server knows. */
    fun addCode(code: String, message: String, grantsMembership: Boolean) = synchronized(lock) {
        backend.codes[code.uppercase()] = StubCode(code, message, grantsMembership)
    }

    // ---- what the tests read

    /** Every request received, in order. */
    val requests: List<ReceivedRequest> get() = received.toList()

    /** The requests received at [path] (e.g. "/login"). */
    fun requestsTo(path: String): List<ReceivedRequest> = received.filter { it.path == path }

    val accounts: List<Account> get() = synchronized(lock) { backend.accounts.values.toList() }

    fun account(email: String): Account? = synchronized(lock) { backend.accountByEmail(email) }

    /** The account a credential names. */
    fun accountForCred(cred: String): Account? = synchronized(lock) { backend.accountFor(mapOf("cred" to cred)) }

    val codes: List<StubCode> get() = synchronized(lock) { backend.codes.values.toList() }

    /** Makes an account with an email and password, as sign-up would; returns its credential. */
    fun createAccount(email: String, password: String): String = synchronized(lock) {
        check(backend.accountByEmail(email) == null) { "An account with $email exists" }
        val account = backend.newAccount()
        account.email = email
        account.password = password
        backend.issueCred(account)
    }

    // ---- HTTP

    private fun decode(text: String?, into: MutableMap<String, String>) {
        if (text.isNullOrEmpty()) return
        for (pair in text.split("&")) {
            if (pair.isEmpty()) continue
            val name = URLDecoder.decode(pair.substringBefore("="), "UTF-8")
            val value = if (pair.contains("=")) URLDecoder.decode(pair.substringAfter("="), "UTF-8") else ""
            into[name] = value
        }
    }

    private fun serve(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.rawPath
            if (path.startsWith("/media/") || path.startsWith("/page/") || path.startsWith("/library/") || path == "/share") {
                val query = linkedMapOf<String, String>()
                decode(exchange.requestURI.rawQuery, query)
                received.add(ReceivedRequest(path, query.toMap()))
                val reply = synchronized(lock) { if (path.startsWith("/media/")) backend.media(path) else backend.page(path) }
                send(exchange, reply)
                return
            }
            val params = linkedMapOf<String, String>()
            decode(exchange.requestURI.rawQuery, params)
            decode(exchange.requestBody.readBytes().toString(Charsets.UTF_8), params)
            received.add(ReceivedRequest(path, params.toMap()))
            val route = routes[path.trim('/')]
            val reply = if (route == null) {
                Reply.Missing("unknownEndpoint $path")
            } else {
                synchronized(lock) { route(params) }
            }
            send(exchange, reply)
        } catch (e: Exception) {
            e.printStackTrace()
            sendJson(exchange, 500, JSONObject().put("errorMessage", e.toString()))
        } finally {
            exchange.close()
        }
    }

    private fun sendJson(exchange: HttpExchange, status: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun send(exchange: HttpExchange, reply: Reply) {
        when (reply) {
            is Reply.Json -> sendJson(exchange, reply.status, reply.body)
            is Reply.Missing -> sendJson(exchange, 404, JSONObject().put("errorMessage", reply.message))
            is Reply.Media -> sendMedia(exchange, reply.body)
        }
    }

    /** Sends media whole or, for a `Range: bytes=a-b` request, the part asked for. */
    private fun sendMedia(exchange: HttpExchange, body: MediaBody) {
        val headers = exchange.responseHeaders
        headers.set("Content-Type", body.contentType)
        headers.set("Accept-Ranges", "bytes")
        var start = 0L
        var end = body.length - 1
        var status = 200
        val range = exchange.requestHeaders.getFirst("Range")
        val match = range?.let { Regex("bytes=(\\d*)-(\\d*)").matchEntire(it.trim()) }
        if (match != null) {
            val (from, to) = match.destructured
            if (from.isEmpty() && to.isNotEmpty()) {
                start = maxOf(0L, body.length - to.toLong())
            } else {
                start = from.toLongOrNull() ?: 0L
                to.toLongOrNull()?.let { end = minOf(end, it) }
            }
            if (start > end || start >= body.length) {
                headers.set("Content-Range", "bytes */${body.length}")
                exchange.sendResponseHeaders(416, -1)
                return
            }
            status = 206
            headers.set("Content-Range", "bytes $start-$end/${body.length}")
        }
        val count = end - start + 1
        if (exchange.requestMethod.equals("HEAD", ignoreCase = true)) {
            headers.set("Content-Length", count.toString())
            exchange.sendResponseHeaders(status, -1)
            return
        }
        exchange.sendResponseHeaders(status, count)
        body.write(exchange.responseBody, start, end)
    }

    companion object {
        /** Endpoints whose requests the server only keeps (on the account that sent them). */
        val RECORD_ONLY = listOf(
            "recordEvent",
            "recordError",
            "recordFeedback",
            "recordLinkClicked",
            "recordPlaylistStarted",
            "recordSongPlay",
            "recordSurveyAnswer",
            "recordTeaserOptionSelected",
        )

        /** Starts a server on the port given as the first argument (default 8080) and prints its address. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toInt() ?: 8080
            val server = StubServer(port).start()
            println(server.baseUrl)
        }
    }
}
