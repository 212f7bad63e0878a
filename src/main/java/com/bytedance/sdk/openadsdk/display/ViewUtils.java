/*
 * Static helpers for the SDK's Android views: converting sizes between density units, reading and
 * caching screen metrics, setting margins, visibility, listeners, count and rating text, fading
 * views, and detecting screen notches. Screen metrics live in static fields that start at -1. The
 * static initializer and every metric getter call initScreenMetrics, which fills those fields once
 * from a context's display metrics. It then swaps width and height to match that context's
 * orientation, so the conversion helpers that read the cache depend on the last swap. Notch
 * detection chains platform cutout insets, a system property, reflective vendor APIs, a system
 * feature and the device model.
 */
package com.bytedance.sdk.openadsdk.display;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.ExpandedTouchDelegate;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.core.widget.TTRatingBar;
import com.bytedance.sdk.openadsdk.core.widget.TTRatingBar2;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import org.json.JSONObject;

public class ViewUtils {

    /**
     * Set from the application context on every initScreenMetrics call and lazily in
     * getScreenSize; only getScreenSize reads it.
     */
    private static WindowManager windowManager;

    /**
     * The -1 values mark the cache as unloaded; needsMetricsInit reloads all five fields when any
     * of them is still negative.
     */
    private static float density = -1;
    private static int densityDpi = -1;
    private static float scaledDensity = -1;
    private static int screenWidth = -1;
    private static int screenHeight = -1;

    static {
        // Runs on class load with the application context, so the cache is filled before any
        // helper runs; if that context is null, the fields stay at -1 until a later call supplies
        // one.
        initScreenMetrics(SdkServiceLocator.getAppContext());
    }

    public static void bindWebView(Context context, AdMaterial adMaterial, String str, WebView webView) {
    }

    /**
     * Grows the view's hit rectangle, which is in parent coordinates, and installs it as the
     * parent's touch delegate. Example: a hit rect of (10,10)-(110,50) with 20 on every side
     * becomes (-10,-10)-(130,70). The parent must be a View, and its single delegate is replaced,
     * so expanding two children of one parent keeps only the last.
     */
    public static void expandTouchArea(View view, int top, int bottom, int left, int right) {
        Rect rect = new Rect();
        view.getHitRect(rect);
        rect.top -= top;
        rect.bottom += bottom;
        rect.left -= left;
        rect.right += right;
        ExpandedTouchDelegate dele = new ExpandedTouchDelegate(rect, view);
        ((View) view.getParent()).setTouchDelegate(dele);
    }

    /**
     * Divides by the cached scaled density, adds 0.5 and truncates, so 30 with a scaled density of
     * 3 gives 10; a non-positive density, such as the -1 unloaded sentinel, is treated as 1.
     */
    public static int dipToPx(Context context, float dipValue) {
        initScreenMetrics(context);
        float scale = getScaledDensity(context);
        if (scale <= 0) {
            scale = 1;
        }
        return (int) (dipValue / scale + 0.5f);
    }

    /**
     * Before layout both entries are 0; a null view yields null rather than an array.
     */
    public static int[] getViewSize(View view) {
        if (view != null) {
            int[] size = new int[2];
            size[0] = view.getWidth();
            size[1] = view.getHeight();
            return size;
        }
        return null;
    }

    /**
     * Reads an integer system property by reflection on the hidden SystemProperties class, with a
     * default of 0. When the ROM check fails or any reflective step throws, the result is also 0,
     * so 0 cannot be told apart from an unreadable property.
     */
    public static int getSystemPropertyInt(String str, Activity activity) {
        int systemPropertyInt = 0;
        boolean buttonRightForProperty = RomUtils.supportsSystemProperties();
        if (buttonRightForProperty) {
            try {
                Class<?> cls = activity.getClassLoader().loadClass("android.os.SystemProperties");
                systemPropertyInt = (Integer) cls.getMethod("getInt", String.class, int.class).invoke(cls, new String(str), 0);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e2) {
                e2.printStackTrace();
            } catch (IllegalAccessException e3) {
                e3.printStackTrace();
            } catch (IllegalArgumentException e4) {
                e4.printStackTrace();
            } catch (InvocationTargetException e5) {
                e5.printStackTrace();
            }
        }
        return systemPropertyInt;
    }

