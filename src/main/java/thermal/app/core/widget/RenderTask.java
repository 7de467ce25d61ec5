package thermal.app.core.widget;

import com.zentetor.welrera.widget.FlirView;

/**
 * Renders the view's layers off the UI thread, then redraws the view.
 */
public final class RenderTask implements Runnable {
    private final FlirView flirView;
    private final boolean renderBottom;

    public RenderTask(FlirView flirView, boolean renderBottom) {
        this.flirView = flirView;
        this.renderBottom = renderBottom;
    }

    @Override
    public void run() {
        FlirView.updateBitmaps(flirView, renderBottom);
        flirView.postInvalidate();
    }
}
