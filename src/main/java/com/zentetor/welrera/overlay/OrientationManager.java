package com.zentetor.welrera.overlay;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows how the phone is held, from its orientation sensor at the given sensor rate, and tells
 * the listener each time the held orientation changes. Angles within 45 degrees of an upright
 * position count as that position.
 */
public final class OrientationManager extends OrientationEventListener {

    public enum Orientation {
        LANDSCAPE,
        REVERSED_LANDSCAPE,
        PORTRAIT,
        REVERSED_PORTRAIT
    }

    public interface Listener {
        void onOrientationChanged(Orientation newOrientation);
    }

    private final Listener listener;
    private Orientation orientation;

    public OrientationManager(Context context, int rate, Listener listener) {
        super(context, rate);
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        Orientation newOrientation = forDegrees(degrees);
        if (newOrientation != orientation) {
            orientation = newOrientation;
            listener.onOrientationChanged(newOrientation);
        }
    }

    /**
     * The sensor's degrees turn clockwise: the phone turned 90 degrees clockwise is held in
     * reversed landscape, 270 degrees in landscape.
     */
    static Orientation forDegrees(int degrees) {
        int position = ((degrees + 45) % 360) / 90;
        switch (position) {
            case 1:
                return Orientation.REVERSED_LANDSCAPE;
            case 2:
                return Orientation.REVERSED_PORTRAIT;
            case 3:
                return Orientation.LANDSCAPE;
            default:
                return Orientation.PORTRAIT;
        }
    }
}
