/* Stand-in for IronSource's AdUnitListener: type only. */
package com.ironsource.mediationsdk.adunit.config;

public interface AdUnitListener {
}
