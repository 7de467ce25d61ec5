package thermal.app.core.widget;

import android.widget.EditText;

import com.zentetor.welrera.sdk.TemperatureSpan;
import com.zentetor.welrera.widget.IrScaleView;

/**
 * Writes the span's bounds into the scale's min and max fields; runs on the view's thread. The
 * fields' watchers are taken off while the text is set, so the new text is not read back as an
 * edit. A field the user is typing in is left alone.
 */
public final class ScaleLabelsUpdate implements Runnable {
    private final IrScaleView scaleView;
    private final TemperatureSpan span;
    private final double maxTemp;
    private final double minTemp;

    public ScaleLabelsUpdate(IrScaleView scaleView, TemperatureSpan span, double maxTemp, double minTemp) {
        this.scaleView = scaleView;
        this.span = span;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
    }

    @Override
    public void run() {
        setLabel(IrScaleView.getMaxEdit(scaleView), IrScaleView.getMaxWatcher(scaleView), maxTemp);
        setLabel(IrScaleView.getMinEdit(scaleView), IrScaleView.getMinWatcher(scaleView), minTemp);
    }

    private void setLabel(EditText edit, IrScaleView.RangeTextWatcher watcher, double value) {
        if (edit.hasFocus()) {
            return;
        }
        edit.removeTextChangedListener(watcher);
        edit.setText(IrScaleView.getNumberFormat(scaleView).format(value));
        if (scaleView.isAttachedToWindow()) {
            edit.addTextChangedListener(watcher);
        }
    }
}
