/*
 * Maps a template node's widget type number to a concrete dynamic widget, building each with the
 * same context, root view and template node. DynamicExpressRender calls it for every child node
 * while building the widget tree recursively, and uses the result as the parent of that node's own
 * children. It returns null when any argument or the node's widget info is missing, and also when
 * the type number matches none of the cases, so callers get null in both situations.
 */
package com.bytedance.sdk.openadsdk.core.render.dynamic;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.render.model.WidgetTemplate;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicButton;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicDislike;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicDislikeFeedBack;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicIconImageView;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicLogoAd;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicLogoUnion;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicMutedView;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicStarView;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicTextView;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicTimeOuter;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicTimeOuterContainerWidgetImp;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicTimeOuterSkip;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicUnKnowView;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicVideoView;

/**
 * 动态组件工厂。
 *
 * <p>根据模板节点类型创建对应的动态视图组件。</p>
 */
public class DynamicWidgetFactory {

    /**
     * The three arguments are passed unchanged to the chosen widget's constructor; the method
     * keeps no state, so calls are independent.
     */
    public static DynamicBaseWidget createWidget(Context context, DynamicRootView dynamicRootView, WidgetTemplate pWidgetTemplate){
        DynamicBaseWidget widget = null;
        // Checked before the switch because getWidgetInfo() is dereferenced for the type; a null
        // here yields null instead of an exception.
        if(context == null || dynamicRootView == null || pWidgetTemplate == null || pWidgetTemplate.getWidgetInfo() == null){
            return null;
        }

        // Each case number maps to exactly one class. For example, a node with widget type 2
        // produces a DynamicButton, while type 15 or -2 matches no case and leaves widget null.
        switch (pWidgetTemplate.getWidgetInfo().getWidgetType()){
            case -1:
                // Type -1 still produces a widget, DynamicUnKnowView, so it differs from an
                // unmatched number, which produces none.
                widget = new DynamicUnKnowView(context, dynamicRootView, pWidgetTemplate);
                break;
            case 0:
                widget = new DynamicTextView(context, dynamicRootView, pWidgetTemplate);
                break;
            case 1:
                widget = new DynamicImageView(context, dynamicRootView, pWidgetTemplate);
                break;
            case 2:
                widget = new DynamicButton(context, dynamicRootView, pWidgetTemplate);
                break;
            case 3:
                widget = new DynamicDislike(context, dynamicRootView, pWidgetTemplate);
                break;
            case 4:
                widget = new DynamicLogoAd(context, dynamicRootView, pWidgetTemplate);
                break;
            case 5:
                widget = new DynamicLogoUnion(context, dynamicRootView, pWidgetTemplate);
                break;
            case 6:
                // Type 6 creates the plain DynamicBaseWidgetImp, the same class
                // DynamicExpressRender uses for the root node.
                widget = new DynamicBaseWidgetImp(context, dynamicRootView, pWidgetTemplate);
                break;
            case 7:
                widget = new DynamicVideoView(context, dynamicRootView, pWidgetTemplate);
                break;
            case 8:
                widget = new DynamicStarView(context, dynamicRootView, pWidgetTemplate);
                break;
            case 9:
                widget = new DynamicMutedView(context, dynamicRootView, pWidgetTemplate);
                break;
            case 10:
                widget = new DynamicDislikeFeedBack(context, dynamicRootView, pWidgetTemplate);
                break;
            case 11:
                widget = new DynamicTimeOuter(context, dynamicRootView, pWidgetTemplate);
                break;
            case 12:
                widget = new DynamicTimeOuterContainerWidgetImp(context, dynamicRootView, pWidgetTemplate);
                break;
            case 13:
                widget = new DynamicTimeOuterSkip(context, dynamicRootView, pWidgetTemplate);
                break;
            case 14:
                widget = new DynamicIconImageView(context, dynamicRootView, pWidgetTemplate);
                break;
        }
        // Null when no case matched; the widget is not attached anywhere here, which is left to
        // the caller.
        return widget;
    }
}
