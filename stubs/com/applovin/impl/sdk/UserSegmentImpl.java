/* Stand-in for the SDK's user segment object: the core's segment, with no fields set. */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinUserSegment;

public class UserSegmentImpl implements AppLovinUserSegment {
}
