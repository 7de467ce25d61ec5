package thermal.app.core.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zentetor.welrera.widget.IrScaleView;

/**
 * Ends the editing of a scale bound when the keyboard's action key is pressed: the field loses
 * focus and the keyboard closes. The typed value has already reached the span through the
 * field's watcher.
 */
public final class ScaleEditorActionListener implements TextView.OnEditorActionListener {
    private final IrScaleView scaleView;

    public ScaleEditorActionListener(IrScaleView scaleView) {
        this.scaleView = scaleView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_NULL) {
            v.clearFocus();
            InputMethodManager imm = (InputMethodManager) scaleView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return true;
        }
        return false;
    }
}
