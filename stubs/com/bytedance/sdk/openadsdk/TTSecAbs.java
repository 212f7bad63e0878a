/* Stand-in for the ad SDK's security-module hook an app may install: signature, version, report and params. */
package com.bytedance.sdk.openadsdk;

public interface TTSecAbs {

    String NM_pullSg();

    String NM_pullVer(String value);

    void NM_reportNow(String reason);

    void NM_setParams(String params);
}
