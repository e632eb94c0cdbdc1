/*
 * Turns a CommonUri path into an Android Uri: a path that starts with "http" is parsed as a URL,
 * and any other path is resolved to a local file by FileSystemHelper.
 */
package com.evradex.client

import android.net.Uri
import com.evradex.client.singleton.FileSystemHelper
import java.io.File

fun CommonUri.toUri(): Uri =
    if (!path.startsWith("http")) {
        Uri.fromFile(FileSystemHelper.getFile(path))
    } else {
        Uri.parse(path)
    }

class CommonUri(
        val path: String
) {
    /**
     * Equality and hash both use only the path.
     */
    override fun hashCode(): Int = path.hashCode()

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other is CommonUri) path == other.path
        else false
    }

    /**
     * The local file at this path, under the app's download area.
     */
    val file: File
        get() = FileSystemHelper.getFile(path)

    override fun toString() = path
}
