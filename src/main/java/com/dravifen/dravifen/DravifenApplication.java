package com.dravifen.dravifen;

import android.app.Application;
import android.graphics.Bitmap;

/** Sets up the shared request queue and image loader once, for every screen. */
public class DravifenApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		ImageCacheManager.getInstance().init(this, "mainmenu", cacheSize,
				Bitmap.CompressFormat.PNG, 100, ImageCacheManager.CacheType.MEMORY);
	}
}
