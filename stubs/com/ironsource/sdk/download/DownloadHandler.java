/* Stand-in for the web SDK's download-result handler: a Handler with a nullable owner reference. */
package com.ironsource.sdk.download;

import android.os.Handler;

public class DownloadHandler extends Handler {
    public Object owner;
}
