package com.zentetor.welrera.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads photo files and video frames, scaled down to the size asked for, into image views off the
 * main thread; keeps the last few in memory (cacheSize bitmaps).
 */
public class ImageLoader {

    public interface ImageLoadCallback {
        void onImageLoaded(Bitmap bitmap);
    }

    private final LruCache<String, Bitmap> cache;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context, int cacheSize) {
        cache = new LruCache<>(Math.max(1, cacheSize));
    }

    public void loadImage(String path, ImageView imageView, int width, int height) {
        loadImage(path, imageView, width, height, null);
    }

    public void loadImage(final String path, final ImageView imageView, final int width, final int height,
                          final ImageLoadCallback callback) {
        final String key = path + "@" + width + "x" + height;
        imageView.setTag(key);
        Bitmap cached = cache.get(key);
        if (cached != null) {
            show(imageView, key, cached, callback);
            return;
        }
        imageView.setImageDrawable(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, width, height);
                if (bitmap == null) {
                    return;
                }
                cache.put(key, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(imageView, key, bitmap, callback);
                    }
                });
            }
        });
    }

    private static void show(ImageView imageView, String key, Bitmap bitmap, ImageLoadCallback callback) {
        // A recycled view may have been given another image meanwhile.
        if (!key.equals(imageView.getTag())) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        if (callback != null) {
            callback.onImageLoaded(bitmap);
        }
    }

    /**
     * A photo decoded at the largest power-of-two reduction that stays at least width x height,
     * or the frame of a video (paths ending in "mp4"); null when the file can't be read.
     */
    public static Bitmap decode(String path, int width, int height) {
        if (path.endsWith("mp4")) {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (width > 0 && height > 0
                && options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
