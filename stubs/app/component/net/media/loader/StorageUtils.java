/* Stand-in for the ad SDK's storage helper: the directory for downloaded media. */
package app.component.net.media.loader;

import android.content.Context;

import java.io.File;

public final class StorageUtils {
    private StorageUtils() {
    }

    /** The app's internal cache directory, which needs no permission. */
    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }
}
