/*
 * A request with no parameters whose URL is read from App.config on every access.
 */
package com.evradex.api

import com.evradex.singleton.App

class MessageRequest : Request {
	override val url: String get() = App.config.messageUrl
	override val parameterMap = mapOf<String, String>()
}
