package com.evradex

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoboCheckTest {
    @Test
    fun loads() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("game_name", app.getString(R.string.game_name))
    }
}
