package thermal.app.core.widget;

import android.view.MotionEvent;
import android.view.View;

import com.zentetor.welrera.widget.IrScaleView;

/**
 * Keeps touches on the scale from reaching the image below it; a tap on the scale outside the
 * bound fields ends any editing of them.
 */
public final class ScaleTouchListener implements View.OnTouchListener {
    private final IrScaleView scaleView;

    public ScaleTouchListener(IrScaleView scaleView) {
        this.scaleView = scaleView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            IrScaleView.getMaxEdit(scaleView).clearFocus();
            IrScaleView.getMinEdit(scaleView).clearFocus();
        }
        return true;
    }
}
