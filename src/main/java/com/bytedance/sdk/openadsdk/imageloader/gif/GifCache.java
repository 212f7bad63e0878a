/*
 * Caches downloaded image bytes under a hash of the url, in two tiers: an in-memory LruCache
 * capped by byte length, and files in a diskGif directory under the SDK cache path. getCacheKey
 * turns a url into a key, folding https into http so both schemes share an entry. getGif looks in
 * memory first and then reads the whole file. writeGif, also reached through putGif, keeps
 * payloads without the GIF signature in memory and writes any new key to disk through a temporary
 * file. Every public instance method is synchronized on the singleton.
 */
package com.bytedance.sdk.openadsdk.imageloader.gif;

import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import app.tnc.NetSdkHelper;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.cache2.FileCallback;
import com.bytedance.sdk.openadsdk.cache2.TotalSizeDiskCache;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.WeakHashMap;

public class GifCache {

	private static volatile GifCache instance;

	/**
	 * Memo of url to hashed key. Entries may vanish once a url string is no longer reachable,
	 * after which the hash is simply recomputed.
	 */
	private WeakHashMap<String, String> urlKeyMap = new WeakHashMap<String, String>();

	private final static String TAG = "GifCache";

	/**
	 * Capacity is 5*1024*1024 = 5,242,880 units, where each entry counts its byte length. An entry
	 * with null or empty data falls back to super.sizeOf, which counts it as 1.
	 */
	private final LruCache<String, Entry> memoryCache = new LruCache<String, Entry>(5 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Entry value) {
			return entrySize(key, value);
		}

		protected int entrySize(String key, Entry value) {
			int size = 0;
			if (value.data != null) {
				size += value.data.length;
			}
			return size == 0 ? super.sizeOf(key, value) : size;
		}

		@Override
		protected void entryRemoved(boolean evicted, String key, Entry oldValue, Entry newValue) {
			onEntryEvicted(evicted, key, oldValue, newValue);
		}

		// Nulling data on eviction means an Entry handed out earlier can later hold null, which is
		// why callers check entry.data as well as the entry.
		protected void onEntryEvicted(boolean evicted, String key, Entry oldValue, Entry newValue) {
			super.entryRemoved(evicted, key, oldValue, newValue);
			if (evicted) {
				if (oldValue != null) {
					oldValue.data = null;
				}

			}
		}
	};

	/**
	 * Told about each file that has just been written to disk.
	 */
	private final FileCallback fileTracker = new TotalSizeDiskCache();

	public static GifCache getInstance() {
		if (instance == null) {
			synchronized (GifCache.class) {
				if (instance == null) {
					instance = new GifCache();
				}
			}
		}
		return instance;
	}

	public static class Entry {
		byte[] data;

		public Entry(byte[] data) {
			this.data = data;
		}
	}

	private GifCache() {
	}

	private boolean isGifData(byte[] data) {
		if (data != null && data.length >= 3) {
			return data[0] == 'G' && data[1] == 'I' && data[2] == 'F';
		}
		return false;
	}

	private static String cacheDir;
	private static final String DISK_GIF = "diskGif";

	/**
	 * Resolved once and memoized statically; the directory is created on the first call.
	 */
	private static String getCacheDir() {
		if (TextUtils.isEmpty(cacheDir)) {
			File dir =  new File(NetSdkHelper.getCacheDirPath(SdkServiceLocator.getAppContext()), DISK_GIF);
			dir.mkdirs();
			cacheDir = dir.getAbsolutePath();
		}
		return cacheDir;
	}

	/**
	 * Returns only an existing, non-empty file; a missing or zero-length file gives null.
	 */
	public synchronized File getCacheFile(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		File file = new File(getCacheDir(), key);

		return file.exists() && file.length() > 0 ? file : null;
	}

	public synchronized String getCacheKey(String url, int width, int height, ImageView.ScaleType scaleType) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (url.startsWith("https")) {
			url = url.replaceFirst("https", "http");
		}
		String key = urlKeyMap.get(url);
		if (!TextUtils.isEmpty(key)) {
			return key;
		} else {
			key = HashUtils.hash(url);
			urlKeyMap.put(url, key);
		}
		return key;
	}

	public synchronized void putGif(String key, byte[] gif) {
		writeGif(key, gif);
	}

	public synchronized Entry getGif(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}

		// Memory hit first; on a miss the file is read in full.
		Entry entry = memoryCache.get(key);
		if (entry != null) {
			return entry;
		}

		File file = new File(getCacheDir(), key);

		if (file.exists()) {
			FileInputStream is = null;
			try {
				is = new FileInputStream(file);
				// The file length is cast to int and the bytes are read with a single channel.read
				// call.
				ByteBuffer buffer = ByteBuffer.allocate(Long.valueOf(file.length()).intValue());
				FileChannel channel = is.getChannel();
				channel.read(buffer);
				byte[] data = buffer.array();

				try {
					entry = new Entry(data);
				} catch (Throwable e) {
					if (data != null) {
						entry = new Entry(data);
						memoryCache.put(key, entry);
					}
				}
				return entry;
			} catch (Throwable e) {
				Logger.e(TAG, "gifCache get error ", e);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException ignored) {
					}
				}
			}
		}

		return null;
	}

	public synchronized void writeGif(String key, byte[] gif) {
		if (TextUtils.isEmpty(key)) {
			return;
		}

		if (gif == null) {
			return;
		}

		// Only payloads that do not start with the GIF signature go into memory; GIF data goes
		// straight to disk.
		if (!isGifData(gif)) {
			try {
				memoryCache.put(key, new Entry(gif));
			} catch (Throwable e) {
				Logger.e(TAG, "gifCache mLruCache.put error ", e);
			}
		}

		File file = new File(getCacheDir(), key);
		// An existing non-empty file is kept, so the first write for a key wins.
		if (file.exists() && file.isFile() && file.length() > 0) {
			return;
		}

		// Write to a temporary file first, then move it over the cache file
		File tempFile = new File(file + ".tmp");
		tempFile.delete();
		FileOutputStream fos = null;
		try {
			tempFile.createNewFile();
			fos = new FileOutputStream(tempFile);
			fos.write(gif);
			fos.flush();
			if (tempFile.exists() && tempFile.length() > 0) {
				if (file.exists()) {
					file.delete();
				}
				tempFile.renameTo(file);
			}
			fileTracker.onFileReady(file);
		} catch (Throwable ee) {
			// On any failure both the temporary file and the target are removed, so a partial file
			// is never left behind under the key.
			tempFile.delete();
			file.delete();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
