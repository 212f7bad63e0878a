/*
 * Binds the server-selection screen layout, whose root is a SwipeRefreshLayout, to typed fields
 * for its progress bar, server list, and back and refresh icons. inflate creates the view tree and
 * hands it to bind. bind looks up each required child in a fixed order and either returns a
 * binding holding all of them or throws, naming the first absent ID.
 */
package com.belnodex.vpn.proxys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnodex.vpn.proxys.R;

public final class ChooseServerBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView refreshButton;

  /**
   * This is the same object as the root, exposed publicly so callers can drive the pull-to-refresh
   * state without going through getRoot.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ChooseServerBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull ImageView backButton, @NonNull ImageView refreshButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.backButton = backButton;
    this.refreshButton = refreshButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that the inflated root, not the parent, is returned to
    // bind. Attaching is then done by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_choose_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseServerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order progress bar, list, back, refresh; the first missing one ends the
      // block with id still set to it.
      id = R.id.choose_server_progress;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.choose_server_recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.refreshservers;
      ImageView refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is any other view type; by then
      // every ID check above has already passed.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new ChooseServerBinding((SwipeRefreshLayout) rootView, progressBar, recyclerView,
          backButton, refreshButton, swipeRefreshLayout);
    }
    // getResourceName gives the full package:id/name form, so the message ends with id/iv_back
    // when the back icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
