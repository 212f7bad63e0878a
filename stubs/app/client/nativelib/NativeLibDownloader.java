/* Stand-in for the native-library downloader: it fetches nothing and loads the library from the system path. */
package app.client.nativelib;

import android.content.Context;

public class NativeLibDownloader {

    /**
     * Nothing to fetch for a null library name, which counts as success. Otherwise the library is
     * loaded as installed on the system, and the listener, if any, hears the outcome.
     */
    public void download(Context context, String version, String libraryName, NativeLibLoader.LoadListener listener) {
        try {
            if (libraryName != null) {
                System.loadLibrary(libraryName);
            }
        } catch (Throwable t) {
            if (listener != null) {
                listener.onError(new NativeLibException("Cannot load " + libraryName + ": " + t.getMessage()));
            }
            return;
        }
        if (listener != null) {
            listener.success();
        }
    }
}
