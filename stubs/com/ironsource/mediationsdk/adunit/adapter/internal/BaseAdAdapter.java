/* Stand-in for IronSource's BaseAdAdapter: type only. */
package com.ironsource.mediationsdk.adunit.adapter.internal;

public interface BaseAdAdapter<T> {
}
