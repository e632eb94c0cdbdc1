/*
 * Reads a restore-purchases reply into an alert title and content, each null when its key is
 * absent.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class RestorePurchasesResponse(json: JSONObject) : Serializable {
    val alertTitle: String? = json.optString("alertTitle", null)
    val alertContent: String? = json.optString("alertContent", null)
}
