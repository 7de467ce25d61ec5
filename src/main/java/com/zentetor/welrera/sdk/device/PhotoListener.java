package com.zentetor.welrera.sdk.device;

import android.net.Uri;

/**
 * Told how a photo capture ended, with the URI the photo was written to.
 */
public interface PhotoListener {

	void onPhotoCaptured(CaptureStatus captureStatus, Uri photoUri);
}
