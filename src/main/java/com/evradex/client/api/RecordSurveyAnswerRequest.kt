/*
 * Sends the chosen answer for a survey, both ids as decimal strings, to the manifest's
 * survey-answer url.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class RecordSurveyAnswerRequest(
  surveyId: Int,
  answerId: Int
) : Request() {
  override val params: Map<String, String> = mapOf(
    "surveyId" to surveyId.toString(),
    "answerId" to answerId.toString()
  )

  override val endpoint: String
    get() = manifest.recordSurveyAnswerUrl
}
