/*
 * Shows a preview of the newest media item and updates it when media content changes. On attach it
 * starts a HandlerThread, registers a ContentObserver for MediaContract's content URI on that
 * thread, and fires the observer once. Each change queries the latest media path off the main
 * thread and posts ShowPreviewTask or ClearPreviewTask to the main looper. On detach the thread is
 * stopped and the observer unregistered, so attach and detach must alternate.
 */
package com.zentetor.welrera.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.shared.core.media.MediaContract;
import com.zentetor.welrera.image.ImageLoader;
import thermal.app.core.widget.ClearPreviewTask;
import thermal.app.core.widget.ShowPreviewTask;

public class MediaItemPreview extends AppCompatImageView {
    public ImageLoader mediaHelper;
    public Handler mainHandler;
    public HandlerThread observerThread;
    public ContentObserver observer;
    /**
     * Path last posted for display. It is read and written only in updateFromUri.
     */
    public String lastPath;

    public MediaItemPreview(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // In the layout editor the loader and main handler are not created.
        if (this.isInEditMode()) {
            return;
        }

        this.mediaHelper = new ImageLoader(context, 1);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.observerThread = new HandlerThread("MediaObserver");
        this.observerThread.start();
        // The handler binds onChange callbacks to the background thread, so the query in
        // updateFromUri stays off the main thread.
        this.observer = new MediaObserver(new Handler(this.observerThread.getLooper()));
        this.getContext().getContentResolver().registerContentObserver(MediaContract.getContentUri(), true, this.observer);
        // The first load passes a null uri, which the skip check never matches, so a preview or
        // clear task is always posted.
        this.observer.dispatchChange(true, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // quitSafely lets messages that are already due finish, then ends the looper.
        this.observerThread.quitSafely();

        this.getContext().getContentResolver().unregisterContentObserver(this.observer);
    }

    public void updateFromUri(Uri uri) {
        if (this.isInEditMode()) {
            return;
        }
        Cursor c = null;
        try {
            // Reads only the "path" column of the first row.
            c = this.getContext().getContentResolver().query(MediaContract.getLatestMediaUri(), new String[]{"path"},
                                                             null, null, null, null);
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                // Example: lastPath "/m/a.jpg", a change URI ending in "7", and the latest path
                // still "/m/a.jpg" means skip. A null uri, or a path that contains the segment,
                // always reposts.
                if (uri != null && !path.contains(uri.getLastPathSegment()) && path.equals(this.lastPath)) {
                    return;
                }

                this.mainHandler.post(new ShowPreviewTask(this, path));
                // Recorded after posting, on the observer thread.
                this.lastPath = path;
            } else {
                // A null cursor or an empty result clears the preview.
                this.mainHandler.post(new ClearPreviewTask(this));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public class MediaObserver extends ContentObserver {
        public MediaObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Changes reported with this observer as their origin are delivered to it as well.
            return true;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Runs on the HandlerThread given to the constructor.
            MediaItemPreview.this.updateFromUri(uri);
        }
    }

    public static ImageLoader getMediaHelper(MediaItemPreview preview) {
        return preview.mediaHelper;
    }
}
