/*
 * Stand-in for the YouTube player API's YouTubePlayerView: the player needs Google's services on
 * a device. initialize reports success with this view's player, which keeps the cued video id and
 * shows it.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {
	public final Player player = new Player();

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.BLACK);
		setTextColor(Color.WHITE);
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, player, false);
	}

	public class Player implements YouTubePlayer {
		public String cuedVideoId;
		public OnFullscreenListener fullscreenListener;

		@Override
		public void cueVideo(String videoId) {
			cuedVideoId = videoId;
			setText("Video " + videoId);
		}

		@Override
		public void setOnFullscreenListener(OnFullscreenListener listener) {
			fullscreenListener = listener;
		}
	}
}
