/*
 * Builds and drives the on-screen layer of an embedded native video ad. It picks a TextureView or
 * SurfaceView renderer, inserts it beneath the root view's children, finds the play button,
 * progress bar and loading views, and inflates the end cover and draw-ad layouts from ViewStubs
 * the first time they are needed. Surface lifecycle events and play-button clicks go to
 * playCallback, a VideoEventListener set through setPlayCallback; until one is set they are
 * dropped with a logged warning. Clicks on the logo, title letter, action buttons and, for simple
 * draw ads, the root are handled by ClickCreativeListener instances that initControllers
 * configures from the ad kind, the autoPlay flag and the VideoController.
 */
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import download.api.api.api.api.api.DownloadHandler;
import download.api.api.api.api.api.DownloadHandlerFactory;
import com.bytedance.sdk.component.utils.CryptoUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.utils.WeakHandler;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.VideoInfo;
import com.bytedance.sdk.openadsdk.core.ClickListeners.ClickCreativeListener;
import com.bytedance.sdk.openadsdk.core.ClickListeners.ClickListener;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.core.frame.loader.VideoFrameLoader;
import com.bytedance.sdk.openadsdk.core.video.renderview.IRenderView;
import com.bytedance.sdk.openadsdk.core.video.renderview.RenderSurfaceListener;
import com.bytedance.sdk.openadsdk.core.video.renderview.SSRenderSurfaceView;
import com.bytedance.sdk.openadsdk.core.video.renderview.SSRenderTextureView;
import com.bytedance.sdk.openadsdk.core.widget.FullScreenHelper;
import com.bytedance.sdk.openadsdk.core.widget.RoundImageView;
import com.bytedance.sdk.openadsdk.core.widget.VideoProgressHelper;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;
import com.bytedance.sdk.openadsdk.display.ViewUtils;
import com.bytedance.sdk.openadsdk.imageloader.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

public class NativeVideoLayout implements WeakHandler.MessageCallback, IVideoLayout, RenderSurfaceListener, FullScreenHelper.VideoViewListener, VideoProgressHelper.TrafficTipListener {
    /**
     * Read by initControllers when the click listeners are built; setAutoPlay later pushes changes
     * into any listeners that already exist.
     */
    boolean autoPlay;
    private TextView drawAdButton;
    private View drawCoverCenterLayout;
    ViewStub drawLayoutStub;
    ViewStub finishCoverStub;
    /**
     * Never null after the main constructor, because a null argument is replaced with an empty
     * set; checked for fixedSize and alwayShowMediaView.
     */
    EnumSet<IVideoLayout.LayoutFlag> layoutFlags;
    IRenderView renderView;
    private TextView replayButton;
    boolean showCover;
    /**
     * Set true by surfaceCreated or onSurfaceTextureAvailable and false by the two destroy
     * callbacks, so it tracks whichever renderer type initViews chose.
     */
    boolean surfaceAvailable;
    private NativeVideoTsView.CreativeClickListener nativeVideoListener = null;
    AdMaterial adInfo = null;
    ImageView loadingCoverImage = null;
    View loadingRetryLayout = null;
    ProgressBar progressBar = null;
    ImageView playButton = null;
    View finishCoverLayout = null;
    ImageView finishCoverImage = null;
    View coverCenterLayout = null;
    RoundImageView adLogoImage = null;
    View loadingProgressLayout = null;
    VideoController playerListener = null;
    TextView adImageText = null;
    TextView adNameText = null;
    TextView adButton = null;
    Context appContext = null;
    View rootView = null;
    /**
     * layoutWidth and layoutHeight are the last size applied through setVideoSize; videoWidth and
     * videoHeight are the source video size from setVideoDimensions and feed calcVideoHeight.
     */
    int layoutWidth = 0;
    int layoutHeight = 0;
    int videoWidth = 0;
    int videoHeight = 0;
    /**
     * When true, setVideoSize uses the caller's height as given instead of deriving one from the
     * video aspect ratio.
     */
    boolean mediaViewShown = true;
    /**
     * Created once by initTrafficTip when a play callback is set; while it is null,
     * handleTrafficTip reports true and isTrafficTipShowing reports false.
     */
    VideoProgressHelper trafficTipLayout = null;
    VideoEventListener playCallback = null;
    VideoEventListener layoutCallback = null;
    private final String deviceModel = Build.MODEL;
    /**
     * Created in initControllers only for interaction type 4 and then shared by both click
     * listeners.
     */
    DownloadHandler creativeInfo = null;
    /**
     * mainVideoController always exists after construction; clickVideoController exists only when
     * isSimpleDrawAd held at that time.
     */
    ClickCreativeListener mainVideoController = null;
    ClickCreativeListener clickVideoController = null;
    TTDrawFeedAd.DrawVideoListener drawVideoListener = null;

    /**
     * Instances of NativeVideoControlView return right after the three flags are set, leaving
     * appContext, rootView, layoutFlags and every view field null. Otherwise the order matters:
     * setAutoPlay here only stores the flag because no listener exists yet, initViews must create
     * renderView and playButton before bindClickListeners uses them, and initControllers needs
     * appContext, adInfo and autoPlay already assigned.
     */
    public NativeVideoLayout(Context context, View view, boolean z, EnumSet<IVideoLayout.LayoutFlag> enumSet, AdMaterial adMaterial, VideoController videoController, boolean z2) {
        this.autoPlay = true;
        this.showCover = true;
        this.surfaceAvailable = false;
        if (this instanceof NativeVideoControlView) {
            return;
        }
        this.appContext = SdkServiceLocator.getAppContext().getApplicationContext();
        setAutoPlay(z2);
        this.rootView = view;
        this.mediaViewShown = z;
        this.layoutFlags = enumSet == null ? EnumSet.noneOf(IVideoLayout.LayoutFlag.class) : enumSet;
        this.playerListener = videoController;
        this.adInfo = adMaterial;
        // The root stays GONE (8) until attachTo or a visibility call shows it.
        setRootVisibility(8);
        initViews(context, this.rootView);
        bindClickListeners();
        initControllers();
    }

