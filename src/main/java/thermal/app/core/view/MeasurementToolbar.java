package thermal.app.core.view;

/**
 * The toolbar that a measurement shows on the image.
 */
public final class MeasurementToolbar {

    public interface OnToolbarClickListener {
        void onToolbarTap();

        /**
         * Returns whether the press was handled.
         */
        boolean onToolbarPress(boolean longpress);
    }

    private MeasurementToolbar() {
    }
}
