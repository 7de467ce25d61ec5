/*
 * Keeps the last media list, built by listMedia on a background thread, and hands it out whenever
 * the loader starts; a start loads again if there is no list yet or a change was flagged. On its
 * first start it sets up a FileObserver on the media directory, and reset stops and drops it. Each
 * folder event is posted to the main thread as onContentChanged, which reloads at once if the
 * loader is started, or otherwise leaves a flag for the next start.
 */
package com.zentetor.welrera.loader;

import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import androidx.loader.content.AsyncTaskLoader;

import com.zentetor.welrera.provider.ImageUris;

import core.base.app.storage.MediaContract;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads the photos and videos of the app's media folder, newest first, and again whenever files
 * are added to, written in or deleted from that folder while it is loaded.
 */
public class GalleryLoader extends AsyncTaskLoader<List<GalleryLoader.MediaItem>> {

    /**
     * One media file: its absolute path, the kind read from its name, and its last-modified time
     * in milliseconds, which is the sort key.
     */
    public static final class MediaItem {
        public final String path;
        public final ImageUris.MediaType type;
        public final long modified;

        public MediaItem(String path, ImageUris.MediaType type, long modified) {
            this.path = path;
            this.type = type;
            this.modified = modified;
        }
    }

    /**
     * The last delivered list; it is null before the first load and after reset, which makes
     * onStartLoading force a load.
     */
    private List<MediaItem> items;
    private FileObserver folderObserver;

    public GalleryLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        if (folderObserver == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            folderObserver = new FileObserver(MediaContract.getMediaDirectory().getPath(),
                    FileObserver.CLOSE_WRITE | FileObserver.DELETE | FileObserver.MOVED_FROM | FileObserver.MOVED_TO) {
                @Override
                public void onEvent(int event, String path) {
                    // FileObserver calls onEvent on its own thread, so the change is posted to the
                    // main looper, where the loader's methods run.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onContentChanged();
                        }
                    });
                }
            };
            folderObserver.startWatching();
        }
        // A cached list is shown first, so the screen keeps the old data while any reload runs.
        if (items != null) {
            deliverResult(items);
        }
        if (takeContentChanged() || items == null) {
            forceLoad();
        }
    }

    @Override
    public List<MediaItem> loadInBackground() {
        return listMedia(MediaContract.getMediaDirectory());
    }

    @Override
    public void deliverResult(List<MediaItem> data) {
        // This is stored even while stopped, so the next onStartLoading can hand it out without
        // loading.
        items = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        items = null;
        if (folderObserver != null) {
            folderObserver.stopWatching();
            folderObserver = null;
        }
    }

    /**
     * The media files directly in the folder, newest first; an absent folder has none.
     */
    public static List<MediaItem> listMedia(File directory) {
        List<MediaItem> media = new ArrayList<>();
        File[] files = directory.listFiles();
        // listFiles gives null when the folder is absent or can't be read; that case returns an
        // empty list.
        if (files == null) {
            return media;
        }
        for (File file : files) {
            ImageUris.MediaType type = ImageUris.MediaType.forPath(file.getName());
            // The isFile check drops folders whose names end in a media suffix.
            if (file.isFile() && type != null) {
                media.add(new MediaItem(file.getAbsolutePath(), type, file.lastModified()));
            }
        }
        Collections.sort(media, new Comparator<MediaItem>() {
            @Override
            public int compare(MediaItem a, MediaItem b) {
                // Newest first. Equal times fall back to the path in reverse order, e.g. "b.jpg"
                // before "a.jpg", so equal times still come out in the same order on every load.
                return a.modified != b.modified ? Long.compare(b.modified, a.modified) : b.path.compareTo(a.path);
            }
        });
        return media;
    }
}
