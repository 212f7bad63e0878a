/*
 * Hosts an ad's native child views in a FrameLayout and builds or removes them in response to
 * messages. After construction, initialize must run before anything else, because it creates the
 * view maps, reads the container's id and size, and registers one listener per create or destroy
 * event for video, web, text and image views. Each listener acts only on messages addressed to
 * this container. It records the view both in its per-kind map and in viewsById, and registers new
 * views as friendly obstructions with the OMID session once setAdSession has supplied one. Touches
 * are turned into AdContainer.on_touch_* messages for moduleId. When viewability is enabled, a
 * background thread posts a poll to the main thread that reports exposure, volume and web view
 * position changes until stopped is set.
 */
package com.adcolony.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.iab.omid.library.adcolony.adsession.AdSession;
import com.iab.omid.library.adcolony.adsession.FriendlyObstructionPurpose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

class AdContainer extends FrameLayout {
    Context context;
    /**
     * Read by the polling loop in startExposureTracking; once it becomes true the loop ends after
     * its current sleep, and no further polls are posted.
     */
    boolean stopped;
    /**
     * A plain VideoView that initialize adds to the container in the GONE state.
     */
    VideoView videoView;
    /**
     * Volume and exposure from the previous poll, both starting at 0; a poll sends an exposure
     * message only when the new values differ from these or the web view moved.
     */
    private double volume = 0;
    private float exposure = 0;
    /**
     * Either taken from the initialize message or, when both are 0, filled in from the screen
     * size; setWidth and setHeight change only these fields, not the layout params.
     */
    private int height;
    private int width;
    private int containerId;
    private int moduleId;
    /**
     * True when the container id is 1 or after setPrimary(true); on a touch end, only non-primary
     * containers make this session's ad view the controller's current ad view.
     */
    private boolean primary;
    private boolean omidEnabled;
    boolean viewabilityEnabled;
    private boolean advancedViewability;
    /**
     * Holds, for each text id, whether the view lives in editTexts (true) or textViews (false), so
     * destroyTextView knows which map to remove it from.
     */
    private HashMap<Integer, Boolean> editableById;
    /**
     * Every child created by this container, across all kinds, keyed by its message id; a second
     * create with the same id replaces the earlier entry.
     */
    private HashMap<Integer, View> viewsById;
    private HashMap<Integer, VideoViewWrapper> videoViews;
    private HashMap<Integer, TextViewWrapper> textViews;
    private HashMap<Integer, ImageViewWrapper> imageViews;
    private HashMap<Integer, AdWebView> webViews;
    private HashMap<Integer, EditTextWrapper> editTexts;
    /**
     * The listeners registered in initialize, in the same order as the event names in
     * supportedEvents, exposed through the getters below.
     */
    private ArrayList<EventListener> listeners;
    private ArrayList<String> supportedEvents;
    private String adSessionId;
    private AdSession adSession;
    /**
     * Despite the names, these hold the web view's last screen x and y positions, which the poll
     * compares against on each run.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;

    /**
     * Only the context, session id and a black background are set here; the maps stay null until
     * initialize runs.
     */
    AdContainer(Context context, String adSessionId) {
        super(context);
        this.context = context;
        this.adSessionId = adSessionId;
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Example: data with id 1, width 0 and height 0 makes a primary container the width of the
     * screen and as tall as the screen minus the status bar when the app shows one; in that case
     * no layout params are set, so the parent's defaults apply.
     */
    void initialize(Message2 m) {
        videoViews = new HashMap<>();
        textViews = new HashMap<>();
        webViews = new HashMap<>();
        editTexts = new HashMap<>();
        imageViews = new HashMap<>();
        editableById = new HashMap<>();
        viewsById = new HashMap<>();
        listeners = new ArrayList<>();
        supportedEvents = new ArrayList<>();
        JSONObject d = m.getData();
        if (JsonUtils2.getBoolean(d, "transparent"))
            setBackgroundColor(Color.TRANSPARENT);
        containerId = JsonUtils2.getInt(d, "id");
        width = JsonUtils2.getInt(d, "width");
        height = JsonUtils2.getInt(d, "height");
        moduleId = JsonUtils2.getInt(d, "module_id");
        viewabilityEnabled = JsonUtils2.getBoolean(d, "viewability_enabled");
        primary = containerId == 1;

        LaunchController c = AdColonyManager.getController();

        // Only the case where both sizes are 0 falls back to the screen; if just one is 0, the
        // else branch still sets layout params that use the zero.
        if (width == 0 && height == 0) {
            width = c.getDeviceInfo().getScreenWidth();
            height = c.getAppOptions().isStatusBarVisible() ?
                c.getDeviceInfo().getScreenHeight() - BundleReceiverBase.getStatusBarHeight(AdColonyManager.getAppContext()) : c.getDeviceInfo().getScreenHeight();
        } else {
            setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }

        // Video, text and image create or destroy events run on whatever thread delivers the
        // event, while web view events are posted to the main thread before acting.
        EventListener eventListener = new EventListener() {
            @Override
            public void onEvent(final Message2 m) {
                // The view returned by createVideoView is passed straight to
                // addFriendlyObstruction, which returns at once while no ad session is set.
                if (matchesContainer(m)) addFriendlyObstruction(createVideoView(m), FriendlyObstructionPurpose.OTHER);
            }
        };
        AdColonyManager.addListener("VideoView.create", eventListener, true);
        listeners.add(eventListener);

        eventListener = new EventListener() {
            @Override
            public void onEvent(final Message2 m) {
                if (matchesContainer(m)) destroyVideoView(m);
            }
        };
        AdColonyManager.addListener("VideoView.destroy", eventListener, true);
        listeners.add(eventListener);

        eventListener = new EventListener() {
            @Override
            public void onEvent(final Message2 m) {
                if(matchesContainer(m)) {
                    BundleReceiverBase.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            addFriendlyObstruction(createWebView(m), FriendlyObstructionPurpose.OTHER);
                        }
                    });
                }
            }
        };
        AdColonyManager.addListener("WebView.create", eventListener, true);
        listeners.add(eventListener);

        eventListener = new EventListener() {
            @Override
            public void onEvent(final Message2 m) {
                if(matchesContainer(m)) {
                    BundleReceiverBase.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            destroyWebView(m);
                        }
                    });
                }
            }
        };
        AdColonyManager.addListener("WebView.destroy", eventListener, true);
        listeners.add(eventListener);

        eventListener = new EventListener() {
            @Override
            public void onEvent(final Message2 m) {
                if (matchesContainer(m)) addFriendlyObstruction(createTextView(m), FriendlyObstructionPurpose.OTHER);
            }
        };
        AdColonyManager.addListener("TextView.create", eventListener, true);
        listeners.add(eventListener);

        eventListener = new EventListener() {
            @Override
            public void onEvent(final Message2 m) {
                if (matchesContainer(m)) destroyTextView(m);
            }
        };
        AdColonyManager.addListener("TextView.destroy", eventListener, true);
        listeners.add(eventListener);

        eventListener = new EventListener() {
            @Override
            public void onEvent(final Message2 m) {
                if (matchesContainer(m)) addFriendlyObstruction(createImageView(m), FriendlyObstructionPurpose.OTHER);
            }
        };
        AdColonyManager.addListener("ImageView.create", eventListener, true);
        listeners.add(eventListener);

        eventListener = new EventListener() {
            @Override
            public void onEvent(final Message2 m) {
                if (matchesContainer(m)) destroyImageView(m);
            }
        };
        AdColonyManager.addListener("ImageView.destroy", eventListener, true);
        listeners.add(eventListener);

        // Names the eight events registered above, so callers of getSupportedEvents see the same
        // set in the same order.
        supportedEvents.add("VideoView.create");
        supportedEvents.add("VideoView.destroy");
        supportedEvents.add("WebView.create");
        supportedEvents.add("WebView.destroy");
        supportedEvents.add("TextView.create");
        supportedEvents.add("TextView.destroy");
        supportedEvents.add("ImageView.create");
        supportedEvents.add("ImageView.destroy");

        // Added after the listeners are registered; setClipToPadding(false) lets children draw
        // into the container's padding.
        videoView = new VideoView(context);
        videoView.setVisibility(View.GONE);
        addView(videoView);
        setClipToPadding(false);

        // The advanced flag comes from the same initialize data and is fixed for the life of the
        // polling thread.
        if(viewabilityEnabled) startExposureTracking(JsonUtils2.getBoolean(m.getData(), "advanced_viewability"));
    }

    @SuppressLint("InlinedApi")
    View createTextView(final Message2 m) {
        final JSONObject data = m.getData();
        final int id = JsonUtils2.getInt(data, "id");
        if (JsonUtils2.getBoolean(data, "editable")) {
            EditTextWrapper editText = new EditTextWrapper(this.context, m, id, this);
            editText.create();
            editTexts.put(id, editText);
            viewsById.put(id, editText);
            editableById.put(id, true);
            return editText;
        } else if (JsonUtils2.getBoolean(data, "button")) {
            // The device-default button style is passed as the default style, so the button looks
            // like a system button; InlinedApi is suppressed for this constant.
            TextViewWrapper textView = new TextViewWrapper(this.context, android.R.style.Widget_DeviceDefault_Button, m, id, this);
            textView.create();
            textViews.put(id, textView);
            viewsById.put(id, textView);
            editableById.put(id, false);
            return textView;
        }
        TextViewWrapper textView = new TextViewWrapper(this.context, m, id, this);
        textView.create();
        textViews.put(id, textView);
        viewsById.put(id, textView);
        editableById.put(id, false);
        return textView;
    }

    /**
     * Builds and creates the wrapper, then stores it under the message id in videoViews and
     * viewsById.
     */
    VideoViewWrapper createVideoView(Message2 m) {
        int id = JsonUtils2.getInt(m.getData(), "id");
        VideoViewWrapper videoView = new VideoViewWrapper(this.context, m, id, this);
        videoView.create();
        videoViews.put(id, videoView);
        viewsById.put(id, videoView);
        return videoView;
    }

    /**
     * With is_module set, reuses the web view that the controller holds under module_id and
     * attaches it to this container, or returns null after a trace log if there is none. Otherwise
     * it builds a new AdWebView; a RuntimeException there shuts the SDK down and returns null.
     * Only on success is the view stored and a reply with its module ids sent, so failed creates
     * get no reply.
     */
    AdWebView createWebView(Message2 m) {
        JSONObject data = m.getData();
        int id = JsonUtils2.getInt(data, "id");
        AdWebView webView;
        boolean isModule = JsonUtils2.getBoolean(data, "is_module");
        LaunchController c = AdColonyManager.getController();

        if (isModule) {
            int moduleId = JsonUtils2.getInt(data, "module_id");
            webView = (AdWebView) c.getWebViewsById().get(moduleId);
            if (webView == null) {
                new LogLevel.MessageBuilder().appendString("Module WebView created with invalid id").sendTo(LogLevel.TRACE);
                return null;
            }
            webView.attachToContainer(m, id, this);
        } else {
            try {
                webView = new AdWebView(this.context, m, id, c.getAppConfig(), this);
            } catch (RuntimeException e) {
                new LogLevel.MessageBuilder().appendString(e.toString() + ": during WebView initialization.").appendString(" Disabling AdColony.").sendTo(LogLevel.TRACE);
                AdColonyShutdown.shutdown();
                return null;
            }
        }

        webViews.put(id, webView);
        viewsById.put(id, webView);
        JSONObject d = JsonUtils2.createJsonObject();
        JsonUtils2.putInteger2(d, "module_id", webView.getModuleId());
        JsonUtils2.putInteger2(d, "mraid_module_id", webView.getMraidModuleId());
        // The reply goes back to the creating message, giving the sender the module ids it needs
        // to address this web view.
        m.createReply2(d).send();
        return webView;
    }

    ImageViewWrapper createImageView(Message2 m) {
        int i = JsonUtils2.getInt(m.getData(), "id");
        ImageViewWrapper viewWrapper = new ImageViewWrapper(this.context, m, i, this);
        viewWrapper.create();
        imageViews.put(i, viewWrapper);
        viewsById.put(i, viewWrapper);
        return viewWrapper;
    }

    /**
     * Handles down, up, cancel, move, pointer-down and pointer-up; any other action returns false
     * and leaves the event unconsumed, while a handled one returns true.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Masking drops the pointer-index bits, e.g. action 0x0105 (a second finger down) gives n
        // = 5, ACTION_POINTER_DOWN.
        int n = action & MotionEvent.ACTION_MASK;

        if (n != MotionEvent.ACTION_DOWN && n != MotionEvent.ACTION_UP && n != MotionEvent.ACTION_CANCEL && n != MotionEvent.ACTION_MOVE && n != MotionEvent.ACTION_POINTER_DOWN
                && n != MotionEvent.ACTION_POINTER_UP)
            return false;

        LaunchController c = AdColonyManager.getController();
        AdSessions adSessions = c.getAdSessions();

        // getX and getY without an index read the first pointer; the pointer cases below overwrite
        // these with the acting pointer's coordinates.
        int x = (int) event.getX();
        int y = (int) event.getY();
        JSONObject o = JsonUtils2.createJsonObject();

        // The touch lands on the container itself, so view_id is -1 and the view coordinates equal
        // the container coordinates.
        JsonUtils2.putInteger2(o, "view_id", -1);
        JsonUtils2.putString2(o, "ad_session_id", adSessionId);
        JsonUtils2.putInteger2(o, "container_x", x);
        JsonUtils2.putInteger2(o, "container_y", y);
        JsonUtils2.putInteger2(o, "view_x", x);
        JsonUtils2.putInteger2(o, "view_y", y);
        JsonUtils2.putInteger2(o, "id", containerId);

        switch (n) {
            case MotionEvent.ACTION_DOWN:
                new Message2("AdContainer.on_touch_began", moduleId, o).send();
                break;

            case MotionEvent.ACTION_UP:
                // The ad view lookup is by this container's session id and may yield null, which
                // is passed to setAdView as is.
                if (!primary) c.setAdView((AdColonyAdView) adSessions.getAdViews().get(adSessionId));

                new Message2("AdContainer.on_touch_ended", moduleId, o).send();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Extracts which pointer changed, e.g. action 0x0105: (0x0105 & 0xFF00) >> 8 = 1,
                // the second pointer.
                int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                JsonUtils2.putInteger2(o, "container_x", (int) event.getX(pointerIndex));
                JsonUtils2.putInteger2(o, "container_y", (int) event.getY(pointerIndex));
                JsonUtils2.putInteger2(o, "view_x", (int) event.getX(pointerIndex));
                JsonUtils2.putInteger2(o, "view_y", (int) event.getY(pointerIndex));

                new Message2("AdContainer.on_touch_began", moduleId, o).send();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                JsonUtils2.putInteger2(o, "container_x", (int) event.getX(pointerIndex));
                JsonUtils2.putInteger2(o, "container_y", (int) event.getY(pointerIndex));
                JsonUtils2.putInteger2(o, "view_x", (int) event.getX(pointerIndex));
                JsonUtils2.putInteger2(o, "view_y", (int) event.getY(pointerIndex));
                // Only pointer-up also adds plain x and y keys to the payload.
                JsonUtils2.putInteger2(o, "x", (int) event.getX(pointerIndex));
                JsonUtils2.putInteger2(o, "y", (int) event.getY(pointerIndex));

                if (!primary) c.setAdView((AdColonyAdView) adSessions.getAdViews().get(adSessionId));

                new Message2("AdContainer.on_touch_ended", moduleId, o).send();
                break;

            case MotionEvent.ACTION_CANCEL:
                new Message2("AdContainer.on_touch_cancelled", moduleId, o).send();
                break;

            case MotionEvent.ACTION_MOVE:
                new Message2("AdContainer.on_touch_moved", moduleId, o).send();
                break;
        }
        return true;
    }

    /**
     * Never intercepting lets children receive touches first, so onTouchEvent above sees only
     * touches that no child consumed.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Registers every view created so far; views created later are registered by the create
     * listeners as they are built.
     */
    void setAdSession(AdSession session) {
        adSession = session;
        addFriendlyObstructions(viewsById);
    }

    /**
     * The raw Map is iterated as Integer-to-View entries, and each value goes through the same
     * null and session checks as a single add.
     */
    void addFriendlyObstructions(Map obstructions) {
        if (adSession == null || obstructions == null) return;

        Set<Map.Entry<Integer, View>> entries = obstructions.entrySet();
        for (Map.Entry<Integer, View> entry : entries) {
            View view = entry.getValue();
            addFriendlyObstruction(view, FriendlyObstructionPurpose.OTHER);
        }
    }

    /**
     * Any RuntimeException from the OMID session is dropped, so a rejected obstruction cannot
     * escape into the create listener that called this.
     */
    void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose) {
        if (adSession == null || view == null) return;
        try {
            adSession.addFriendlyObstruction(view, purpose, null);
        } catch (RuntimeException ignored) {
        }
    }

    void removeFriendlyObstruction(View view) {
        if (adSession == null || view == null) return;
        try {
            adSession.removeFriendlyObstruction(view);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Both removals happen before the check, so an id that is half-registered is cleared from
     * every map before the miss is reported. An id with no editableById entry is treated as
     * non-editable and looked up in textViews.
     */
    boolean destroyTextView(Message2 m) {
        int id = JsonUtils2.getInt(m.getData(), "id");
        View view = viewsById.remove(id);

        TextView textView;
        boolean editable = Boolean.TRUE.equals(editableById.remove(id));
        if (editable)
            textView = editTexts.remove(id);
        else
            textView = textViews.remove(id);

        if (view == null || textView == null) {
            // Misses are reported with the message type and the id as a string, and the method
            // returns false without touching the view tree.
            AdColonyManager.getController().getAdSessions().reportMissingView(m.getType(), "" + id);
            return false;
        }

        removeView(textView);
        return true;
    }

    /**
     * Pauses a playing video before destroy() runs, then detaches the view; an unknown id is
     * reported and leaves the container unchanged.
     */
    boolean destroyVideoView(Message2 m) {
        int id = JsonUtils2.getInt(m.getData(), "id");
        View view = viewsById.remove(id);
        VideoViewWrapper videoView = videoViews.remove(id);

        if (view == null || videoView == null) {
            AdColonyManager.getController().getAdSessions().reportMissingView(m.getType(), "" + id);
            return false;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        videoView.destroy();
        removeView(videoView);
        return true;
    }

    /**
     * Also removes the web view's module from the message registry, so messages addressed to that
     * module id stop being routed to it.
     */
    boolean destroyWebView(Message2 m) {
        int id = JsonUtils2.getInt(m.getData(), "id");
        LaunchController c = AdColonyManager.getController();
        View view = viewsById.remove(id);
        AdWebView iabWebView = webViews.remove(id);

        if (iabWebView == null || view == null) {
            c.getAdSessions().reportMissingView(m.getType(), "" + id);
            return false;
        }

        c.getMessageRegistry().removeModule(iabWebView.getModuleId());
        removeView(iabWebView);
        return true;
    }

    // Pauses the playing videos, e.g. when the app leaves for another activity.
    void pause() {
        // Only pauses videos; it neither stops the viewability polling nor touches web views.
        for (VideoViewWrapper video : videoViews.values()) {
            if (video.isPlaying()) video.pause();
        }
    }

    /**
     * Removes the image view from both maps and the view tree, or reports the id as missing if
     * either map lacks it.
     */
    boolean destroyImageView(Message2 m) {
        int id = JsonUtils2.getInt(m.getData(), "id");
        View view = viewsById.remove(id);
        ImageViewWrapper imageView = imageViews.remove(id);

        if (imageView == null || view == null) {
            AdColonyManager.getController().getAdSessions().reportMissingView(m.getType(), "" + id);
            return false;
        }

        removeView(imageView);
        return true;
    }

    /**
     * Each poll measures the parent's visible percentage, reads the device volume (0 without an
     * app context) and reads the screen position of this session's web view. A new position sends
     * a size message and forces an exposure message. Example: previous position (0,0) and web view
     * now at (0,120): both messages are sent, and (0,120) is stored for the next poll.
     */
    private void startExposureTracking(final boolean advanced) {
        final Runnable pollViewability = new Runnable() {
            @Override
            public void run() {
                float exposurePercentage;
                double volumePercentage;
                // Exposure is measured on the parent view, not on the container itself.
                View parentView = (View) getParent();
                AdColonyAdView adView = (AdColonyAdView) AdColonyManager.getController().getAdSessions().getAdViews().get(adSessionId);
                AdWebView webView = adView == null ? null : adView.getWebView();

                Context context = AdColonyManager.getAppContext();

                exposurePercentage = AdViewVisibility.getVisiblePercentage(parentView, context, true, advanced, true, adView != null);

                if (context == null)
                    volumePercentage = 0;
                else
                    volumePercentage = BundleReceiverBase.getAudioVolume(BundleReceiverBase.getAudioManager(context));

                int xPos = BundleReceiverBase.getViewScreenX(webView);
                int yPos = BundleReceiverBase.getViewScreenY(webView);

                boolean xyChanged = xPos != lastWidth || yPos != lastHeight;

                if (xyChanged) {
                    lastWidth = xPos;
                    lastHeight = yPos;
                    sendSizeChange(xPos, yPos, webView);
                }

                // Exposure and volume are saved after every poll, whether or not a message was
                // sent, so each message reports a change since the last poll.
                if (exposure != exposurePercentage || volume != volumePercentage || xyChanged)
                    sendExposureChange(exposurePercentage, volumePercentage);
                exposure = exposurePercentage;
                volume = volumePercentage;
            }
        };

        // Polls on the main thread every 200 ms until the container is stopped
        Runnable pollAndreschedule = new Runnable() {
            @Override
            public void run() {
                // The poll is posted rather than awaited, so posts keep coming every 200 ms even
                // while the main thread is busy; an interrupt only shortens one sleep.
                while (!stopped) {
                    BundleReceiverBase.runOnMainThread(pollViewability);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        };

        // A new thread is started for each call; initialize calls this once, and only when
        // viewability is enabled.
        Thread thread = new Thread(pollAndreschedule);
        thread.start();
    }

    /**
     * Sent to this container's moduleId, with the container id and session id so the receiver can
     * tell containers apart.
     */
    private void sendExposureChange(float exposurePercentage, double volumePercentage) {
        JSONObject m = JsonUtils2.createJsonObject();

        JsonUtils2.putInteger2(m, "id", containerId);
        JsonUtils2.putString2(m, "ad_session_id", adSessionId);
        JsonUtils2.putDouble2(m, "exposure", exposurePercentage);
        JsonUtils2.putDouble2(m, "volume", volumePercentage);

        new Message2("AdContainer.on_exposure_change", moduleId, m).send();
    }

    /**
     * Width and height are the web view's current size divided by the device density, while x and
     * y are sent unchanged. Example: width 1080 at density 3.0 is reported as 360. Nothing is sent
     * when there is no web view.
     */
    private void sendSizeChange(int x, int y, AdWebView webView) {

        float controllerDensity = AdColonyManager.getController().getDeviceInfo().getDensity();
        JSONObject m;

        if (webView != null) {
            m = JsonUtils2.createJsonObject();
            JsonUtils2.putInteger2(m, "app_orientation", BundleReceiverBase.orientationToInt(BundleReceiverBase.getOrientationName()));
            JsonUtils2.putInteger2(m, "width", (int) (webView.getCurrentWidth() / controllerDensity));
            JsonUtils2.putInteger2(m, "height", (int) (webView.getCurrentHeight() / controllerDensity));
            JsonUtils2.putInteger2(m, "x", x);
            JsonUtils2.putInteger2(m, "y", y);
            JsonUtils2.putString2(m, "ad_session_id", adSessionId);
            new Message2("MRAID.on_size_change", moduleId, m).send();
        }
    }

    /**
     * Both container_id and ad_session_id must match; equals is called on the message's value, so
     * a null adSessionId here never matches.
     */
    boolean matchesContainer(Message2 m) {
        JSONObject d = m.getData();
        return JsonUtils2.getInt(d, "container_id") == containerId && JsonUtils2.getStringValue(d, "ad_session_id").equals(adSessionId);
    }

    int getContainerId() {
        return containerId;
    }

    void setPrimary(boolean primary) {
        this.primary = primary;
    }

    boolean isPrimary() {
        return primary;
    }

    void setOmidEnabled(boolean enabled) {
        omidEnabled = enabled;
    }

    boolean isOmidEnabled() {
        return omidEnabled;
    }

    void setWidth(int w) {
        width = w;
    }

    int getContainerWidth() {
        return width;
    }

    void setHeight(int h) {
        height = h;
    }

    int getContainerHeight() {
        return height;
    }

    int getModuleId() {
        return moduleId;
    }

    void setAdvancedViewability(boolean advanced) {
        advancedViewability = advanced;
    }

    boolean isAdvancedViewability() {
        return advancedViewability;
    }

    /**
     * Returns the live list rather than a copy, so changes a caller makes affect this container's
     * own state.
     */
    ArrayList<EventListener> getListeners() {
        return listeners;
    }

    ArrayList<String> getSupportedEvents() {
        return supportedEvents;
    }

    String getAdSessionId() {
        return adSessionId;
    }

    /**
     * These getters return the live maps, which the create and destroy methods keep in step with
     * viewsById.
     */
    HashMap<Integer, ImageViewWrapper> getImageViews() {
        return imageViews;
    }

    HashMap<Integer, VideoViewWrapper> getVideoViews() {
        return videoViews;
    }

    HashMap<Integer, TextViewWrapper> getTextViews() {
        return textViews;
    }

    HashMap<Integer, EditTextWrapper> getEditTexts() {
        return editTexts;
    }

    HashMap<Integer, AdWebView> getWebViews() {
        return webViews;
    }

    HashMap<Integer, Boolean> getEditableById() {
        return editableById;
    }

    HashMap<Integer, View> getViews() {
        return viewsById;
    }
}
