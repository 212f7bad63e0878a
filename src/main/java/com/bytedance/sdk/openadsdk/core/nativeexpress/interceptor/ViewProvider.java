package com.bytedance.sdk.openadsdk.core.nativeexpress.interceptor;

import android.view.View;

/**
 * View 提供者
 */
public interface ViewProvider<T extends View> {
    /** 获取视图 */
    T getView();
    /** 获取渲染类型 */
    int getType();
}
