/* Stand-in for the video-player library's media item: keeps nothing of the URI it is made from. */
package com.google.android.exoplayer2;

import android.net.Uri;

public final class MediaItem {

    private MediaItem() {
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem();
    }
}
