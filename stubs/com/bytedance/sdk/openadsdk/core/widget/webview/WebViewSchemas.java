/* Stand-in for the ad SDK's WebView schema holder: the template table; templates handed over are not kept, as nothing reads them. */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

public final class WebViewSchemas {

    private WebViewSchemas() {
    }

    public static final class WebViewTemplate {

        private WebViewTemplate() {
        }

        public static String createTableSql() {
            return "CREATE TABLE IF NOT EXISTS template_diff_new (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "rit TEXT ,id TEXT UNIQUE,md5 TEXT ,url TEXT , data TEXT , version TEXT , update_time TEXT)";
        }

        public static void updateTemplate(AdMaterial material) {
        }
    }
}