    /**
     * These three Build.MODEL values are forced onto the SurfaceView renderer in initViews.
     */
    private boolean isUnsupportedModel() {
        return "C8817D".equals(this.deviceModel) || "M5".equals(this.deviceModel) || "R7t".equals(this.deviceModel);
    }

    /**
     * Inflates the draw-ad layout at most once. After inflate the stub has no parent, so later
     * calls return at the guard; the cached drawCoverCenterLayout gives a second guard.
     */
    private void bindDrawCover(View view, Context context) {
        if (view == null || context == null || this.drawLayoutStub == null || this.drawLayoutStub.getParent() == null) {
            return;
        }
        if (this.drawCoverCenterLayout == null) {
            this.drawLayoutStub.inflate();
            this.drawCoverCenterLayout = view.findViewById(ResourceUtils.getId(context, "tt_video_ad_cover_center_layout_draw"));
            this.drawAdButton = (TextView) view.findViewById(ResourceUtils.getId(context, "tt_video_ad_button_draw"));
            this.replayButton = (TextView) view.findViewById(ResourceUtils.getId(context, "tt_video_ad_replay"));
        }
    }

    /**
     * Scales the video height to the given width and clamps it to the container's min and max
     * dimension resources. Example with max 600 and min 200: a 1280x720 video at width 720 gives
     * 0.5625 * 720 = 405, which is kept; a 720x1280 video at width 720 gives 1280 and is capped at
     * 600. Returns 0 while either video dimension is unset or not positive.
     */
    private int calcVideoHeight(int i) {
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            int dimensionPixelSize = this.appContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(this.appContext, "tt_video_container_maxheight"));
            int dimensionPixelSize2 = this.appContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(this.appContext, "tt_video_container_minheight"));
            float f = i * 1.0f / this.videoWidth;
            // The cast truncates toward zero, so a scaled 404.9 becomes 404.
            int i2 = (int) (this.videoHeight * f);
            // Scaled height is clamped between the container's min and max height
            if (i2 <= dimensionPixelSize) {
                if (i2 < dimensionPixelSize2) {
                    dimensionPixelSize = dimensionPixelSize2;
                } else {
                    dimensionPixelSize = i2;
                }
            }
            return dimensionPixelSize;
        }
        return 0;
    }

    /**
     * Covers both the regular and the draw-ad center layout; ViewUtils is handed whichever of them
     * has not been inflated yet as null.
     */
    private void setCoverVisibility(int i) {
        ViewUtils.setViewVisibility(this.coverCenterLayout, i);
        ViewUtils.setViewVisibility(this.drawCoverCenterLayout, i);
    }

    private boolean isSimpleDrawAd() {
        // Same condition that initControllers uses to decide whether clickVideoController is
        // created, so the listeners chosen in bindAdInfo exist when this holds.
        return AdMaterial.isSpecialAdType(this.adInfo) && this.adInfo.getCreativeExtra() == null && this.adInfo.getRenderControl() == 1;
    }

    /**
     * Adds a zero-size child at index 0 of the root so its detach and temporary-detach callbacks
     * fire together with the root's. It is added only when the root is a ViewGroup and both
     * rootView and appContext are set.
     */
    private void addDetachWatcher() {
        Context context;
        View view = this.rootView;
        if (view == null || (context = this.appContext) == null) {
            return;
        }
        View view2 = new View(context) {
            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                handleDetach();
            }

            @Override
            public void onFinishTemporaryDetach() {
                super.onFinishTemporaryDetach();
                handleAttach();
            }

            @Override
            public void onStartTemporaryDetach() {
                super.onStartTemporaryDetach();
                handleDetach();
            }

            private void handleDetach() {
            }

            private void handleAttach() {
            }
        };
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(view2, 0, new RelativeLayout.LayoutParams(0, 0));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        // Holder callbacks for any surface other than the current renderer's are ignored.
        if (surfaceHolder != this.renderView.getHolder()) {
            return;
        }
        if (hasCallback()) {
            this.playCallback.onSurfaceChanged(this, surfaceHolder, i, i2, i3);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (surfaceHolder != this.renderView.getHolder()) {
            return;
        }
        // Cleared before notifying, so a listener that calls isSurfaceAvailable already sees
        // false.
        this.surfaceAvailable = false;
        if (hasCallback()) {
            this.playCallback.onSurfaceDestroyed(this, surfaceHolder);
        }
    }

    @Override
    public boolean isTrafficTipShowing() {
        VideoProgressHelper videoProgressHelper = this.trafficTipLayout;
        return videoProgressHelper != null && videoProgressHelper.isShowing();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        this.surfaceAvailable = true;
        if (hasCallback()) {
            this.playCallback.onSurfaceTextureAvailable(this, surfaceTexture);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (surfaceHolder != this.renderView.getHolder()) {
            return;
        }
        this.surfaceAvailable = true;
        if (hasCallback()) {
            this.playCallback.onSurfaceCreated(this, surfaceHolder);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
    }

    /**
     * Returning true tells TextureView to release the SurfaceTexture itself; the value is true
     * whether or not a callback is set.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.surfaceAvailable = false;
        if (hasCallback()) {
            this.playCallback.onSurfaceTextureDestroyed(this, surfaceTexture);
            return true;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Registers this layout as the renderer's surface listener. While adButton is VISIBLE (0),
     * meaning the finish cover's action button is showing, play clicks are swallowed.
     */
    void bindClickListeners() {
        this.renderView.setSurfaceListener(this);
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NativeVideoLayout.this.hasCallback()) {
                    TextView textView = NativeVideoLayout.this.adButton;
                    if (textView != null && textView.getVisibility() == 0) {
                        return;
                    }
                    NativeVideoLayout nativeVideoLayout = NativeVideoLayout.this;
                    nativeVideoLayout.playCallback.onPlayButtonClick(nativeVideoLayout, view);
                }
            }
        });
    }

    /**
     * The value goes straight to ProgressBar.setProgress, so it is measured against the bar's max;
     * the bar is also made visible.
     */
    public void setSeekProgress(int i) {
        Logger.debug("Progress", "setSeekProgress-percent=" + i);
        ViewUtils.setViewVisibility(this.progressBar, 0);
        this.progressBar.setProgress(i);
    }

    /**
     * A width of -1 is replaced by the screen width, and a width that is still 0 or less leaves
     * everything unchanged. The height is taken as given for a shown media view or the fixedSize
     * flag and is derived from the video aspect otherwise. Example: width -1 on a 1080-pixel
     * screen with a 1920x1080 video gives 1080 * 1080 / 1920 = 607, clamped by calcVideoHeight.
     */
    public void setVideoSize(int i, int i2) {
        if (i == -1) {
            i = ViewUtils.getScreenWidth(this.appContext);
        }
        if (i <= 0) {
            return;
        }
        this.layoutWidth = i;
        if (isMediaViewShown() || isEndCardShown() || this.layoutFlags.contains(IVideoLayout.LayoutFlag.fixedSize)) {
            this.layoutHeight = i2;
        } else {
            this.layoutHeight = calcVideoHeight(i);
        }
        // If calcVideoHeight returned 0 because no video size was set, setLayoutSize keeps the old
        // height and changes only the width.
        setLayoutSize(this.layoutWidth, this.layoutHeight);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public void bindAdInfo(AdMaterial adMaterial, WeakReference<Context> weakReference, boolean z) {
        if (adMaterial == null) {
            return;
        }
        updateProgressVisibility(false, this.mediaViewShown);
        findFinishCoverViews(this.rootView, SdkServiceLocator.getAppContext());
        View view = this.finishCoverLayout;
        if (view != null) {
            ViewUtils.setViewVisibility(view, 0);
        }
        ImageView imageView = this.finishCoverImage;
        if (imageView != null) {
            ViewUtils.setViewVisibility(imageView, 0);
        }
        if (AdSlotUtils.isDrawAd(this.adInfo)) {
            bindDrawCover(this.rootView, SdkServiceLocator.getAppContext());
            ViewUtils.setViewVisibility(this.coverCenterLayout, 8);
            ViewUtils.setViewVisibility(this.finishCoverImage, 0);
            ViewUtils.setViewVisibility(this.drawCoverCenterLayout, 0);
            ViewUtils.setViewVisibility(this.drawAdButton, 0);
            ViewUtils.setViewVisibility(this.replayButton, 0);
            TextView textView = this.replayButton;
            // When CryptoUtils.getNetworkType returns 0, the replay button is hidden again right
            // after being shown.
            if (textView != null && CryptoUtils.getNetworkType(SdkServiceLocator.getAppContext()) == 0) {
                ViewUtils.setViewVisibility(this.replayButton, 8);
            }
            View view2 = this.finishCoverLayout;
            if (view2 != null) {
                // Tapping the draw-ad cover casts playerListener to NativeVideoController, calls
                // retry on it, and notifies drawVideoListener if one is set.
                view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view3) {
                        VideoController videoController = NativeVideoLayout.this.playerListener;
                        if (videoController != null) {
                            ((NativeVideoController) videoController).retry();
                            TTDrawFeedAd.DrawVideoListener drawVideoListener = NativeVideoLayout.this.drawVideoListener;
                            if (drawVideoListener != null) {
                                drawVideoListener.onClickRetry();
                            }
                        }
                    }
                });
            }
            if (this.finishCoverImage != null && this.adInfo != null && this.adInfo.getVideo() != null && this.adInfo.getVideo().getCoverUrl() != null) {
                // The frame is requested with the video URL and duration. The guard only checks
                // that a cover URL exists, because the callback falls back to that URL when no
                // bitmap arrives.
                VideoFrameLoader.loadFrame((long) this.adInfo.getVideo().getVideoDuration(), this.adInfo.getVideo().getVideoUrl(), new VideoFrameLoader.FrameCallback() {
                    @Override
                    public void onFrameLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) NativeVideoLayout.this.finishCoverImage.getLayoutParams();
                            // A landscape frame is stretched to screen width and centered (rule 13
                            // is CENTER_IN_PARENT). The height is computed in int arithmetic
                            // before widening: 720 * 1080 / 1280 gives 607 for a 1280x720 frame on
                            // a 1080-pixel screen. A portrait frame keeps the current layout
                            // params.
                            if (bitmap.getWidth() > bitmap.getHeight()) {
                                float scaledHeight = bitmap.getHeight() * ViewUtils.getScreenWidth(SdkServiceLocator.getAppContext()) / bitmap.getWidth();
                                layoutParams.width = ViewUtils.getScreenWidth(SdkServiceLocator.getAppContext());
                                layoutParams.height = (int) scaledHeight;
                                layoutParams.addRule(13);
                                NativeVideoLayout.this.finishCoverImage.setLayoutParams(layoutParams);
                            }
                            NativeVideoLayout.this.finishCoverImage.setImageBitmap(bitmap);
                            return;
                        }
                        ImageLoader.getInstance().displayImage(NativeVideoLayout.this.adInfo.getVideo().getCoverUrl(), NativeVideoLayout.this.finishCoverImage);
                    }
                });
            }
        } else {
            ViewUtils.setViewVisibility(this.coverCenterLayout, 0);
            if (this.finishCoverImage != null && this.adInfo != null && this.adInfo.getVideo() != null && this.adInfo.getVideo().getCoverUrl() != null) {
                ImageLoader.getInstance().displayImage(this.adInfo.getVideo().getCoverUrl(), this.finishCoverImage);
            }
        }
        // The display name falls back from source to app name to title, and ends as an empty
        // string when all three are empty.
        String title = !TextUtils.isEmpty(adMaterial.getSource()) ? adMaterial.getSource() : !TextUtils.isEmpty(adMaterial.getAppName()) ? adMaterial.getAppName() : !TextUtils.isEmpty(adMaterial.getTitle()) ? adMaterial.getTitle() : "";
        RoundImageView roundImageView = this.adLogoImage;
        // An icon URL takes precedence, showing the round logo and making the letter INVISIBLE
        // (4). With no icon and an empty title, neither view's visibility is changed here.
        if (roundImageView != null && this.adInfo != null && this.adInfo.getIcon() != null && this.adInfo.getIcon().getUrl() != null) {
            ViewUtils.setViewVisibility(roundImageView, 0);
            ViewUtils.setViewVisibility(this.adImageText, 4);
            ImageLoader.getInstance().displayImage(this.adInfo.getIcon().getUrl(), this.adLogoImage);
            if (isSimpleDrawAd()) {
                this.adLogoImage.setOnClickListener(this.clickVideoController);
                this.adLogoImage.setOnTouchListener(this.clickVideoController);
            } else {
                this.adLogoImage.setOnClickListener(this.mainVideoController);
                this.adLogoImage.setOnTouchListener(this.mainVideoController);
            }
        } else if (!TextUtils.isEmpty(title)) {
            ViewUtils.setViewVisibility(this.adLogoImage, 4);
            ViewUtils.setViewVisibility(this.adImageText, 0);
            TextView textView2 = this.adImageText;
            if (textView2 != null) {
                // Safe because the branch requires a non-empty title; only its first character is
                // shown as a letter badge.
                textView2.setText(title.substring(0, 1));
                if (isSimpleDrawAd()) {
                    this.adImageText.setOnClickListener(this.clickVideoController);
                    this.adImageText.setOnTouchListener(this.clickVideoController);
                } else {
                    this.adImageText.setOnClickListener(this.mainVideoController);
                    this.adImageText.setOnTouchListener(this.mainVideoController);
                }
            }
        }
        if (this.adNameText != null && !TextUtils.isEmpty(title)) {
            this.adNameText.setText(title);
        }
        ViewUtils.setViewVisibility(this.adNameText, 0);
        ViewUtils.setViewVisibility(this.adButton, 0);
        String buttonText = adMaterial.getButtonText();
        // Fallback text when the ad gives none: type 4 uses tt_video_download_apk, type 5 uses
        // tt_video_dial_phone, and every other type, 2 and 3 included, uses
        // tt_video_mobile_go_detail.
        if (TextUtils.isEmpty(buttonText)) {
            int interactionType = adMaterial.getInteractionType();
            if (interactionType != 2 && interactionType != 3) {
                if (interactionType == 4) {
                    buttonText = ResourceUtils.getString(this.appContext, "tt_video_download_apk");
                } else if (interactionType != 5) {
                    buttonText = ResourceUtils.getString(this.appContext, "tt_video_mobile_go_detail");
                } else {
                    buttonText = ResourceUtils.getString(this.appContext, "tt_video_dial_phone");
                }
            } else {
                buttonText = ResourceUtils.getString(this.appContext, "tt_video_mobile_go_detail");
            }
        }
        TextView textView3 = this.adButton;
        if (textView3 != null) {
            textView3.setText(buttonText);
            // Both action buttons always use mainVideoController, even for simple draw ads, where
            // the logo and letter use clickVideoController.
            this.adButton.setOnClickListener(this.mainVideoController);
            this.adButton.setOnTouchListener(this.mainVideoController);
        }
        TextView textView4 = this.drawAdButton;
        if (textView4 != null) {
            textView4.setText(buttonText);
            this.drawAdButton.setOnClickListener(this.mainVideoController);
            this.drawAdButton.setOnTouchListener(this.mainVideoController);
        }
        // This runs last so it overrides the VISIBLE states set above, leaving the cover layouts
        // INVISIBLE (4) so they still take up layout space.
        if (!this.showCover) {
            setCoverVisibility(4);
        }
    }

    /**
     * Runs only until finishCoverLayout is set. The later lookups search the whole root view,
     * which now contains the inflated cover.
     */
    void findFinishCoverViews(View view, Context context) {
        if (view == null || context == null || this.finishCoverStub == null || this.finishCoverStub.getParent() == null || this.finishCoverLayout != null) {
            return;
        }
        this.finishCoverLayout = this.finishCoverStub.inflate();
        this.finishCoverImage = (ImageView) view.findViewById(ResourceUtils.getId(context, "tt_video_ad_finish_cover_image"));
        this.coverCenterLayout = view.findViewById(ResourceUtils.getId(context, "tt_video_ad_cover_center_layout"));
        this.adLogoImage = (RoundImageView) view.findViewById(ResourceUtils.getId(context, "tt_video_ad_logo_image"));
        this.adImageText = (TextView) view.findViewById(ResourceUtils.getId(context, "tt_video_btn_ad_image_tv"));
        this.adNameText = (TextView) view.findViewById(ResourceUtils.getId(context, "tt_video_ad_name"));
        this.adButton = (TextView) view.findViewById(ResourceUtils.getId(context, "tt_video_ad_button"));
    }

    /**
     * Creates the renderer and caches the fixed views. Both ViewStubs are only looked up here and
     * are inflated later in findFinishCoverViews and bindDrawCover. The memory string must be a
     * decimal integer, because Integer.valueOf throws NumberFormatException for any other text; a
     * null string becomes "0".
     */
    void initViews(Context context, View view) {
        IRenderView renderView;
        View view2;
        long currentTimeMillis = System.currentTimeMillis();
        String totalMemory = AdSlotUtils.getTotalMemory(context);
        if (totalMemory == null) {
            totalMemory = "0";
        }
        int intValue = Integer.valueOf(totalMemory).intValue();
        int i = Build.VERSION.SDK_INT;
        // API 20 devices reporting a low memory value fall back to SurfaceView
        boolean z = !(i == 20 && intValue < 1572864);
        // TextureView is used only when the model is not excluded, the memory check passes,
        // SdkConfig enables it, and the API level is at least 14. Every other case gets
        // SurfaceView.
        if (!isUnsupportedModel() && z && SdkConfig.getInstance().isTextureViewEnabled() && i >= 14) {
            SSRenderTextureView sSRenderTextureView = new SSRenderTextureView(this.appContext);
            renderView = sSRenderTextureView;
            view2 = sSRenderTextureView;
            Logger.info("NewLiveViewLayout", "use TextureView......");
        } else {
            SSRenderSurfaceView sSRenderSurfaceView = new SSRenderSurfaceView(this.appContext);
            renderView = sSRenderSurfaceView;
            view2 = sSRenderSurfaceView;
            Logger.info("NewLiveViewLayout", "use SurfaceView......");
        }
        // Index 0 puts the renderer behind every other child of the RelativeLayout. A root of any
        // other type never receives the renderer, although it is still stored in renderView.
        if (view instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(13);
            ((RelativeLayout) view).addView(view2, 0, layoutParams);
        }
        // The renderer starts GONE; setRenderVisibility or refreshTextureView shows it.
        ViewUtils.setViewVisibility(view2, 8);
        this.renderView = renderView;
        this.playButton = (ImageView) view.findViewById(ResourceUtils.getId(context, "tt_video_play"));
        this.progressBar = (ProgressBar) view.findViewById(ResourceUtils.getId(context, "tt_video_progress"));
        this.loadingRetryLayout = view.findViewById(ResourceUtils.getId(context, "tt_video_loading_retry_layout"));
        this.loadingProgressLayout = view.findViewById(ResourceUtils.getId(context, "tt_video_loading_progress"));
        this.loadingCoverImage = (ImageView) view.findViewById(ResourceUtils.getId(context, "tt_video_loading_cover_image"));
        this.finishCoverStub = (ViewStub) view.findViewById(ResourceUtils.getId(context, "tt_video_ad_cover"));
        this.drawLayoutStub = (ViewStub) view.findViewById(ResourceUtils.getId(context, "tt_video_draw_layout_viewStub"));
        Logger.info("useTime", "NativeVideoLayout**findViews use time :" + (System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * Stored for the draw cover retry click and forwarded to mainVideoController only;
     * clickVideoController does not receive it.
     */
    public void setDrawVideoListener(TTDrawFeedAd.DrawVideoListener drawVideoListener) {
        this.drawVideoListener = drawVideoListener;
        ClickCreativeListener clickCreativeListener = this.mainVideoController;
        if (clickCreativeListener != null) {
            clickCreativeListener.setDrawVideoListener(drawVideoListener);
        }
    }

    /**
     * Controllers that are not a VideoEventListener are ignored, leaving playCallback and the
     * traffic tip unset.
     */
    public void setPlayCallback(NativeVideoController nativeVideoController) {
        if (nativeVideoController instanceof VideoEventListener) {
            this.playCallback = (VideoEventListener) nativeVideoController;
            // initTrafficTip builds the helper only once, so a second controller replaces
            // playCallback but leaves the helper bound to the first one.
            initTrafficTip();
        }
    }

    public void setNativeVideoListener(NativeVideoTsView.CreativeClickListener creativeClickListener) {
        this.nativeVideoListener = creativeClickListener;
    }

    /**
     * Shows the progress bar only when the first flag is true and always hides the play button;
     * the second flag does not change the result.
     */
    public void updateProgressVisibility(boolean z, boolean z2) {
        ViewUtils.setViewVisibility(this.progressBar, z ? 0 : 8);
        ViewUtils.setViewVisibility(this.playButton, 8);
    }

    /**
     * Reports true when no traffic tip helper exists; otherwise it returns whatever checkShowTip
     * decides for the given arguments.
     */
    public boolean handleTrafficTip(int i, VideoInfo videoInfo, boolean z) {
        VideoProgressHelper videoProgressHelper = this.trafficTipLayout;
        return videoProgressHelper == null || videoProgressHelper.checkShowTip(i, videoInfo, z);
    }

    /**
     * The bar is always shown. The play button appears only when the first flag is true and the
     * retry layout is not VISIBLE, and loadingRetryLayout must be non-null here.
     */
    public void updatePlayControls(boolean z, boolean z2, boolean z3) {
        ViewUtils.setViewVisibility(this.progressBar, 0);
        ViewUtils.setViewVisibility(this.playButton, (!z || this.loadingRetryLayout.getVisibility() == 0) ? 8 : 0);
    }

    /**
     * Each value is applied only if it is MATCH_PARENT (-1), WRAP_CONTENT (-2) or positive; 0 and
     * other negative values keep the existing dimension. The root must already have layout params,
     * which setLayoutSize updates in place.
     */
    public void setLayoutSize(int i, int i2) {
        ViewGroup.LayoutParams layoutParams = this.rootView.getLayoutParams();
        if (i == -1 || i == -2 || i > 0) {
            layoutParams.width = i;
        }
        if (i2 == -1 || i2 == -2 || i2 > 0) {
            layoutParams.height = i2;
        }
        this.rootView.setLayoutParams(layoutParams);
    }

    /**
     * Same as showLoading, but it also fades in the cover image loaded from the video's cover URL
     * when one exists.
     */
    public void showLoadingWithCover() {
        AdMaterial adMaterial;
        ViewUtils.fadeIn(this.loadingRetryLayout);
        ViewUtils.fadeIn(this.loadingProgressLayout);
        ImageView imageView = this.loadingCoverImage;
        if (imageView != null && (adMaterial = this.adInfo) != null && adMaterial.getVideo() != null && this.adInfo.getVideo().getCoverUrl() != null) {
            ViewUtils.fadeIn(this.loadingCoverImage);
            ImageLoader.getInstance().displayImage(this.adInfo.getVideo().getCoverUrl(), this.loadingCoverImage);
        }
        if (this.playButton.getVisibility() == 0) {
            ViewUtils.setViewVisibility(this.playButton, 8);
        }
    }

    /**
     * True selects the tt_play_movebar_textpage drawable and false selects
     * tt_stop_movebar_textpage; the second flag is not read.
     */
    public void setPlayIcon(boolean z, boolean z2) {
        ImageView imageView = this.playButton;
        if (imageView != null) {
            if (z) {
                imageView.setImageResource(ResourceUtils.getDrawableId(this.appContext, "tt_play_movebar_textpage"));
            } else {
                imageView.setImageResource(ResourceUtils.getDrawableId(this.appContext, "tt_stop_movebar_textpage"));
            }
        }
    }

    /**
     * Call this before setVideoSize; otherwise calcVideoHeight sees zero dimensions and returns 0.
     */
    public void setVideoDimensions(int i, int i2) {
        this.videoWidth = i;
        this.videoHeight = i2;
    }

    public void setRootVisibility(int i) {
        ViewUtils.setViewVisibility(this.rootView, i);
    }

    /**
     * A view can have only one parent, so the root is removed from its current one first;
     * ViewGroup.addView would otherwise throw IllegalStateException. The current parent is cast to
     * ViewGroup.
     */
    public void attachTo(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        if (this.rootView.getParent() != null) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }
        viewGroup.addView(this.rootView);
        setRootVisibility(0);
    }

    public void onParentAttached(ViewGroup viewGroup) {
    }

    /**
     * Keeps autoPlay in sync with whichever click listeners exist; during construction neither
     * exists yet, and initControllers reads the field instead.
     */
    public void setAutoPlay(boolean z) {
        this.autoPlay = z;
        if (z) {
            ClickCreativeListener clickCreativeListener = this.mainVideoController;
            if (clickCreativeListener != null) {
                clickCreativeListener.setAutoPlay(true);
            }
            ClickCreativeListener clickCreativeListener2 = this.clickVideoController;
            if (clickCreativeListener2 != null) {
                clickCreativeListener2.setAutoPlay(true);
                return;
            }
            return;
        }
        ClickCreativeListener clickCreativeListener3 = this.mainVideoController;
        if (clickCreativeListener3 != null) {
            clickCreativeListener3.setAutoPlay(false);
        }
        ClickCreativeListener clickCreativeListener4 = this.clickVideoController;
        if (clickCreativeListener4 != null) {
            clickCreativeListener4.setAutoPlay(false);
        }
    }

    /**
     * Hides the progress bar, play button and all end-cover ad views without touching the renderer
     * or the loading views.
     */
    public void resetState() {
        updateProgressVisibility(false, this.mediaViewShown);
        hideAdViews();
    }

    public void setShowCover(boolean z) {
        this.showCover = z;
    }

    /**
     * The root is made VISIBLE whatever value is passed; only the renderer receives the requested
     * visibility.
     */
    public void setRenderVisibility(int i) {
        ViewUtils.setViewVisibility(this.rootView, 0);
        IRenderView renderView = this.renderView;
        if (renderView != null) {
            renderView.setVisibility(i);
        }
    }

    public boolean isMediaViewShown() {
        return this.mediaViewShown;
    }

    public boolean isSurfaceAvailable() {
        return this.surfaceAvailable;
    }

    public void onPlayPause() {
    }

    /**
     * Picks a tag string and a numeric code from the ad kind, checking draw first, then rewarded,
     * then full-screen. Example: a draw ad with autoPlay false gets "draw_ad_landingpage" and 6,
     * and a plain ad with autoPlay true gets "embeded_ad" and 1. Both values go into each
     * ClickCreativeListener built here, and the tag also goes into the download handler.
     */
    void initControllers() {
        int i;
        ClickListener clickListener;
        String str = this.autoPlay ? "embeded_ad" : "embeded_ad_landingpage";
        if (AdSlotUtils.isDrawAd(this.adInfo)) {
            str = this.autoPlay ? "draw_ad" : "draw_ad_landingpage";
            i = 6;
        } else if (AdSlotUtils.isRewardedVideo(this.adInfo)) {
            str = "rewarded_video";
            i = 7;
        } else if (AdSlotUtils.isFullScreenVideo(this.adInfo)) {
            str = "fullscreen_interstitial_ad";
            i = 5;
        } else {
            i = 1;
        }
        if (this.adInfo.getInteractionType() == 4) {
            this.creativeInfo = DownloadHandlerFactory.create(this.appContext, this.adInfo, str);
        }
        addDetachWatcher();
        this.mainVideoController = new ClickCreativeListener(this.appContext, this.adInfo, str, i);
        this.mainVideoController.setFromVideoView(true);
        if (this.autoPlay) {
            this.mainVideoController.setAutoPlay(true);
        } else {
            this.mainVideoController.setAutoPlay(false);
            // Only the main listener is marked as a landing page when autoplay is off.
            this.mainVideoController.setLandingPage(true);
        }
        this.mainVideoController.setVideoController(this.playerListener);
        this.mainVideoController.setReportEnabled(true);
        DownloadHandler downloadHandler = this.creativeInfo;
        if (downloadHandler != null && (clickListener = this.mainVideoController) != null) {
            clickListener.setDownloadHandler(downloadHandler);
        }
        if (isSimpleDrawAd()) {
            // Used only for simple draw ads. It intercepts clicks while the traffic tip is showing
            // or the play button is VISIBLE, and reports an end cover when the finish cover, its
            // center layout, the logo or the letter badge is VISIBLE.
            ClickCreativeListener clickCreativeListener = new ClickCreativeListener(this.appContext, this.adInfo, str, i) {
                @Override
                public boolean shouldInterceptClick() {
                    boolean z;
                    VideoProgressHelper videoProgressHelper = NativeVideoLayout.this.trafficTipLayout;
                    if (videoProgressHelper != null) {
                        z = videoProgressHelper.isShowing();
                    } else {
                        z = false;
                    }
                    Logger.debug("ClickCreativeListener", "isVisible=" + z + ",mPlayBtn.getVisibility() == VISIBLE->" + (NativeVideoLayout.this.playButton.getVisibility() == 0));
                    return z || NativeVideoLayout.this.playButton.getVisibility() == 0;
                }

                @Override
                public boolean isEndCoverShown() {
                    View view = NativeVideoLayout.this.finishCoverLayout;
                    if (view != null && view.getVisibility() == 0) {
                        return true;
                    }
                    View view2 = NativeVideoLayout.this.coverCenterLayout;
                    if (view2 != null && view2.getVisibility() == 0) {
                        return true;
                    }
                    RoundImageView roundImageView = NativeVideoLayout.this.adLogoImage;
                    if (roundImageView != null && roundImageView.getVisibility() == 0) {
                        return true;
                    }
                    TextView textView = NativeVideoLayout.this.adImageText;
                    return textView != null && textView.getVisibility() == 0;
                }
            };
            this.clickVideoController = clickCreativeListener;
            // nativeVideoListener is read at click time, so a listener set later through
            // setNativeVideoListener still receives these clicks.
            clickCreativeListener.setItemClickListener(new ClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int i2) {
                    if (NativeVideoLayout.this.nativeVideoListener != null) {
                        NativeVideoLayout.this.nativeVideoListener.onCreativeClick(view, i2);
                    }
                }
            });
            this.clickVideoController.setFromVideoView(true);
            if (this.autoPlay) {
                this.clickVideoController.setAutoPlay(true);
            } else {
                this.clickVideoController.setAutoPlay(false);
            }
            this.clickVideoController.setVideoController(this.playerListener);
            this.clickVideoController.setReportEnabled(true);
            DownloadHandler downloadHandler2 = this.creativeInfo;
            if (downloadHandler2 != null) {
                this.clickVideoController.setDownloadHandler(downloadHandler2);
            }
            // For simple draw ads the whole root becomes clickable and touchable through
            // clickVideoController.
            if (this.rootView != null) {
                this.rootView.setOnClickListener(this.clickVideoController);
                this.rootView.setOnTouchListener(this.clickVideoController);
            }
        }
    }

    public IRenderView getRenderView() {
        return this.renderView;
    }

    /**
     * Needs playCallback, and returns without doing anything once the helper exists. The helper
     * gets playCallback for playback events and this layout as its TrafficTipListener.
     */
    void initTrafficTip() {
        if (this.playCallback != null && this.trafficTipLayout == null) {
            long currentTimeMillis = System.currentTimeMillis();
            this.trafficTipLayout = new VideoProgressHelper();
            this.trafficTipLayout.init(this.appContext, this.rootView);
            this.trafficTipLayout.setListeners(this.playCallback, this);
            Logger.info("useTime", "mVideoTrafficTipLayout use time :" + (System.currentTimeMillis() - currentTimeMillis));
        }
    }

    public void hideTrafficTip() {
        VideoProgressHelper videoProgressHelper = this.trafficTipLayout;
        if (videoProgressHelper != null) {
            // Passes false, where resetView passes true when it dismisses the same helper.
            videoProgressHelper.dismiss(false);
        }
    }

    /**
     * Every surface and play-button forwarding call checks this first, so events that arrive
     * before setPlayCallback are logged and dropped.
     */
    boolean hasCallback() {
        if (this.playCallback != null) {
            return true;
        }
        Logger.warn("NewLiveViewLayout", "callback is null");
        return false;
    }

    public View getRootView() {
        return this.rootView;
    }

    /**
     * Fades in the retry and progress loading views and hides the play button if it is VISIBLE; no
     * cover image is loaded.
     */
    public void showLoading() {
        ViewUtils.fadeIn(this.loadingRetryLayout);
        ViewUtils.fadeIn(this.loadingProgressLayout);
        if (this.playButton.getVisibility() == 0) {
            ViewUtils.setViewVisibility(this.playButton, 8);
        }
    }

    public boolean shouldInterceptKey(int i) {
        return false;
    }

    @TargetApi(14)
    public void refreshTextureView() {
        ViewUtils.setViewVisibility(this.rootView, 0);
        IRenderView renderView = this.renderView;
        if (renderView != null) {
            View view = renderView.getView();
            // Re-adding a TextureView to its parent forces it to redraw
            if (view instanceof TextureView) {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup viewGroup2 = (ViewGroup) parent;
                    // Putting the view back at its old index keeps its stacking order among its
                    // siblings.
                    int indexOfChild = viewGroup2.indexOfChild(view);
                    viewGroup2.removeView(view);
                    viewGroup2.addView(view, indexOfChild);
                }
            }
            // This GONE-then-VISIBLE toggle runs for both renderer types, not only TextureView.
            ViewUtils.setViewVisibility(view, 8);
            ViewUtils.setViewVisibility(view, 0);
        }
    }

    public void hideLoading() {
        ViewUtils.fadeOutAndHide(this.loadingRetryLayout);
        ViewUtils.fadeOutAndHide(this.loadingProgressLayout);
        ImageView imageView = this.loadingCoverImage;
        if (imageView != null) {
            ViewUtils.fadeOutAndHide(imageView);
        }
    }

    /**
     * Hides every view from findFinishCoverViews plus the finish cover image; views not yet
     * inflated are null and are passed to ViewUtils as such.
     */
    void hideAdViews() {
        ViewUtils.setViewVisibility(this.finishCoverLayout, 8);
        ViewUtils.setViewVisibility(this.finishCoverImage, 8);
        ViewUtils.setViewVisibility(this.coverCenterLayout, 8);
        ViewUtils.setViewVisibility(this.adLogoImage, 8);
        ViewUtils.setViewVisibility(this.adImageText, 8);
        ViewUtils.setViewVisibility(this.adNameText, 8);
        ViewUtils.setViewVisibility(this.adButton, 8);
    }

    /**
     * False only when alwayShowMediaView is set and mediaViewShown is false. For example, that
     * flag with mediaViewShown true gives true, and resetView then hides the renderer.
     */
    boolean isMediaViewAllowed() {
        return !this.layoutFlags.contains(IVideoLayout.LayoutFlag.alwayShowMediaView) || this.mediaViewShown;
    }

    @Override
    public void handleMessage(Message message) {
    }

    @Override
    public void onPlayComplete() {
    }

    @Override
    public void onReleased() {
        // After release the progress bar is shown and the play button hidden.
        updateProgressVisibility(true, false);
    }

    @Override
    public void onViewVisibilityChanged(View view, boolean z) {
    }

    /**
     * Returns the view to its initial hidden state: both progress values go to 0, the root is
     * GONE, the loading cover drawable is cleared, and the cover views are hidden. The renderer is
     * hidden only when isMediaViewAllowed holds, and progressBar and renderView must be non-null.
     */
    public void resetView() {
        this.progressBar.setProgress(0);
        this.progressBar.setSecondaryProgress(0);
        setRootVisibility(8);
        if (isMediaViewAllowed()) {
            this.renderView.setVisibility(8);
        }
        ImageView imageView = this.loadingCoverImage;
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        setRootVisibility(8);
        ViewUtils.setViewVisibility(this.finishCoverLayout, 8);
        ViewUtils.setViewVisibility(this.finishCoverImage, 8);
        ViewUtils.setViewVisibility(this.coverCenterLayout, 8);
        ViewUtils.setViewVisibility(this.adLogoImage, 8);
        ViewUtils.setViewVisibility(this.adImageText, 8);
        ViewUtils.setViewVisibility(this.adNameText, 8);
        VideoProgressHelper videoProgressHelper = this.trafficTipLayout;
        if (videoProgressHelper != null) {
            videoProgressHelper.dismiss(true);
        }
    }

    public void onCurrentPosition(long j) {
    }

    public void onDurationChanged(long j, long j2) {
    }

    public void onParentDetached(ViewGroup viewGroup) {
    }

    public void onEndCardShown() {
    }

    public void onVideoReset() {
    }

    public void hideLoadingViews() {
    }

    public void setSeekPosition(long j) {
    }

    public void setControlsVisible(boolean z, boolean z2, boolean z3) {
    }

    /**
     * This layout has no seek controls, so a seek never needs a reset here.
     */
    public boolean needResetOnSeek(int i) {
        return false;
    }

    @Override
    public boolean isEndCardShown() {
        // Because this is always false here, setVideoSize keeps the given height only when
        // mediaViewShown is true or the fixedSize flag is set.
        return false;
    }

    public void onMuteChanged(boolean z) {
    }

    /**
     * Same as the main constructor with autoPlay defaulting to true.
     */
    public NativeVideoLayout(Context context, View view, boolean z, EnumSet<IVideoLayout.LayoutFlag> enumSet, AdMaterial adMaterial, VideoController videoController) {
        this(context, view, z, enumSet, adMaterial, videoController, true);
    }
}
