package com.evradex

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evradex.client.ViewController
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream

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
        val launch = intent ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        launch.setClassName(RuntimeEnvironment.getApplication(), AppActivity::class.java.name)
        controller = Robolectric.buildActivity(AppActivity::class.java, launch).setup()
        return this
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

    fun screenshot(file: File) {
        val view = root()
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun stop() {
        server.stop()
    }
}
