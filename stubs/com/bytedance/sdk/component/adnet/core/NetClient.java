/* Stand-in for the ad SDK's network client type that NetSdkHelper.netClient holds: nothing uses a member of it. */
package com.bytedance.sdk.component.adnet.core;

public class NetClient {
}
