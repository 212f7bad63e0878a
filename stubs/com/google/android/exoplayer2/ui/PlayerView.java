/* Stand-in for the video-player library's player view: an empty view that keeps only its controller-visibility listener. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private PlayerControlView.VisibilityListener visibilityListener;

    public PlayerView(Context context) {
        super(context);
    }

    public void hideController() {
        if (visibilityListener != null) visibilityListener.onVisibilityChange(GONE);
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void setPlayer(Player player) {
    }
}
