package com.evradex.client.api

import com.evradex.client.manifest

class VoiceActorSurveySubmissionRequest() : Request() {
    /**
     * The path is resolved from the manifest each time it is read.
     */
    override val path: String
        get() = manifest.endpoints().voiceActorSurveySubmission()
    override lateinit var parameters: Map<String, String>
        private set
}
