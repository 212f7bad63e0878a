/* Stand-in for the ad SDK's network client type (obfuscated as Oooo0) that NetSdkHelper.netClient holds: nothing uses a member of it. */
package com.bytedance.sdk.component.adnet.core;

public class Oooo0 {
}
