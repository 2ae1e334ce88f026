package com.dravifen.dravifen;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Singleton holding a Volley request queue and an image loader backed by an
 * in-memory image cache.
 */
public class ImageCacheManager {

	/**
	 * Created on first call to getInstance, without synchronization.
	 */
	private static ImageCacheManager mInstance;
	private ImageLoader.ImageCache mImageCache;

	public RequestQueue queueForMainmenu;
	private ImageLoader mImageLoaderForMainmenu;

	/**
	 * Static method to access ImageCacheManager instance
	 * 
	 * @return ImageCacheManager object
	 */
	public static ImageCacheManager getInstance() {
		if (mInstance == null) {
			mInstance = new ImageCacheManager();
		}
		return mInstance;
	}

	/**
	 * Initializes ImageCacheManager with a Volley request queue and a memory
	 * cache. Must be called before using ImageCacheManager
	 * 
	 * @param context
	 *            Context
	 * @param uniqueName
	 *            unused
	 * @param cacheSize
	 *            maximum size of memory cache
	 * @param compressFormat
	 *            unused
	 * @param quality
	 *            unused
	 * @param type
	 *            can be {@link CacheType#MEMORY} or
	 *            {@link CacheType#DISK}
	 */
	public void init(Context context, String uniqueName, int cacheSize,
			Bitmap.CompressFormat compressFormat, int quality,
			CacheType type) {
		// The request queue already keeps responses on disk, so DISK gets the same memory cache
		// that the ImageLoader needs.
		switch (type) {
		case DISK:
		case MEMORY:
			mImageCache = new BitmapLruImageCache(cacheSize);
			break;
		}

	
		// Each call builds a new queue and loader, replacing the ones from an earlier init.
		queueForMainmenu = Volley.newRequestQueue(context,"mainmenu");
		mImageLoaderForMainmenu = new ImageLoader(queueForMainmenu, mImageCache);
	}

	public void getImage(String url, ImageLoader.ImageListener listener) {
	}

	/**
	 * Method that returns
	 * instance of {@link ImageLoader}
	 * 
	 * @return object of ImageLoader
	 */
	public ImageLoader getImageLoaderForMainmenu() {
		return mImageLoaderForMainmenu;
	}

	/**
	 * Method that returns cache key for particular image url
	 * 
	 * @param url
	 *            Image url
	 * @return cache key
	 */
	private String createKey(String url) {
		// Key is the URL's hashCode in decimal, for example "a" gives "97". Distinct URLs can
		// share a key.
		return String.valueOf(url.hashCode());
	}

	public enum CacheType {
		DISK,
		MEMORY;
	}

	public RequestQueue getQueueForMainmenu() {
		return queueForMainmenu;
	}
}
