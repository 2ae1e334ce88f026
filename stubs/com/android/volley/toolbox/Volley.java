/*
 * Stand-in for Volley's Volley class: no served Volley has newRequestQueue(Context, String), which
 * the app calls. It builds a real Volley queue (the served library's cache, network and stack).
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.io.File;

public class Volley {

	/** A started queue whose disk cache lives in a cache folder of the given name. */
	public static RequestQueue newRequestQueue(Context context, String cacheFolder) {
		File cacheDir = new File(context.getCacheDir(), cacheFolder);
		RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
		queue.start();
		return queue;
	}
}
