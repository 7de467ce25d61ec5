package thermal.app.core.widget;

import com.zentetor.welrera.widget.IrScaleView;

/**
 * Shows the scale's freshly filled colour bitmap; runs on the view's thread.
 */
public final class ScaleBitmapUpdate implements Runnable {
    private final IrScaleView scaleView;

    public ScaleBitmapUpdate(IrScaleView scaleView) {
        this.scaleView = scaleView;
    }

    @Override
    public void run() {
        IrScaleView.getScaleImage(scaleView).setImageBitmap(IrScaleView.getScaleBitmap(scaleView));
        IrScaleView.getScaleImage(scaleView).invalidate();
    }
}
