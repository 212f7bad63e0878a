/*
 * Maps the main screen's content layout to typed fields for the connect controls, the status and
 * country texts, the traffic counters, the banner container and the menu icon. It has no inflate
 * method and is built only through bind on an existing view, such as the content view found by the
 * activity's binding. bind checks every required ID in a fixed order and passes all the views it
 * finds to the private constructor. The constructor keeps only the role-named subset.
 */
package com.belnodex.vpn.proxys.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAdLayout;
import com.belnodex.vpn.proxys.R;
import com.belnodex.vpn.proxys.widget.CircularProgressView;

/**
 * View binding for the main content layout. All 29 views looked up in bind must exist with the
 * given types for binding to succeed, but only the fields below are exposed.
 */
public final class MainContentBinding {
  /**
   * Holds the view with ID bannerContainer.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Holds bar_stop.
   */
  @NonNull
  public final ImageView stopButton;

  /**
   * Holds cpv, which is the app's own CircularProgressView widget.
   */
  @NonNull
  public final CircularProgressView progressBar;

  @NonNull
  public final LinearLayout serverSelectLayout;

  @NonNull
  public final ImageView flagImage;

  /**
   * Holds ib_dower, which must be an ImageButton rather than a plain ImageView.
   */
  @NonNull
  public final ImageButton powerButton;

  @NonNull
  public final RelativeLayout advContainer;

  @NonNull
  public final RelativeLayout connectButton;

  /**
   * Holds tv_btn.
   */
  @NonNull
  public final TextView connectText;

  /**
   * Holds tv_download.
   */
  @NonNull
  public final TextView trafficInText;

  /**
   * Holds tv_upload.
   */
  @NonNull
  public final TextView trafficOutText;

  @NonNull
  public final RelativeLayout statsLayout;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView statusText;

  /**
   * Holds v_center, typed only as View, so any view class under that ID satisfies bind.
   */
  @NonNull
  public final View centerView;

  @NonNull
  public final ImageView menuButton;

