/*
 * Checks how Duration prints itself, and how DurationSerializer writes and reads it as a JSON
 * object with a seconds field.
 */
package com.evradex

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class DurationTest {
    @Test
    fun showsTheLargestUnitItReaches() {
        assertEquals("45 sec", Duration(45.0).toString())
        assertEquals("1.5 min", Duration(90.0).toString())
        assertEquals("2 hours", Duration(7200.0).toString())
        assertEquals("0.5 sec", Duration(0.5).toString())
    }

    @Test
    fun travelsAsAnObjectOfSeconds() {
        assertEquals("""{"seconds":90.0}""", Json.encodeToString(DurationSerializer, Duration(90.0)))
        // A missing seconds field decodes as zero, and 1.5 seconds equals fromMillis(1500).
        assertEquals(Duration(0.0), Json.decodeFromString(DurationSerializer, "{}"))
        assertEquals(fromMillis(1500), Json.decodeFromString(DurationSerializer, """{"seconds":1.5}"""))
    }
}
