/*
 * Delegating singleton that exposes FileSystemHelper's interface through an instance accessor.
 */
package com.evradex.client.singleton

object FileSystem : FileSystemHelperInterface by FileSystemHelper {
    val instance get() = this
}
