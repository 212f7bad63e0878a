/* Stand-in for IronSource's interstitial configuration (obfuscated as j): its field values, as the config read sets them. */
package com.ironsource.mediationsdk.model;

import com.ironsource.mediationsdk.utils.b;

public class j {
    public b i;
    public int c;
    public boolean d;
    public int e;
}