    /**
     * True only for a non-null view whose visibility is VISIBLE; INVISIBLE and GONE both count as
     * not visible.
     */
    public static boolean isVisible(View view) {
        boolean z = view == null || view.getVisibility() != 0;
        return !z;
    }

    /**
     * Expects str2 to be a JSON object with a numeric fontSize string. A missing or non-numeric
     * value throws inside the try, and the result is then "{}" with no width or height.
     */
    public static String measureTextJson(String str, String str2) {
        int[] measureTextSize;
        JSONObject jsonObject = new JSONObject();
        try {
            measureTextSize = measureTextSize(str, Integer.parseInt(new JSONObject(str2).optString("fontSize")));
            jsonObject.putOpt("width", measureTextSize[0]);
            jsonObject.putOpt("height", measureTextSize[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Chooses different decor flags below API 19 and from API 19 on; at API 11 and below nothing
     * changes, and exceptions from the window are swallowed.
     */
    public static void setImmersiveMode(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                activity.getWindow().getDecorView().setSystemUiVisibility(8);
            } else if (Build.VERSION.SDK_INT >= 19) {
                activity.getWindow().getDecorView().setSystemUiVisibility(3846);
                activity.getWindow().addFlags(134217728);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initScreenMetrics(Context context) {
        Context metricsContext = context;
        if (metricsContext == null) {
            metricsContext = SdkServiceLocator.getAppContext();
        }

        // The window manager always comes from the application context, even when a caller passes
        // its own context.
        windowManager = (WindowManager) SdkServiceLocator.getAppContext().getSystemService(Context.WINDOW_SERVICE);

        if (metricsContext == null) {
            return;
        }

        DisplayMetrics displayDm;

        // Metrics load only while a field is negative, so after the first success, later contexts
        // never change density or size; only the orientation swap below does.
        if (needsMetricsInit()) {
            displayDm = metricsContext.getResources().getDisplayMetrics();
            density = displayDm.density;
            densityDpi = displayDm.densityDpi;
            scaledDensity = displayDm.scaledDensity;
            screenWidth = displayDm.widthPixels;
            screenHeight = displayDm.heightPixels;
        }

        int screenH;

        // Orientation is only taken from the caller's own context
        if (context != null && context.getResources() != null && context.getResources().getConfiguration() != null) {

            // Orientation 1 is portrait, where width is forced to be the smaller side; otherwise
            // it becomes the larger side. Example: a cached 2400x1080 with a portrait context
            // becomes 1080x2400. The swap rewrites the shared fields, so it persists for every
            // later caller.
            if (context.getResources().getConfiguration().orientation == 1) {
                if (screenWidth > screenHeight) {
                    screenH = screenWidth;
                    screenWidth = screenHeight;
                    screenHeight = screenH;
                }
            } else if (screenWidth < screenHeight) {
                screenH = screenWidth;
                screenWidth = screenHeight;
                screenHeight = screenH;
            }
        }
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view == null) {
            return;
        }
        view.setAlpha(alpha);
    }

    /**
     * Applies only a change to VISIBLE (0), INVISIBLE (4) or GONE (8); any other value, or the
     * current one, leaves the view untouched.
     */
    public static void setViewVisibility(View view, int i) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != i) {
            boolean z = true;
            if (i != 0 && i != 4 && i != 8) {
                z = false;
            }
            if (z) {
                view.setVisibility(i);
            }
        }
    }

    /**
     * str only names the view in the warning logged when the view is null.
     */
    public static void setOnClickListenerSafe(View view, View.OnClickListener listener, String str) {
        if (view == null) {
            Logger.w("OnclickListener ", str + " is null , can not set OnClickListener !!!");
        } else {
            view.setOnClickListener(listener);
        }
    }

    public static void setOnTouchListenerSafe(View view, View.OnTouchListener listener, String str) {
        if (view == null) {
            Logger.w("OnTouchListener ", str + " is null , can not set OnTouchListener !!!");
        } else {
            view.setOnTouchListener(listener);
        }
    }

    // A margin of -3 leaves that side unchanged
    private static void applyMargins(View view, ViewGroup.MarginLayoutParams marginLayoutParams, int left, int top, int right, int bottom) {
        // Nothing is written unless at least one requested value differs from the current margin;
        // the same params object is passed back to setLayoutParams so the view lays out again.
        if (view != null && marginLayoutParams != null
                && (marginLayoutParams.leftMargin != left
                || marginLayoutParams.topMargin != top
                || marginLayoutParams.rightMargin != right
                || marginLayoutParams.bottomMargin != bottom)) {

            if (left != -3) {
                marginLayoutParams.leftMargin = left;
            }
            if (top != -3) {
                marginLayoutParams.topMargin = top;
            }
            if (right != -3) {
                marginLayoutParams.rightMargin = right;
            }
            if (bottom != -3) {
                marginLayoutParams.bottomMargin = bottom;
            }

            view.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Uses the app info's comment count; without app info the count is -1, which hides the text
     * view. adMaterial itself must not be null.
     */
    public static void setCountText(TextView textView, AdMaterial adMaterial, Context context, String str) {
        int appDownCount = -1;
        if (adMaterial.getAppInfo() != null) {
            appDownCount = adMaterial.getAppInfo().getCommentNum();
        }
        setCountText(textView, appDownCount, context, str);
    }

    /**
     * str is a string resource name whose format receives the count as a string. Counts above
     * 10000 are divided by 1000 with integer division and get a "k" suffix, so 25300 becomes
     * "25k". A count of -1 is still formatted, but the view is then hidden.
     */
    public static void setCountText(TextView textView, int i, Context context, String str) {
        String format = ResourceUtils.getString(context, str);
        String str2 = i > 10000 ? "k" : "";
        if (i > 10000) {
            i /= 1000;
        }
        textView.setText(String.format(format, i + str2));
        if (i == -1) {
            textView.setVisibility(8);
        }
    }

    /**
     * A score of -1 hides the text and the bar. Otherwise the text shows the score with one
     * decimal, e.g. 4 as "4.0". The bar gets i filled and 5 - i empty stars, sized 15 by 14 dp
     * with 4 dp padding. refreshStars runs in both cases so the bar redraws.
     */
    public static void setRatingScore(TextView textView, TTRatingBar tTRatingBar, int i, Context context) {
        if (i == -1) {
            if (textView != null) {
                textView.setVisibility(8);
            }
            tTRatingBar.setVisibility(8);
        } else {
            if (textView != null) {
                textView.setText(String.format(Locale.getDefault(), "%.1f",
                        Float.valueOf(i)));
            }
            tTRatingBar.setStarEmptyNum(5 - i);
            tTRatingBar.setStarFillNum(i);
            tTRatingBar.setStarImageWidth(dipToPxInt(context, 15.0f));
            tTRatingBar.setStarImageHeight(dipToPxInt(context, 14.0f));
            tTRatingBar.setStarImagePadding(dipToPxInt(context, 4.0f));
        }
        tTRatingBar.refreshStars();
    }

    public static void setRatingScore(TextView appRatingText, TTRatingBar appRatingBar,
                                      AdMaterial adMaterial, Context context) {
        // A null material or app info leaves -1, which hides the rating views.
        int appScore = -1;
        if (!(adMaterial == null || adMaterial.getAppInfo() == null)) {
            appScore = adMaterial.getAppInfo().getScore();
        }
        setRatingScore(appRatingText, appRatingBar, appScore, context);
    }

    /**
     * Any negative score hides the bar; zero and above show it and pass i and i2 to setRating
     * unchanged.
     */
    public static void setRatingBar2(TTRatingBar2 tTRatingBar, double score, int i, int i2) {
        if (score < 0) {
            tTRatingBar.setVisibility(8);
        } else {
            tTRatingBar.setVisibility(0);
            tTRatingBar.setRating(score, i, i2);
        }
    }

    /**
     * Null or empty text keeps whatever the view already shows.
     */
    public static void setTextIfNotEmpty(TextView textView, CharSequence charSequence) {
        if (textView != null && !TextUtils.isEmpty(charSequence)) {
            textView.setText(charSequence);
        }
    }

    private static boolean needsMetricsInit() {
        return density < 0 || densityDpi < 0 || scaledDensity < 0
                || screenWidth < 0 || screenHeight < 0;
    }

    /**
     * Missing layout params, or params that are not MarginLayoutParams, are ignored; pass -3 for a
     * side to keep it.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            applyMargins(view, (ViewGroup.MarginLayoutParams) lp, left, top, right,
                    bottom);
        }
    }

    /**
     * Returns null for a null view and also for INVISIBLE or GONE views, unlike getScreenLocation.
     */
    public static int[] getScreenLocationIfVisible(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Measures the text in a new, unattached TextView built on the application context with font
     * padding off. Both measured sizes go through dipToPxRound, which divides by density. The
     * width gets 1 added first, so 299 at density 3 gives (300 / 3 + 0.5) truncated to 100.
     */
    public static int[] measureTextSize(String str, int i) {
        TextView textView = new TextView(SdkServiceLocator.getAppContext());
        textView.setTextSize(i);
        textView.setText(str);
        textView.setIncludeFontPadding(false);
        textView.measure(-2, -2);
        return new int[]{
                dipToPxRound(SdkServiceLocator.getAppContext(), textView.getMeasuredWidth() + 1),
                dipToPxRound(SdkServiceLocator.getAppContext(), textView.getMeasuredHeight())
        };
    }

    /**
     * Multiplies by the cached density and adds 0.5 without truncating, so 10 at density 2.75
     * gives 28.0.
     */
    public static float dipToPxFloat(Context context, float f) {
        initScreenMetrics(context);
        return (f * getDensity(context)) + 0.5f;
    }

    /**
     * Checks run in order and stop at the first true; each reflective check returns false when its
     * class or method is absent.
     */
    public static boolean hasNotch(Activity activity) {
        return hasDisplayCutout(activity)
                || getSystemPropertyInt("ro.miui.notch", activity) == 1
                || hasHuaweiNotch(activity)
                || hasOppoNotch(activity)
                || isFtFeatureSupported(activity)
                || hasNotchByModel(activity);
    }

    /**
     * The formatted resource text is wrapped in parentheses; a count of -1 is still written before
     * the view is hidden.
     */
    public static void setBracketCountText(TextView appDownCountText, int downCount, Context mContext, String str) {
        appDownCountText.setText("(" + String.format(ResourceUtils.getString(mContext, str), downCount) + ")");
        if (downCount == -1) {
            appDownCountText.setVisibility(8);
        }
    }

    /**
     * Starts from the default display's metrics. On API 14 to 16 it replaces them with the raw
     * size via reflection, and on API 17 and up with the real size; if reflection fails, the
     * earlier values stay. With no window manager, or with a side still non-positive, the
     * context's resource metrics are used. The result is not cached and gets no orientation swap.
     */
    public static int[] getScreenSize(Context context) {
        if (context == null) {
            return null;
        }
        int screenSize[] = new int[2];
        if (windowManager == null) {
            windowManager = (WindowManager) SdkServiceLocator.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        }

        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
                try {
                    width = (Integer) Display.class.getMethod("getRawWidth", new Class[0])
                            .invoke(display, new Object[0]);
                    height = (Integer) Display.class.getMethod("getRawHeight", new Class[0])
                            .invoke(display, new Object[0]);
                } catch (Exception ignored) {
                }
            }
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    Point realPoint = new Point();
                    Display.class.getMethod("getRealSize", new Class[]{Point.class})
                            .invoke(display, new Object[]{realPoint});
                    width = realPoint.x;
                    height = realPoint.y;
                } catch (Exception ignored) {
                }
            }
            screenSize[0] = width;
            screenSize[1] = height;
        }
        if (screenSize[0] <= 0 || screenSize[1] <= 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenSize[0] = dm.widthPixels;
            screenSize[1] = dm.heightPixels;
        }
        return screenSize;
    }

    /**
     * Multiplies by the cached density with no rounding.
     */
    public static float dipToFloatPx(Context context, float f) {
        initScreenMetrics(context);
        return f * getDensity(context);
    }

    public static int[] getScreenLocation(View view) {
        if (view != null) {
            int[] iArr = new int[2];
            view.getLocationOnScreen(iArr);
            return iArr;
        }
        return null;
    }

    /**
     * Returns the cached width after the last orientation swap; a portrait context makes it the
     * shorter side.
     */
    public static int getScreenWidth(Context context) {
        initScreenMetrics(context);
        return screenWidth;
    }

    /**
     * Only API 28 and above can report a cutout; root insets are null until the decor view is
     * attached, so an earlier call returns false.
     */
    public static boolean hasDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                View decorView = activity.getWindow().getDecorView();
                WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
                DisplayCutout displayCutout = rootWindowInsets != null ? rootWindowInsets.getDisplayCutout() : null;
                if (displayCutout != null) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * From API 17 it uses real metrics, which are not reduced by system decorations; earlier
     * versions use regular metrics. A null context falls back to the application context.
     */
    public static int getRealScreenHeight(Context context) {
        if (context == null) {
            context = SdkServiceLocator.getAppContext();
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

    public static int getScreenHeight(Context context) {
        initScreenMetrics(context);
        return screenHeight;
    }

    /**
     * Same arithmetic as dipToPx, but it divides by density rather than scaled density; e.g. 45 at
     * density 3 gives 15.
     */
    public static int dipToPxRound(Context context, float dipValue) {
        initScreenMetrics(context);
        float scale = getDensity(context);
        if (scale <= 0) {
            scale = 1;
        }
        return (int) (dipValue / scale + 0.5f);
    }

    public static float getDensity(Context context) {
        initScreenMetrics(context);
        return density;
    }

    /**
     * Reads density straight from the context's resources, bypassing the cache, and rounds half
     * up: 15 at density 2.75 gives 41.
     */
    public static int dipToPxInt(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static float getScaledDensity(Context context) {
        initScreenMetrics(context);
        return scaledDensity;
    }

    /**
     * Fades alpha from 1 to 0 over 800 ms, then sets GONE and at once restores alpha to 1, so the
     * view is opaque when shown again.
     */
    public static void fadeOutAndHide(final View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                setViewVisibility(view, 8);
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f).setDuration(0L).start();
            }
        });
        objectAnimator.setDuration(800L);
        objectAnimator.start();
    }

