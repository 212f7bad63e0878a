/* Stand-in for the ad SDK's dynamic template node: its widget info and child nodes. */
package com.bytedance.sdk.openadsdk.core.render.model;

import java.util.ArrayList;
import java.util.List;

public class WidgetTemplate {
    private final WidgetInfo widgetInfo;
    private final List<WidgetTemplate> children = new ArrayList<>();

    public WidgetTemplate(WidgetInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
    }

    public WidgetInfo getWidgetInfo() {
        return widgetInfo;
    }

    public List<WidgetTemplate> getChildren() {
        return children;
    }

    public static class WidgetInfo {
        private final int widgetType;

        public WidgetInfo(int widgetType) {
            this.widgetType = widgetType;
        }

        public int getWidgetType() {
            return widgetType;
        }
    }
}
