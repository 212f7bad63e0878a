/* Stand-in for the device advertising id: nothing here reads the id or its limit-tracking flag, so it holds neither. */
package com.applovin.impl.sdk.device;

public class AdvertisingIdInfo {
}
