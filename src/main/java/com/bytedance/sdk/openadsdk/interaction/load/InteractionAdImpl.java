/*
 * Shows an interaction ad as an image inside an InsertAdDialog. prepareAd must run first: it
 * stores the render callback, logs the prepare event, creates a download handler for interaction
 * type 4, and builds the dialog. Once the dialog supplies its image views, click handling is
 * attached and the first image is loaded, with the outcome reported to the render callback.
 * showInteractionAd then shows the dialog on the main thread, and the show listener logs the
 * impression and notifies the app listener. Closing, or a click of type 2, 3 or 5, dismisses the
 * dialog and reports onAdDismiss.
 */
package com.bytedance.sdk.openadsdk.interaction.load;

import download.api.api.api.api.api.DownloadHandler;
import download.api.api.api.api.api.DownloadHandlerFactory;
import app.sdk.net.core.image.loader.BitmapLoader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.component.adnet.core.Response;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.core.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.InsertAdDialog;
import com.bytedance.sdk.openadsdk.core.InteractionClickHandler;
import com.bytedance.sdk.openadsdk.core.StateListener;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.imageloader.ImageLoader;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;

import java.util.Map;

/**
 * Interaction ad that shows a single image inside a dialog.
 */
class InteractionAdImpl implements TTInteractionAd {

    private final Context context;
    private AdInteractionListener adListener;
    /**
     * Assigned in onViewsReady and null until then, so loadImage and setupClickHandlers depend on
     * that callback having run.
     */
    private ImageView imageView, iconView;
    private Dialog dialog;
    /**
     * Static, so it is shared by every instance. While any dialog is marked as showing,
     * showInteractionAd on any instance does nothing until dismissDialog clears the flag.
     */
    private static boolean isShowing;
    /**
     * Non-null only for interaction type 4. prepareAd creates it before the dialog so that
     * setupClickHandlers can pass it on.
     */
    private DownloadHandler interactionView;
    private final AdMaterial material;
    /**
     * Set by prepareAd. It receives the success or failure of the image load.
     */
    private StateListener renderCallback;

    InteractionAdImpl(Context context, AdMaterial material) {
        this.context = context;
        this.material = material;
    }

    private void loadImage() {
        // Only the first image is used, and its height is passed as both trailing size arguments
        // of the bitmap request.
        int stableHeight = material.getImages().get(0).getHeight();
        String imageUrl = material.getImages().get(0).getUrl();
        ImageLoader.getInstance().getBitmapRequest().loadBitmap(imageUrl, new BitmapLoader.BitmapListener() {
            @Override
            public void onSuccessResponse(Response<Bitmap> response) {

            }

            @Override
            public void onResponse(BitmapLoader.BitmapResult container, boolean isImmediate) {
                // A missing result or missing bitmap counts as a render failure. The image view is
                // left unchanged and the render callback gets onRenderFail.
                if (container == null || container.getBitmap() == null) {
                    if (renderCallback != null) {
                        renderCallback.onRenderFail();
                    }
                    return;
                }
                // onRenderSuccess fires only after the bitmap has been set on the view.
                imageView.setImageBitmap(container.getBitmap());
                if (renderCallback != null) {
                    renderCallback.onRenderSuccess();
                }
            }

            @Override
            public void onErrorResponse(Response<Bitmap> response) {
                if (renderCallback != null) {
                    renderCallback.onRenderFail();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public boolean handleRawData(byte[] bytes) {
                return false;
            }
        }, stableHeight, stableHeight);
    }

    private void createDialog() {
        // The dialog is built only once. A repeated prepareAd keeps the existing dialog and its
        // listeners and only replaces the render callback.
        if (dialog != null) {
            return;
        }

        dialog = new InsertAdDialog(context);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Skips the impression if the dialog is no longer showing when the callback
                // arrives.
                if (!dialog.isShowing()) {
                    return;
                }

                AdEventLogger.logShow(context, material, "interaction", null);
                if (adListener != null) {
                    adListener.onAdShow();
                }

                // handleAdShow is called only when the material reports isReady().
                if (material.isReady()) {
                    AdSlotUtils.handleAdShow(material, imageView);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        ((InsertAdDialog) dialog).setData(false, new InsertAdDialog.InsertAdListener() {

            @Override
            public void onViewsReady(ImageView insetAdImage, ImageView insetAdClose,
                                     FrameLayout insetAdVideo) {
                // The close image becomes iconView. Click handlers are attached before the image
                // load starts.
                imageView = insetAdImage;
                iconView = insetAdClose;
                setupClickHandlers();
                loadImage();
            }

            @Override
            public void onCloseClick(View closeView) {
                // The steps run in this order: dismiss, log the dislike, then the app's
                // onAdDismiss.
                dismissDialog();
                AdEventLogger.logDislike(context, material, "interaction");
                if (adListener != null) {
                    adListener.onAdDismiss();
                }
                Logger.log("TTInteractionAdImpl", "dislike event is emitted");
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupClickHandlers() {
        // Each call builds a new handler bound to the current imageView and iconView, so it must
        // run after onViewsReady has assigned them.
        AdClickHandler controller = new InteractionClickHandler(context, material, "interaction",
                3);
        controller.setAdView(imageView);
        controller.setCloseView(iconView);
        controller.setDownloadHandler(interactionView);
        controller.setClickCallback(new AdClickHandler.ClickCallback() {
            @Override
            public void onAdClick(View view, int clickType) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                // Example: clickType 2 reports onAdClicked, then dismisses the dialog and reports
                // onAdDismiss. clickType 1 only reports the click, and the dialog stays open.
                if (clickType == 2 || clickType == 3 || clickType == 5) {
                    dismissDialog();
                    if (adListener != null) {
                        adListener.onAdDismiss();
                    }
                }
            }
        });
        // The same handler receives both clicks and raw touch events.
        imageView.setOnClickListener(controller);
        imageView.setOnTouchListener(controller);
    }

    private void dismissDialog() {
        // Clearing the static flag lets any instance show its dialog again.
        isShowing = false;
        dialog.dismiss();
    }

    @Override
    public int getInteractionType() {
        // -1 marks missing material. prepareAd compares the result with 4.
        if (material == null) {
            return -1;
        }

        return material.getInteractionType();
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        if (material != null) {
            return material.getMediaExt();
        }
        return null;
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        adListener = listener;
    }

    @Override
    public void showInteractionAd(Activity activity) {
        // A finishing activity is ignored without error. Beyond this check the activity is not
        // used; the dialog keeps the context it was built with.
        if (activity.isFinishing()) {
            return;
        }

        // Calls from any thread other than the main thread fail with IllegalStateException.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("can't not running in child thread >>> TTInteractionAd.showInteractionAd");
        }

        // The dialog must already exist at this point, which prepareAd ensures.
        if (!isShowing) {
            isShowing = true;
            dialog.show();
        }
    }

    void prepareAd(StateListener listener) {

        this.renderCallback = listener;

        AdEventLogger.logPrepare(material);

        // The download handler is created before createDialog, so it is set by the time
        // setupClickHandlers reads it.
        if (getInteractionType() == 4) {
            interactionView = DownloadHandlerFactory.create(context, material, "interaction");
        }
        createDialog();
    }
}
