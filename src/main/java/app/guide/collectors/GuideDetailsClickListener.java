/*
 * Routes clicks from the guide details screen's buttons to the fragment's view model. Each
 * listener instance serves one button, chosen by its action code. Back goes straight through. The
 * preparation, hint, example faults and start buttons are each gated by a temperature check first.
 * Any other code starts the purchase flow.
 */
package app.guide.collectors;

import android.view.View;

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideDetailsFragment;
import com.brarobex.flirguidancekmmprestudy.viewmodels.HelperType;

public final class GuideDetailsClickListener implements View.OnClickListener {

    // Selects which button of the guide details screen this listener serves.
    public final int action;
    /**
     * The fragment is held for the listener's life, and its view model is fetched again on every
     * click rather than cached.
     */
    public final GuideDetailsFragment fragment;

    public GuideDetailsClickListener(GuideDetailsFragment guideDetailsFragment, int action) {
        this.action = action;
        this.fragment = guideDetailsFragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.getViewModel().navigateBackPressed();
                return;
            case 1:
                // Both conditions must hold to open the temperature dialog. For example, a
                // temperature already selected, or a flow that does not apply, lets the
                // Preparation helper open directly.
                if (!this.fragment.getViewModel().hasSelectedTemperature() && this.fragment.getViewModel().shouldShowTemperatureFlow()) {
                    this.fragment.showTemperatureDialog();
                } else {
                    this.fragment.getViewModel().helperPressed(HelperType.Preparation);
                }
                return;
            case 2:
                if (!this.fragment.getViewModel().hasSelectedTemperature() && this.fragment.getViewModel().shouldShowTemperatureFlow()) {
                    this.fragment.showTemperatureDialog();
                } else {
                    this.fragment.getViewModel().helperPressed(HelperType.Hint);
                }
                return;
            case 3:
                if (!this.fragment.getViewModel().hasSelectedTemperature() && this.fragment.getViewModel().shouldShowTemperatureFlow()) {
                    this.fragment.showTemperatureDialog();
                } else {
                    this.fragment.getViewModel().helperPressed(HelperType.ExampleFaults);
                }
                return;
            case 4:
                if (!this.fragment.getViewModel().hasSelectedTemperature() && this.fragment.getViewModel().shouldShowTemperatureFlow()) {
                    this.fragment.showTemperatureDialog();
                } else {
                    this.fragment.getViewModel().startGuidePressed();
                }
                return;
            default:
                // Any action outside 0 to 4, negative values included, lands here and starts the
                // purchase flow.
                this.fragment.getViewModel().startPurchaseFlow();
                return;
        }
    }
}
