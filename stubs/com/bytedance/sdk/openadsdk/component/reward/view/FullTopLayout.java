/* Stand-in for the ad SDK's full-screen top bar: sound, close and feedback buttons whose visibility can be set. */
package com.bytedance.sdk.openadsdk.component.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FullTopLayout extends LinearLayout {
    private final ImageView soundView;
    private final ImageView closeView;
    private final ImageView feedbackView;

    public FullTopLayout(Context context) {
        this(context, null);
    }

    public FullTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        soundView = new ImageView(context);
        closeView = new ImageView(context);
        feedbackView = new ImageView(context);
        addView(soundView);
        addView(feedbackView);
        addView(closeView);
    }

    public void setSoundVisibility(int visibility) {
        soundView.setVisibility(visibility);
    }

    public void setCloseVisibility(int visibility) {
        closeView.setVisibility(visibility);
    }

    public void setFeedbackVisibility(int visibility) {
        feedbackView.setVisibility(visibility);
    }
}
