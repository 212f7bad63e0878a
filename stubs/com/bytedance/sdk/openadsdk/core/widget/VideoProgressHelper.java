/* Stand-in for the ad SDK's mobile-data tip: a notice over the video asking before playing on a metered network. */
package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.VideoInfo;

public class VideoProgressHelper {
    public enum Action {
        PAUSE_VIDEO, RELEASE_VIDEO, START_VIDEO
    }

    private Context context;
    private ViewGroup parent;
    private TextView tipView;
    private VideoStateListener stateListener;
    private TrafficTipListener tipListener;

    public void init(Context context, View rootView) {
        this.context = context;
        this.parent = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
    }

    public void setListeners(VideoStateListener stateListener, TrafficTipListener tipListener) {
        this.stateListener = stateListener;
        this.tipListener = tipListener;
    }

    public boolean isShowing() {
        return tipView != null && tipView.getVisibility() == View.VISIBLE;
    }

    /**
     * On a metered network pauses the video and shows the tip, returning false; a tap on the tip
     * starts the video. Returns true (play on) on Wi-Fi, offline, or when no tip can be shown.
     */
    public boolean checkShowTip(int mediaType, VideoInfo videoInfo, boolean fromNetworkChange) {
        int type = NetworkUtils.getNetworkType(context);
        if (type == NetworkUtils.TYPE_WIFI || type == NetworkUtils.TYPE_NONE || parent == null || isShowing()) {
            return true;
        }
        if (tipView == null) {
            tipView = new TextView(context);
            tipView.setOnClickListener(v -> {
                dismiss(false);
                if (stateListener != null) stateListener.onVideoStateChanged(Action.START_VIDEO, null);
            });
            parent.addView(tipView);
        }
        // The tip shows the video size in MB.
        tipView.setText(videoInfo == null ? "" : String.format(java.util.Locale.US, "%.1f MB", videoInfo.getSize() / 1048576.0));
        tipView.setVisibility(View.VISIBLE);
        if (stateListener != null) stateListener.onVideoStateChanged(Action.PAUSE_VIDEO, null);
        return false;
    }

    public void dismiss(boolean release) {
        if (tipView != null) tipView.setVisibility(View.GONE);
        if (release && stateListener != null) stateListener.onVideoStateChanged(Action.RELEASE_VIDEO, null);
    }

    public void reset(boolean hide) {
        if (hide && tipView != null) tipView.setVisibility(View.GONE);
    }

    public interface VideoStateListener {
        void onVideoStateChanged(Action action, String data);
    }

    public interface TrafficTipListener {
        boolean isTrafficTipShowing();
    }
}
