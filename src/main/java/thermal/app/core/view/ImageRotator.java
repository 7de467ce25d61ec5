/*
 * Keeps one instance per process, holding the window manager of the application context, and on
 * each call reads the display's current rotation and appends the matching turn about the bitmap's
 * centre to a matrix the caller supplies. The turn runs against the display's own: ROTATION_90
 * gives -90 degrees, ROTATION_270 gives 90 and ROTATION_180 gives 180.
 */
package thermal.app.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Turns an image drawn in portrait to follow the display's rotation.
 */
public final class ImageRotator {
    private static ImageRotator instance;
    private final WindowManager windowManager;

    private ImageRotator(Context context) {
        // The application context is used, so the shared instance holds no activity.
        this.windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized ImageRotator getInstance(Context context) {
        if (instance == null) {
            instance = new ImageRotator(context);
        }
        return instance;
    }

    /**
     * Sets the matrix to rotate the bitmap about its centre by the display rotation.
     */
    public void applyRotation(Matrix matrix, Bitmap bitmap) {
        int rotation = windowManager.getDefaultDisplay().getRotation();
        float degrees;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = -90f;
                break;
            case Surface.ROTATION_180:
                degrees = 180f;
                break;
            case Surface.ROTATION_270:
                degrees = 90f;
                break;
            default:
                degrees = 0f;
                break;
        }
        // postRotate adds to whatever the matrix already holds. For a 200 by 100 bitmap the pivot
        // is (100, 50).
        matrix.postRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
    }
}
