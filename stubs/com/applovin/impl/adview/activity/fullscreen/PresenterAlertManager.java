/* Stand-in for the SDK's presenter alerts: the skip prompt and the rewarded-interstitial overlay, as plain dialogs. */
package com.applovin.impl.adview.activity.fullscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.applovin.impl.sdk.ad.BaseDirectAd;

public class PresenterAlertManager {

    private final Activity activity;
    private final BaseFullscreenPresenter presenter;
    private AlertDialog showing;

    public PresenterAlertManager(Activity activity, BaseFullscreenPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /** Shows the overlay alert for the ad; the callback, if any, runs when it is dismissed. */
    public void showRewardedInterstitialOverlayAlert(BaseDirectAd ad, final Runnable onDismissed) {
        showing = new AlertDialog.Builder(activity)
                .setMessage("Watch the video to the end to earn the reward.")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (onDismissed != null) onDismissed.run();
                    }
                })
                .show();
    }

    /** Whether one of the alerts is on screen. */
    public boolean isAlertShowing() {
        return showing != null && showing.isShowing();
    }

    /** Asks whether to keep watching or skip, and passes the answer to the presenter. */
    public void showSkipPrompt() {
        showing = new AlertDialog.Builder(activity)
                .setMessage("Skip the video? The reward will be lost.")
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.onContinueFromPrompt();
                    }
                })
                .setNegativeButton("Skip", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.onSkipFromPrompt();
                    }
                })
                .show();
    }
}
