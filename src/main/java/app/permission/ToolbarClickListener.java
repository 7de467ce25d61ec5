/*
 * Forwards toolbar clicks to the toolbar's WelreRaToolbarActionListener, choosing the callback by
 * mode: 0, 1 and 2 all call onCalibration, 3 calls onNavigation, 4 onSpotMeter, 5 onLevelSpan, and
 * any other value onGalleryClicked. The listener is read from the toolbar at click time, not at
 * construction, so a listener set or replaced later still receives clicks. While the listener is
 * null, every branch does nothing.
 */
package app.permission;

import android.view.View;

import com.zentetor.uilib.component.WelreRaToolbar;
import com.zentetor.uilib.component.WelreRaToolbarActionListener;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int mode;
    public final WelreRaToolbar toolbar;

    /**
     * The mode is fixed per instance, so one instance always reaches one callback; e.g. new
     * ToolbarClickListener(toolbar, 4) always ends in onSpotMeter.
     */
    public ToolbarClickListener(WelreRaToolbar welreRaToolbar, int i) {
        this.mode = i;
        this.toolbar = welreRaToolbar;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        WelreRaToolbar welreRaToolbar = this.toolbar;
        switch (i) {
            case 0:
                // The null check turns a click made before any listener is set into a silent no-op
                // rather than a NullPointerException.
                WelreRaToolbarActionListener welreRaToolbarActionListener = welreRaToolbar.toolbarActionListener;
                if (welreRaToolbarActionListener != null) {
                    welreRaToolbarActionListener.onCalibration();
                }
                return;

            case 1:
                WelreRaToolbarActionListener welreRaToolbarActionListener2 = welreRaToolbar.toolbarActionListener;
                if (welreRaToolbarActionListener2 != null) {
                    welreRaToolbarActionListener2.onCalibration();
                }
                return;

            case 2:
                WelreRaToolbarActionListener welreRaToolbarActionListener3 = welreRaToolbar.toolbarActionListener;
                if (welreRaToolbarActionListener3 != null) {
                    welreRaToolbarActionListener3.onCalibration();
                }
                return;

            case 3:
                WelreRaToolbarActionListener welreRaToolbarActionListener4 = welreRaToolbar.toolbarActionListener;
                if (welreRaToolbarActionListener4 != null) {
                    welreRaToolbarActionListener4.onNavigation();
                }
                return;

            case 4:
                WelreRaToolbarActionListener welreRaToolbarActionListener5 = welreRaToolbar.toolbarActionListener;
                if (welreRaToolbarActionListener5 != null) {
                    welreRaToolbarActionListener5.onSpotMeter();
                }
                return;

            case 5:
                WelreRaToolbarActionListener welreRaToolbarActionListener6 = welreRaToolbar.toolbarActionListener;
                if (welreRaToolbarActionListener6 != null) {
                    welreRaToolbarActionListener6.onLevelSpan();
                }
                return;

            // Every value outside 0 to 5, negatives included, lands here; e.g. mode 6 or -1 calls
            // onGalleryClicked.
            default:
                WelreRaToolbarActionListener welreRaToolbarActionListener7 = welreRaToolbar.toolbarActionListener;
                if (welreRaToolbarActionListener7 != null) {
                    welreRaToolbarActionListener7.onGalleryClicked();
                }
                return;
        }
    }
}
