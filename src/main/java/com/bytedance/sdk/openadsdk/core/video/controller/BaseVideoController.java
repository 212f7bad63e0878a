/*
 * Plays an ad video inside a host container view and keeps the on-screen layout, the player and a
 * subclass's hooks in step. The layout is built once in the constructor. playVideo stores the
 * cache info, resets and attaches the layout, creates the player on first use, and lets
 * prepareVideo queue a start task that runs once a drawing surface exists. The player reports back
 * through numbered messages on a main-looper handler, and handleMessage turns these into duration,
 * position, buffering, first-frame and completion updates. Shared fields such as currentPosition,
 * maxPosition, duration, hasStarted and playCompleted decide what progress is reported and which
 * subclass hooks fire. A single timeout runnable is armed while buffering and cancelled by most
 * start and finish messages.
 */
package com.bytedance.sdk.openadsdk.core.video.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.utils.WeakHandler;
import com.bytedance.sdk.openadsdk.cache.CacheInfo;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.core.VideoInfo;
import com.bytedance.sdk.openadsdk.core.playback.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.core.media.utils.VideoUtils;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.IVideoLayout;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoHost;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoLayout;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoListener;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.PlayerListener;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.VideoEventListener;
import com.bytedance.sdk.openadsdk.core.video.renderview.RenderView;
import com.bytedance.sdk.openadsdk.core.widget.VideoProgressHelper;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;
import com.bytedance.sdk.openadsdk.display.ViewUtils;
import com.bytedance.sdk.openadsdk.track.TrackUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for ad video playback. Subclasses supply the ad type and the on* hooks that this
 * class calls at preparation, first frame, pause, resume, player info and completion.
 */
