/*
 * Runs the controls overlay of a native ad video. It looks up the title bar, seek bar, time
 * labels, full-screen and retry buttons in an inflated layout and forwards their clicks and seek
 * gestures to the layout callback. It switches between a collapsed state, with only the thin
 * progress bar, and an expanded state, with the bottom controls. The constructor runs initViews,
 * then bindClickListeners, then initControllers, so listeners attach only to views already found.
 * onParentAttached saves root and parent layout parameters and text styling into fields, and
 * onParentDetached restores from those fields, so the two must alternate.
 */
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.utils.WeakHandler;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.core.media.utils.VideoUtils;
import com.bytedance.sdk.openadsdk.core.widget.FullScreenHelper;
import com.bytedance.sdk.openadsdk.display.ViewUtils;
import com.bytedance.sdk.openadsdk.imageloader.ImageLoader;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;

/**
 * 原生视频底部进度条布局
 */
public class NativeVideoControlView extends NativeVideoLayout {

    /**
     * Wraps this view so that delayed messages come back to handleMessage; only what value 1 is
     * used, to collapse the controls after a delay.
     */
    private final WeakHandler messageHandler;
    private View topLayout;
    private View bottomLayout;
    /**
     * Set by the seek bar touch listener on finger-up: true when the finger moved less than 10
     * pixels horizontally since it went down.
     */
    private boolean isTapped;
    private TextView titleView;
    private TextView topTitleView;
    private TextView currentTimeView;
    private TextView backButton;
    private ImageView closeButton;
    private SeekBar seekBar;

    private TextView timePlayView;
    private TextView timeLeftView;
    /**
     * Text size in pixels, colors and alpha of the play-time label as they were before full-screen
     * styling; applyFullScreenStyle fills them and addDetachWatcher writes them back.
     */
    private float timePlayTextSize;
    private ColorStateList timePlayTextColors;
    private float timePlayAlpha;
    private float timeLeftTextSize;
    private ColorStateList timeLeftTextColors;
    private float timeLeftAlpha;
    private ImageView fullScreenButton;
    private ImageView fullScreenBackButton;
    private boolean fullScreenFlag;
    private boolean showPlayIcon;
    /**
     * True between onParentAttached and onParentDetached; isEndCardShown returns this flag, and
     * switchTextStyle uses it to size against the screen instead of the layout.
     */
    private boolean isFullScreenMode = false;
    /**
     * Root view margins and size from before full screen; onParentDetached puts them back.
     */
    private int savedTopMargin = 0;
    private int savedLeftMargin = 0;
    private int savedWidth = 0;
    private int savedHeight = 0;
    /**
     * RelativeLayout BELOW anchor id that the parent container had before full screen; it is
     * cleared while expanded and re-added on exit.
     */
    private int savedBelowAnchor = 0;
    /**
     * Margins of the parent container from before full screen, restored on exit; the parent
     * margins are zero while expanded.
     */
    private final Rect groupMargins = new Rect();
    private final Rect topTitleMargins = new Rect();
    private ColorStateList topTitleTextColors;
    private float topTitleAlpha;
    /**
     * Height of the top layout before full screen forced it to 49dp; addDetachWatcher restores it.
     */
    private int topLayoutHeight = 0;

    private ImageView isCompleted;
    private View isFeedStyle;
    private TextView retryDescView;
    /**
     * Display size captured once in the constructor; switchTextStyle fits the video into it while
     * in full-screen mode.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private FullScreenHelper fullScreenHelper = null;

    /**
     * Attached to the seek bar. It returns false so the SeekBar still receives every event and
     * handles the drag itself.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        private float downX;

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float x = motionEvent.getX();
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    break;
                case MotionEvent.ACTION_UP:
                    // Example: down at x=100 and up at x=108 gives a difference of 8, which counts
                    // as a tap; up at x=115 gives 15, which does not.
                    isTapped = Math.abs(downX - motionEvent.getX()) < 10;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Stops a scrolling parent, such as a list, from taking over the gesture while
                    // the thumb is dragged horizontally.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Hands interception back to the parent once the gesture is cancelled, so the
                    // parent can scroll again.
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    private final Rect timePlayMargins = new Rect();
    private final Rect timeLeftMargins = new Rect();
    private final Rect fullScreenButtonMargins = new Rect();

    public NativeVideoControlView(Context context, View contentView, boolean hidePlayButton, EnumSet<IVideoLayout.LayoutFlag> layoutFlags, AdMaterial adInfo, VideoController playerListener, boolean autoPlay) {
        super(context, contentView, hidePlayButton, layoutFlags, adInfo, playerListener, autoPlay);
        this.messageHandler = new WeakHandler(this);
        appContext = SdkServiceLocator.getAppContext().getApplicationContext();
        setAutoPlay(autoPlay);
        rootView = contentView;
        mediaViewShown = hidePlayButton;
        fullScreenHelper = new FullScreenHelper(this);
        fullScreenHelper.setMediaViewShown(mediaViewShown);
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // A null flag set becomes an empty set, so the many layoutFlags.contains checks below can
        // run without a null check.
        this.layoutFlags = layoutFlags == null ? EnumSet.noneOf(IVideoLayout.LayoutFlag.class) : layoutFlags;
        this.playerListener = playerListener;
        this.adInfo = adInfo;

        // The overlay starts hidden; other calls make it visible later.
        setRootVisibility(View.GONE);
        // Views must be looked up before bindClickListeners, which calls setOnClickListener on
        // them directly.
        initViews(context, rootView);
        bindClickListeners();
        initControllers();
    }

    /**
     * Chooses between applying the full-screen style, which saves the current values first, and
     * restoring the saved values; callers pass isFullScreenMode after updating it.
     */
    private void updateTextStyle(boolean isFullScreen) {
        if (isFullScreen) {
            applyFullScreenStyle();
        } else {
            addDetachWatcher();
        }
    }

