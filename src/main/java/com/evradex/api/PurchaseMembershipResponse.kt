/*
 * Holds a purchase result parsed from JSON; a missing success key counts as failure.
 */
package com.evradex.api

import java.io.Serializable

import org.json.JSONObject

class PurchaseMembershipResponse(json: JSONObject) : Serializable {
    val success = if (json.has("success")) json.getBoolean("success") else false
    val errorMessage = if (json.has("errorMessage")) json.getString("errorMessage") else null
}
