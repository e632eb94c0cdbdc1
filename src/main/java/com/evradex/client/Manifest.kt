/*
 * Shared lateinit manifest; hasManifest checks it is assigned before reading.
 */
package com.evradex.client

import com.evradex.client.api.Manifest

internal lateinit var manifest: Manifest

internal fun hasManifest(): Boolean {
	return ::manifest.isInitialized
}
