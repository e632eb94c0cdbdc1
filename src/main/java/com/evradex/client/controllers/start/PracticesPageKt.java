package com.evradex.client.controllers.start;

import kotlin.Metadata;

@Metadata(d1 = "\0\b\n\0\n\u0002\u0010\u000b\n\0\"\u000e\u0010\0\u001a\u00020\u0001X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0002", d2 = {"internalIsHistoryTabActive", "", "client_release"}, mv = {1, 1, 16})
public final class PracticesPageKt {

    private static boolean internalIsHistoryTabActive = true;

    public static final void setInternalIsHistoryTabActive(boolean active) {
        PracticesPageKt.internalIsHistoryTabActive = active;
    }

    public static final boolean getInternalIsHistoryTabActive() {
        return internalIsHistoryTabActive;
    }
}
