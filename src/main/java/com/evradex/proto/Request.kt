/*
 * The shared shape of server calls: a URL plus nullable string parameters.
 */
package com.evradex.proto

interface Request {
    val url: String
    val parameterMap: Map<String, String?>
}
