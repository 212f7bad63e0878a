/* Stand-in for the ad SDK's invisible tracking view: reports attach, detach, focus and first show of its parent, and wires click views. */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class EmptyView extends View {

    private final View adView;
    private final List<View> refClickViews = new ArrayList<>();
    private final List<View> refCreativeViews = new ArrayList<>();
    private Callback callback;
    private boolean needCheckingShow;
    private boolean shown;

    public EmptyView(Context context, View adView) {
        super(context);
        this.adView = adView;
        setLayoutParams(new android.view.ViewGroup.LayoutParams(0, 0));
    }

    public void reset() {
        refClickViews.clear();
        refCreativeViews.clear();
        shown = false;
    }

    public void setRefClickViews(List<View> views) {
        refClickViews.clear();
        if (views != null) {
            refClickViews.addAll(views);
        }
    }

    public void setRefCreativeViews(List<View> views) {
        refCreativeViews.clear();
        if (views != null) {
            refCreativeViews.addAll(views);
        }
    }

    public void bindClickViews(List<View> views, AdClickHandler handler) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(handler);
                view.setOnTouchListener(handler);
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setNeedCheckingShow(boolean needCheckingShow) {
        this.needCheckingShow = needCheckingShow;
        checkShow();
    }

    /**
     * In this stub, showing is checked only when the view is attached, when focus changes and when
     * setNeedCheckingShow is called. The SDK's tracking view also keeps checking on a timer while
     * it is attached. So an ad that becomes visible later, with no focus change, is never reported
     * as shown here.
     */
    private void checkShow() {
        if (needCheckingShow && !shown && callback != null && adView != null && adView.isShown()) {
            shown = true;
            callback.onShow(adView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null) {
            callback.onAttached();
        }
        checkShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (callback != null) {
            callback.onDetached();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (callback != null) {
            callback.onFocusChanged(hasWindowFocus);
        }
        checkShow();
    }

    public interface Callback {

        void onShow(View view);

        void onDetached();

        void onFocusChanged(boolean hasFocus);

        default void onAttached() {
        }

        default void onClick() {
        }
    }
}
