/*
 * Renders an express ad as a web template inside a WebView, which comes from a shared cache when
 * one is available and goes back to it on release. The constructor runs its setup in a fixed
 * order: slot size, ad fields, template info, the WebView and its helper, then the JS bridge,
 * which receives template JSON built from those values. loadTemplate stores the ExpressRenderer
 * and either loads the template URL or reports an error code. render takes sensor data whose two
 * coordinates become the view's size, resizes the WebView on the main thread and passes it to the
 * renderer; onEvent forwards events to an optional RenderErrorListener.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdImage;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.EventParams;
import com.bytedance.sdk.openadsdk.core.SensorData;
import com.bytedance.sdk.openadsdk.core.JsBridge;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.core.nativeexpress.interceptor.InterceptorContext;
import com.bytedance.sdk.openadsdk.core.nativeexpress.interceptor.ViewProvider;
import com.bytedance.sdk.openadsdk.core.widget.webview.ExpressWebChromeClient;
import com.bytedance.sdk.openadsdk.core.widget.webview.SSWebView;
import com.bytedance.sdk.openadsdk.core.widget.webview.WebViewCache;
import com.bytedance.sdk.openadsdk.core.widget.webview.WebViewConfigurator;
import com.bytedance.sdk.openadsdk.core.widget.webview.template.TemplateManager;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;
import com.bytedance.sdk.openadsdk.display.ViewUtils;
import com.bytedance.sdk.openadsdk.utils.UserAgentUtils;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeExpressWebRender implements ViewProvider, ExpressRenderCallback {

    /**
     * The constructor overwrites this with the request id from the render info, and initAdData
     * derives the slot type from that value.
     */
    protected String templateType = "embeded_ad";
    private JsBridge jsBridge;
    /**
     * Weak handle to the WebView; getWebView refills it from the cache whenever it is null or its
     * referent is gone.
     */
    protected WeakReference<SSWebView> webViewRef;
    private boolean hasClicked;
    private TemplateManager.TemplateConfig templateConfig;
    private AdMaterial.TemplateInfo dynamicInfo;
    private ExpressRenderer renderListener;
    private int renderType = 8;
    /**
     * Set from the sensor data's shaking flag in render; when false, renderWithSize reports an
     * error instead of rendering.
     */
    private boolean canShow;
    private Context appContext;
    private InterceptorContext renderInfo;
    private AdMaterial adInfo;
    private com.bytedance.sdk.openadsdk.stats.WebViewTimeTracker renderConfig;
    private float acceptedHeight;
    private float acceptedWidth;
    private AdSlot adSlot;
    private ViewGroup container;
    private String pluginTemplate = "";
    private String appName;
    private String adId;
    private int adType;
    private String webUrl;
    private boolean isLandscape;
    private com.bytedance.sdk.openadsdk.track.WebViewHelper webViewHelper;
    /**
     * Holds the same WebView that webViewRef points to, so the weak referent cannot be collected
     * while this field keeps it.
     */
    private SSWebView webView;
    private RenderErrorListener renderCallback;

    public NativeExpressWebRender(Context context, InterceptorContext renderInfo, com.bytedance.sdk.openadsdk.stats.WebViewTimeTracker config, ViewGroup container, AdSlot adSlot, boolean isLandscape) {
        this.appContext = context;
        this.renderInfo = renderInfo;
        this.templateType = renderInfo.getRequestId();
        this.adInfo = renderInfo.getConfig();
        this.renderConfig = config;
        renderInfo.getJson();
        this.isLandscape = isLandscape;
        // With no TemplateManager instance, webUrl stays null and loadTemplate then reports 102.
        if (TemplateManager.getInstance() != null) {
            this.webUrl = TemplateManager.getInstance().getTemplateUrl();
        }
        // Must run before initJsBridge, because the template JSON reads the accepted width and
        // height set here.
        setAdSlot(adSlot);
        this.container = container;
        this.adSlot = adSlot;
        // initAdData fills adId, appName and adType, which initJsBridge later passes to the
        // bridge.
        initAdData();
        initTemplateInfo();
        // initWebView must run before initJsBridge: the bridge and its WebView clients use the
        // webView field and the webViewHelper created there.
        initWebView();
        initJsBridge();
    }

    /**
     * Ends the loading phase that loadTemplate started, then sizes the WebView from the converted
     * values cast to int, so fractions are dropped (300.7 becomes 300). Existing layout params are
     * reused so their other fields are kept; they must be FrameLayout params or the cast fails.
     */
    private void setLayoutSize(float acceptedWidth, float acceptedHeight) {
        renderInfo.getCallback().finishLoading();
        int dimensionPixelSize = (int) ViewUtils.dipToPxFloat(appContext, acceptedWidth);
        int dimensionPixelSize2 = (int) ViewUtils.dipToPxFloat(appContext, acceptedHeight);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getWebView().getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize2);
        }
        layoutParams.width = dimensionPixelSize;
        layoutParams.height = dimensionPixelSize2;
        getWebView().setLayoutParams(layoutParams);
    }

    /**
     * A null slot leaves the accepted width and height at their previous values.
     */
    private void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
        if (adSlot == null) {
            return;
        }
        this.acceptedWidth = adSlot.getExpressViewAcceptedWidth();
        this.acceptedHeight = this.adSlot.getExpressViewAcceptedHeight();
    }

    /**
     * Called only from render, on the main thread. If canShow is false or a click was recorded, it
     * reports the sensor data's own error code; otherwise it resizes the WebView and passes it
     * with the sensor data to the renderer, if one is set.
     */
    private void renderWithSize(final SensorData sensorData, final float width, final float width2) {
        if (!canShow || hasClicked) {
            notifyRenderError(sensorData.getErrorCode());
        } else {
            setLayoutSize(width, width2);
            setRenderType(renderType);
            if (renderListener != null) {
                renderListener.render(getWebView(), sensorData);
            }
        }
    }

    private void setupWebView(SSWebView sSWebView) {
        if (sSWebView == null) {
            return;
        }
        // An exception at any step leaves the remaining settings unapplied and is only logged.
        try {
            WebViewConfigurator configurator = WebViewConfigurator.getInstance(appContext);
            configurator.setPreloadEnabled(false);
            configurator.attachView(sSWebView);
            sSWebView.setVerticalScrollBarEnabled(false);
            sSWebView.setHorizontalScrollBarEnabled(false);
            // A WebView reused from the cache may still hold an earlier page's cache and history,
            // so both are cleared.
            sSWebView.clearCache(true);
            sSWebView.clearHistory();
            WebSettings settings = sSWebView.getSettings();
            settings.setUserAgentString(UserAgentUtils.getUserAgent(sSWebView, 3811));
            // setMixedContentMode exists only from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setAllowFileAccess(false);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setUseWideViewPort(true);
        } catch (Exception e) {
            Logger.error("WebViewRender", e.toString());
        }
    }

    private void notifyRenderError(int state) {
        if (renderListener != null) {
            renderListener.renderError(state);
        }
    }

    private void initAdData() {
        adId = adInfo.getAdId();
        appName = adInfo.getExt();
        adType = AdSlotUtils.getSlotType(templateType);
        adSlot.getCodeId();
    }

    /**
     * The image key is always present and holds an empty array when there are no images, while
     * icon, the app fields, video and dynamic_creative are added only when their source is
     * non-null. Any exception makes this return null, and because org.json removes a key that is
     * put with a null value, the creative key is then left out.
     */
    private JSONObject buildCreativeJson() {
        JSONObject copywriting = new JSONObject();
        try {
            copywriting.put("button_text", adInfo.getButtonText());
            if (adInfo.getIcon() != null) {
                copywriting.put("icon", adInfo.getIcon().getUrl());
            }
            JSONArray array = new JSONArray();
            if (adInfo.getImages() != null) {
                for (int i = 0; i < adInfo.getImages().size(); i++) {
                    AdImage image = adInfo.getImages().get(i);
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("height", image.getHeight());
                    jSONObject2.put("width", image.getWidth());
                    jSONObject2.put("url", image.getUrl());
                    array.put(jSONObject2);
                }
            }
            copywriting.put("image", array);
            copywriting.put("image_mode", adInfo.getAdMode());
            copywriting.put("interaction_type", adInfo.getInteractionType());
            copywriting.put("title", adInfo.getTitle());
            copywriting.put("description", adInfo.getDescription());
            copywriting.put("source", adInfo.getSource());
            if (adInfo.getAppInfo() != null) {
                copywriting.put("comment_num", adInfo.getAppInfo().getCommentNum());
                copywriting.put("score", adInfo.getAppInfo().getScore());
                copywriting.put("app_size", adInfo.getAppInfo().getAppSize());
                copywriting.put("app", adInfo.getAppInfo().toJson());
            }
            if (adInfo.getVideo() != null) {
                copywriting.put("video", adInfo.getVideo().toJson());
            }
            if (adInfo.getTemplateInfo() != null) {
                copywriting.put("dynamic_creative", adInfo.getTemplateInfo().getDynamicCreative());
            }
            return copywriting;
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * loadTemplate uses templateConfig and dynamicInfo to decide whether a usable template exists;
     * dynamicInfo stays null when adInfo is null.
     */
    private void initTemplateInfo() {
        templateConfig = TemplateManager.getTemplateConfig(adInfo);
        if (adInfo != null) {
            dynamicInfo = adInfo.getTemplateInfo();
        }
    }

    /**
     * Runs last in the constructor because it needs adId, appName, adType, the accepted size, the
     * webView field and webViewHelper.
     */
    private void initJsBridge() {
        jsBridge = new JsBridge(appContext);
        jsBridge.setWebView(getWebView());
        jsBridge.setAdInfo(adInfo);
        jsBridge.setAdId(adId);
        jsBridge.setAppName(appName);
        jsBridge.setAdType(adType);
        jsBridge.setSessionParams(AdSlotUtils.getSessionParams(adInfo));
        // Registers this object with the bridge as its render listener; this class implements
        // ExpressRenderCallback through render and onEvent below.
        jsBridge.setRenderListener(this);
        jsBridge.setTemplateJson(buildTemplateJson());
        jsBridge.attachWebView(getWebView());
        jsBridge.setTimeTracker(renderConfig);
        // Set here, after jsBridge is assigned, so these clients receive the bridge.
        webView.setWebViewClient(new ExpressWebViewClient(appContext, jsBridge, adInfo, webViewHelper));
        webView.setWebChromeClient(new ExpressWebChromeClient(jsBridge, webViewHelper));
    }

    /**
     * If getWebView returns nothing from the cache, a new WebView is created on the application
     * context and webViewRef is pointed at it. Either way the WebView gets a transparent
     * background (color 0), the settings from setupWebView, and a tracking helper with tracking
     * turned off.
     */
    private void initWebView() {
        webView = getWebView();
        if (webView == null) {
            Log.d("WebViewRender", "initWebView: 没有复用");
            webView = new SSWebView(SdkServiceLocator.getAppContext());
            webViewRef = new WeakReference<>(webView);
        } else {
            Log.d("WebViewRender", "initWebView: webview复用");
        }
        webView.setBackgroundColor(0);
        setupWebView(webView);
        webViewHelper = new com.bytedance.sdk.openadsdk.track.WebViewHelper(appContext, adInfo, getWebView());
        webViewHelper.setTrackEnabled(false);
        webViewHelper.setTimeTracker(renderConfig);
    }

    /**
     * AdSize holds the accepted width and height, plus isLandscape only when it is true.
     * template_Plugin is the template data when non-empty, otherwise the template config's refer,
     * otherwise the field's prior value, which is empty on the first build. A null diff string
     * leaves diff_template_Plugin out. Returns null on any exception.
     */
    private JSONObject buildTemplateJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("platform", "android");
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("width", acceptedWidth);
            jSONObject2.put("height", acceptedHeight);
            if (isLandscape) {
                jSONObject2.put("isLandscape", true);
            }
            jSONObject.put("AdSize", jSONObject2);
            jSONObject.put("creative", buildCreativeJson());
            String str = null;
            String str2 = null;
            if (adInfo.getTemplateInfo() != null) {
                str = adInfo.getTemplateInfo().getData();
                str2 = adInfo.getTemplateInfo().getDiffData();
            }
            if (!TextUtils.isEmpty(str)) {
                pluginTemplate = str;
            } else if (TemplateManager.getTemplateConfig(adInfo) != null) {
                pluginTemplate = TemplateManager.getTemplateConfig(adInfo).getRefer();
            }
            jSONObject.put("template_Plugin", pluginTemplate);
            jSONObject.put("diff_template_Plugin", str2);
            return jSONObject;
        } catch (Exception exception) {
            return null;
        }
    }


    /**
     * Optional; without it, onEvent drops every event.
     */
    public void setRenderCallback(RenderErrorListener listener) {
        renderCallback = listener;
    }

    /**
     * Null data, or a latitude or longitude not above zero, reports 105 straight away. Otherwise
     * the shaking flag becomes canShow, and the two values go to renderWithSize as width and
     * height, so 320 and 250 size the view to 320 by 250. This assumes loadTemplate has already
     * set renderListener.
     */
    @Override
    public void render(final SensorData sensorData) {
        if (sensorData == null) {
            renderListener.renderError(105);
            return;
        }
        boolean clickType = sensorData.isShaking();
        float latitude = (float) sensorData.getLatitude();
        float longitude = (float) sensorData.getLongitude();
        if (!(latitude <= 0.0f) && !(longitude <= 0.0f)) {
            canShow = clickType;
            // Layout changes have to run on the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                renderWithSize(sensorData, latitude, longitude);
            } else {
                // The Runnable runs later on the main thread, so hasClicked is read at that time
                // and not at this call.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        NativeExpressWebRender.this.renderWithSize(sensorData, latitude, longitude);
                    }
                });
            }
        } else {
            renderListener.renderError(105);
        }
    }

    @Override
    public void onEvent(int i, EventParams eventParams) {
        if (renderCallback != null) {
            renderCallback.onEvent(i, eventParams);
        }
    }

    /**
     * The cache may hand back a reference whose referent is null, so callers must handle a null
     * result.
     */
    public SSWebView getWebView() {
        if (webViewRef != null && webViewRef.get() != null) {
            return webViewRef.get();
        }
        // No WebView held yet: take one from the shared cache
        webViewRef = WebViewCache.getInstance().acquire();
        return webViewRef.get();
    }

    public void setRenderType(int i) {
        if (i == renderType) {
            return;
        }
        renderType = i;
    }

    /**
     * Must be called before render, which uses the listener stored here. Reports 102 when the
     * TemplateManager is not ready or there is no URL, and 103 when there is neither a template
     * config nor valid dynamic info; otherwise it marks loading as started (setLayoutSize ends it)
     * and loads the URL.
     */
    public void loadTemplate(ExpressRenderer expressRenderer) {
        renderListener = expressRenderer;
        if (!TemplateManager.isReady()) {
            renderListener.renderError(102);
        } else if (TextUtils.isEmpty(webUrl)) {
            renderListener.renderError(102);
        } else if (templateConfig != null || TemplateUtils.TemplateValidator.isValid(dynamicInfo)) {
            renderInfo.getCallback().startLoading();
            getWebView().loadUrl(webUrl);
        } else {
            renderListener.renderError(103);
        }
    }


    /**
     * Once true, later renders report the error code instead of showing the WebView.
     */
    public void setHasClicked(boolean z) {
        hasClicked = z;
    }


    public SSWebView getDisplayWebView() {
        return getWebView();
    }


    @Override
    public View getView() {
        return getDisplayWebView();
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * Detaches the WebView from its parent and returns it to the cache together with the
     * container; after this, getJsBridge returns null and notifyExpressShow does nothing.
     */
    public void release() {
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        WebViewCache.getInstance().recycle(container, webViewRef, true);
        jsBridge = null;
    }

    /**
     * WebView.resumeTimers acts on every WebView in the process, not only this one; any exception
     * it throws is ignored.
     */
    public void resumeWebTimers() {
        if (getWebView() == null) {
            return;
        }
        try {
            getWebView().resumeTimers();
        } catch (Exception e) {
        }
    }


    public JsBridge getJsBridge() {
        return jsBridge;
    }

    /**
     * Sends an expressShow event with {"expressShow": true} through the bridge; failures are only
     * printed.
     */
    public void notifyExpressShow() {
        if (jsBridge == null) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("expressShow", true);
            jsBridge.dispatchEvent("expressShow", jSONObject);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
