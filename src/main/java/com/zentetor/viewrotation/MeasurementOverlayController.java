/*
 * Keeps overlay views turned and sized for the current screen position. Each registered view keeps
 * its set of configurations. Registering applies the configuration for the current position at
 * once, and onPositionChanged stores the new position and applies it again to every view still
 * held. The starting position comes from the display's rotation when the controller is built.
 */
package com.zentetor.viewrotation;

import android.content.Context;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zentetor.rotation.OrientationConfig;
import com.zentetor.rotation.ResizeMode;
import com.zentetor.welrera.utils.Orientation;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Turns registered overlay views with the device: each view is given its configuration for the
 * current position when it is registered and whenever {@link #onPositionChanged} is told of a
 * new one.
 */
public class MeasurementOverlayController {
    /**
     * The views are held as weak keys, so a view that is no longer used elsewhere drops out even
     * if it is never unregistered.
     */
    private final Map<View, OrientationConfig[]> views = new WeakHashMap<>();
    private Orientation.Position position;

    public MeasurementOverlayController(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Any rotation other than 90, 180 or 270 counts as PORTRAIT, including ROTATION_0.
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                position = Orientation.Position.LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                position = Orientation.Position.REVERSED_PORTRAIT;
                break;
            case Surface.ROTATION_270:
                position = Orientation.Position.REVERSED_LANDSCAPE;
                break;
            default:
                position = Orientation.Position.PORTRAIT;
                break;
        }
    }

    public void registerView(View view, OrientationConfig... configs) {
        views.put(view, configs);
        apply(view, configs);
    }

    public void unregisterView(View view) {
        views.remove(view);
    }

    public void onPositionChanged(Orientation.Position newPosition) {
        position = newPosition;
        for (Map.Entry<View, OrientationConfig[]> entry : views.entrySet()) {
            apply(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Only the first configuration whose position matches is used; the return below skips the
     * rest. If none matches, the view is left as it is.
     */
    private void apply(View view, OrientationConfig[] configs) {
        for (OrientationConfig config : configs) {
            if (config.position != position) {
                continue;
            }
            view.setRotation(config.rotation);
            View parent = (View) view.getParent();
            // If the parent is not laid out yet (width 0) or there is no parent, only the rotation
            // is set and the size stays unchanged.
            if (parent != null && parent.getWidth() > 0) {
                // With flip, width and height are swapped: a 1080x1920 parent gives the view a
                // width of 1920 and a height of 1080. Any other resize mode copies the parent's
                // size as it is.
                boolean flip = config.resizeMode == ResizeMode.FLIP_WIDTH_HEIGHT_AND_RESIZE_TO_PARENT;
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.width = flip ? parent.getHeight() : parent.getWidth();
                lp.height = flip ? parent.getWidth() : parent.getHeight();
                view.setLayoutParams(lp);
            }
            return;
        }
    }
}