  /**
   * Fields are named by role, not by ID: serverSelectLayout holds cv_country_selected,
   * flagImage holds ib_country_flag, advContainer holds rl_activation, connectButton holds rl_btn,
   * statsLayout holds txt_connection_speed, countryText holds txt_country, statusText holds
   * txt_status, and menuButton holds iv_menu.
   */
  private MainContentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView barStop,
      @NonNull CircularProgressView circularProgress, @NonNull CardView activationCard,
      @NonNull LinearLayout countrySelected, @NonNull ImageView activationImg,
      @NonNull ImageView countryFlag, @NonNull ImageButton powerButton,
      @NonNull ImageView uploadIcon, @NonNull LinearLayout connectStatus,
      @NonNull LinearLayout downloadRow, @NonNull LinearLayout uploadRow,
      @NonNull NativeAdLayout nativeAdContainer, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout rlActivation, @NonNull RelativeLayout rlAdv,
      @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout rlBtn,
      @NonNull RelativeLayout rlLoadingProgressBar, @NonNull TextView tvBtn,
      @NonNull TextView tvDownload, @NonNull TextView tvUpload,
      @NonNull RelativeLayout txtConnectionSpeed, @NonNull TextView txtConnectionTraffic,
      @NonNull TextView txtCountry, @NonNull TextView txtStatus, @NonNull View vCenter,
      @NonNull ImageView ivMenu) {
    this.bannerContainer = bannerContainer;
    this.stopButton = barStop;
    this.progressBar = circularProgress;
    this.serverSelectLayout = countrySelected;
    this.flagImage = countryFlag;
    this.powerButton = powerButton;
    this.advContainer = rlActivation;
    this.connectButton = rlBtn;
    this.connectText = tvBtn;
    this.trafficInText = tvDownload;
    this.trafficOutText = tvUpload;
    this.statsLayout = txtConnectionSpeed;
    this.countryText = txtCountry;
    this.statusText = txtStatus;
    this.centerView = vCenter;
    this.menuButton = ivMenu;
  }

  @NonNull
  public static MainContentBinding bind(@NonNull View rootView) {
    // id is reset before every lookup so that, on a break, it names the missing view. findViewById
    // searches the whole subtree, so these IDs may sit at any nesting depth.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      // Each findViewById result is cast to the declared type on assignment. A view of the wrong
      // class under a known ID therefore throws ClassCastException instead of reaching the null
      // check.
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bar_stop;
      ImageView barStop = rootView.findViewById(id);
      if (barStop == null) {
        break missingId;
      }

      id = R.id.cpv;
      CircularProgressView circularProgress = rootView.findViewById(id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.cv_activation;
      CardView activationCard = rootView.findViewById(id);
      if (activationCard == null) {
        break missingId;
      }

      id = R.id.cv_country_selected;
      LinearLayout countrySelected = rootView.findViewById(id);
      if (countrySelected == null) {
        break missingId;
      }

      id = R.id.ib_activation;
      ImageView activationImg = rootView.findViewById(id);
      if (activationImg == null) {
        break missingId;
      }

      id = R.id.ib_country_flag;
      ImageView countryFlag = rootView.findViewById(id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.ib_dower;
      ImageButton powerButton = rootView.findViewById(id);
      if (powerButton == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      ImageView uploadIcon = rootView.findViewById(id);
      if (uploadIcon == null) {
        break missingId;
      }

      id = R.id.ll_connect_status;
      LinearLayout connectStatus = rootView.findViewById(id);
      if (connectStatus == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout downloadRow = rootView.findViewById(id);
      if (downloadRow == null) {
        break missingId;
      }

      id = R.id.ll_upload;
      LinearLayout uploadRow = rootView.findViewById(id);
      if (uploadRow == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      // The view under this ID must be the ad library's NativeAdLayout or a subclass of it.
      NativeAdLayout nativeAdContainer = rootView.findViewById(id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rl_activation;
      RelativeLayout rlActivation = rootView.findViewById(id);
      if (rlActivation == null) {
        break missingId;
      }

      id = R.id.rl_adv;
      RelativeLayout rlAdv = rootView.findViewById(id);
      if (rlAdv == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = rootView.findViewById(id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_btn;
      RelativeLayout rlBtn = rootView.findViewById(id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.rl_loadingProgressBar;
      RelativeLayout rlLoadingProgressBar = rootView.findViewById(id);
      if (rlLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = rootView.findViewById(id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = rootView.findViewById(id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.txt_connection_speed;
      // This view must be a RelativeLayout even though its ID reads like a text view.
      RelativeLayout txtConnectionSpeed = rootView.findViewById(id);
      if (txtConnectionSpeed == null) {
        break missingId;
      }

      id = R.id.txt_connection_traffic;
      TextView txtConnectionTraffic = rootView.findViewById(id);
      if (txtConnectionTraffic == null) {
        break missingId;
      }

      id = R.id.txt_country;
      TextView txtCountry = rootView.findViewById(id);
      if (txtCountry == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = rootView.findViewById(id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.v_center;
      View vCenter = rootView.findViewById(id);
      if (vCenter == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      // iv_menu is checked last, after v_center, so the error names it only when every earlier
      // view was found.
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      // The root cast needs the content layout's root to be a RelativeLayout; otherwise it throws
      // ClassCastException after all IDs have passed.
      return new MainContentBinding((RelativeLayout) rootView, bannerContainer, barStop,
          circularProgress, activationCard, countrySelected, activationImg, countryFlag,
          powerButton, uploadIcon, connectStatus, downloadRow, uploadRow, nativeAdContainer,
          relativeLayout, rlActivation, rlAdv, rlBottom, rlBtn, rlLoadingProgressBar, tvBtn,
          tvDownload, tvUpload, txtConnectionSpeed, txtConnectionTraffic, txtCountry, txtStatus,
          vCenter, ivMenu);
    }
    // Example: if only cv_activation is absent, the first three checks pass, the fourth breaks,
    // and the message ends with id/cv_activation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
