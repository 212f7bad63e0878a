/*
 * Drives dynamic ad rendering. startRender waits a configurable delay, then asks a
 * FallbackOptimizer for a widget template, sending it JSON built from template, ad, app and
 * setting data. When the loader reports back, the template is turned on the main thread into a
 * tree of widgets under one DynamicRootView, which then renders. The root view holds this object
 * as its listener, so the outcome reaches render(SensorData). That method reports success with the
 * root view, or failure with an error code, to the ExpressRenderer given to startRender. The
 * setters need only have run by the time the delayed load starts, because buildInfoJson reads
 * their fields then.
 */
package com.bytedance.sdk.openadsdk.core.render.dynamic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.render.model.WidgetTemplate;
import com.bytedance.sdk.openadsdk.core.render.listener.TemplateLoadListener;
import com.bytedance.sdk.openadsdk.core.EventParams;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.SensorData;
import com.bytedance.sdk.openadsdk.core.SdkInitializer;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressRenderer;
import com.bytedance.sdk.openadsdk.core.nativeexpress.RenderErrorListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressContainer;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressRenderCallback;
import com.bytedance.sdk.openadsdk.core.fallback.FallbackSettings.FallbackOptimizer;
import com.bytedance.sdk.openadsdk.core.render.model.AdInfoBuilder;
import com.bytedance.sdk.openadsdk.core.render.model.AppInfoBuilder;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;
import com.bytedance.sdk.openadsdk.core.nativeexpress.interceptor.ViewProvider;

import java.util.List;

import org.json.JSONObject;

/**
 * 动态渲染实现。
 *
 * <p>该类负责模板加载、视图树构建，并将渲染结果回调给渲染链。</p>
 */
public class DynamicExpressRender implements ViewProvider, ExpressRenderCallback {

    private String slotId;
    private Context context;
    private ExpressRenderer expressRenderer;
    private AdMaterial adConfig;

    /**
     * Owns the widget tree; it is created in the constructor and is the same object returned by
     * getRootView, getRenderedView, getView and getExpressContainer.
     */
    private DynamicRootView rootView;
    private RenderErrorListener renderErrorListener;

    /**
     * Set through setTemplateInfo; buildInfoJson adds a setting key to this object in place before
     * sending it.
     */
    private JSONObject templateInfo;
    /**
     * Named templateLoader here; it receives the info JSON in loadTemplate and reports the parsed
     * template back through a TemplateLoadListener.
     */
    private FallbackOptimizer templateLoader;

    /**
     * The adConfig passed here goes to the root view and the loader at construction; a later
     * setAdConfig changes only this field, which startRender, buildInfoJson and buildSettingsJson
     * read.
     */
    public DynamicExpressRender(Context context, boolean isExpress, AdMaterial adConfig) {
        this.context = context;
        this.adConfig = adConfig;
        this.rootView = new DynamicRootView(context, adConfig, isExpress);
        this.templateLoader = new FallbackOptimizer(this.context, this.adConfig);

        // Registers this object as the root view's listener, which is how render and onEvent below
        // are reached.
        this.rootView.setRenderListener(this);
    }

    /**
     * 在异步模板载入回调中执行主线程渲染。
     */
    private void renderTemplate(WidgetTemplate template) {
        // A null template from the loader ends as a render failure rather than an empty tree.
        if (template == null) {
            rootView.notifyRenderFailed();
            return;
        }
        try {
            // The top template node always becomes a DynamicBaseWidgetImp, whatever its widget
            // type; only its descendants go through DynamicWidgetFactory.
            DynamicBaseWidgetImp dynamicBaseWidget = new DynamicBaseWidgetImp(context, rootView, template);
            buildChildWidgets(template, dynamicBaseWidget);
            rootView.setDynamicBaseWidget(dynamicBaseWidget);
            rootView.render();
        } catch (Exception ignored){
            // Any exception while building or rendering the tree becomes a render failure instead
            // of escaping from the posted Runnable.
            rootView.notifyRenderFailed();
        }
    }

    /**
     * Depth-first: each child is built and its own subtree filled before it is attached to its
     * parent, so a parent receives its children in template order with their subtrees complete.
     */
    private void buildChildWidgets(WidgetTemplate widgetTemplate, DynamicBaseWidget dynamicBaseWidget){
        if (widgetTemplate == null || dynamicBaseWidget == null)return;

        List<WidgetTemplate> list = widgetTemplate.getChildren();
        if(list == null || list.size() <=0){
            return;
        }

        List<WidgetTemplate> children = widgetTemplate.getChildren();
        for (WidgetTemplate child : children) {
            // Null entries in the child list are skipped without stopping the loop.
            if (child == null) {
                continue;
            }
            DynamicBaseWidget widget = DynamicWidgetFactory.createWidget(context, rootView, child);
            buildChildWidgets(child, widget);
            //注意为什么要addChildWidget递归构建呢？
            //因为widget树是一对多的，getChildren会获取全部子集视图、一层层往下递归构建，最终就形成了完整的视图树。
            dynamicBaseWidget.addChildWidget(widget);
        }
    }

