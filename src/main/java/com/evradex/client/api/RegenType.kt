/*
 * Five plain enum constants naming regeneration kinds, using their default names as their string
 * form.
 */
package com.evradex.client.api

enum class RegenType {
    INIT, REWIND, SKIP, CHANGE_TYPE, AUDIO_BALANCE
}
