/* Stand-in for the SDK's video view: the platform VideoView, built with the SDK object. */
package com.applovin.impl.adview;

import android.content.Context;
import android.widget.VideoView;

import com.applovin.impl.sdk.CoreSdk;

public class AppLovinVideoView extends VideoView {

    public AppLovinVideoView(Context context, CoreSdk sdk) {
        super(context);
    }
}
