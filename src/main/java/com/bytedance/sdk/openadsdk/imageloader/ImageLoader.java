/*
 * Hands out image loaders that share one lazily created request queue, plus an HTTP client with
 * 10-second timeouts. displayImage wraps an ImageView in an ImageViewCallback and passes it to
 * loadBitmap. loadBitmap builds a BitmapLoader over the shared queue and ImageCache on first use,
 * then calls load. getGifLoader and loadGif likewise create their loaders on first use over the
 * same queue. The callback tags the view with its url and only changes the view while the tag
 * still matches and the hosting Activity is not finishing.
 */
package com.bytedance.sdk.openadsdk.imageloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.http.NetworkClient;
import app.tnc.NetSdkHelper;
import app.sdk.net.core.image.loader.BitmapLoader;
import app.image.loader.FileLoader;
import com.bytedance.sdk.component.adnet.core.Response;
import com.bytedance.sdk.component.adnet.core.RequestQueue;
import com.bytedance.sdk.component.adnet.face.IHttpStack;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.imageloader.gif.GifLoader;

import java.util.concurrent.TimeUnit;

public class ImageLoader {

  /**
   * Singleton published through double-checked locking; volatile lets other threads see a fully
   * constructed object. It holds only an application context, which the constructor obtains.
   */
  @SuppressLint("StaticFieldLeak")
  private volatile static ImageLoader instance;

  private final NetworkClient httpClient;
  private volatile RequestQueue requestQueue;
  private Context context;
  private GifLoader gifLoader;
  private BitmapLoader bitmapRequest;
  private FileLoader gifRequest;
  /**
   * Process-wide stack set and read through the static accessors, independent of the singleton
   * instance.
   */
  private static IHttpStack httpStack;

  public static IHttpStack getHttpStack() {
    return httpStack;
  }

  /**
   * Passing 0 for either resource id means the callback leaves the view untouched at that stage,
   * because it checks each id against 0.
   */
  public static ImageViewCallback createImageCallback(String url, ImageView imageView, int placeholderResId,
      int errorResId) {
    return new ImageViewCallback(imageView, url, placeholderResId, errorResId);
  }

  public static void setHttpStack(IHttpStack httpStack) {
    ImageLoader.httpStack = httpStack;
  }

  public static ImageLoader getInstance() {
    if (instance == null) {
      synchronized (ImageLoader.class) {
        if (instance == null) {
          instance = new ImageLoader(SdkServiceLocator.getAppContext());
        }
      }
    }
    return instance;
  }

  private void ensureGifLoader() {
    if (gifLoader == null) {
      gifLoader = new GifLoader(getRequestQueue());
    }
  }

  private void ensureBitmapRequest() {
    if (bitmapRequest == null) {
      bitmapRequest = new BitmapLoader(getRequestQueue(), ImageCache.getInstance());
    }
  }

  /**
   * A null context falls back to the SDK's application context; otherwise the caller's application
   * context is kept, so the long-lived singleton never stores the caller's own context.
   */
  private ImageLoader(Context context) {
    if (context == null) {
      this.context = SdkServiceLocator.getAppContext();
    } else {
      this.context = context.getApplicationContext();
    }
    // Connect, read and write each time out after 10000 ms (10 s), and failed calls are retried.
    NetworkClient.Builder builder = new NetworkClient.Builder();
    builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
    builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
    builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
    builder.retryOnFailure(true);
    this.httpClient = builder.build();
  }

  /**
   * Double-checked on the same ImageLoader.class lock as getInstance, so every loader built here
   * shares a single queue.
   */
  public RequestQueue getRequestQueue() {
    if (requestQueue == null) {
      synchronized (ImageLoader.class) {
        if (requestQueue == null) {
          requestQueue = NetSdkHelper.createRequestQueue(this.context);
        }
      }
    }

    return requestQueue;
  }

  /**
   * Both ids are 0, so no placeholder is shown on start and no error image is shown on failure;
   * only a successful bitmap changes the view.
   */
  public void displayImage(final String url, ImageView imageView) {
    loadBitmap(url, imageView,
        createImageCallback(url, imageView, 0, 0));
  }

  public void loadGif(String url, FileLoader.FileCallback callback) {
    if (gifRequest == null) {
      gifRequest = new FileLoader(context, getRequestQueue());
    }
    gifRequest.load(url, callback);
  }

  /**
   * imageView is not used here; the listener alone decides what reaches a view.
   */
  public void loadBitmap(String url, ImageView imageView, BitmapLoader.Callback listener) {
    ensureBitmapRequest();
    bitmapRequest.load(url, listener);
  }

  public NetworkClient getHttpClient() {
    return httpClient;
  }

  public GifLoader getGifLoader() {
    ensureGifLoader();
    return gifLoader;
  }

  public BitmapLoader getBitmapRequest() {
    ensureBitmapRequest();
    return bitmapRequest;
  }

  static class ImageViewCallback implements BitmapLoader.Callback {
    private ImageView imageView;
    private final String url;
    private final int placeholderResId;
    private final int errorResId;

    /**
     * Reports no payload as GIF data, so the loader is told to treat every response as a bitmap.
     */
    @Override
    public boolean isGifData(byte[] data) {
      return false;
    }

    ImageViewCallback(ImageView imageView, String url, int placeholderResId, int errorResId) {
      this.imageView = imageView;
      this.url = url;
      this.placeholderResId = placeholderResId;
      this.errorResId = errorResId;
      // Tag the view with its url so results for a reused view are ignored
      if (imageView != null) {
        imageView.setTag(1094453505, url);
      }
    }

    /**
     * If the view was rebound, the stale load loses the match. For example, a view bound to url A
     * and then to B has tag B, so A's late result is dropped and does not overwrite B.
     */
    private boolean isViewTagMatch() {
      if (imageView != null) {
        Object tag = imageView.getTag(1094453505);
        return tag != null && tag.equals(url);
      }
      return false;
    }

    @Override
    public void onSuccess(BitmapLoader.BitmapResult response, boolean b) {
      if(imageView != null && imageView.getContext() instanceof Activity) {
        if(((Activity) imageView.getContext()).isFinishing()){
          return;
        }
      }

      if (imageView != null && isViewTagMatch()  && response.getBitmap() != null) {
        imageView.setImageBitmap(response.getBitmap());
      }
    }

    @Override
    public void onError(Response<Bitmap> response) {
      if(imageView != null && imageView.getContext() instanceof Activity) {
        if(((Activity) imageView.getContext()).isFinishing()){
          return;
        }
      }

      // A zero errorResId leaves whatever the view already shows.
      if (imageView != null && errorResId != 0 && isViewTagMatch()) {
        imageView.setImageResource(errorResId);
      }
    }

    @Override
    public void onLoadFailed(Response<Bitmap> response) {

    }

    @Override
    public void onStart() {
      if(imageView != null && imageView.getContext() instanceof Activity) {
        if(((Activity) imageView.getContext()).isFinishing()){
          return;
        }
      }

      if (imageView != null && isViewTagMatch()) {
        if (placeholderResId != 0) {
          imageView.setImageResource(placeholderResId);
        }
      }
    }

    @Override
    public void onRelease() {
      imageView = null;
    }
  }

}
