/* Stand-in for IronSource's ad-unit settings holder (obfuscated as b): field e, read as "enabled when > 0". */
package com.ironsource.mediationsdk.utils;

public class b {
    public int e;
}
