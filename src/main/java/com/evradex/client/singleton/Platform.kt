/*
 * Lists the platforms the client can run on.
 */
package com.evradex.client.singleton

enum class Platform {
    IOS,
    ANDROID,
    WEB
}
