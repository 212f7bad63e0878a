/* Stand-in for IronSource's ImpressionDataListener: type only. */
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
}
