package com.zentetor.welrera.provider;

import androidx.core.content.FileProvider;

/**
 * Hands the older screens' media and saved reports to other apps (share, play, view) under the
 * authority "com.zentetor.welrera.fileprovider"; its own class, as each provider entry of the
 * manifest needs one.
 */
public class MediaFileProvider extends FileProvider {
}
