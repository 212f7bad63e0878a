/* Stand-in for the ad SDK's resource lookup: finds resources by name through getIdentifier (0 when absent). */
package com.bytedance.sdk.component.utils;

import android.content.Context;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    private static int identifier(Context context, String name, String type) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return identifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return identifier(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return identifier(context, name, "style");
    }

    public static int getStringId(Context context, String name) {
        return identifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return identifier(context, name, "drawable");
    }

    public static int getDimenId(Context context, String name) {
        return identifier(context, name, "dimen");
    }

    public static int getIntegerId(Context context, String name) {
        return identifier(context, name, "integer");
    }

    public static String getString(Context context, String name) {
        int id = getStringId(context, name);
        return id == 0 ? "" : context.getString(id);
    }

    /** The named drawable, or null when absent. */
    public static android.graphics.drawable.Drawable getDrawable(Context context, String name) {
        int id = getDrawableId(context, name);
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    /** The named color, or 0 (transparent) when absent. */
    public static int getColor(Context context, String name) {
        int id = identifier(context, name, "color");
        return id == 0 ? 0 : context.getResources().getColor(id, context.getTheme());
    }
}
