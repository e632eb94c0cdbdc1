package com.evradex.client.api

/**
 * A call to the backend: the endpoint it is posted to, as given by the manifest (or the manifest's
 * own address), and the form parameters it sends. A null value means the parameter is left out.
 */
abstract class Request {
    abstract val endpoint: String
    abstract val params: Map<String, String?>
}
