/*
 * Reads a membership offer out of a JSON object once, at construction, and copies each key into a
 * read-only property. A missing key gets a default that depends on the field: title, content and
 * purchaseButtonText become empty strings, the six prices become 0.0, and every other field
 * becomes null. The class is Serializable, so a built instance can be passed along as one object.
 */
package com.evradex.api

import org.json.JSONObject

class MembershipConfig(json: JSONObject) : java.io.Serializable {
	val title = if (json.has("title")) json.getString("title") else ""
	val content = if (json.has("content")) json.getString("content") else ""

	val contentFontSize = if (json.has("contentFontSize")) json.getDouble("contentFontSize") else null

	val monthProductId = if (json.has("monthProductId")) json.getString("monthProductId") else null
	val yearProductId = if (json.has("yearProductId")) json.getString("yearProductId") else null
	val lifetimeProductId = if (json.has("lifetimeProductId")) json.getString("lifetimeProductId") else null

	val trialButtonText = if (json.has("trialButtonText")) json.getString("trialButtonText") else null
	val declineButtonText = if (json.has("declineButtonText")) json.getString("declineButtonText") else null
	val purchaseButtonText = if (json.has("purchaseButtonText")) json.getString("purchaseButtonText") else ""

	val webPromoUrl = if (json.has("webPromoUrl")) json.getString("webPromoUrl") else null
	val webPromoText = if (json.has("webPromoText")) json.getString("webPromoText") else null

	/**
	 * A price of 0.0 means the key was absent or was set to zero. For {"webMonthPrice": 4.99} this
	 * field is 4.99, and the year and lifetime web prices are 0.0.
	 */
	val webMonthPrice = if (json.has("webMonthPrice")) json.getDouble("webMonthPrice") else 0.0
	val webYearPrice = if (json.has("webYearPrice")) json.getDouble("webYearPrice") else 0.0
	val webLifetimePrice = if (json.has("webLifetimePrice")) json.getDouble("webLifetimePrice") else 0.0

	val appMonthPrice = if (json.has("appMonthPrice")) json.getDouble("appMonthPrice") else 0.0
	val appYearPrice = if (json.has("appYearPrice")) json.getDouble("appYearPrice") else 0.0
	val appLifetimePrice = if (json.has("appLifetimePrice")) json.getDouble("appLifetimePrice") else 0.0
}