public abstract class BaseVideoController implements WeakHandler.MessageCallback, NativeVideoListener,
        VideoEventListener {

    /**
     * Receives timeout, progress, buffer-end and completion notifications. destroy sets it to
     * null, so messages still in flight afterwards reach no callback.
     */
    private NativeVideoListener.PlayCallback playCallback;
    private NativeVideoLayout videoLayout;
    private VideoPlayer videoPlayer;
    /**
     * Runnables that wait for a drawing surface. addPendingTask creates the list on first use, and
     * runPendingTasks runs and empties it when a surface callback arrives.
     */
    private ArrayList<Runnable> pendingTasks;
    /**
     * Set true by onSurfaceCreated and onSurfaceTextureAvailable, and false by the matching
     * destroy callbacks. runWhenReady also needs the layout's own isSurfaceAvailable check before
     * it runs a task at once.
     */
    private boolean surfaceReady;
    /**
     * Held weakly so this controller does not keep the listener alive; toggleFullscreen checks
     * get() for null before notifying.
     */
    private WeakReference<PlayerListener> playerListenerRef;
    /**
     * Updated by message 108 only when the value is positive, by every onProgressUpdate and by
     * setDuration. It is the denominator for every percent this class reports.
     */
    public long duration;
    private CacheInfo cacheInfo;
    /**
     * Snapshot taken in pause() from getCurrentPosition, so it includes playOffset.
     */
    public long pausedPosition;
    /**
     * Computed from the seek bar in onSeekBarProgress and only applied later in onSeekChanged.
     */
    private long seekPosition;

    /**
     * Bound to the main looper with this controller as callback. The player is built with this
     * handler, so player messages are handled on the main thread in handleMessage.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * Wall-clock stamp at preparation, stamped again when the start task runs; onPlayComplete
     * subtracts it to get playCostTime.
     */
    private long startTime = 0;
    private long playCostTime = 0;
    /**
     * Last known play position; seekAndPlay can set it to -1 through restart.
     */
    private long currentPosition = 0;
    /**
     * Furthest position seen. Every update keeps the larger value except completion, which sets it
     * to duration, so seeking backwards does not lower getPlayPercent.
     */
    private long maxPosition = 0;
    /**
     * Set once, at the first rendered frame or, below API 17, at message 305. Pause and resume
     * hooks fire only after this.
     */
    private boolean hasStarted = false;
    /**
     * Guards the one-time completion work in onPlayComplete and silences the pause and resume
     * hooks after playback ends.
     */
    private boolean playCompleted = false;
    /**
     * Starts true; onVideoAreaClick pauses the video while this is set.
     */
    private boolean muted = true;
    /**
     * Passed negated as the third argument of every setPlaying call. setContinuousPlay also
     * forwards it to the player's setMuted.
     */
    private boolean continuousPlay = false;
    /**
     * Added to the player's position and buffered position before they are returned.
     */
    private long playOffset = 0;
    /**
     * Set when a network change pauses playback and cleared when the network type is 4 or
     * START_VIDEO arrives.
     */
    private boolean userPaused = false;
    /**
     * Set by START_VIDEO. While true, onNetworkChanged records the new type without pausing
     * playback.
     */
    private boolean resumedByUser = false;
    private boolean videoReady = false;
    protected Map<String, Object> extraInfo = null;
    /**
     * Stamped with elapsedRealtime on message 314; the first-frame cost is measured from this
     * stamp.
     */
    protected long prepareStartTime = 0;
    protected long firstFrameCost = 0;
    protected boolean isLocalVideo = false;
    protected boolean firstFrameRendered = false;
    private boolean buffering = false;

    /**
     * Posted 100 after the queued start task runs. It is also removed in destroy so it cannot fire
     * after release.
     */
    private final Runnable startPlaybackRunnable = new Runnable() {
        @Override
        public void run() {
            if (BaseVideoController.this.videoPlayer != null) {
                BaseVideoController.this.videoPlayer.startPlayback();
            }
        }
    };

    /**
     * Armed by scheduleTimeout when buffering starts. Messages 303, 305 and 306, buffering end,
     * completion and destroy remove it.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (BaseVideoController.this.playCallback != null) {
                BaseVideoController.this.playCallback.onTimeout();
            }
        }
    };

    // Polls the player for duration and position every 200 ms
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (BaseVideoController.this.videoPlayer != null) {
                // While duration is still unknown (zero or negative), every tick calls
                // startPlayback again before asking for progress.
                if (BaseVideoController.this.duration <= 0) {
                    BaseVideoController.this.videoPlayer.startPlayback();
                }
                BaseVideoController.this.videoPlayer.updateProgress();
            }
            // Reposts itself, so the loop stops only through stopProgressUpdate or the
            // removeCallbacksAndMessages call in destroy.
            BaseVideoController.this.handler.postDelayed(this, 200);
        }
    };

    /**
     * Flipped by toggleFullscreen and cleared by onBackClick; it decides whether back leaves
     * fullscreen or releases the video.
     */
    private boolean fullscreen = false;

    /**
     * Screen-off pauses playback; connectivity broadcasts go to onNetworkChanged, which compares
     * them with the stored network type.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                pause();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                onNetworkChanged(context);
            }
        }
    };

    /**
     * Last network type seen. It is set in the constructor and updated after each real change in
     * onNetworkChanged.
     */
    private int networkType = 1;

    private final ViewGroup containerView;
    public final WeakReference<Context> contextRef;
    public final AdMaterial materialMeta;
    private int slotType;
    /**
     * True on API 17 and higher. It picks the first-frame signal: message 304 with info 3 when
     * true, message 305 otherwise.
     */
    private final boolean supportsRenderStart;

    /**
     * materialMeta must be assigned before initVideoLayout, because the layout constructor is
     * given materialMeta.
     */
    protected BaseVideoController(Context context, ViewGroup adContainerView, AdMaterial materialMeta) {
        networkType = NetworkUtils.getNetworkType(context);
        containerView = adContainerView;
        this.contextRef = new WeakReference<>(context);
        this.materialMeta = materialMeta;

        initVideoLayout(context);

        slotType = AdSlotUtils.parseAdType(materialMeta.getExt());
        supportsRenderStart = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Removing first keeps at most one copy of the polling runnable queued. The first poll comes
     * after 800, then every 200.
     */
    private void startProgressUpdate() {
        stopProgressUpdate();
        handler.postDelayed(progressRunnable, 800);
    }

    private void stopProgressUpdate() {
        handler.removeCallbacks(progressRunnable);
    }

    private boolean isContextAlive() {
        return contextRef != null && contextRef.get() != null;
    }

    /**
     * Runs over a copy so a task that queues another task does not disturb the loop, then empties
     * the list so each task runs once.
     */
    private void runPendingTasks() {
        if (pendingTasks == null || pendingTasks.isEmpty()) {
            return;
        }
        ArrayList<Runnable> cloned = new ArrayList<>(pendingTasks);
        for (Runnable task : cloned) {
            task.run();
        }
        pendingTasks.clear();
    }

    /**
     * Builds tracking events from the material's play-start URLs and hands them to the cache
     * store. It is called only on the first-frame path in message 304.
     */
    private void sendPlayEvent() {
        if (materialMeta != null) {
            List<String> eventList = materialMeta.getPlayStartUrls();
            SdkServiceLocator.getCacheStore().sendUrls(TrackUtils.buildEvents(eventList,
                    true, materialMeta));
        }
    }

    /**
     * True when there is no material, or when the aspect ratio is exactly 100.0f. Message 311 uses
     * this to choose between screen-based sizing and container-based sizing.
     */
    private boolean isVideoFullyShown() {
        if (materialMeta == null) {
            return true;
        }
        return materialMeta.getAspectRatio() == 100.0f;
    }

    /**
     * Fits the video inside the container and keeps its aspect ratio. Example: container 1080x600
     * and video 1920x1080 give 1.778 <= 1.8, so the height becomes 600 and the width 1920*600/1080
     * = 1066 after the int cast, centered.
     */
    private void changeVideoSizeForInteraction() {

        try {
            if (getRenderView() != null && videoPlayer != null && videoPlayer.getMediaPlayer() != null && containerView != null) {
                MediaPlayer mediaPlayer = videoPlayer.getMediaPlayer();

                int playerWidth = containerView.getWidth();
                int playerHeight = containerView.getHeight();

                float videoWidth = mediaPlayer.getVideoWidth();
                float videoHeight = mediaPlayer.getVideoHeight();
                float viewWidth;
                float viewHeight;
                //先去适配播放器的高，计算出宽，如果宽大于播放器宽，则适配播放器宽，计算出高
                if ((videoWidth / (playerWidth * 1.0f)) <= (videoHeight / (playerHeight * 1.0f))) {
                    viewHeight = playerHeight;
                    viewWidth = (videoWidth * (viewHeight / (videoHeight * 1.0F)));
                } else {
                    viewWidth = playerWidth;
                    viewHeight = (viewWidth / (videoWidth * 1.0f)) * videoHeight;
                }

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) viewWidth, (int) viewHeight);
                //设置gravity
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                if (getRenderView() instanceof TextureView) {
                    ((TextureView) getRenderView()).setLayoutParams(lp);
                } else if (getRenderView() instanceof SurfaceView) {
                    ((SurfaceView) getRenderView()).setLayoutParams(lp);
                }
            }
        } catch (Throwable t) {
            Logger.e("changeVideoSize", "changeVideoSizeSupportInteraction error", t);
        }

    }

    /**
     * Blocks resizing when the context is gone, there is no render view, player or media player,
     * the material has template info, or the play bar style is 1.
     */
    private boolean cannotChangeVideoSize() throws Throwable {
        return contextRef == null || contextRef.get() == null ||
                getRenderView() == null ||
                this.videoPlayer == null ||
                this.videoPlayer.getMediaPlayer() == null ||
                this.materialMeta == null ||
                this.materialMeta.getTemplateInfo() != null ||
                materialMeta.getPlayBarStyle() == 1;
    }

    /**
     * Has three outcomes. A video whose shape does not match the material's orientation goes to
     * applyVideoSize. An exact 9:16 video on a taller screen, or an exact 16:9 video on a wider
     * screen, is scaled by the screen's long side. Anything else takes the full screen size. The
     * container is resized to match too.
     */
    private void changeVideoSize() {
        try {

            Logger.d("changeVideoSize", "changeVideoSize start.......mMaterialMeta.getAdSlot()=" + materialMeta.getAdSlot());

            if (cannotChangeVideoSize()) {
                return;
            }

            Logger.d("changeVideoSize", "changeVideoSize start check condition complete ... go ..");
            int[] screenSize = ViewUtils.getScreenSize(SdkServiceLocator.getAppContext());

            MediaPlayer mediaPlayer = this.videoPlayer.getMediaPlayer();

            boolean isVerticalMaterial = (materialMeta.getOrientation() == 1);

            float screenWidth = screenSize[0];
            float screenHeight = screenSize[1];

            float videoWidth = mediaPlayer.getVideoWidth();
            float videoHeight = mediaPlayer.getVideoHeight();

            // A landscape video for portrait material, or a portrait video for landscape material,
            // is sized by applyVideoSize instead.
            if (isVerticalMaterial) {
                if (videoWidth > videoHeight) {
                    Logger.i("changeVideoSize", "Horizontal screen rotation and vertical screen independent adaptation.....");
                    applyVideoSize(screenWidth, screenHeight, videoWidth, videoHeight, true);
                    return;
                }
            } else {
                if (videoWidth < videoHeight) {
                    Logger.i("changeVideoSize", "Vertical screen rotation and horizontal screen independent adaptation.....");
                    applyVideoSize(screenWidth, screenHeight, videoWidth, videoHeight, false);
                    return;
                }
            }
            float videoScale = videoWidth / videoHeight;
            float screenScale = screenWidth / screenHeight;


            Logger.i("changeVideoSize", "screenHeight=" + screenHeight
                    + ",screenWidth=" + screenWidth);

            Logger.i("changeVideoSize", "videoHeight=" + videoHeight
                    + ",videoWidth=" + videoWidth);
            Logger.i("changeVideoSize", "Video aspect ratio,videoScale=" + videoScale
                    + ", Screen aspect ratio, screenScale=" + screenScale

                    + ",VERTICAL_SCALE(9:16)=" + 0.5625f
                    + ",HORIZONTAL_SCALE(16:9) =" + 1.7777778f);


            float adjustedHeight = videoHeight;
            float adjustedWidth = videoWidth;
            boolean needAdjust = false;

            if (isVerticalMaterial) {

                // Example: screen 1080x2400 (0.45) with a 720x1280 video (exactly 0.5625) gives
                // width 9*2400/16 = 1350 and height 2400. The match is an exact float equality, so
                // a ratio that is close but not equal falls through to the full screen size.
                if ((screenScale) < 0.5625f &&
                        videoScale == 0.5625f) {
                    adjustedWidth = (9.0f * screenHeight / 16.0f);
                    adjustedHeight = screenHeight;
                    needAdjust = true;
                }

            } else {
                if ((screenScale) > 1.7777778f &&
                        videoScale == 1.7777778f) {
                    adjustedHeight = (9.0f * screenWidth / 16.0f);
                    adjustedWidth = screenWidth;
                    needAdjust = true;
                }
            }

            Logger.d("changeVideoSize", "适配后宽高：videoHeight=" + adjustedHeight + ",videoWidth=" + adjustedWidth);
            // When neither exact-ratio case applies, the screen's own width and height are used.
            if (!needAdjust) {

                Logger.d("changeVideoSize", " The screen ratio is the same as the video ratio, and other situations are played according to the screen width and height" +
                        "，videoHeight=" + screenHeight + "，videoWidth=" + screenWidth);
                adjustedWidth = screenWidth;
                adjustedHeight = screenHeight;
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) adjustedWidth, (int) adjustedHeight);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (getRenderView() != null) {
                if (getRenderView() instanceof TextureView) {
                    ((TextureView) getRenderView()).setLayoutParams(lp);
                } else if (getRenderView() instanceof SurfaceView) {
                    ((SurfaceView) getRenderView()).setLayoutParams(lp);
                }
                // The container takes the same size as the render view, but only when it already
                // has layout params.
                ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = (int) adjustedHeight;
                    layoutParams.width = (int) adjustedWidth;
                    containerView.setLayoutParams(layoutParams);
                }
            }
            Logger.i("changeVideoSize", "changeVideoSize .... complete ... end !!!");
        } catch (Throwable e) {
            Logger.e("changeVideoSize", "changeSize error", e);
        }
    }

    /**
     * Used when the material's adaptation is 0. It skips the template and play-bar checks of
     * changeVideoSize and passes the material orientation to applyVideoSize.
     */
    private void changeVideoSizeByScreen() {
        try {

            if (contextRef == null || contextRef.get() == null ||
                    getRenderView() == null ||
                    videoPlayer == null || videoPlayer.getMediaPlayer() == null ||
                    materialMeta == null) {
                return;
            }
            final boolean isVerticalMaterial = materialMeta.getOrientation() == 1;

            final int[] screenSize = ViewUtils.getScreenSize(SdkServiceLocator.getAppContext());

            MediaPlayer mediaPlayer = videoPlayer.getMediaPlayer();

            float screenWidth = screenSize[0];
            float screenHeight = screenSize[1];

            float videoWidth = mediaPlayer.getVideoWidth();
            float videoHeight = mediaPlayer.getVideoHeight();

            applyVideoSize(screenWidth, screenHeight, videoWidth, videoHeight, isVerticalMaterial);
            Logger.i("changeVideoSize", "changeSize=end");
        } catch (Throwable e) {
            Logger.w("changeVideoSize", "changeSize error", e);
        }
    }

    /**
     * Used before a seek when the layout says a reset is needed; it shows the root, hides
     * progress, disables autoplay and resets the view.
     */
    private void resetVideoLayout() {
        if (videoLayout != null) {
            videoLayout.setRootVisibility(View.VISIBLE);

            videoLayout.updateProgressVisibility(false, false);

            videoLayout.setAutoPlay(false);

            videoLayout.onEndCardShown();

            videoLayout.resetView();
        }
    }

    /**
     * Returns null once the context has been collected, so every resize path treats a dead context
     * as "no view".
     */
    private RenderView getRenderView() {
        if (contextRef == null || contextRef.get() == null || videoLayout == null) {
            return null;
        }
        return videoLayout.getRenderView();
    }

    /**
     * Any network type other than 4 or 0 pauses playback, marks it user-paused and lets the layout
     * show a traffic tip; the result is the layout's answer, or true without a layout. Type 4
     * clears the pause flag and hides the tip, and type 0 changes nothing.
     */
    private boolean handleNetworkChange(int mediaType) {
        int networkType = NetworkUtils.getNetworkType(SdkServiceLocator.getAppContext());

        if (networkType != 4 && networkType != 0) {

            pause();
            userPaused = true;
            resumedByUser = false;
            if (videoLayout == null || materialMeta == null) {
                return true;
            }
            return videoLayout.handleTrafficTip(mediaType, materialMeta.getVideo(),
                    true);

        } else if (networkType == 4) {

            userPaused = false;

            if (videoLayout != null) {
                videoLayout.hideTrafficTip();
            }
        }
        return true;
    }

    /**
     * Delegates to the layout, which must not be null here.
     */
    private boolean needResetOnSeek(int seekTo) {
        return videoLayout.needResetOnSeek(seekTo);
    }

    private void setFullscreen(boolean isEnterFullscreen) {
        this.fullscreen = isEnterFullscreen;
    }

    /**
     * Ad types 1 and 2 wait the configured start delay in seconds times 1000 (3 gives 3000). Type
     * 3 reads a feature value keyed by slotType as a string, and any other type uses 5. Removing
     * first keeps one pending timeout.
     */
    private void scheduleTimeout() {
        int adType = getAdType();
        int interval = adType != 2 && adType != 1
                ? adType == 3 ? SdkServiceLocator.getFeatureManager().getIntValue(String.valueOf(slotType)) : 5
                : SdkServiceLocator.getFeatureManager().getStartDelaySeconds() * 1000;

        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, interval);
    }

    /**
     * Updates the layout's time text and seek bar, then the callback. A callback exception is
     * logged, so it cannot break the handler's message loop. The layout must not be null;
     * handleMessage checks this.
     */
    private void onProgressUpdate(long progress, long totalDuration) {
        currentPosition = progress;
        duration = totalDuration;
        videoLayout.onDurationChanged(progress, totalDuration);
        int percent = VideoUtils.calculateProgress(progress, totalDuration);
        videoLayout.setSeekProgress(percent);

        try {
            if (this.playCallback != null) {
                playCallback.onProgressUpdate(progress, totalDuration);
            }
        } catch (Throwable e) {
            Logger.e("BaseVideoController", "onProgressUpdate error: ", e);
        }
    }

    /**
     * With resetLayout the layout is reset before the player seeks; without a player nothing
     * happens.
     */
    private void seekTo(final long seekPosition, boolean resetLayout) {
        if (videoPlayer == null) {
            return;
        }
        if (resetLayout) {
            resetVideoLayout();
        }
        videoPlayer.seekTo(seekPosition);
    }

    /**
     * Runs at once only when both the layout surface and surfaceReady are available. Otherwise the
     * task waits for onSurfaceCreated or onSurfaceTextureAvailable to drain it.
     */
    private void runWhenReady(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (videoLayout.isSurfaceAvailable() && surfaceReady) {
            runnable.run();
        } else {
            addPendingTask(runnable);
        }
    }

    @SuppressLint("InflateParams")
    private void initVideoLayout(Context context) {
        View adVideoLayout = LayoutInflater.from(context.getApplicationContext()).inflate((ResourceUtils.getLayoutId(context, "tt_video_play_layout_for_live")), null, false);
        EnumSet<IVideoLayout.LayoutFlag> hideOptions = EnumSet.noneOf(IVideoLayout.LayoutFlag.class);

        hideOptions.add(IVideoLayout.LayoutFlag.hideCloseBtn);
        hideOptions.add(IVideoLayout.LayoutFlag.hideBackBtn);
        videoLayout = new NativeVideoLayout(context.getApplicationContext(), adVideoLayout, true, hideOptions, materialMeta, this);

        videoLayout.setPlayCallback(this);
    }

    /**
     * Fills in file hash and video type, sets play mode 1 and prepares the player. Only a
     * non-empty local URL queues the start task, which sets the player playing from
     * currentPosition, posts startPlaybackRunnable and starts progress polling.
     */
    private void prepareVideo(CacheInfo info) throws Exception {
        if (info == null) {
            return;
        }
        cacheInfo = info;
        if (videoPlayer != null && materialMeta != null) {
            VideoInfo video = materialMeta.getVideo();

            if (video != null) {
                cacheInfo.setFileHash(video.getFileHash());
            }
            cacheInfo.setVideoType(String.valueOf(AdSlotUtils.parseAdType(materialMeta.getExt())));
        }

        if (videoPlayer != null) {
            cacheInfo.setPlayMode(1);
            videoPlayer.prepare(cacheInfo);
        }

        startTime = System.currentTimeMillis();

        if (!TextUtils.isEmpty(info.getLocalUrl())) {

            videoLayout.setRenderVisibility(View.GONE);
            videoLayout.setRenderVisibility(View.VISIBLE);

            runWhenReady(new Runnable() {
                @Override
                public void run() {

                    // Stamped again when the task actually runs, so completion time is counted
                    // from start rather than from the wait for a surface.
                    startTime = System.currentTimeMillis();
                    videoLayout.setRootVisibility(View.VISIBLE);
                    if (videoPlayer != null && currentPosition == 0) {
                        videoPlayer.setPlaying(true, 0, !continuousPlay);
                    } else if (videoPlayer != null) {
                        videoPlayer.setPlaying(true, currentPosition, !continuousPlay);
                    }
                    if (handler != null) {
                        handler.postDelayed(startPlaybackRunnable, 100);
                    }
                    startProgressUpdate();
                }
            });

        }
    }

    /**
     * Ignores broadcasts that keep the same type. After a user resume it records the new type
     * without pausing.
     */
    private void onNetworkChanged(Context context) {
        if (!isContextAlive()) {
            return;
        }
        int current = NetworkUtils.getNetworkType(context);
        if (networkType == current) {
            return;
        }
        if (!resumedByUser) {
            handleNetworkChange(2);
        }
        networkType = current;
    }

    /**
     * Cancels the timeout and reports elapsed time and percent on every call. The final 100%
     * progress and onVideoComplete happen only the first time, guarded by playCompleted.
     */
    private void onPlayComplete(int code) {
        if (!isContextAlive()) {
            return;
        }
        if (videoLayout == null) {
            return;
        }

        handler.removeCallbacks(timeoutRunnable);

        videoLayout.hideLoading();

        long eventTime = System.currentTimeMillis() - startTime;
        playCostTime = eventTime;
        if (playCallback != null) {
            playCallback.onPlayCompleted(eventTime, VideoUtils.calculateProgress(currentPosition, duration));
        }

        if (AdSlotUtils.shouldBindAdInfo(materialMeta)) {
            videoLayout.bindAdInfo(materialMeta, contextRef, true);
        }

        if (!playCompleted) {
            onVideoComplete();
            playCompleted = true;

            // Reports duration as both progress and total so the UI ends at full, and sets
            // maxPosition to duration so getPlayPercent reflects completion.
            long totalDuration = duration;
            onProgressUpdate(totalDuration, totalDuration);
            currentPosition = duration;
            maxPosition = currentPosition;
        }

        videoReady = true;
    }

    private void addPendingTask(Runnable task) {
        if (pendingTasks == null) {
            pendingTasks = new ArrayList<>();
        }
        pendingTasks.add(task);
    }

    /**
     * Falls back to the cover size when the player reports zero or negative dimensions, and stops
     * if those are unusable too. It also stops when the video already matches the material's
     * orientation.
     */
    private void applyVideoSize(final float screenWidth, final float screenHeight, final float videoWidth, final float videoHeight,
                                final boolean isVerticalMaterial) {

        try {
            Logger.i("changeVideoSize", "screenWidth=" + screenWidth + ",screenHeight=" + screenHeight);

            float newVideoWidth = videoWidth;
            float newVideoHeight = videoHeight;

            Logger.i("changeVideoSize", "videoHeight=" + newVideoHeight
                    + ",videoWidth=" + newVideoWidth);

            if (newVideoWidth <= 0 || newVideoHeight <= 0) {

                newVideoWidth = materialMeta.getVideo().getCoverWidth();
                newVideoHeight = materialMeta.getVideo().getCoverHeight();
            }

            if (newVideoHeight <= 0 || newVideoWidth <= 0) {
                return;
            }
            RelativeLayout.LayoutParams videoViewContainer;
            // Portrait material scales a landscape video to screen width. Example: screen
            // 1080x2340 and video 1920x1080 give height 1080*1080/1920 = 607 after truncation.
            if (isVerticalMaterial) {
                if (newVideoWidth < newVideoHeight) {
                    return;
                }
                Logger.i("changeVideoSize", "Calculate the magnification value according to the video width in portrait mode");

                videoViewContainer =
                        new RelativeLayout.LayoutParams((int) screenWidth, (int) (newVideoHeight * screenWidth / newVideoWidth));
                videoViewContainer.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                if (newVideoWidth > newVideoHeight) {
                    return;
                }
                Logger.i("changeVideoSize", "Calculate the magnification value according to the video height in landscape mode");

                // Landscape material scales a portrait video to screen height. Example: screen
                // 2340x1080 and video 720x1280 give width 720*1080/1280 = 607.
                videoViewContainer =
                        new RelativeLayout.LayoutParams((int) (newVideoWidth * screenHeight / newVideoHeight), (int) screenHeight);
                videoViewContainer.addRule(RelativeLayout.CENTER_IN_PARENT);
            }

            if (getRenderView() != null) {
                if (getRenderView() instanceof TextureView) {
                    ((TextureView) getRenderView()).setLayoutParams(videoViewContainer);
                } else if (getRenderView() instanceof SurfaceView) {
                    ((SurfaceView) getRenderView()).setLayoutParams(videoViewContainer);
                }
            }
        } catch (Throwable e) {
            Logger.w("changeVideoSize", "changeSize error", e);
        }
    }

    @Override
    public void setMuted(boolean isMuted) {
        muted = isMuted;
        videoLayout.onMuteChanged(isMuted);
    }

    /**
     * Returns false for null info, an empty local URL, or an exception from prepareVideo. The
     * player is created once and reused on later calls. A resume position applies only when it is
     * greater than zero.
     */
    @Override
    public boolean playVideo(CacheInfo videoModel) {

        if (videoModel == null) {
            return false;
        }

        this.cacheInfo = videoModel;

        String videoUrl = videoModel.getLocalUrl();
        Logger.i("BaseVideoController", "video local url "
                + videoUrl);
        if (TextUtils.isEmpty(videoUrl)) {
            Logger.w(
                    "BaseVideoController",
                    "No video info");
            return false;
        }

        onPreparePlayback();

        // Any URL starting with "http", including https, counts as remote; everything else is
        // treated as local.
        isLocalVideo = !videoUrl.startsWith("http");

        continuousPlay = cacheInfo.isContinuousPlay();

        if (cacheInfo.getResumePosition() > 0) {
            currentPosition = cacheInfo.getResumePosition();
            maxPosition = maxPosition > currentPosition ? maxPosition : currentPosition;
        }

        if (videoLayout != null) {
            videoLayout.resetState();
            videoLayout.resetView();
            videoLayout.setVideoDimensions(cacheInfo.getWidth(), cacheInfo.getHeight());
            videoLayout.attachTo(containerView);
        }

        if (videoPlayer == null) {
            videoPlayer = new VideoPlayer(handler);
        }
        playCostTime = 0;
        try {
            prepareVideo(cacheInfo);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * seekAndPlay(-1) sets currentPosition to -1 and leaves maxPosition unchanged, then the player
     * is asked to replay.
     */
    @Override
    public void restart() {
        if (videoLayout != null) {
            videoLayout.onEndCardShown();
            videoLayout.resetState();
        }
        if (videoLayout != null) {
            videoLayout.refreshTextureView();
        }
        seekAndPlay(-1);
        if (videoPlayer != null) {
            videoPlayer.replay();
        }
    }

    /**
     * Releases the player and sets it to null, so later calls find no player.
     * removeCallbacksAndMessages(null) drops every queued runnable and player message, and
     * playCallback is set to null last.
     */
    @Override
    public void destroy() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        if (videoLayout != null) {
            videoLayout.onReleased();
        }
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.removeCallbacks(startPlaybackRunnable);

            handler.removeCallbacksAndMessages(null);
            stopProgressUpdate();
        }

        playCallback = null;
    }

    @Override
    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
        // Keeps maxPosition as the larger of the two, so moving backwards never lowers it.
        maxPosition = maxPosition > currentPosition ? maxPosition : currentPosition;
    }

    @Override
    public void pause() {

        // The position is read before suspending. onPauseVideo fires only between the first frame
        // and completion.
        pausedPosition = getCurrentPosition();

        if (videoPlayer != null) {
            videoPlayer.suspend();
        }
        if (!playCompleted && hasStarted) {
            onPauseVideo();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages arriving after the layout is gone or the context has been collected are
        // dropped.
        if (videoLayout == null || msg == null) {
            return;
        }
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        switch (msg.what) {
            case 108:
                // Only positive Long durations are accepted, so a zero report cannot wipe a known
                // duration.
                if (msg.obj instanceof Long && (Long) msg.obj > 0) {
                    duration = (Long) msg.obj;
                }
                break;
            case 109:
                if (msg.obj instanceof Long) {
                    // The position becomes currentPosition, raises maxPosition when larger, and is
                    // pushed to the layout and callback.
                    long playPosition = (Long) msg.obj;
                    currentPosition = playPosition;
                    maxPosition = maxPosition <= playPosition ? playPosition : maxPosition;
                    onProgressUpdate(playPosition, duration);
                }
                break;
            case 302:
                onPlayComplete(302);
                break;
            case 303:
                // Forwards both args to the subclass, cancels the timeout and reports buffer end
                // with the last playCostTime.
                onVideoInfo(msg.arg1, msg.arg2);
                handler.removeCallbacks(timeoutRunnable);
                if (videoLayout != null) {
                    videoLayout.hideLoading();
                }
                if (playCallback != null) {
                    playCallback.onBufferEnd(playCostTime,
                            VideoUtils.calculateProgress(currentPosition, duration));
                }
                break;
            case 304: {
                int info = msg.arg1;
                if (videoLayout != null) {
                    // Info 3 or 702 clears loading, the timeout and the buffering flag. Info 701
                    // shows loading, arms the timeout and sets the buffering flag.
                    if (info == 3 || info == 702) {
                        videoLayout.hideLoading();
                        handler.removeCallbacks(timeoutRunnable);
                        buffering = false;
                    } else if (info == 701) {
                        videoLayout.showLoading();
                        scheduleTimeout();
                        buffering = true;
                    }
                }
                // First rendered frame reported through the info callback
                if (supportsRenderStart && info == 3 && !hasStarted) {
                    // hasStarted makes this run once per controller: it measures cost from the 314
                    // stamp, calls the subclass hook and sends the play-start tracking URLs.
                    firstFrameCost = SystemClock.elapsedRealtime() - prepareStartTime;
                    onFirstFrameRendered();
                    sendPlayEvent();
                    hasStarted = true;
                    firstFrameRendered = true;
                }
                break;
            }
            case 305:
                if (handler != null) {
                    handler.removeCallbacks(timeoutRunnable);
                }
                // Only below API 17 does this message mark the start; it calls onPlayerReady
                // rather than onFirstFrameRendered.
                if (!supportsRenderStart && !hasStarted) {
                    firstFrameCost = SystemClock.elapsedRealtime() - prepareStartTime;
                    onPlayerReady();
                    hasStarted = true;
                }
                if (videoLayout != null) {
                    videoLayout.hideLoading();
                }
                break;
            case 306:
                handler.removeCallbacks(timeoutRunnable);
                if (videoLayout != null) {
                    videoLayout.hideLoading();
                }
                break;
            case 308:
                onVideoInfo(308, 0);
                break;
            case 311:
                // Sizing choice: not fully shown uses the container fit; adaptation 3 leaves sizes
                // alone; adaptation 0 sizes by screen; any other value uses changeVideoSize.
                if (isVideoFullyShown()) {
                    if (materialMeta != null && materialMeta.getVideoAdaptation() == 3) {
                        Logger.i("BaseVideoController", "The video container size has been changed, no need to change the video size");
                    } else if (materialMeta != null && materialMeta.getVideoAdaptation() == 0) {
                        changeVideoSizeByScreen();
                    } else {
                        changeVideoSize();
                    }
                } else {
                    changeVideoSizeForInteraction();
                }
                break;
            case 314:
                prepareStartTime = SystemClock.elapsedRealtime();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        destroy();
    }

    @Override
    public void setPlayOffset(long currPlayOffset) {
        playOffset = currPlayOffset;
    }

    @Override
    public int getPlayPercent() {
        // Uses maxPosition rather than currentPosition, so the percent reflects the furthest point
        // watched.
        int percent = VideoUtils.calculateProgress(maxPosition, duration);
        return percent;
    }

    @Override
    public VideoPlayer getPlayer() {
        return videoPlayer;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 without a player; otherwise the player position plus playOffset.
        return videoPlayer == null ? 0 : (videoPlayer.getPosition() + playOffset);
    }

    /**
     * Toggles by player state: playing pauses and shows the play icon, paused resumes, and any
     * other state reattaches the layout and starts from the last known position.
     */
    @Override
    public void onClickPlay(NativeVideoHost videoHost, View view) {
        if (videoPlayer == null || !isContextAlive()) {
            return;
        }
        if (videoPlayer.isPlaying()) {
            pause();
            videoLayout.setPlayIcon(true, false);
            videoLayout.onPlayPause();
        } else if (videoPlayer.isPaused()) {
            play();
            if (videoLayout != null) {
                videoLayout.setPlayIcon(false, false);
            }
        } else {

            if (videoLayout != null) {
                videoLayout.attachTo(containerView);
            }
            seekAndPlay(currentPosition);
            if (videoLayout != null) {
                videoLayout.setPlayIcon(false, false);
            }
        }
    }

    @Override
    public long getBufferedPosition() {
        // Returns 0 without a player; otherwise the buffered position plus playOffset.
        return videoPlayer == null ? 0 : (videoPlayer.getBufferPosition() + playOffset);
    }

    @Override
    public void onVideoStateChanged(VideoProgressHelper.Action type, String data) {
        switch (type) {
            case PAUSE_VIDEO:
                pause();
                break;
            case RELEASE_VIDEO:
                releaseVideo(true);
                break;
            // A user start clears the pause flag and sets resumedByUser, which stops later network
            // changes from pausing again.
            case START_VIDEO:
                play();
                userPaused = false;
                resumedByUser = true;
                break;
            default:
                break;
        }
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void onSurfaceTextureDestroyed(NativeVideoHost videoHost, SurfaceTexture surface) {
        surfaceReady = false;
    }

    @Override
    public void setPlayerListener(PlayerListener listener) {
        playerListenerRef = new WeakReference<>(listener);
    }

    @Override
    public boolean isUserPaused() {
        return userPaused;
    }

    @Override
    public NativeVideoLayout getVideoLayout() {
        return videoLayout;
    }

    /**
     * Maps the bar value to a position: progress*duration/progressMax, read from a resource. For
     * example, 25 with max 100 and duration 60000 gives 15000. With unknown duration the position
     * is 0, and nothing seeks until onSeekChanged.
     */
    @Override
    public void onSeekBarProgress(NativeVideoHost videoHost, int progress, boolean fromUser) {
        if (!isContextAlive()) {
            return;
        }
        Context ctx = contextRef.get();
        int progressMax = ctx.getResources().getInteger(ResourceUtils.getIntegerId(ctx, "tt_video_progress_max"));
        long seekTo = (long) (progress * duration * 1.0F / progressMax);
        if (duration > 0) {
            seekPosition = (int) seekTo;
        } else {
            seekPosition = 0;
        }
        if (videoLayout != null) {
            videoLayout.setSeekPosition(seekPosition);
        }
    }

    @Override
    public void onTouchVideo(NativeVideoHost videoHost, View view) {
        onClickPlayerView(videoHost, view, false);
    }

    @Override
    public long getLastProgressPosition() {
        return currentPosition;
    }

    /**
     * surfaceReady is set even without a player; the holder is handed over and queued tasks run
     * only when a player exists.
     */
    @Override
    public void onSurfaceCreated(NativeVideoHost videoHost, SurfaceHolder holder) {
        surfaceReady = true;
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.setSurfaceHolder(holder);
        runPendingTasks();
    }

    @Override
    public void onVideoStop(NativeVideoHost videoHost, int stopReason) {

        // Progress polling stops only when a player exists; the layout's pause state is updated
        // either way.
        if (videoPlayer != null) {
            stopProgressUpdate();
        }
        if (videoLayout != null) {
            videoLayout.onPlayPause();
        }
    }

    @Override
    public boolean isVideoReady() {
        return videoReady;
    }

    @Override
    public long getPlayPosition() {
        // Uses the player's played time, without playOffset, and is 0 without a player.
        return getPlayer() == null ? 0 : getPlayer().getPlayedTime();
    }

    @Override
    public void onFullscreenClick(NativeVideoHost videoHost, View view) {
        toggleFullscreen(videoHost, view, false, false);
    }

    @Override
    public void onSurfaceDestroyed(NativeVideoHost videoHost, SurfaceHolder holder) {
        surfaceReady = false;
    }

    /**
     * Seeks to the position stored by onSeekBarProgress; the seekTo argument only decides whether
     * the layout is reset first.
     */
    @Override
    public void onSeekChanged(NativeVideoHost videoHost, int seekTo) {
        if (videoPlayer == null) {
            return;
        }
        startProgressUpdate();

        boolean resetLayout = needResetOnSeek(seekTo);
        seekTo(seekPosition, resetLayout);
    }

    @Override
    public void onBackClick(NativeVideoHost videoHost, View view) {
        // In fullscreen, back detaches the layout and requests orientation 1; otherwise it
        // releases the video.
        if (fullscreen) {
            setFullscreen(false);
            if (videoLayout != null) {
                videoLayout.onParentDetached(containerView);
            }
            setScreenOrientation(1);
        } else {
            releaseVideo(true);
        }
    }

    @Override
    public void setContinuousPlay(boolean continuousPlay) {
        this.continuousPlay = continuousPlay;
        if (videoPlayer != null) {
            videoPlayer.setMuted(continuousPlay);
        }
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    @Override
    public void onCloseClick(NativeVideoHost videoHost, View view) {
        if (videoLayout != null) {
            videoLayout.onReleased();
        }
        releaseVideo(true);
    }

    @Override
    public void onVideoAreaClick(NativeVideoHost videoHost, View view, boolean showControls, boolean animate) {
        // A muted video is paused on tap.
        if (muted) {
            pause();
        }
        // Controls are shown only when asked, unmuted, with a player that is not yet prepared.
        // Both branches end with onPlayPause, and a playing video also triggers onEndCardShown.
        if (showControls && !muted && videoPlayer != null && !isPlayerPrepared()) {
            videoLayout.setPlayIcon(!isPlayerPlaying(), false);
            videoLayout.setControlsVisible(animate, true, false);
        }
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoLayout.onPlayPause();
            videoLayout.onEndCardShown();
        } else {
            videoLayout.onPlayPause();
        }
    }

    @Override
    public void setVideoReady(boolean videoReady) {
        this.videoReady = videoReady;
    }

    /**
     * Mirrors onSurfaceCreated for texture views: the flag is set first, and queued tasks run only
     * with a player.
     */
    @Override
    public void onSurfaceTextureAvailable(NativeVideoHost videoHost, SurfaceTexture surface) {
        surfaceReady = true;
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.setSurfaceTexture(surface);
        runPendingTasks();
    }

    /**
     * Copies extraInfo first and the stats second, so a stats key overrides an extraInfo key of
     * the same name.
     */
    protected Map<String, Object> buildPlayParams() {
        Map<String, Object> params = new HashMap<>();
        if (extraInfo != null) {
            for (Map.Entry<String, Object> entry : extraInfo.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        Map<String, Object> statsParams = AdSlotUtils.buildExtraParams(firstFrameCost, materialMeta, getPlayer());
        if (statsParams != null) {
            for (Map.Entry<String, Object> entry : statsParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }

    @Override
    public void setPlayCallback(NativeVideoListener.PlayCallback callback) {
        this.playCallback = callback;
    }

    public boolean isPlayerPlaying() {
        return videoPlayer != null && videoPlayer.isPlaying();
    }

    /**
     * The reverse order of buildPlayParams: stats first, then extraInfo, so extraInfo wins on
     * shared keys.
     */
    protected Map<String, Object> buildPlayParamsWithExtra() {
        Map<String, Object> builder = new HashMap<>();
        Map<String, Object> statsParams = AdSlotUtils.buildPlayStatsParams(materialMeta,
                getPlayPosition(), getPlayer());
        if (statsParams != null) {
            for (Map.Entry<String, Object> entry : statsParams.entrySet()) {
                builder.put(entry.getKey(), entry.getValue());
            }
        }
        if (extraInfo != null) {
            for (Map.Entry<String, Object> entry : extraInfo.entrySet()) {
                builder.put(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    @Override
    public void setExtraInfo(Map<String, Object> info) {
        extraInfo = info;
    }

    @Override
    public void onPause() {
        // Pauses the player only; unlike pause() it takes no position snapshot and fires no
        // subclass hook.
        if (videoPlayer != null) {
            videoPlayer.pausePlayback();
        }
    }

    /**
     * Resumes from currentPosition with false as first argument to setPlaying, where seekAndPlay
     * passes true. onVideoResumed fires only after the first frame and before completion.
     */
    @Override
    public void play() {
        if (videoLayout != null) {
            videoLayout.resetState();
            videoLayout.hideTrafficTip();

            videoLayout.refreshTextureView();
        }
        if (videoPlayer != null) {
            videoPlayer.setPlaying(false, currentPosition, !continuousPlay);
            startProgressUpdate();
        }

        if (!playCompleted && hasStarted) {
            onVideoResumed();
        }

    }

    /**
     * Moves currentPosition to the given value, keeps maxPosition as the larger one, and restarts
     * polling only when a player exists.
     */
    public void seekAndPlay(long position) {
        currentPosition = position;
        maxPosition = maxPosition > position ? maxPosition : position;
        if (videoLayout != null) {
            videoLayout.resetState();
        }
        if (videoPlayer != null) {
            videoPlayer.setPlaying(true, currentPosition, !continuousPlay);
            startProgressUpdate();
        }
    }

    public void onPlayerResume() {
        if (!playCompleted && hasStarted) {
            onVideoResumed();
        }
    }

    /**
     * Needs a non-null player; onVideoAreaClick checks for one before calling.
     */
    public boolean isPlayerPrepared() {
        return videoPlayer.isPrepared();
    }

    /**
     * Landscape and reverse landscape clear the window's fullscreen flag, and any other value sets
     * it. A non-Activity context does nothing, and a failed orientation request is ignored before
     * the flags are applied.
     */
    public void setScreenOrientation(int screenOrientation) {
        if (!isContextAlive()) {
            return;
        }
        boolean setLayoutFlag = screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;

        Context cacheCtx = contextRef.get();
        if (!(cacheCtx instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) cacheCtx;
        try {
            activity.setRequestedOrientation(screenOrientation);
        } catch (Throwable ignored) {

        }
        if (!setLayoutFlag) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * Entering fullscreen requests reverse landscape when isLandscape is true, and landscape
     * otherwise. Leaving requests portrait. The layout is attached or detached, autoplay is turned
     * off, and a live listener hears the new state. isDoNotChangeOrientation is not read.
     */
    public void toggleFullscreen(NativeVideoHost videoHost, View view, boolean isLandscape, boolean isDoNotChangeOrientation) {
        if (!isContextAlive()) {
            return;
        }
        // The flag flips before the Activity check, so a non-Activity context still changes
        // fullscreen but nothing else.
        boolean isEnterFullscreen = !fullscreen;
        setFullscreen(isEnterFullscreen);

        if (!(contextRef.get() instanceof Activity)) {
            Logger.i("BaseVideoController", "context is not activity, not support this function.");
            return;
        }

        if (fullscreen) {
            setScreenOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (videoLayout != null) {
                videoLayout.onParentAttached(containerView);

                videoLayout.setAutoPlay(false);
            }
        } else {
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (videoLayout != null) {
                videoLayout.onParentDetached(containerView);

                videoLayout.setAutoPlay(false);
            }
        }
        PlayerListener listener = null;
        if (playerListenerRef != null) {
            listener = playerListenerRef.get();
        }
        if (listener != null) {
            listener.onFullscreenChanged(fullscreen);
        }
    }

    @Override
    public void releaseVideo(boolean releaseCache) {
        // The releaseCache flag is not used; every release is a full destroy.
        destroy();
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {

    }

    @Override
    public void setProgressListener(NativeVideoListener.ProgressListener progressListener) {

    }

    @Override
    public void onClickCover(NativeVideoHost videoHost, View view) {

    }

    @Override
    public void onSurfaceChanged(NativeVideoHost videoHost, SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady) {

    }

    /**
     * Chooses the timeout interval in scheduleTimeout.
     */
    protected abstract int getAdType();

    /**
     * Called from play and onPlayerResume only after the first frame and before completion.
     */
    protected abstract void onVideoResumed();

    /**
     * Called once, on the message 304 first-frame path, before the play-start URLs are sent.
     */
    protected abstract void onFirstFrameRendered();

    /**
     * Called in playVideo after the URL check and before the layout is reset and the player is
     * prepared.
     */
    protected abstract void onPreparePlayback();

    /**
     * Called on message 305 when render-start info is not supported, as the start signal.
     */
    protected abstract void onPlayerReady();

    /**
     * Called from pause() only after the first frame and before completion.
     */
    protected abstract void onPauseVideo();

    /**
     * Receives message 303 with its two args, and message 308 as (308, 0).
     */
    protected abstract void onVideoInfo(int code, int extra);

    /**
     * Does nothing by default; onTouchVideo routes here with isNeedPlay false.
     */
    public void onClickPlayerView(NativeVideoHost videoHost, View view, boolean isNeedPlay) {

    }

    /**
     * Called once, on the first completion message, before the final progress is reported.
     */
    protected abstract void onVideoComplete();

}
