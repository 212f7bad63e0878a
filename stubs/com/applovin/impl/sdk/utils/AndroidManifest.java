/* Stand-in for the SDK's app-manifest reader: whether the application element names a network security config. */
package com.applovin.impl.sdk.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class AndroidManifest {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final boolean hasNetworkSecurityConfig;

    private AndroidManifest(boolean hasNetworkSecurityConfig) {
        this.hasNetworkSecurityConfig = hasNetworkSecurityConfig;
    }

    public static AndroidManifest getManifest(Context context) {
        boolean found = false;
        XmlResourceParser parser = null;
        try {
            parser = context.getAssets().openXmlResourceParser("AndroidManifest.xml");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "application".equals(parser.getName())) {
                    found = parser.getAttributeValue(ANDROID_NS, "networkSecurityConfig") != null;
                    break;
                }
            }
        } catch (Exception e) {
            found = false;
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        return new AndroidManifest(found);
    }

    /** True when the manifest's application element has android:networkSecurityConfig. */
    public boolean hasNetworkSecurityConfig() {
        return hasNetworkSecurityConfig;
    }
}
