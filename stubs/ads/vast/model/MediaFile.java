/* Stand-in for the VAST media file: one video rendition with its URI and size. */
package ads.vast.model;

import android.net.Uri;

public class MediaFile {

    private final Uri uri;
    private final int width;
    private final int height;

    public MediaFile(Uri uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    public Uri getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
