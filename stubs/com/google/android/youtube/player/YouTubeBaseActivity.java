/* Stand-in for the YouTube player API's YouTubeBaseActivity: the player needs Google's services on a device. */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
