/*
 * Stand-in for the YouTube Android Player API's standalone player (not served by any registry):
 * createVideoIntent builds an intent that opens the video's watch page, starting at the given time.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
                                           int timeMillis, boolean autoplay, boolean lightboxMode) {
        Uri uri = Uri.parse("https://www.youtube.com/watch").buildUpon()
                .appendQueryParameter("v", videoId)
                .appendQueryParameter("t", String.valueOf(timeMillis / 1000))
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("developer_key", developerKey);
        intent.putExtra("autoplay", autoplay);
        intent.putExtra("lightbox_mode", lightboxMode);
        return intent;
    }
}
