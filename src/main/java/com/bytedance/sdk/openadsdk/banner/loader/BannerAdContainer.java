/*
 * Hosts a banner carousel: a full-size image view for the shown ad, a hidden next view created by
 * prepareNextView, and logo and dislike icons kept above both. startSlide runs one animator set
 * that slides the current view out to the left while the next view slides in from the right. When
 * the slide-in ends, the two references swap, the outgoing view is cleared and the dislike manager
 * is pointed at the newly shown material. Every addView override raises the icons again, so views
 * added later never cover them, and the animating flag blocks a second slide until the first one
 * ends.
 */
package com.bytedance.sdk.openadsdk.banner.loader;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.dislike.DislikeManager;
import com.bytedance.sdk.openadsdk.display.ViewUtils;

class BannerAdContainer extends FrameLayout {

    private final Context context;

    /**
     * 当前看到的图片View
     */
    private BannerImageView currentView;
    /**
     * 动画过程展示的View
     */
    private BannerImageView nextView;
    /**
     * 是否在轮播动画
     */
    private boolean animating;
    /**
     * 轮播毫秒数
     */
    private int animDuration;

    private ImageView logoView;
    /**
     * Guards against adding the logo twice; it is reset on detach.
     */
    private boolean logoAdded = false;

    private ImageView dislikeIcon;
    private boolean dislikeAdded = false;

    private DislikeManager dislikeManager;

    public BannerAdContainer(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        currentView = new BannerImageView(context);
        addView(currentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addLogo();
        addDislikeIcon();
    }

    /**
     * The logo is sized 20 by 20 without any dip conversion and is pinned to the bottom-right
     * corner.
     */
    private void addLogo() {
        if (logoAdded) {
            return;
        }
        logoAdded = true;
        logoView = new ImageView(context);
        logoView.setImageResource(ResourceUtils.getDrawableId(SdkServiceLocator.getAppContext(), "tt_ad_logo_new"));
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams layoutParams = new LayoutParams(20, 20);
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        addView(logoView, layoutParams);
    }

    /**
     * Adds the top-right dislike icon; a tap does nothing until setDislikeManager has supplied a
     * manager.
     */
    private void addDislikeIcon() {
        if (dislikeAdded) {
            return;
        }
        dislikeAdded = true;
        dislikeIcon = new ImageView(context);
        dislikeIcon.setImageResource(ResourceUtils.getDrawableId(SdkServiceLocator.getAppContext(), "tt_dislike_icon"));
        dislikeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        dislikeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeManager != null) {
                    dislikeManager.showDislikeDialog();
                }
            }
        });
        // The 15 and 10 values go through the dip conversion, unlike the logo's fixed 20.
        int widthPixels = (int) ViewUtils.dipToPxFloat(context, (float) 15);
        int margin = (int) ViewUtils.dipToPxFloat(context, 10);
        LayoutParams layoutParams = new LayoutParams(widthPixels, widthPixels);
        layoutParams.gravity = Gravity.END | Gravity.TOP;
        layoutParams.topMargin = margin;
        layoutParams.rightMargin = margin;
        addView(dislikeIcon, layoutParams);
        // Passes the icon size as all four expansion amounts for the tap target.
        ViewUtils.expandTouchArea(dislikeIcon, widthPixels, widthPixels, widthPixels, widthPixels);
    }

    /**
     * bringChildToFront moves the child to the end of the child list, which FrameLayout draws
     * last, so the logo and then the dislike icon sit above the image views. The null checks are
     * needed because addView runs while init is still creating the icons.
     */
    private void bringIconsToFront() {
        if (logoView != null) {
            bringChildToFront(logoView);
        }
        if (dislikeIcon != null) {
            bringChildToFront(dislikeIcon);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flags lets addLogo and addDislikeIcon add fresh icons if they are called
        // again; in the shown code both are called only from init.
        logoAdded = false;
        dislikeAdded = false;
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Each addView variant raises the icons after inserting the child, so a next view added by
        // prepareNextView cannot cover them.
        super.addView(child, params);
        bringIconsToFront();
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        bringIconsToFront();
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        bringIconsToFront();
    }

    @Override
    public void addView(View child, int index, int width) {
        super.addView(child, index, width);
        bringIconsToFront();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        bringIconsToFront();
    }

    private ObjectAnimator createSlideInAnimator(final BannerImageView view) {
        // The width is read when the animator is built, so in a container 720 px wide the view
        // moves from 720 to 0.
        final ObjectAnimator animatorIn = ObjectAnimator.ofFloat(view, "translationX", getWidth(), 0);
        animatorIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Logger.debug("TTBannerAd", "SLIDE START");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the flag here is what lets startSlide run again.
                animating = false;
                swapViews();
                if (view != null) {
                    // view is the one that slid in, which after swapViews is currentView, so the
                    // dislike dialog now refers to the visible ad.
                    bindDislikeAd(view.getMaterial());
                }
                Logger.debug("TTBannerAd", "SLIDE END");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animatorIn;
    }

    private ObjectAnimator createSlideOutAnimator(BannerImageView view) {
        // Mirrors the slide-in by moving the current view from 0 to minus the width, off the left
        // edge.
        return ObjectAnimator.ofFloat(view, "translationX", 0, -getWidth());
    }

    private void bindDislikeAd(AdMaterial material) {
        // Returns early when either is missing, which leaves the manager on its previous material.
        if (dislikeManager == null || material == null) {
            return;
        }
        dislikeManager.setMaterial(material);
    }

    void setDislikeManager(DislikeManager manager) {
        dislikeManager = manager;
    }

    /**
     * After the swap, nextView holds the view that slid out and its content is cleared; it is not
     * removed from the container here.
     */
    private void swapViews() {
        BannerImageView tmp = currentView;
        currentView = nextView;
        nextView = tmp;
        tmp.clear();
    }

    /**
     * 创建下一张待轮播的View，默认隐藏
     */
    public void prepareNextView() {
        // Replaces any existing nextView reference and adds the new view hidden. It must be called
        // before startSlide, which dereferences nextView.
        nextView = new BannerImageView(context);
        nextView.setVisibility(GONE);
        addView(nextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAnimDuration(int duration) {
        this.animDuration = duration;
    }

    public BannerImageView getCurrentView() {
        return currentView;
    }

    public BannerImageView getNextView() {
        return nextView;
    }

    /**
     * 开始动画，内部管理时间的设置
     */
    public void startSlide() {
        // Calls made while a slide is running are ignored, so repeated calls cannot stack
        // overlapping animations.
        if (!animating) {
            AnimatorSet set = new AnimatorSet();
            AnimatorSet.Builder asUp = set.play(createSlideOutAnimator(currentView));
            asUp.with(createSlideInAnimator(nextView));
            // Both animators share animDuration, which stays 0 until setAnimDuration is called.
            set.setDuration(animDuration).start();
            // The next view is still GONE from prepareNextView, so it is shown here once the
            // animation has started from its off-screen position.
            nextView.setVisibility(View.VISIBLE);
            animating = true;
        }
    }


    public View getDislikeIcon() {
        return dislikeIcon;
    }

    public boolean hasNextAd() {
        // True only when a next view exists and has received a material.
        return nextView != null && nextView.getMaterial() != null;
    }
}
