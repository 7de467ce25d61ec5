package com.zentetor.welrera.thumbnails;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zentetor.welrera.sdk.FlirImage;
import com.zentetor.welrera.sdk.palettes.PaletteManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Renders the image at one path in each palette that is asked for, one at a time on a thread of
 * its own (FlirImage waits for the SDK's image thread), and puts each result in its ImageView. A
 * file that can't be read as an IR image leaves the views as they are.
 */
public class ThumbnailLoader {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Context context;
    private volatile String imagePath;
    private volatile FlirImage image;

    public ThumbnailLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setImagePath(String path) {
        imagePath = path;
        image = null;
    }

    public void loadThumbnail(final ImageView view, final PaletteManager.Palette palette) {
        final String path = imagePath;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = render(path, palette);
                if (bitmap != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    private Bitmap render(String path, PaletteManager.Palette palette) {
        try {
            FlirImage current = image;
            if (current == null || !path.equals(current.getLoadedFile())) {
                current = new FlirImage(context, path);
                // Only the thermal image in the palette: no overlay, fusion mode 0.
                current.setOverlayEnabled(false);
                current.setFusionMode(FlirImage.FUSION_MODE_THERMAL);
                image = current;
            }
            current.setPalette(palette);
            return current.render();
        } catch (FileNotFoundException | RuntimeException e) {
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
