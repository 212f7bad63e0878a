/*
 * Resolves a color resource with Context.getColor on Marshmallow and newer, and through Resources
 * on older releases.
 */
package com.applovin.impl.sdk.utils;

import android.content.Context;

public class ColorUtils {
    public static int getColor(int color, Context context){

        return SystemUtils.isMarshmallowOrHigher() ?
            context.getColor(color) :
            context.getResources().getColor(color);
    }
}
