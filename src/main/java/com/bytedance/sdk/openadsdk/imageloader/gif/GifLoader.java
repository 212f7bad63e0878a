/*
 * Loads image bytes asynchronously, checking the GIF cache first and otherwise downloading, with
 * concurrent downloads of the same key merged into one. loadAsync posts onStart to the main
 * thread, then runs loadImage on a pool thread. A cache hit posts onGifLoaded and onSuccess to the
 * main thread. A miss either joins the pending request for that key or creates a DownloadRequest,
 * records it and adds it to the queue. Download callbacks reach every listener of the pending
 * entry; success and failure remove the entry and call notifyListeners, which gives each listener
 * a Response and then clears the list.
 */
package com.bytedance.sdk.openadsdk.imageloader.gif;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.sdk.net.core.thread.NamedTask;
import app.sdk.net.core.thread.ThreadPool;
import com.bytedance.sdk.component.adnet.core.RequestQueue;
import com.bytedance.sdk.component.adnet.err.VAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GifLoader {
	private final RequestQueue requestQueue;

	private final Handler mainHandler;
	/**
	 * Keyed by cache key; an entry exists from the start of a download until that download
	 * succeeds or fails.
	 */
	private final Map<String, PendingRequest> pendingRequests;

	public GifLoader(RequestQueue queue) {
		mainHandler = new Handler(Looper.getMainLooper());
		pendingRequests = Collections.synchronizedMap(new HashMap<>());
		requestQueue = queue;
	}

	public interface GifListener {

		void onGifLoaded(String url, byte[] gif);

		void onSuccess(Response response);

		void onFailure(Response response);

		void onStart();
	}

	private void loadImage(final String url, final GifListener listener, int maxWidth, int maxHeight,
			ImageView.ScaleType scaleType) {
		String cacheKey = GifCache.getInstance().getCacheKey(url, maxWidth, maxHeight, scaleType);

		GifCache.Entry cachedGif = GifCache.getInstance().getGif(cacheKey);
		// Checking data guards against an entry whose bytes were nulled by LRU eviction.
		if (cachedGif != null && cachedGif.data != null) {
			final Response response = new Response(cachedGif.data, listener, cacheKey, url);
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					if (listener != null) {
						listener.onGifLoaded(url, cachedGif.data);
					}
					if (listener != null) {
						listener.onSuccess(response);
					}
				}
			});
			return;
		}

		// Holding the map lock makes the lookup and the insert one step. For example, two loads of
		// the same url before the first download finishes create one DownloadRequest, and both
		// listeners are notified.
		synchronized (pendingRequests) {
		// Join a download that is already running for the same key
		PendingRequest request = pendingRequests.get(cacheKey);
		if (request != null) {
			request.addListener(listener);
			return;
		}

		DownloadRequest newRequest = createNetworkRequest(url, maxWidth, maxHeight, scaleType, cacheKey);
		PendingRequest requestWrapper = new PendingRequest(newRequest, listener);
		pendingRequests.put(cacheKey, requestWrapper);
		requestQueue.add(newRequest);
		}
	}

	public static NoOpListener getNoOpListener() {
		return new NoOpListener();
	}

	public static class NoOpListener implements GifListener {

		NoOpListener() {
		}

		@Override
		public void onGifLoaded(String url, byte[] gif) {
		}

		@Override
		public void onSuccess(Response response) {
		}

		@Override
		public void onFailure(Response response) {
		}

		@Override
		public void onStart() {
		}
	}

	private DownloadRequest createNetworkRequest(final String url, int maxWidth, int maxHeight,
			ImageView.ScaleType scaleType, final String cacheKey) {
		// The download is requested with RGB_565, and cacheKey is captured to find the pending
		// entry in every callback.
		DownloadRequest request = new DownloadRequest(url, new DownloadRequest.Callback() {

			@Override
			public void onLoaded(String url, byte[] gif) {
				// Progress uses get rather than remove, so the entry stays registered to receive
				// the final outcome.
				PendingRequest request = pendingRequests.get(cacheKey);
				if (request != null) {
					synchronized (request.listeners) {
					for (GifListener listener : request.listeners) {
						if (listener != null) {
							listener.onGifLoaded(url, gif);
						}
					}
					}
				}
			}

			@Override
			public void onSuccess(com.bytedance.sdk.component.adnet.core.Response<byte[]> netResponse) {
				// Removing the entry before notifying means a later load starts afresh instead of
				// joining a list that is about to be cleared.
				PendingRequest request = pendingRequests.remove(cacheKey);
				if (request != null) {
					request.response = netResponse;
					request.data = netResponse.result;
					notifyListeners(cacheKey, url, request);
				}
			}

			@Override
			public void onFailure(com.bytedance.sdk.component.adnet.core.Response<byte[]> netResponse) {
				PendingRequest request = pendingRequests.remove(cacheKey);
				if (request != null) {
					request.response = netResponse;
					request.error = netResponse.error;
					notifyListeners(cacheKey, url, request);
				}
			}
		}, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565);

		return request;
	}

	/**
	 * The first argument receives the cache key. A success with a null result fails isSuccess, so
	 * the listeners get onFailure with a null error.
	 */
	private void notifyListeners(String requesUrl, String responseUrl, PendingRequest request) {
		if (request == null) {
			return;
		}

		boolean isSuccess = request.isSuccess();
		if (request.listeners != null) {
			synchronized (request.listeners) {
			for (final GifListener listener : request.listeners) {
				if (listener != null) {
					if (isSuccess) {
						Response response = new Response(request.data, listener, requesUrl, responseUrl);
						listener.onSuccess(response);
					} else {
						Response response = new Response(request.error, listener, requesUrl, responseUrl);
						listener.onFailure(response);
					}
				}
			}
			// Clearing after delivery ensures each listener hears the outcome at most once from
			// this request.
			request.listeners.clear();
			}
		}
	}

	public void load(String url, GifListener listener, int maxWidth, int maxHeight) {
		loadAsync(url, listener, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE);
	}

	public void loadAsync(final String url, final GifListener listener, final int maxWidth, final int maxHeight,
			final ImageView.ScaleType scaleType) {
		if (listener != null) {
			// onStart is posted before the pool task runs, and the main handler runs posts in
			// order, so onStart precedes the callbacks a cache hit posts. Network callbacks are
			// not posted through this handler.
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					if (listener != null) {
						listener.onStart();
					}
				}
			});
		}
		ThreadPool pool = ThreadPool.getInstance();
		pool.execute(new NamedTask("GifLoader_get") {
			@Override
			public void run() {
				loadImage(url, listener, maxWidth, maxHeight, scaleType);
			}
		}, 5);
	}

	/**
	 * Keeps only the listener; the bytes, error and urls passed in are not stored.
	 */
	public static class Response {
		private final GifListener listener;

		public Response(byte[] gif, GifListener listener, String requesUrl, String responseUrl) {
			this.listener = listener;
		}

		public Response(VAdError error, GifListener listener, String requesUrl, String responseUrl) {
			this.listener = listener;
		}
	}

	static class PendingRequest {
		/**
		 * The DownloadRequest argument is not kept; only the listener is registered, and null
		 * listeners are skipped.
		 */
		public PendingRequest(DownloadRequest request, GifListener listener) {
			addListener(listener);
		}

		List<GifListener> listeners = Collections.synchronizedList(new ArrayList<GifListener>());
		com.bytedance.sdk.component.adnet.core.Response response;
		byte[] data;
		VAdError error;

		void addListener(final GifListener newListener) {
			if (newListener != null) {
				listeners.add(newListener);
			}
		}

		/**
		 * Success needs both no error and non-null data.
		 */
		boolean isSuccess() {
			return error == null && data != null;
		}
	}
}
