/*
 * Lists the three modes a message view can show in.
 */
package com.evradex.client.views

enum class MessageViewState {
    CONTENT_ONLY,
    LINK,
    FEEDBACK
}
