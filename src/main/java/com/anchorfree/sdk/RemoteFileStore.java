/*
 * Keeps the hash, local path, save time and last error of one remote file within one project in
 * key-value storage, and broadcasts a RemoteFileInfo after each successful save. Every key has the
 * form pref:remote:file:<kind>:<fileName>:<project>, so entries for different file names or
 * projects go under different keys.
 */
package com.anchorfree.sdk;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class RemoteFileStore {
    private final KeyValueStorage prefs;
    private final String project;
    private final String fileName;
    private final ActionBroadcaster listener;

    public RemoteFileStore(KeyValueStorage prefs, String project, String fileName) {
        this(prefs, project, fileName, null);
    }

    public RemoteFileStore(
            KeyValueStorage prefs,
            String project,
            String fileName,
            ActionBroadcaster listener
    ) {
        this.prefs = prefs;
        this.project = project;
        this.fileName = fileName;
        this.listener = listener;
    }

    public String getFileName() {
        return fileName;
    }

    public String getStoredHash() {
        // An empty string means no hash has been saved yet; RemoteFileDownloader compares this
        // value against the remote one.
        return prefs.getString(getHashKey(), "");
    }

    public String getHashKey() {
        return String.format("pref:remote:file:hash:%s:%s", fileName, project);
    }

    public String getErrorKey() {
        return String.format("pref:remote:file:error:%s:%s", fileName, project);
    }

    protected String getStoredPath() {
        return prefs.getString(getPathKey(), "");
    }

    public String getTimestampKey() {
        return String.format("pref:remote:file:ts:%s:%s", fileName, project);
    }

    public String getPathKey() {
        return String.format("pref:remote:file:path:%s:%s", fileName, project);
    }

    public String getRemoteHash(RemoteConfigLoader.FilesObject files) {
        // The hash is the files object entry named by this store's file name.
        return files.getValueForKey(fileName);
    }

    public String getProject() {
        return project;
    }

    public void saveError(Throwable error) {
        StringWriter out = new StringWriter();
        // The full stack trace text is stored, not just the message.
        error.printStackTrace(new PrintWriter(out));
        KeyValueStorage.Editor editor = prefs.edit();
        editor.putString(getErrorKey(), out.toString());
        editor.commit();
    }

    public void saveResult(File file, RemoteConfigLoader.FilesObject files) {
        KeyValueStorage.Editor editor = prefs.edit();
        editor.putString(getHashKey(), getRemoteHash(files));
        editor.putString(getPathKey(), file.getAbsolutePath());
        editor.putLong(getTimestampKey(), System.currentTimeMillis());
        // A successful save removes any earlier error, so the stored state reflects only this
        // result.
        editor.remove(getErrorKey());
        editor.apply();
        if (listener != null) {
            listener.broadcast(new RemoteFileInfo(fileName, project));
        }
    }
}
