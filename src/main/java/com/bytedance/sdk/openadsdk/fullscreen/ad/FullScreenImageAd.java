/*
 * Renders an image-style full-screen ad from its material. addContentView picks and inflates one
 * of six layouts from the mode set through setMode and the ad's own mode. It then looks up the
 * views, wires each to the shared listener or a fresh click listener, fills in image, icon, name,
 * text, rating and comment count, and adds the result to the caller's frame. bindControls
 * separately hides or enables top-bar buttons according to the render-control value. The static
 * isImageAd lets callers decide whether this class applies to a given ad before constructing it.
 */
package com.bytedance.sdk.openadsdk.fullscreen.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity;
import com.bytedance.sdk.openadsdk.component.reward.view.FullTopLayout;
import com.bytedance.sdk.openadsdk.component.reward.view.RatioImageView;
import com.bytedance.sdk.openadsdk.core.AdImage;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.ClickListeners.AdClickListener;
import com.bytedance.sdk.openadsdk.core.ClickListeners.BaseClickListener;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.core.widget.TTRatingBar;
import com.bytedance.sdk.openadsdk.core.widget.TTRoundRectImageView;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;
import com.bytedance.sdk.openadsdk.display.ViewUtils;
import com.bytedance.sdk.openadsdk.fullscreen.video.FullVideoController.TopBarController;
import com.bytedance.sdk.openadsdk.imageloader.ImageLoader;

public class FullScreenImageAd extends BaseFullScreenAd {
    protected View contentView;
    private RatioImageView ratioImageView;
    private TTRoundRectImageView iconView;
    private TextView appNameView;
    private TextView descView;
    private TextView commentView;
    private TTRatingBar ratingBar;
    private TextView downloadView;
    /**
     * Reflects whether mode equals 2; the constructor computes it before setMode can run, so
     * inflateLayout recomputes it at layout time.
     */
    private boolean isFullVideo = false;
    /**
     * Overwritten in the constructor by the ad's own mode; it chooses both the layout family (3,
     * 33 or any other value) and the image ratio.
     */
    private int imageMode = 33;

    /**
     * Tag passed to the website activity, the click listener and the download handler, and used to
     * look up the slot type.
     */
    private String pageTag = "fullscreen_interstitial_ad";

    private AdMaterial materialData;

    public FullScreenImageAd(Activity activity, AdMaterial adData, int width, int height) {
        super(activity, adData, width, height);
        this.materialData = adData;
        // adData is dereferenced here, so the constructor needs a non-null ad.
        this.imageMode = adData.getAdMode();
        this.isFullVideo = mode == 2;
    }

    private void loadImage(ImageView imageView) {
        if (materialData == null) {
            return;
        }
        // Shows only the first image of the material, so this expects the image list to hold at
        // least one entry.
        String imageUrl = ((AdImage) materialData.getImages().get(0)).getUrl();
        ImageLoader.getInstance().displayImage(imageUrl, imageView);
    }

    /**
     * True only when the ad mode is none of 5, 15 or 50 and the aspect ratio is exactly 100.0F;
     * for example mode 33 with ratio 100.0F passes, while mode 5 or ratio 99.0F fails. Modes 5, 15
     * and 50 are the same set that FullScreenInteractionAd treats as interactive.
     */
    public static boolean isImageAd(AdMaterial adData) {
        if (adData == null) {
            return false;
        }
        int adType = adData.getAdMode();
        return adType != 5
                && adType != 15
                && adType != 50
                && adData.getAspectRatio() == 100.0F;
    }

    private void bindAdData(AdMaterial adData) {
        if (adData == null) {
            return;
        }
        //渲染一下广告数据
        if (ratioImageView != null) {
            // Image ratio follows the ad mode: 33 gives 1, 3 gives 1.91, and every other mode
            // gives 0.56.
            if (imageMode == 33) {
                ratioImageView.setRatio(1f);
            } else if (imageMode == 3) {
                ratioImageView.setRatio(1.91f);
            } else {
                ratioImageView.setRatio(0.56f);
            }
            loadImage(ratioImageView);
        }
        // Each view is filled only if the chosen layout supplied it, since some inflate paths
        // never look up certain views.
        if (iconView != null) {
            ImageLoader.getInstance().displayImage(materialData.getIcon().getUrl(), iconView);
        }
        if (appNameView != null) {
            appNameView.setText(getAppName(materialData));
        }
        if (descView != null) {
            descView.setText(getDescription(materialData));
        }
        // Both return early when the current layout left the rating bar or the comment view unset,
        // as inflateModel173V does for both.
        updateRating();
        loadCommentNum();
    }

