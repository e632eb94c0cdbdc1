package com.evradex.client

import android.net.Uri
import com.evradex.client.singleton.FileSystemHelper

fun CommonUri.toUri(): Uri =
    if (!path.startsWith("http")) {
        Uri.fromFile(FileSystemHelper.getFile(path))
    } else {
        Uri.parse(path)
    }
