/*
 * Glide request listener that sets the target ImageView's layer type: software once an SVG
 * drawable is ready, and none when the load fails. Both callbacks return false, so Glide still
 * goes on with its normal handling of the result or the error.
 */
package image.svg.loader;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import android.annotation.TargetApi;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SvgLayerTypeListener<T> implements RequestListener<T, PictureDrawable> {

    @Override
    public boolean onException(Exception e, T model, Target<PictureDrawable> target, boolean isFirstResource) {
        // The target must be a ViewTarget whose view is an ImageView; any other target fails here
        // with a ClassCastException.
        ImageView view = (ImageView) ((ViewTarget) target).getView();
        // Guards setLayerType, which exists only from this API level upward.
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        return false;
    }
    @Override
    public boolean onResourceReady(PictureDrawable resource, T model, Target<PictureDrawable> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        ImageView view = (ImageView) ((ViewTarget) target).getView();
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        return false;
    }
}
