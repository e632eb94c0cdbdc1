/*
 * Names the orientations a ViewController may request, including one accepting either.
 */
package com.evradex.client

enum class Orientation {
    PORTRAIT,
    LANDSCAPE,
    EITHER,
}
