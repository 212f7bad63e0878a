package com.welvarix.sys.ces.client;

import java.util.HashMap;

/**
 * Type of the single client that ReportClientHolder.getInstance creates once and then caches.
 */
public interface ReportClient {
    String pullSg();
    String pullVer(String str);
    void reportNow(final String str);
    void setCustomInfo(HashMap<String, Object> hashMap);
    void setParams(String str, String str2);
}