    private void inflateLayout() {
        // Recomputed here because mode is only reliable after setMode. Mode 2 selects the _h
        // layouts and anything else the _v ones; for example mode 2 with ad mode 3 inflates
        // 3_191_h, while mode 0 with ad mode 17 falls through to 173_v.
        isFullVideo = mode == 2;
        // 根据不同模式进行inflate
        if (isFullVideo) {
            if (imageMode == 3) {
                inflateModel3191H();
            } else if (imageMode == 33) {
                inflateModel33H();
            } else {
                inflateModel173H();
            }
        } else {
            if (imageMode == 3) {
                inflateModel3191V();
            } else if (imageMode == 33) {
                inflateModel33V();
            } else {
                inflateModel173V();
            }
        }
    }

    /**
     * Only interaction type 4 gets a download handler; for every other type this returns null, and
     * the click listener is given null.
     */
    private download.api.api.api.api.api.DownloadHandler createDownloadHandler(AdMaterial ad) {
        int interactionType = ad.getInteractionType();
        if (interactionType == 4) {
            return new download.api.api.api.api.api.DownloadHandler(
                    SdkServiceLocator.getAppContext(), ad, pageTag);
        }
        return null;
    }

    /**
     * Looks its views up one by one instead of through bindViews and never sets commentView or
     * ratingBar, so rating and comment count are not rendered for this layout.
     */
    private void inflateModel173V() {
        contentView = LayoutInflater.from(activity).inflate(
                ResourceUtils.getLayoutId(activity, "tt_activity_full_image_model_173_v"), null, true);
        ratioImageView = (RatioImageView) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_ratio_image_view"));
        iconView = (TTRoundRectImageView) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_full_ad_icon"));
        appNameView = (TextView) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_full_ad_app_name"));
        descView = (TextView) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_full_desc"));
        downloadView = (TextView) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_full_ad_download"));
        TextView logoView = contentView.findViewById(
                ResourceUtils.getId(activity, "tt_ad_logo"));

        bindDownloadClick(ratioImageView);
        bindDownloadClick(iconView);
        bindDownloadClick(appNameView);
        bindDownloadClick(descView);
        bindDownloadClick(downloadView);

        // The ad logo opens the website activity for this material; any throwable from starting it
        // is caught and printed, so the click does not propagate an exception.
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TTWebsiteActivity.start(activity, materialData, pageTag);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Like inflateModel173V it binds its own views; it picks up the comment view but not the
     * rating bar, so only the comment count is shown.
     */
    private void inflateModel3191H() {
        contentView = LayoutInflater.from(activity).inflate(
                ResourceUtils.getLayoutId(activity, "tt_activity_full_image_model_3_191_h"), null, true);
        ratioImageView = (RatioImageView) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_ratio_image_view"));
        iconView = (TTRoundRectImageView) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_full_ad_icon"));
        appNameView = (TextView) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_full_ad_app_name"));
        descView = (TextView) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_full_desc"));
        commentView = (TextView) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_full_comment"));
        downloadView = (TextView) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_full_ad_download"));
        TextView logoView = contentView.findViewById(
                ResourceUtils.getId(activity, "tt_ad_logo"));

        bindDownloadClick(ratioImageView);
        bindDownloadClick(iconView);
        bindDownloadClick(appNameView);
        bindDownloadClick(descView);
        bindDownloadClick(commentView);
        bindDownloadClick(downloadView);

        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TTWebsiteActivity.start(activity, materialData, pageTag);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void inflateModel3191V() {
        contentView = LayoutInflater.from(activity).inflate(
                ResourceUtils.getLayoutId(activity, "tt_activity_full_image_model_3_191_v"), null, true);
        bindViews();
    }

    private void inflateModel33V() {
        contentView = LayoutInflater.from(activity).inflate(
                ResourceUtils.getLayoutId(activity, "tt_activity_full_image_model_33_v"), null, true);
        bindViews();
    }

    private void inflateModel33H() {
        contentView = LayoutInflater.from(activity).inflate(
                ResourceUtils.getLayoutId(activity, "tt_activity_full_image_model_33_h"), null, true);
        bindViews();
    }

    /**
     * Shared view lookup for the 3_191_v, 33_v, 33_h and 173_h layouts. It binds the full set of
     * views, including the comment text and the rating bar, and returns early if no layout was
     * inflated.
     */
    private void bindViews() {
        if (contentView == null) {
            return;
        }
        ratioImageView = (RatioImageView) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_ratio_image_view"));
        iconView = (TTRoundRectImageView) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_full_ad_icon"));
        appNameView = (TextView) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_full_ad_app_name"));
        descView = (TextView) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_full_desc"));
        commentView = (TextView) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_full_comment"));
        ratingBar = (TTRatingBar) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_full_rb_score"));
        downloadView = (TextView) contentView
                .findViewById(ResourceUtils.getId(activity, "tt_full_ad_download"));
        TextView logoView = contentView.findViewById(
                ResourceUtils.getId(activity, "tt_ad_logo"));

        // Every content view, including the rating bar, becomes a download-click target;
        // bindDownloadClick skips any view the layout does not contain.
        bindDownloadClick(ratioImageView);
        bindDownloadClick(iconView);
        bindDownloadClick(appNameView);
        bindDownloadClick(descView);
        bindDownloadClick(commentView);
        bindDownloadClick(ratingBar);
        bindDownloadClick(downloadView);

        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TTWebsiteActivity.start(activity, materialData, pageTag);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void inflateModel173H() {
        contentView = LayoutInflater.from(activity).inflate(
                ResourceUtils.getLayoutId(activity, "tt_activity_full_image_model_173_h"), null, true);
        bindViews();
    }

    private void updateRating() {
        if (ratingBar == null) {
            return;
        }
        // Rating is drawn from adData, which the constructor sets to the same object as
        // materialData.
        ViewUtils.setRatingScore(null, ratingBar, adData, activity);
    }

    /**
     * Render-control value 2 drives isPlayableStyle, isInteractive and the branch taken in
     * bindControls.
     */
    private boolean isDownloadType() {
        return materialData != null && materialData.getRenderControl() == 2;
    }

    private void loadCommentNum() {
        if (commentView == null || materialData == null) {
            return;
        }
        ViewUtils.setCountText(commentView, materialData, activity, "tt_comment_num_backup");
    }

    @Override
    public boolean isPlayableStyle() {
        return isDownloadType();
    }

    @Override
    public void addContentView(FrameLayout frameLayout) {
        // Order matters: the layout must be inflated before bindAdData can find views, and
        // contentView must exist before it is added. The mode given to setMode beforehand decides
        // which layout is used.
        inflateLayout();
        bindAdData(materialData);
        frameLayout.addView(contentView);
    }

    /**
     * Both arguments are used without null checks, so callers must pass live controls.
     */
    @Override
    public void bindControls(TopBarController rewardFullVideoControl,
                             FullTopLayout playableLoadingView) {
        // The sound and close icons on the top layout are always hidden, and skip and close are
        // disabled whatever the render control.
        playableLoadingView.setSoundVisibility(View.GONE);
        playableLoadingView.setCloseVisibility(View.GONE);
        rewardFullVideoControl.setSkipEnabled(false);
        rewardFullVideoControl.setCloseEnabled(false);
        boolean isDownload = adData.getRenderControl() == 2;
        // With render control 2, sound stays disabled and feedback is hidden without showing the
        // top bar. Otherwise sound is enabled only when the package-open flag is 1, feedback is
        // shown and the top bar is displayed.
        if (isDownload) {
            rewardFullVideoControl.setSoundEnabled(false);
            playableLoadingView.setFeedbackVisibility(View.GONE);
        } else {
            rewardFullVideoControl.setSoundEnabled(adData.getIsPackageOpen() == 1);
            playableLoadingView.setFeedbackVisibility(View.VISIBLE);
            rewardFullVideoControl.showTopBar();
        }
    }

    @Override
    public boolean isInteractive() {
        return isDownloadType();
    }

    /**
     * @return app名字
     */
    protected String getAppName(AdMaterial data) {
        // Falls back in order: app info name, then source, then title, then an empty string. For
        // example, no app info, an empty source and the title Hello yield Hello.
        if (data == null) {
            return "";
        }

        if (data.getAppInfo() != null && !TextUtils.isEmpty(data.getAppInfo().getAppName())) {
            return data.getAppInfo().getAppName();
        } else if (!TextUtils.isEmpty(data.getSource())) {
            return data.getSource();
        } else if (!TextUtils.isEmpty(data.getTitle())) {
            return data.getTitle();
        }
        return "";
    }

    /**
     * 绑定下载点击
     */
    protected void bindDownloadClick(View view) {
        // Views missing from the current layout arrive as null and are skipped; every view is
        // skipped when the activity or the material is absent.
        if (view == null || activity == null || materialData == null) {
            return;
        }
        // A listener set through setDownloadListener is shared by every view; otherwise each call
        // builds its own AdClickListener with a download handler from createDownloadHandler.
        BaseClickListener clickListener = this.downloadListener;

        if (clickListener == null) {
            clickListener = new AdClickListener(activity, materialData, pageTag, AdSlotUtils.getSlotType(pageTag));
            clickListener.setDownloadHandler(
                    createDownloadHandler(materialData));
        }
        // The same listener object is registered for both touches and clicks.
        view.setOnTouchListener(clickListener);
        view.setOnClickListener(clickListener);
    }

    /**
     * @return app描述
     */
    protected String getDescription(AdMaterial data) {
        // Prefers the title over the description; when getAppName also fell back to the title, the
        // name and the description show the same text.
        if (data == null) {
            return "";
        }
        if (!TextUtils.isEmpty(data.getTitle())) {
            return data.getTitle();
        } else if (!TextUtils.isEmpty(data.getDescription())) {
            return data.getDescription();
        }
        return "";
    }
}
