package com.welvarix.sys.ces.OooO0Oo;

import java.util.HashMap;

/**
 * Type of the single client that OooO.OooO00o creates once and then caches.
 */
public interface OooO0o_2 {
    String pullSg();
    String pullVer(String str);
    void reportNow(final String str);
    void setCustomInfo(HashMap<String, Object> hashMap);
    void setParams(String str, String str2);
}
