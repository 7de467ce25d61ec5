package thermal.app.core.measure;

import android.view.MotionEvent;
import android.view.View;

import com.zentetor.welrera.sdk.measurements.Measurement;

import java.util.List;

/**
 * Moves the image's measurements with the finger: a touch picks the measurement under it, a drag
 * moves it, lifting the finger lets it go. Touch points are mapped from the view to the raw IR
 * image.
 */
public final class MeasurementTouchHandler {
    /** The pick radius around a touch, in IR pixels. */
    private static final int TOUCH_SLOP = 10;

    private final View view;
    private final List<Measurement> measurements;
    private final int rawWidth;
    private final int rawHeight;
    private Measurement selected;

    public MeasurementTouchHandler(View view, List<Measurement> measurements, int rawWidth, int rawHeight) {
        this.view = view;
        this.measurements = measurements;
        this.rawWidth = rawWidth;
        this.rawHeight = rawHeight;
    }

    /**
     * The size of a new area measurement: a quarter of the image's shorter side.
     */
    public float getDefaultSize() {
        return Math.min(rawWidth, rawHeight) / 4f;
    }

    public boolean handleTouch(MotionEvent event) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        int x = (int) (event.getX() * rawWidth / view.getWidth());
        int y = (int) (event.getY() * rawHeight / view.getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = null;
                for (Measurement m : measurements) {
                    if (m.containsPoint(x, y, TOUCH_SLOP)) {
                        selected = m;
                        break;
                    }
                }
                if (selected != null) {
                    selected.setSelected(true);
                }
                return selected != null;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    selected.setPosition(x, y, rawWidth - 1, rawHeight - 1);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selected != null) {
                    selected.setSelected(false);
                    selected = null;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
