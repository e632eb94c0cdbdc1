package com.evradex.client.singleton;

import com.evradex.client.DownloadRequest;
import com.evradex.client.api.SavedPracticesResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Metadata;

@Metadata(d1 = "\0\u0016\n\0\n\u0002\u0010%\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\"\u001a\u0010\0\u001a\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\"\u0010\u0010\u0004\u001a\u0004\u0018\u00010\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0006", d2 = {"downloadsInProgress", "", "", "Lcom/evradex/client/DownloadRequest;", "response", "Lcom/evradex/client/api/SavedPracticesResponse;", "client_release"}, mv = {1, 1, 16})
public final class SavedPracticesKt {
    private static final Map<String, DownloadRequest> downloadsInProgress = new LinkedHashMap();
    private static SavedPracticesResponse response;

    public static final Map getDownloadsInProgress() {
        return downloadsInProgress;
    }

    public static final void setResponse(SavedPracticesResponse response) {
        SavedPracticesKt.response = response;
    }

    public static final SavedPracticesResponse getResponse() {
        return response;
    }
}
