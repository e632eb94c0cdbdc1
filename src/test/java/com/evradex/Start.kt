package com.evradex

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command (README): launches the program in Robolectric against the backend stand-in,
 * prints the texts of the first screen and writes its picture to target/start-screen.png.
 */
fun main() {
    val result = JUnitCore.runClasses(StartScreen::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {
    @Test
    fun show() {
        val host = AppHost().launch()
        try {
            host.waitFor("the first screen") { host.top != null }
            host.settle(1000)
            println("Backend stand-in: ${host.server.baseUrl}")
            println("Screen: ${host.top!!::class.simpleName}")
            host.texts().forEach { println("  $it") }
            val png = File(System.getProperty("start.png", "target/start-screen.png"))
            png.parentFile?.mkdirs()
            host.screenshot(png)
            println("Picture: ${png.absolutePath}")
        } finally {
            host.stop()
        }
    }
}
