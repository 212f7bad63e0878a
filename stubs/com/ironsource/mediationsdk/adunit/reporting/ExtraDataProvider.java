/* Stand-in for IronSource's ExtraDataProvider: extra data to send with an ad unit event. */
package com.ironsource.mediationsdk.adunit.reporting;

import java.util.Map;

public interface ExtraDataProvider {
    Map<String, Object> getExtraData(AdUnitEvent event);
}
