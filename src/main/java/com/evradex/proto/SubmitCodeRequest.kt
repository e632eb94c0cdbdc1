package com.evradex.proto

import com.evradex.singleton.App

class SubmitCodeRequest(private val code: String?) : Request {
    override fun getUrl() = App.MANIFEST.submitCodeUrl

    /**
     * A null code is passed into the map unchanged.
     */
    override fun getParameterMap() = mapOf("code" to code)
}
