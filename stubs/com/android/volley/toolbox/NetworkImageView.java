/*
 * Stand-in for Volley's NetworkImageView: no served Volley has setImageUrl(String, ImageLoader,
 * ImageView), which the app calls. The image is loaded through the real ImageLoader.
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;

public class NetworkImageView extends ImageView {
	private ImageLoader.ImageContainer container;

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads url into this view. The loader view spins meanwhile and is stopped and hidden once
	 * the image is shown, or when there is none to load.
	 */
	public void setImageUrl(String url, ImageLoader imageLoader, final ImageView loader) {
		if (container != null) {
			container.cancelRequest();
		}
		setImageBitmap(null);
		if (url == null || url.length() == 0) {
			hide(loader);
			return;
		}
		container = imageLoader.get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (response.getBitmap() != null) {
					setImageBitmap(response.getBitmap());
					hide(loader);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				hide(loader);
			}
		});
	}

	private static void hide(ImageView loader) {
		loader.clearAnimation();
		loader.setVisibility(View.GONE);
	}
}
