package thermal.app.core.widget;

import com.zentetor.welrera.widget.FlirView;

/**
 * Runs on the view's thread once an image is set: lays the view out again for the image's size
 * and renders it.
 */
public final class ImageSetTask implements Runnable {
    private final FlirView flirView;

    public ImageSetTask(FlirView flirView) {
        this.flirView = flirView;
    }

    @Override
    public void run() {
        flirView.requestLayout();
        flirView.refresh();
    }
}
