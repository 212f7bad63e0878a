/*
 * Binds the splash screen layout, whose root must be a LinearLayout. A binding is returned only
 * when two ImageViews with IDs appimg and appname are present. inflate builds the view tree and
 * delegates to bind.
 */
package com.belnodex.vpn.proxys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnodex.vpn.proxys.R;

public final class SplashScreenBinding {
  @NonNull
  private final LinearLayout rootView;

  private SplashScreenBinding(@NonNull LinearLayout rootView, @NonNull ImageView appImg,
      @NonNull ImageView appName) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is kept detached during inflation so bind receives the layout root; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both children must be ImageViews, appname included; a different class under either ID
      // throws ClassCastException on assignment.
      id = R.id.appimg;
      ImageView appImg = rootView.findViewById(id);
      if (appImg == null) {
        break missingId;
      }

      id = R.id.appname;
      ImageView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      return new SplashScreenBinding((LinearLayout) rootView, appImg, appName);
    }
    // Reached only when a lookup returned null, so id names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
