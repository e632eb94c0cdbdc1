/*
 * Collects post-practice settings from JSON: optional title and content Labels, optional feedback
 * and low-rating Messages built from nested objects, rating and skip flags, a share URL and a
 * completion proportion. A missing nested object leaves its property null.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class PostPracticeConfig(json: JSONObject) : Serializable {
    val title = json.optJSONObject("title")?.let(::Label)

    val content = json.optJSONObject("content")?.let(::Label)

    val displayRating = json.has("displayRating").ifElse({ json.optBoolean("displayRating") }, { true })

    val feedbackMessage = json.optJSONObject("feedbackMessage")?.let(::Message)

    val lowRatingMessage = json.optJSONObject("lowRatingMessage")?.let(::Message)
    /**
     * Read with optInt, so a fractional value such as 2.7 is truncated to 2.
     */
    val lowRatingMessageThreshold = json.has("lowRatingMessageThreshold").ifElse({ json.optInt("lowRatingMessageThreshold") }, { 0 })

    val skipToFeedback = json.has("skipToFeedback")
        .ifElse({ json.optBoolean("skipToFeedback") }, { false })

    val skipToMembership = json.has("skipToMembership")
        .ifElse({ json.optBoolean("skipToMembership") }, { false })

    val displayBecomeAMember = json.has("displayBecomeAMember").ifElse({ json.optBoolean("displayBecomeAMember") }, { true })

    val shareToFacebookUrl = json.optString("shareToFacebookUrl", null)

    val minPropCompleted = json.has("minPropCompleted")
        .ifElse({ json.optDouble("minPropCompleted") }, { 0.1 })
}
