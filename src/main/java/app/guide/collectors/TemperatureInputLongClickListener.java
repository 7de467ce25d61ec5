package app.guide.collectors;

import android.view.View;

/**
 * Consumes the long click without any further action.
 */
public final class TemperatureInputLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View view) {
        // Returning true marks the long click as consumed.
        return true;
    }
}