    /**
     * Restores the time labels, full-screen button, top title and top layout to the values
     * applyFullScreenStyle saved. If applyFullScreenStyle has not run, the saved fields still hold
     * their defaults, such as size 0, alpha 0 and empty margins, and those are what get applied.
     */
    private void addDetachWatcher() {
        if (timePlayView != null) {
            timePlayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timePlayTextSize);
            if (timePlayTextColors != null) {
                timePlayView.setTextColor(timePlayTextColors);
            }
            timePlayView.setAlpha(timePlayAlpha);
            // Puts back the non-full-screen shadow: a 1dp blur with no offset.
            timePlayView.setShadowLayer(ViewUtils.dipToPxFloat(appContext, 1), 0f, 0f, ResourceUtils.getColor(appContext, "tt_video_shadow_color"));
            ViewUtils.setMargins(timePlayView, timePlayMargins.left, timePlayMargins.top, timePlayMargins.right, timePlayMargins.bottom);
        }
        if (timeLeftView != null) {
            timeLeftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeLeftTextSize);
            if (timeLeftTextColors != null) {
                timeLeftView.setTextColor(timeLeftTextColors);
            }
            timeLeftView.setAlpha(timeLeftAlpha);
            timeLeftView.setShadowLayer(ViewUtils.dipToPxFloat(appContext, 1), 0f, 0f, ResourceUtils.getColor(appContext, "tt_video_shadow_color"));
            ViewUtils.setMargins(timeLeftView, timeLeftMargins.left, timeLeftMargins.top, timeLeftMargins.right, timeLeftMargins.bottom);
        }
        if (fullScreenButton != null) {
            ViewUtils.setMargins(fullScreenButton, fullScreenButtonMargins.left, fullScreenButtonMargins.top, fullScreenButtonMargins.right, fullScreenButtonMargins.bottom);
        }
        if (fullScreenButton != null) {
            // Switches the button icon back to the enlarge drawable that signals full screen is
            // available.
            fullScreenButton.setImageDrawable(ResourceUtils.getDrawable(appContext, "tt_enlarge_video"));
        }
        if (topTitleView != null) {
            if (topTitleTextColors != null) {
                topTitleView.setTextColor(topTitleTextColors);
            }
            topTitleView.setAlpha(topTitleAlpha);
            ViewUtils.setMargins(topTitleView, topTitleMargins.left, topTitleMargins.top, topTitleMargins.right, topTitleMargins.bottom);
        }

        if (topLayout != null) {
            ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
            layoutParams.height = topLayoutHeight;
            topLayout.setLayoutParams(layoutParams);
            topLayout.setBackgroundResource(ResourceUtils.getDrawableId(appContext, "tt_video_black_desc_gradient"));
        }
        // Reapplies the play icon state, since the style change may have reset it.
        setPlayIcon(showPlayIcon, true);
    }

    /**
     * Records each view's current text size, colors, alpha and margins into fields before
     * overwriting them with full-screen values. Calling it twice without a restore in between
     * would replace the saved values with the full-screen ones.
     */
    private void applyFullScreenStyle() {
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        if (timePlayView != null) {
            timePlayTextSize = timePlayView.getTextSize();
            // The original size is read in pixels above, which is why addDetachWatcher restores it
            // with COMPLEX_UNIT_PX while this uses SP.
            timePlayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            timePlayTextColors = timePlayView.getTextColors();
            if (timePlayTextColors != null) {
                // The new color is applied only when the view had colors to save, so a restore
                // always has something to write back.
                timePlayView.setTextColor(ResourceUtils.getColor(appContext, "tt_ssxinzi15"));
            }
            timePlayAlpha = timePlayView.getAlpha();
            timePlayView.setAlpha(0.85f);
            // The full-screen shadow has no blur and a 0.5dp offset in x and y, unlike the 1dp
            // centered blur used outside full screen.
            timePlayView.setShadowLayer(0f, ViewUtils.dipToPxFloat(appContext, 0.5f), ViewUtils.dipToPxFloat(appContext, 0.5f), ResourceUtils.getColor(appContext, "tt_video_shaoow_color_fullscreen"));

            ViewGroup.LayoutParams layoutParams = timePlayView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // Margins are saved and changed only when the layout params support margins;
                // otherwise the saved Rect keeps its previous contents.
                timePlayMargins.set(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                // Sets left 16dp and right 14dp, and keeps the top and bottom margins.
                ViewUtils.setMargins(timePlayView, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics), timePlayMargins.top, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, displayMetrics), timePlayMargins.bottom);
            }
        }
        if (timeLeftView != null) {
            timeLeftTextSize = timeLeftView.getTextSize();
            timeLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            timeLeftTextColors = timeLeftView.getTextColors();
            if (timeLeftTextColors != null) {
                timeLeftView.setTextColor(ResourceUtils.getColor(appContext, "tt_ssxinzi15"));
            }
            timeLeftAlpha = timeLeftView.getAlpha();
            timeLeftView.setAlpha(0.85f);
            timeLeftView.setShadowLayer(0f, ViewUtils.dipToPxFloat(appContext, 0.5f), ViewUtils.dipToPxFloat(appContext, 0.5f), ResourceUtils.getColor(appContext, "tt_video_shaoow_color_fullscreen"));

            ViewGroup.LayoutParams layoutParams = timeLeftView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                timeLeftMargins.set(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                ViewUtils.setMargins(timeLeftView, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, displayMetrics), timeLeftMargins.top, timeLeftMargins.right, timeLeftMargins.bottom);
            }
        }
        if (fullScreenButton != null) {
            ViewGroup.LayoutParams layoutParams = fullScreenButton.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                fullScreenButtonMargins.set(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                // Only the right margin changes, to 16dp; the other three margins stay as saved.
                ViewUtils.setMargins(fullScreenButton, fullScreenButtonMargins.left, fullScreenButtonMargins.top, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics), fullScreenButtonMargins.bottom);
            }
        }
        if (fullScreenButton != null) {
            fullScreenButton.setImageDrawable(ResourceUtils.getDrawable(appContext, "tt_shrink_fullscreen"));
        }
        if (topTitleView != null) {
            topTitleTextColors = topTitleView.getTextColors();
            if (topTitleTextColors != null) {
                topTitleView.setTextColor(ResourceUtils.getColor(appContext, "tt_ssxinzi15"));
            }
            topTitleAlpha = topTitleView.getAlpha();
            topTitleView.setAlpha(0.85f);

            ViewGroup.LayoutParams layoutParams = topTitleView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                topTitleMargins.set(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                ViewUtils.setMargins(topTitleView, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics), timeLeftMargins.top, timeLeftMargins.right, timeLeftMargins.bottom);
            }

        }

        if (topLayout != null) {
            ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
            // The previous height, which may be a MATCH_PARENT or WRAP_CONTENT constant, is saved
            // so that addDetachWatcher can put back the exact value.
            topLayoutHeight = layoutParams.height;
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, displayMetrics);
            topLayout.setLayoutParams(layoutParams);
            topLayout.setBackgroundResource(ResourceUtils.getDrawableId(appContext, "tt_shadow_fullscreen_top"));
        }
        setPlayIcon(showPlayIcon, true);
    }

    @Override
    public boolean isEndCardShown() {
        // Reports whether the view is in full-screen mode; the name is kept for the interface, but
        // the value is the full-screen flag.
        return isFullScreenMode;
    }

    @Override
    public void onVideoReset() {
        // Collapses to the thin progress bar, then hides the title through onMuteChanged(false).
        onReleased();
        onMuteChanged(false);
    }

    @Override
    public void onViewVisibilityChanged(View changedView, boolean isVisible) {
        // In full-screen mode the top bar shows the ad title, if it is not empty, and the current
        // clock time as HH:mm in the default locale; otherwise both texts are cleared.
        if (isEndCardShown()) {
            String currentTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
            if (this.adInfo != null && !TextUtils.isEmpty(this.adInfo.getTitle())) {
                setTitle(this.adInfo.getTitle());
            }
            currentTimeView.setText(currentTime);
        } else {
            setTitle("");
            currentTimeView.setText("");
        }
        if (!autoPlay) {
            onMuteChanged(mediaViewShown && !isFullScreenMode);
            if (hasCallback()) {
                // The last argument tells the callback whether the loading/retry layout is hidden.
                layoutCallback.onLayoutVisibilityChanged(this, changedView, true, loadingRetryLayout.getVisibility() != View.VISIBLE);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 is only posted by onEndCardShown; on arrival it collapses the controls.
        if (msg.what == 1) {
            onReleased();
        }
    }

    @Override
    public boolean isTrafficTipShowing() {
        return trafficTipLayout != null && trafficTipLayout.isShowing();
    }

    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();

        // Lets the full-screen helper handle touches on the root view, in addition to the
        // listeners the superclass binds.
        fullScreenHelper.bindRootView(rootView);

        // The close button shows only outside a media view and when the hideCloseBtn flag is
        // absent.
        ViewUtils.setViewVisibility(closeButton, !mediaViewShown && !layoutFlags.contains(IVideoLayout.LayoutFlag.hideCloseBtn) ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasCallback()) {
                    layoutCallback.onCloseClick(NativeVideoControlView.this, v);
                }
            }
        });

        // The back button shows outside a media view, or inside one when the alwayShowBackBtn flag
        // is set.
        ViewUtils.setViewVisibility(backButton, (!mediaViewShown || (layoutFlags.contains(IVideoLayout.LayoutFlag.alwayShowBackBtn))) ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasCallback()) {
                    layoutCallback.onBackClick(NativeVideoControlView.this, v);
                }
            }
        });

        fullScreenBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasCallback()) {
                    layoutCallback.onFullScreenBackClick(NativeVideoControlView.this, v);
                }
            }
        });

        // Retry button: hides the play icon and the isFeedStyle view, brings the loading layouts
        // and cover back through hideLoadingViews, then reports the retry to the callback.
        isCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPlayIcon(false, true);
                hideLoadingLayout();
                hideLoadingViews();
                if (hasCallback()) {
                    layoutCallback.onRetryClick(NativeVideoControlView.this, v);
                }
            }
        });

        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasCallback()) {
                    layoutCallback.onFullScreenClick(NativeVideoControlView.this, v);
                }
            }
        });

        seekBar.setThumbOffset(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (hasCallback()) {
                    layoutCallback.onProgressChanged(NativeVideoControlView.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Outside full screen the thumb swaps between pressed and normal drawables; in
                // full screen the selector drawable set by onParentAttached is left in place.
                if (!isFullScreenMode && appContext != null) {
                    seekBar.setThumb(ResourceUtils.getDrawable(SdkServiceLocator.getAppContext(), "tt_seek_thumb_press"));
                }
                if (hasCallback()) {
                    // Setting a new thumb drawable can change the offset, so it is reset to 0
                    // before the callback reads the progress.
                    seekBar.setThumbOffset(0);
                    layoutCallback.onStartTrackingTouch(NativeVideoControlView.this, seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!isFullScreenMode && appContext != null) {
                    seekBar.setThumb(ResourceUtils.getDrawable(SdkServiceLocator.getAppContext(), "tt_seek_thumb_normal"));
                }
                if (hasCallback()) {
                    seekBar.setThumbOffset(0);
                    layoutCallback.onStopTrackingTouch(NativeVideoControlView.this, seekBar.getProgress());
                }
            }
        });
        seekBar.setOnTouchListener(touchListener);
    }

    @Override
    public void setSeekProgress(int progress) {
        // While the bottom controls are visible the thin progress bar is hidden, and neither bar's
        // progress is updated in this case; only the collapsed state keeps both bars in step.
        if (bottomLayout != null && bottomLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.setViewVisibility(progressBar, View.GONE);
        } else {
            ViewUtils.setViewVisibility(progressBar, View.VISIBLE);
            seekBar.setProgress(progress);
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onCurrentPosition(long currentPlayMs) {
        // Updates only the elapsed-time label; the seek bar position is set separately through
        // setSeekProgress or onDurationChanged.
        timePlayView.setText(VideoUtils.formatTime(currentPlayMs));
    }

    @Override
    public void onDurationChanged(long currentPlayMs, long totalDurationMs) {
        timeLeftView.setText(VideoUtils.formatTime(totalDurationMs));
        timePlayView.setText(VideoUtils.formatTime(currentPlayMs));
        // The seek bar position is computed from the elapsed and total milliseconds by
        // VideoUtils.calculateProgress.
        seekBar.setProgress(VideoUtils.calculateProgress(currentPlayMs, totalDurationMs));
    }

    /**
     * Fills the end cover with the video cover image, an icon or initial, a name and an action
     * button. The cover image and icon URL come from the adInfo field, while the name and button
     * text come from the parameter; a null parameter returns before any view changes.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindAdInfo(AdMaterial adInfo, WeakReference<Context> contextRef, boolean isVideoPlayer) {
        if (adInfo == null) return;

        // The end cover views are looked up here, so they are ready before the visibility calls
        // below.
        findFinishCoverViews(rootView, SdkServiceLocator.getAppContext());

        // Collapses the controls first; with mediaViewShown true, disableForEndcard also hides
        // close and back.
        updateProgressVisibility(false, mediaViewShown);

        ViewUtils.setViewVisibility(finishCoverLayout, View.VISIBLE);
        ViewUtils.setViewVisibility(finishCoverImage, View.VISIBLE);
        ViewUtils.setViewVisibility(coverCenterLayout, View.VISIBLE);

        if (finishCoverImage != null && this.adInfo != null && this.adInfo.getVideo() != null && this.adInfo.getVideo().getCoverUrl() != null) {
            ImageLoader.getInstance().displayImage(this.adInfo.getVideo().getCoverUrl(), finishCoverImage);
        }

        // Name priority is source, then title, then description. Example: an empty source and a
        // title "Game" give "Game"; if all three are empty the name stays "".
        String title = "";
        if (!TextUtils.isEmpty(adInfo.getSource())) {
            title = adInfo.getSource();
        } else if (!TextUtils.isEmpty(adInfo.getTitle())) {
            title = adInfo.getTitle();
        } else if (!TextUtils.isEmpty(adInfo.getDescription())) {
            title = adInfo.getDescription();
        }

        // With an icon URL the image is shown and the letter badge is hidden. Without an icon but
        // with a name, a one-character badge of the name's first letter is shown instead, for
        // example "G" for "Game".
        if (this.adInfo != null && this.adInfo.getIcon() != null && this.adInfo.getIcon().getUrl() != null) {
            ViewUtils.setViewVisibility(adLogoImage, View.VISIBLE);
            ViewUtils.setViewVisibility(adImageText, View.INVISIBLE);
            if (adLogoImage != null) {
                ImageLoader.getInstance().displayImage(this.adInfo.getIcon().getUrl(), adLogoImage);
                // The main video controller handles both clicks and touches on the logo, the
                // letter badge and the button, so taps there go to the ad action rather than to
                // video controls.
                adLogoImage.setOnClickListener(mainVideoController);
                adLogoImage.setOnTouchListener(mainVideoController);
            }
        } else if (!TextUtils.isEmpty(title)) {
            ViewUtils.setViewVisibility(adLogoImage, View.INVISIBLE);
            ViewUtils.setViewVisibility(adImageText, View.VISIBLE);
            if (adImageText != null) {
                adImageText.setText(title.substring(0, 1));
                adImageText.setOnClickListener(mainVideoController);
                adImageText.setOnTouchListener(mainVideoController);
            }
        }

        // An empty name leaves the text unchanged but still makes the name view visible.
        if (adNameText != null && !TextUtils.isEmpty(title)) {
            adNameText.setText(title);
        }
        ViewUtils.setViewVisibility(adNameText, View.VISIBLE);
        ViewUtils.setViewVisibility(adButton, View.VISIBLE);

        String buttonText;
        int interactionType = adInfo.getInteractionType();
        // Interaction type 4 shows the download label and 5 shows the dial label; 2, 3 and any
        // other value show the go-to-detail label.
        switch (interactionType) {
            case 2:
            case 3:
            default:
                buttonText = ResourceUtils.getString(appContext, "tt_video_mobile_go_detail");
                break;
            case 4:
                buttonText = ResourceUtils.getString(appContext, "tt_video_download_apk");
                break;
            case 5:
                buttonText = ResourceUtils.getString(appContext, "tt_video_dial_phone");
                break;
        }

        if (adButton != null) {
            adButton.setText(buttonText);
            adButton.setOnClickListener(mainVideoController);
            adButton.setOnTouchListener(mainVideoController);
        }
    }


    @Override
    protected void initViews(Context context, View rootView) {
        super.initViews(context, rootView);

        backButton = (TextView) rootView.findViewById(ResourceUtils.getId(context, "tt_video_back"));
        closeButton = (ImageView) rootView.findViewById(ResourceUtils.getId(context, "tt_video_close"));
        topLayout = rootView.findViewById(ResourceUtils.getId(context, "tt_video_top_layout"));
        fullScreenBackButton = (ImageView) rootView.findViewById(ResourceUtils.getId(context, "tt_video_fullscreen_back"));
        titleView = (TextView) rootView.findViewById(ResourceUtils.getId(context, "tt_video_title"));
        topTitleView = (TextView) rootView.findViewById(ResourceUtils.getId(context, "tt_video_top_title"));
        currentTimeView = (TextView) rootView.findViewById(ResourceUtils.getId(context, "tt_video_current_time"));

        // The isFeedStyle field holds the loading-retry view and isCompleted holds the retry
        // button; both are used under these names elsewhere in the class.
        isFeedStyle = rootView.findViewById(ResourceUtils.getId(context, "tt_video_loading_retry"));
        isCompleted = (ImageView) rootView.findViewById(ResourceUtils.getId(context, "tt_video_retry"));
        retryDescView = (TextView) rootView.findViewById(ResourceUtils.getId(context, "tt_video_retry_des"));
        retryDescView.setText(ResourceUtils.getString(context, "tt_video_retry_des_txt"));

        seekBar = (SeekBar) rootView.findViewById(ResourceUtils.getId(context, "tt_video_seekbar"));
        timeLeftView = (TextView) rootView.findViewById(ResourceUtils.getId(context, "tt_video_time_left_time"));
        timePlayView = (TextView) rootView.findViewById(ResourceUtils.getId(context, "tt_video_time_play"));

        bottomLayout = rootView.findViewById(ResourceUtils.getId(context, "tt_video_ad_bottom_layout"));
        fullScreenButton = (ImageView) rootView.findViewById(ResourceUtils.getId(context, "tt_video_ad_full_screen"));

        // The end cover is a ViewStub, so it is inflated only when bindAdInfo calls
        // findFinishCoverViews.
        finishCoverStub = (ViewStub) rootView.findViewById(ResourceUtils.getId(context, "tt_video_ad_cover"));
    }

    @Override
    public void onParentAttached(ViewGroup parentContainer) {
        if (parentContainer == null) {
            return;
        }
        if (!(rootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        // The flag is set before switchTextStyle and updateTextStyle so that both take their
        // full-screen branches.
        isFullScreenMode = true;

        ViewGroup.MarginLayoutParams rootLayoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        savedLeftMargin = rootLayoutParams.leftMargin;
        savedTopMargin = rootLayoutParams.topMargin;
        savedWidth = rootLayoutParams.width;
        savedHeight = rootLayoutParams.height;
        rootLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rootLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rootLayoutParams.topMargin = 0;
        rootLayoutParams.leftMargin = 0;
        rootView.setLayoutParams(rootLayoutParams);

        ViewGroup.LayoutParams layoutParams = parentContainer.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            int[] rules = relativeLayoutParams.getRules();
            // Keeps the current BELOW anchor; setting the rule to 0 removes it, so the container
            // is no longer pushed down by a sibling.
            savedBelowAnchor = rules.length > 0 ? rules[RelativeLayout.BELOW] : 0;
            relativeLayoutParams.addRule(RelativeLayout.BELOW, 0);
            parentContainer.setLayoutParams(relativeLayoutParams);
        }

        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            groupMargins.set(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
            // Zero margins let the container fill the parent; the previous values are kept in
            // groupMargins.
            ViewUtils.setMargins(parentContainer, 0, 0, 0, 0);
        }
        // With isFullScreenMode already true, the video is fitted to the saved screen size.
        switchTextStyle(true);
        fullScreenButton.setImageDrawable(ResourceUtils.getDrawable(appContext, "tt_shrink_video"));
        seekBar.setThumb(ResourceUtils.getDrawable(appContext, "tt_seek_thumb_fullscreen_selector"));
        seekBar.setThumbOffset(0);
        VideoUtils.updateScreenMode(rootView, false);
        // Saves the current text styles and applies the full-screen ones; onParentDetached must
        // run before another call, or the saved values are overwritten.
        updateTextStyle(isFullScreenMode);
        // The top bar starts hidden and reappears through updatePlayControls.
        ViewUtils.setViewVisibility(topLayout, View.GONE);
        if (!mediaViewShown) {
            ViewUtils.setViewVisibility(closeButton, View.GONE);
            ViewUtils.setViewVisibility(backButton, View.GONE);
        } else if (layoutFlags.contains(IVideoLayout.LayoutFlag.hideCloseBtn)) {
            ViewUtils.setViewVisibility(closeButton, View.GONE);
        }
    }

    @Override
    public void updateProgressVisibility(boolean showProgress, boolean disableForEndcard) {
        ViewUtils.setViewVisibility(bottomLayout, View.GONE);
        ViewUtils.setViewVisibility(topLayout, View.GONE);
        ViewUtils.setViewVisibility(progressBar, showProgress ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(playButton, View.GONE);
        // Outside a media view and outside full screen, close is hidden and back is hidden unless
        // alwayShowBackBtn is set; otherwise close is hidden only when hideCloseBtn is set.
        if (!mediaViewShown && !isFullScreenMode) {
            ViewUtils.setViewVisibility(closeButton, View.GONE);
            if (!layoutFlags.contains(IVideoLayout.LayoutFlag.alwayShowBackBtn)) {
                ViewUtils.setViewVisibility(backButton, View.GONE);
            }
        } else if (layoutFlags.contains(IVideoLayout.LayoutFlag.hideCloseBtn)) {
            ViewUtils.setViewVisibility(closeButton, View.GONE);
        }
        // disableForEndcard hides both buttons after the rules above, whatever they decided.
        if (disableForEndcard) {
            ViewUtils.setViewVisibility(closeButton, View.GONE);
            ViewUtils.setViewVisibility(backButton, View.GONE);
        }
        // Always hides the title; a media view hides it anyway.
        onMuteChanged(false);
    }

    @Override
    public void updatePlayControls(boolean isPaused, boolean showExtraInfo, boolean disableForEndcard) {
        ViewUtils.setViewVisibility(bottomLayout, View.VISIBLE);
        ViewUtils.setViewVisibility(progressBar, View.VISIBLE);
        if (isFullScreenMode) {
            ViewUtils.setViewVisibility(topLayout, View.VISIBLE);
            ViewUtils.setViewVisibility(topTitleView, View.VISIBLE);
        } else if (disableForEndcard) {
            ViewUtils.setViewVisibility(topLayout, View.GONE);
        }
        // The play button shows only when paused and while the loading/retry layout is not
        // visible, so it never covers the retry view.
        ViewUtils.setViewVisibility(playButton, isPaused && loadingRetryLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        // Outside a media view and full screen, close shows unless hideCloseBtn or
        // disableForEndcard, and back shows unless disableForEndcard.
        if (!mediaViewShown && !isFullScreenMode) {
            if (!layoutFlags.contains(IVideoLayout.LayoutFlag.hideCloseBtn) && !disableForEndcard) {
                ViewUtils.setViewVisibility(closeButton, View.VISIBLE);
            }
            ViewUtils.setViewVisibility(backButton, !disableForEndcard ? View.VISIBLE : View.GONE);
        }
        ViewUtils.setViewVisibility(timeLeftView, View.VISIBLE);
        ViewUtils.setViewVisibility(timePlayView, View.VISIBLE);
        ViewUtils.setViewVisibility(seekBar, View.VISIBLE);
    }

    @Override
    public void onEndCardShown() {
        // Removing a pending message first keeps a single collapse timer, which restarts at 2000
        // ms on each call.
        messageHandler.removeMessages(1);
        Message message = messageHandler.obtainMessage(1);
        messageHandler.sendMessageDelayed(message, 2000);
    }

    @Override
    public void hideLoadingViews() {
        // Fades the loading layouts in and hides the isFeedStyle retry view.
        ViewUtils.fadeIn(loadingRetryLayout);
        ViewUtils.fadeIn(loadingProgressLayout);
        ViewUtils.fadeOutAndHide(isFeedStyle);

        // The cover is loaded only when the video carries a non-null cover URL.
        if (loadingCoverImage != null && adInfo != null && adInfo.getVideo() != null && adInfo.getVideo().getCoverUrl() != null) {
            ViewUtils.fadeIn(loadingCoverImage);
            ImageLoader.getInstance().displayImage(adInfo.getVideo().getCoverUrl(), loadingCoverImage);
        }
        // Hides the play button while loading so it does not cover the loading views.
        if (playButton.getVisibility() == View.VISIBLE) {
            ViewUtils.setViewVisibility(playButton, View.GONE);
        }
    }

    @Override
    public void onParentDetached(ViewGroup parentContainer) {
        Logger.debug("FullScreen", "Detail exitFullScreen.....");
        if (parentContainer == null) {
            return;
        }
        if (rootView == null || !(rootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        // Cleared before switchTextStyle and updateTextStyle so that both take their
        // non-full-screen branches.
        isFullScreenMode = false;

        ViewGroup.MarginLayoutParams rootLayoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        rootLayoutParams.width = savedWidth;
        rootLayoutParams.height = savedHeight;
        rootLayoutParams.leftMargin = savedLeftMargin;
        rootLayoutParams.topMargin = savedTopMargin;
        rootView.setLayoutParams(rootLayoutParams);

        ViewGroup.LayoutParams layoutParams = parentContainer.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeLayoutParams.addRule(RelativeLayout.BELOW, savedBelowAnchor);
            parentContainer.setLayoutParams(relativeLayoutParams);
        }

        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewUtils.setMargins(parentContainer, groupMargins.left, groupMargins.top, groupMargins.right, groupMargins.bottom);
        }
        // With the flag now false, switchTextStyle fits the video to the layout size, or to the
        // max container height, instead of the screen.
        switchTextStyle(true);
        fullScreenButton.setImageDrawable(ResourceUtils.getDrawable(appContext, "tt_enlarge_video"));
        seekBar.setThumb(ResourceUtils.getDrawable(appContext, "tt_seek_thumb_normal"));
        seekBar.setThumbOffset(0);
        VideoUtils.updateScreenMode(rootView, true);

        // Restores the text styles saved when full screen was entered.
        updateTextStyle(isFullScreenMode);
        ViewUtils.setViewVisibility(topLayout, View.GONE);
        // The back button stays visible after exit when the alwayShowBackBtn flag is set, even
        // though the top bar is hidden.
        if (layoutFlags.contains(IVideoLayout.LayoutFlag.alwayShowBackBtn)) {
            ViewUtils.setViewVisibility(backButton, View.VISIBLE);
        }

    }

    @Override
    public void onMuteChanged(boolean isMuted) {
        if (titleView != null) {
            if (mediaViewShown) {
                ViewUtils.setViewVisibility(titleView, View.GONE);
            } else {
                ViewUtils.setViewVisibility(titleView, isMuted ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public boolean shouldInterceptKey(int segmentStart) {
        return seekBar != null && segmentStart > seekBar.getSecondaryProgress();
    }

    @Override
    public void onPlayPause() {
        // Cancels the delayed collapse posted by onEndCardShown.
        messageHandler.removeMessages(1);
    }

    @Override
    public void setRootVisibility(int visibility) {
        ViewUtils.setViewVisibility(rootView, visibility);
        if (visibility == View.VISIBLE && this.fullScreenFlag) {
        }
    }


    @Override
    public void resetState() {
        // Collapses the controls, hiding close and back when mediaViewShown is true, then hides
        // the ad views.
        updateProgressVisibility(false, mediaViewShown);
        hideAdViews();
    }

    @Override
    public boolean isMediaViewShown() {
        return mediaViewShown;
    }

    @Override
    public boolean isSurfaceAvailable() {
        return surfaceAvailable;
    }

    @Override
    public void onReleased() {
        // Shows the thin progress bar and hides the bottom controls, leaving close and back to the
        // flag rules.
        updateProgressVisibility(true, false);
    }


    @Override
    public void resetView() {
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);

        // setText with an int resolves a string resource id, so both labels show that resource's
        // text rather than a number.
        timeLeftView.setText(ResourceUtils.getStringId(appContext, "tt_00_00"));
        timePlayView.setText(ResourceUtils.getStringId(appContext, "tt_00_00"));

        setRootVisibility(View.GONE);
        // The render view is hidden only when a media view is allowed.
        if (isMediaViewAllowed()) {
            renderView.setVisibility(View.GONE);
        }

        if (loadingCoverImage != null) {
            loadingCoverImage.setImageDrawable(null);
        }

        setRootVisibility(View.GONE);
        ViewUtils.setViewVisibility(bottomLayout, View.GONE);
        ViewUtils.setViewVisibility(finishCoverLayout, View.GONE);
        ViewUtils.setViewVisibility(finishCoverImage, View.GONE);
        ViewUtils.setViewVisibility(coverCenterLayout, View.GONE);
        ViewUtils.setViewVisibility(adLogoImage, View.GONE);
        ViewUtils.setViewVisibility(adImageText, View.GONE);
        ViewUtils.setViewVisibility(adNameText, View.GONE);

        if (trafficTipLayout != null) {
            trafficTipLayout.reset(true);
        }
    }

    /**
     * Sizes the render view to fit the video inside a box and keep the video's aspect ratio. The
     * box is the screen in full screen and the layout otherwise. Outside a media view, outside
     * full screen and without fixedSize, the box height is the max container height resource. It
     * returns without resizing when either video dimension, or the first box value, is 0 or less.
     */
    public void switchTextStyle(boolean landscape) {
        int height = isEndCardShown() ? screenHeight : this.layoutWidth;
        int width = isEndCardShown() ? screenWidth : this.layoutHeight;
        if (videoHeight <= 0 || videoWidth <= 0) return;
        if (height <= 0) return;

        if (!isMediaViewShown() && !isEndCardShown() && !layoutFlags.contains(IVideoLayout.LayoutFlag.fixedSize)) {
            width = appContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(appContext, "tt_video_container_maxheight"));
        }

        // Scales the video to the box's first value, then clamps to the second. Example: a 1080 by
        // 600 box and a 1920x1080 video give a scale of 0.5625 and 607 > 600, so the size becomes
        // 1066 by 600. A 1080 by 800 box and a 1280x720 video give 607 ≤ 800, so the size is 1080
        // by 607.
        float scaleWidth = height * 1.0f / videoWidth;
        int calculatedHeight = (int) (videoHeight * scaleWidth);
        if (calculatedHeight > width) {
            height = (int) (videoWidth * (width * 1.0f / videoHeight));
        } else {
            width = calculatedHeight;
        }

        // When landscape is false and not in full screen, the fitted size is dropped and the
        // layout size is used as is.
        if (!landscape && !isEndCardShown()) {
            height = this.layoutWidth;
            width = this.layoutHeight;
        }
        renderView.setVideoSize(height, width);
    }

    public void hideLoadingLayout() {
        // Fades out and hides both the loading/retry layout and the isFeedStyle view.
        ViewUtils.fadeOutAndHide(loadingRetryLayout);
        ViewUtils.fadeOutAndHide(isFeedStyle);
    }

    /**
     * Writes the same text into both the inline title and the full-screen top title, so whichever
     * is visible is current.
     */
    public void setTitle(String string) {
        if (titleView != null) {
            titleView.setText(string);
        }
        if (topTitleView != null) {
            topTitleView.setText(string);
        }
    }
}
