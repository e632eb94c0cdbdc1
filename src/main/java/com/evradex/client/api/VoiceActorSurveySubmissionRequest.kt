/*
 * Survey submission request whose params must be assigned before first read, else access throws.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class VoiceActorSurveySubmissionRequest() : Request() {
    override val endpoint: String
        get() = manifest.voiceActorSurveySubmissionUrl
    override lateinit var params: Map<String, String>
}
