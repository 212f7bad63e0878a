/*
 * Modal dialog for an insert ad that shows either a native layout (image, logo, text and dislike
 * icon) or a container for an express view. setData stores the mode and listener, inflates and
 * sizes the views, then hands the image, dislike icon and express container to the listener to
 * fill; the views exist only after it runs. show first checks whether the container holds a
 * rendered NativeExpressView and, if so, switches to the express layout before displaying. Both
 * close paths go through the listener's onCloseClick, and back presses do nothing.
 */
package com.bytedance.sdk.openadsdk.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.display.ViewUtils;

public class InsertAdDialog extends Dialog {
   private Context context;
   /**
    * Read only in setupViews, so changing the mode takes effect only when setData runs again.
    */
   private boolean expressOnly = false;
   private InsertAdDialog.InsertAdListener listener;
   private View contentView;
   private ImageView adImage;
   private ImageView dislikeIcon;
   private ImageView logoImage;
   private TextView adText;
   private FrameLayout expressContainer;

   public InsertAdDialog(Context context) {
      this(context, 0);
   }

   public InsertAdDialog(Context context, int style) {
      // A style of 0 picks the tt_wg_insert_dialog style resource by name; any other value is used
      // as given.
      super(context, style == 0 ? ResourceUtils.getStyleId(context, "tt_wg_insert_dialog") : style);
      this.context = context;
   }

   private void setupViews() {
      // Not cancelable and onBackPressed is empty, so the dialog has no built-in way to close;
      // that is left to the listener's onCloseClick.
      this.setCancelable(false);
      LayoutInflater inflater = LayoutInflater.from(this.context);
      this.contentView = inflater.inflate(ResourceUtils.getLayoutId(this.context, "tt_insert_ad_layout"), null);
      this.setContentView(this.contentView);
      this.adImage = (ImageView)this.contentView.findViewById(ResourceUtils.getId(this.context, "tt_insert_ad_img"));
      this.dislikeIcon = (ImageView)this.contentView.findViewById(ResourceUtils.getId(this.context, "tt_insert_dislike_icon_img"));
      this.logoImage = (ImageView)this.contentView.findViewById(ResourceUtils.getId(this.context, "tt_insert_ad_logo"));
      this.adText = (TextView)this.contentView.findViewById(ResourceUtils.getId(this.context, "tt_insert_ad_text"));
      this.expressContainer = (FrameLayout)this.contentView.findViewById(ResourceUtils.getId(this.context, "tt_insert_express_ad_fl"));
      int screenWidth = ViewUtils.getScreenWidth(this.context);
      // Image and express container get a minimum of a third of the screen width in both
      // directions, and the image is capped at the full width; on a 1080 px screen the minimum is
      // 360 px.
      int minSize = screenWidth / 3;
      this.adImage.setMaxWidth(screenWidth);
      this.adImage.setMinimumWidth(minSize);
      this.adImage.setMinimumHeight(minSize);
      this.expressContainer.setMinimumWidth(minSize);
      this.expressContainer.setMinimumHeight(minSize);
      // 0 is View.VISIBLE and 8 is View.GONE: the native views show when expressOnly is false, the
      // express container when it is true.
      this.adImage.setVisibility(!this.expressOnly ? 0 : 8);
      this.adText.setVisibility(!this.expressOnly ? 0 : 8);
      this.logoImage.setVisibility(!this.expressOnly ? 0 : 8);
      this.adText.setVisibility(!this.expressOnly ? 0 : 8);
      this.expressContainer.setVisibility(!this.expressOnly ? 8 : 0);
      // Grows the dislike icon's touch area by 15 dp on each side, converted to pixels for this
      // screen.
      int padding = (int)ViewUtils.dipToPxFloat(this.context, 15.0F);
      ViewUtils.expandTouchArea(this.dislikeIcon, padding, padding, padding, padding);
      this.dislikeIcon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (InsertAdDialog.this.listener != null) {
               InsertAdDialog.this.listener.onCloseClick(v);
            }

         }
      });
   }

   /**
    * Acts only when the container's first child is a NativeExpressView that has rendered. It then
    * switches to the express layout, hides the dislike icon, and makes a tap on the express view's
    * own close view call onCloseClick. Any throwable is swallowed so show() still proceeds.
    */
   private void showExpressClose() {
      try {
         if (this.expressContainer != null && this.expressContainer.getChildCount() > 0) {
            View v = this.expressContainer.getChildAt(0);
            if (!(v instanceof NativeExpressView)) {
               return;
            }

            NativeExpressView gdtNative = (NativeExpressView)v;
            if (!gdtNative.isRendered()) {
               return;
            }

            this.expressContainer.setVisibility(View.VISIBLE);
            this.adImage.setVisibility(View.GONE);
            this.dislikeIcon.setVisibility(View.GONE);
            this.logoImage.setVisibility(View.GONE);
            this.adText.setVisibility(View.GONE);
            View close = gdtNative.findViewById(ResourceUtils.getId(this.context, "tt_bu_close"));
            if (close != null && this.listener != null) {
               close.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                     // Reads the field at tap time, so a listener replaced by a later setData is
                     // the one called.
                     if (InsertAdDialog.this.listener != null) {
                        InsertAdDialog.this.listener.onCloseClick(view);
                     }

                  }
               });
            }
         }
      } catch (Throwable ignored) {
      }

   }

   /**
    * Calling again re-inflates the layout and replaces the content view, so views handed out by an
    * earlier call are no longer the ones shown.
    */
   public void setData(boolean expressOnly, InsertAdDialog.InsertAdListener listener) {
      this.expressOnly = expressOnly;
      this.listener = listener;
      this.setupViews();
      if (this.listener != null) {
         // Called only after the views are found, sized and given their visibility.
         this.listener.onViewsReady(this.adImage, this.dislikeIcon, this.expressContainer);
      }

   }

   @Override
   public void show() {
      // Runs before super.show so the layout switch is already in place when the dialog appears.
      this.showExpressClose();
      super.show();
   }

   /**
    * Empty override: the back key does not close the dialog.
    */
   @Override
   public void onBackPressed() {
   }

   /**
    * onViewsReady fires once per setData; onCloseClick fires from the dislike icon or from the
    * express view's close view.
    */
   public interface InsertAdListener {
      void onViewsReady(ImageView adImage, ImageView dislikeIcon, FrameLayout expressContainer);

      void onCloseClick(View view);
   }
}