    /**
     * The view is made VISIBLE before the 300 ms alpha animation so the fade can be seen; alpha
     * starts from 0 even if the view was already opaque.
     */
    public static void fadeIn(final View view) {
        if (view == null) {
            return;
        }
        setViewVisibility(view, 0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationEnd(animator);
            }
        });
        objectAnimator.setDuration(300L);
        objectAnimator.start();
    }

    public static int getDensityDpi(Context context) {
        initScreenMetrics(context);
        return densityDpi;
    }

    /**
     * Queries a vendor feature class by reflection; any Exception, including a missing class,
     * gives false, while Errors propagate.
     */
    public static boolean isFtFeatureSupported(Context context) {
        boolean z = false;
        try {
            Class<?> cls = context.getClassLoader().loadClass("android.util.FtFeature");
            z = ((Boolean) cls.getMethod("isFeatureSupport", new Class[]{Integer.TYPE})
                    .invoke(cls, new Object[]{32})).booleanValue();
        } catch (Exception unused) {
        } catch (Throwable th) {
            throw th;
        }
        return z;
    }

    /**
     * Looks up the platform dimension resource status_bar_height through the application context;
     * when it is not found, the height is 0.
     */
    public static float getStatusBarHeight(Context context) {
        if (context == null) {
            context = SdkServiceLocator.getAppContext();
        }
        int resourceId = context.getApplicationContext().getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        float dimensionPixelSize = resourceId > 0 ? context.getApplicationContext().getResources()
                .getDimensionPixelSize(resourceId) : 0;
        return dimensionPixelSize;
    }

    /**
     * Width counterpart of getRealScreenHeight, with the same API 17 split and null-context
     * fallback.
     */
    public static int getRealScreenWidth(Context context) {
        if (context == null) {
            context = SdkServiceLocator.getAppContext();
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        return displayMetrics.widthPixels;
    }

    /**
     * Reflective vendor notch query; returns false when the class is absent or the call throws an
     * Exception.
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean z = false;
        try {
            Class<?> cls = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            z = ((Boolean) cls.getMethod("hasNotchInScreen", new Class[0]).invoke(cls, new Object[0])).booleanValue();
        } catch (Exception unused) {
        } catch (Throwable th) {
            throw th;
        }
        return z;
    }

    /**
     * Matches three exact model names, or any model starting with ONEPLUS; the context is not
     * used.
     */
    public static boolean hasNotchByModel(Context mContext) {
        String vendor = Build.MODEL;
        return vendor.equals("IN2010") || vendor.equals("IN2020")
                || vendor.equals("KB2000") || vendor.startsWith("ONEPLUS");
    }

    /**
     * True when the package manager reports the vendor screen feature.
     */
    public static boolean hasOppoNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean isValidVisibility(int visibility) {
        return visibility == View.VISIBLE
                || visibility == View.GONE
                || visibility == View.INVISIBLE;
    }

}
