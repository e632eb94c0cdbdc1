/*
 * Names three keyboard kinds: default, email address and password.
 */
package com.evradex.client.controllers

enum class CommonKeyboardType {
    DEFAULT,
    EMAIL_ADDRESS,
    PASSWORD
}
