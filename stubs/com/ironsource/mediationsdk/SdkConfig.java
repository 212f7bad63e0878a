/* Stand-in for IronSource's SdkConfig: the shared SDK settings; mediationType is null until set. */
package com.ironsource.mediationsdk;

public class SdkConfig {

    private static final SdkConfig instance = new SdkConfig();

    public String mediationType;

    public static SdkConfig getInstance() {
        return instance;
    }
}
