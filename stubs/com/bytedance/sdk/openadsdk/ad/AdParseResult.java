/* Stand-in for the ad SDK's parse result: the ads built from a response, or an error code. */
package com.bytedance.sdk.openadsdk.ad;

import java.util.ArrayList;
import java.util.List;

public class AdParseResult {

    public final List<Object> ads = new ArrayList<>();
    public int errorCode;
    public String errorMessage;
}