    private void loadTemplate(){
        templateLoader.setTemplateLoadListener(new TemplateLoadListener() {
            @Override
            public void onLoad(final WidgetTemplate widgetTemplate) {
                // The listener may be called off the main thread; the build is posted to the main
                // looper because Android views must be created and changed there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        //模板加载完成、渲染模板
                        renderTemplate(widgetTemplate);
                    }
                });
            }
        });
        // The listener is set before load, so even a result delivered synchronously inside load
        // reaches it.
        templateLoader.load(buildInfoJson());
    }

    /**
     * 组装模板加载所需的广告、应用与设置信息。
     */
    private String buildInfoJson() {
        JSONObject obj = new JSONObject();
        try {
            // templateInfo is changed in place, so the caller's JSONObject gains the setting key.
            if (templateInfo != null) {
                templateInfo.put("setting", buildSettingsJson());
            }
            // With a null templateInfo, org.json's put removes the key, so the resulting string
            // has no templateInfo entry.
            obj.put("templateInfo", templateInfo);
            obj.put("adInfo", new AdInfoBuilder(adConfig).build());
            obj.put("appInfo", new AppInfoBuilder().build());
        } catch (Exception ignored) {
        }
        // If any put throws, the exception is swallowed and the keys added up to that point are
        // still returned.
        return obj.toString();
    }

    private boolean hasChildViews() {
        if (rootView == null) {
            return false;
        }
        // Used by render to treat a root view with no children as a failure even when the sensor
        // data reports success.
        return rootView.getChildCount() != 0;
    }

    /**
     * Returns an empty object when no feature manager is available; if a lookup throws, the keys
     * already put are kept.
     */
    private JSONObject buildSettingsJson() {
        JSONObject settingsObj = new JSONObject();
        if (SdkServiceLocator.getFeatureManager() != null) {
            try {
                // The slot id string is converted once and reused; the skip lookups take it back
                // as a string, while voice control takes the int.
                int localSlotId = AdSlotUtils.getRit(slotId);
                int rvSkipTime = SdkServiceLocator.getFeatureManager().getRvSkipTime(String.valueOf(localSlotId));
                boolean isFvSkip = SdkServiceLocator.getFeatureManager().isFvSkipShow(String.valueOf(localSlotId));
                settingsObj.put("voice_control", SdkServiceLocator.getFeatureManager().getVoiceControl(localSlotId));
                settingsObj.put("rv_skip_time", rvSkipTime);
                settingsObj.put("fv_skip_show", isFvSkip);
                settingsObj.put("show_dislike", adConfig != null && adConfig.isDislikeEnabled());
                // Without an ad config these fall back to false for show_dislike and 0 for
                // video_adaptation.
                settingsObj.put("video_adaptation", adConfig != null ? adConfig.getVideoAdaptation() : 0);
            } catch (Exception ignored) {
            }
        }
        return settingsObj;
    }


    @Override
    public void render(SensorData sensorData) {
        // Success needs both the sensor data flag and at least one child in the root view; a
        // success with an empty root view falls through to the failure branch with the sensor
        // data's error code.
        if (sensorData.isSuccess() && hasChildViews()) {
            // The root view is sized to fill its parent before being handed out as the rendered
            // view.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(params);
            expressRenderer.onRenderSuccess(getRenderedView(), sensorData);
        } else {
            expressRenderer.onRenderFail(sensorData.getErrorCode());
        }
    }

    @Override
    public void onEvent(int type, EventParams eventParams) {
        // Forwards root view events to the error listener; events that arrive before
        // setRenderErrorListener are dropped.
        if (renderErrorListener != null) {
            renderErrorListener.onEvent(type, eventParams);
        }
    }

    public DynamicExpressRender setSlotType(int slotType) {
        return this;
    }

    public DynamicExpressRender setRequestId(String requestId) {
        return this;
    }

    public DynamicExpressRender setAdConfig(AdMaterial adConfig) {
        this.adConfig = adConfig;
        return this;
    }

    public DynamicExpressRender setTemplateInfo(JSONObject pTemplateInfo){
        this.templateInfo = pTemplateInfo;
        return this;
    }

    public DynamicExpressRender setTemplateId(String pTemplateId){
        return this;
    }

    public DynamicRootView getRenderedView(){
        return getRootView();
    }

    //开始渲染流程：1、模板数据加载2、视图树框架构建
    public void startRender(ExpressRenderer expressRenderer) {
        // Stored before any check so the failure path below can report through it.
        this.expressRenderer = expressRenderer;

        // Fails at once with code 102, without scheduling a load, when there is no ad config or no
        // render config.
        if(adConfig == null || adConfig.getRenderConfig() == null){
            this.expressRenderer.onRenderFail(102);
            return;
        }
        long clsDelayTime = 0L;
        try{
            // A missing key yields 0 from optLong, and extra JSON that cannot be parsed leaves the
            // delay at 0.
            clsDelayTime = new JSONObject(adConfig.getRenderConfig().getExtraJson()).optLong("render_delay_time");
        }catch(Exception ignored){
        }
        // 延迟时间限制在 0 ~ 10000 毫秒之间
        clsDelayTime = Math.max(clsDelayTime, 0L);
        // For example, 15000 becomes 10000 and -200 becomes 0, so the load starts at most ten
        // seconds later.
        clsDelayTime = Math.min(clsDelayTime, 10000L);

        // Scheduled on the handler from SdkInitializer.getMainHandler, so buildInfoJson reads the
        // fields as they are when the delay ends, not when startRender was called.
        SdkInitializer.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTemplate();
            }
        }, clsDelayTime);
    }

    @Override
    public int getType() {
        return 2;
    }

    public DynamicExpressRender setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    public void setRenderErrorListener(RenderErrorListener expressRenderErrorListener) {
        this.renderErrorListener = expressRenderErrorListener;
    }

    public DynamicRootView getRootView() {
        return rootView;
    }

    /**
     * Returns the same root view, typed as ExpressContainer.
     */
    public ExpressContainer getExpressContainer() {
        return rootView;
    }

    @Override
    public View getView() {
        return getRenderedView();
    }
}
