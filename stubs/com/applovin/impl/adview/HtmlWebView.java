/* Stand-in for the SDK's HTML web view: a plain WebView the video layout places over the video; loads HTML and keeps the last tap. */
package com.applovin.impl.adview;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.webkit.WebView;

public class HtmlWebView extends WebView {

    private PointF lastClickLocation;

    public HtmlWebView(Context context) {
        this(null, context);
    }

    public HtmlWebView(VideoButtonManager buttonManager, Context context) {
        super(context);
    }

    public void loadHtml(String html) {
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            lastClickLocation = new PointF(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    /** Returns the last tap location, or null, and forgets it. */
    public PointF getAndClearLastClickLocation() {
        PointF location = lastClickLocation;
        lastClickLocation = null;
        return location;
    }
}
