package com.evradex

import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.evradex.client.ViewController
import com.evradex.client.resources.Image
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.junit.runners.model.FrameworkMethod
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

/**
 * Each test method gets a process of its own, as each launch on a phone does: a Robolectric sandbox
 * of its own, so the program's Kotlin objects (App, StartViewController, Network…) start anew.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquireClass("${method.declaringClass.name}.${method.name}.process")
            .build()
}

/**
 * Runs the program the way a phone does, inside Robolectric: the backend stand-in on a free port
 * of this machine, the server setting pointed at it, then the launcher activity from the manifest.
 */
class AppHost(val server: StubServer = StubServer(0)) {
    lateinit var controller: ActivityController<AppActivity>
    val activity: AppActivity get() = controller.get()
    val app: AppApplication get() = RuntimeEnvironment.getApplication() as AppApplication

    fun launch(intent: Intent? = null, configure: StubServer.() -> Unit = {}): AppHost {
        server.start()
        server.configure()
        System.setProperty("evradex.server", server.baseUrl)
        installContentProviders()
        val launch = intent ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        launch.setClassName(RuntimeEnvironment.getApplication(), AppActivity::class.java.name)
        controller = Robolectric.buildActivity(AppActivity::class.java, launch).setup()
        return this
    }

    /**
     * Creates the content providers the manifest declares, as Android does when the process starts
     * (Picasso's hands Picasso.get() its context); Robolectric leaves that to the test.
     */
    private fun installContentProviders() {
        val application = RuntimeEnvironment.getApplication()
        val info = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
    }

    /** Runs the main looper, letting the network threads answer, until [done] holds. */
    fun waitFor(what: String = "condition", timeoutMillis: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what; screen shows ${texts()}" }
            Thread.sleep(20)
        }
    }

    /** Lets pending work run for a moment. */
    fun settle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Lets [millis] of the program's clock pass, in steps, while the network threads answer: what
     * the program puts off (App.runAfter, its tick loops, animations) runs as on a phone.
     */
    fun passTime(millis: Long, stepMillis: Long = 50) {
        var left = millis
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(minOf(stepMillis, left)))
            Thread.sleep(10)
            left -= stepMillis
        }
    }

    /** [waitFor] with the program's clock running: for what the program does after a delay. */
    fun waitInTime(what: String = "condition", timeoutMillis: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what; screen shows ${texts()}" }
            passTime(50)
        }
    }

    val stack: List<ViewController> get() = app.viewControllers.toList()
    val top: ViewController? get() = stack.lastOrNull()

    inline fun <reified T : ViewController> waitForTop(): T {
        waitFor("${T::class.simpleName} on top") { top is T }
        return top as T
    }

    fun root(): View = activity.window.decorView

    /** The texts the screen shows, in drawing order. */
    fun texts(view: View = root()): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }
        return listOfNotNull(own) + children.orEmpty()
    }

    /** The visible view whose text is [text]. */
    fun viewWithText(text: String, view: View = root()): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text?.toString() == text) return view
        val group = view as? ViewGroup ?: return null
        return (group.childCount - 1 downTo 0).firstNotNullOfOrNull { viewWithText(text, group.getChildAt(it)) }
    }

    /** Clicks the topmost visible view showing [text], or its nearest clickable parent. */
    fun click(text: String) {
        var view: View? = viewWithText(text) ?: error("No \"$text\" on screen: ${texts()}")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        checkNotNull(view) { "Nothing clickable holds \"$text\"" }.performClick()
        settle(100)
    }

    /** The shown text fields, in drawing order. */
    fun fields(view: View = root()): List<EditText> = when {
        !view.isShown -> emptyList()
        view is EditText -> listOf(view)
        else -> (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { fields(group.getChildAt(it)) } }.orEmpty()
    }

    /** Types [text] into the shown field whose hint is [hint]. */
    fun type(hint: String, text: String) {
        fields().firstOrNull { it.hint?.toString() == hint }?.setText(text) ?: error("No field \"$hint\" on screen: ${texts()}")
        settle(50)
    }

    /** The topmost shown view drawn from [image]. */
    fun viewWithImage(image: Image, view: View = root()): View? {
        if (!view.isShown) return null
        if (view is ImageView && view.drawable?.let { shadowOf(it).createdFromResId } == image.resourceId) return view
        val group = view as? ViewGroup ?: return null
        return (group.childCount - 1 downTo 0).firstNotNullOfOrNull { viewWithImage(image, group.getChildAt(it)) }
    }

    /** Clicks the topmost shown view drawn from [image] (a tab, an image button), or its nearest clickable parent. */
    fun clickImage(image: Image) {
        var view: View? = viewWithImage(image) ?: error("No image ${image.resourceId} on screen: ${texts()}")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        checkNotNull(view) { "Nothing clickable holds image ${image.resourceId}" }.performClick()
        settle(100)
    }

    /** Scrolls the shown lists, row by row, until one shows [text]. */
    fun scrollTo(text: String) {
        fun lists(view: View): List<ListView> = when {
            !view.isShown -> emptyList()
            view is ListView -> listOf(view)
            else -> (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { lists(group.getChildAt(it)) } }.orEmpty()
        }
        for (list in lists(root())) {
            for (row in 0 until list.adapter.count) {
                if (viewWithText(text) != null) return
                list.setSelection(row)
                settle(20)
            }
        }
        checkNotNull(viewWithText(text)) { "No row shows \"$text\": ${texts()}" }
    }

    fun screenshot(file: File) {
        val view = root()
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun stop() {
        server.stop()
    }

    /** Sends the stand-in a form POST as the program does (what an earlier run did) and gives its JSON reply. */
    fun post(path: String, params: Map<String, String>): JSONObject {
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        val body = params.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }
        connection.outputStream.use { it.write(body.toByteArray()) }
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }

    /** A practice of [minutes] that [cred]'s account started in an earlier run, [sequenceTime] seconds in; gives its sequence id. */
    fun startedPractice(cred: String, minutes: Int, sequenceTime: String = "0.0"): String {
        val token = post("/sequenceLengths", mapOf("settings" to "{}", "cred" to cred)).getJSONObject("sequenceTokens").getString(minutes.toString())
        val sequenceId = post("/practice", mapOf("sequenceToken" to token, "cred" to cred)).getJSONObject("sequence").getString("sequenceId")
        post("/recordPracticeStarted", mapOf("sequenceId" to sequenceId, "sequenceTime" to sequenceTime, "offline" to "false", "cred" to cred))
        return sequenceId
    }
}
