/*
 * Entry points for installing a versioned native library, which hand off to NativeLibDownloader.
 * The nested interfaces define a load listener, a pluggable platform loader, a version callback
 * and an installer strategy. Only LoadListener is used directly by the methods here.
 */
package app.client.nativelib;

import android.content.Context;

import java.io.File;

public class NativeLibLoader {

    public interface LoadListener {

        void success();

        void onError(Throwable t);

    }

    public interface LibraryLoader {

        String mapLibraryName(String libName);

        void loadLibrary(String libName);

        String extractLibraryName(String libName);

        String[] getSupportedAbis();

        void loadAbsolute(String name);

    }

    public interface LoadCallback {

        void onLoaded(String version);

    }

    public interface LibraryInstaller {

        void install(Context context, String[] abis, String version, File dir, NativeLibDownloader downloader);

    }


    public static void install(final Context context, String version) {
        // Passes null for both the library name and the listener, so no completion or error
        // callback is given.
        installWithListener(context, version, null, null);
    }

    public static void installWithListener(final Context context, String version, String libraryName, LoadListener listener) {
        // A new downloader is created on each call, so calls share no downloader state.
        new NativeLibDownloader().download(context, version, libraryName, listener);
    }
}
