/*
 * Gives implementing classes logging helpers that prefix each name with the implementer's simple
 * class name and pass the result and properties to Logger.
 */
package com.evradex.client

import com.evradex.client.singleton.Logger

interface LogEmitter {
	/**
	 * Throws for anonymous classes, whose simpleName is null.
	 */
	private val LogEmitter.className: String
		get() = this::class.simpleName!!

	fun logEvent(name: String, properties: Map<String, String?> = emptyMap()) {
		Logger.sendEvent("$className.$name", properties)
	}

	fun logClick(name: String, properties: Map<String, String?> = emptyMap()) {
		Logger.logClick("$className.$name", properties)
	}

	fun logView(name: String, properties: Map<String, String?>) {
		Logger.logError("$className.$name", properties)
	}

	fun logError(name: String, properties: Map<String, String?>) {
		Logger.logError("$className.$name", properties)
	}
}
