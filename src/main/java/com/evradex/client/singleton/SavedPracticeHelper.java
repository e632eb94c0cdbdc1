package com.evradex.client.singleton;

import android.net.Uri;

import com.evradex.client.CommonUri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;

@Metadata(d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bJ\u000e\u0010\t\u001a\u00020\n2\u0006\u0010\u0007\u001a\u00020\bJ\f\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\b0\fJ\u0010\u0010\r\u001a\u0004\u0018\u00010\b2\u0006\u0010\u000e\u001a\u00020\u000fJ\u0010\u0010\u0010\u001a\u0004\u0018\u00010\b2\u0006\u0010\u000e\u001a\u00020\u000fJ\u0016\u0010\u0011\u001a\u00020\u00062\u0006\u0010\u0012\u001a\u00020\b2\u0006\u0010\u0013\u001a\u00020\bR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0014", d2 = {"Lcom/evradex/client/singleton/SavedPracticeHelper;", "", "()V", "STITCHED_DIR", "Ljava/io/File;", "deleteFile", "", "uri", "Lcom/evradex/client/CommonUri;", "fileExists", "", "getAllFiles", "", "getCacheFile", "streamingUrl", "", "getSavedFile", "moveFileFromCache", "cacheVideoFile", "savedVideoFile", "client_release"}, mv = {1, 1, 16})
public final class SavedPracticeHelper {
    private final File STITCHED_DIR;

    public SavedPracticeHelper() {
        File file = new File(AbstractActivityKt.getActivity().getFilesDir(), "stitched");
        file.mkdirs();
        this.STITCHED_DIR = file;
    }

    public final CommonUri getSavedFile(String streamingUrl) {
        return getCacheFile(streamingUrl);
    }

    public final List<CommonUri> getAllFiles() {
        File[] listFiles = this.STITCHED_DIR.listFiles();
        ArrayList files = new ArrayList(listFiles.length);
        for (File file : listFiles) {
            String name = file.getName();
            files.add(new CommonUri(name));
        }
        return files;
    }

    public final void deleteFile(CommonUri uri) {
        uri.getFile().delete();
    }

    public final void moveFileFromCache(CommonUri cacheVideoFile, CommonUri savedVideoFile) {
    }

    public final boolean fileExists(CommonUri uri) {
        return uri.getFile().exists();
    }

    public final CommonUri getCacheFile(String streamingUrl) {
        StringBuilder path = new StringBuilder();
        path.append(this.STITCHED_DIR.getPath());
        path.append(File.separator);
        Uri uri = Uri.parse(streamingUrl);
        String lastPathSegment = uri.getLastPathSegment();
        if (lastPathSegment != null) {
            path.append(lastPathSegment);
            return new CommonUri(path.toString());
        }
        throw new NullPointerException();
    }
}
