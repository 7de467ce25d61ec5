/*
 * Handles the temperature input screen's unit toggles, next, back and close buttons. Each instance
 * serves one button by its action code and calls the fragment's view model. The close target
 * depends on the current state's environment.
 */
package app.guide.collectors;

import android.view.View;

import com.brarobex.flirguidancekmmprestudy.TemperatureUnit;
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideTemperatureInputFragment;
import com.brarobex.flirguidancekmmprestudy.models.Environment;

public final class TemperatureInputClickListener implements View.OnClickListener {

    // 0: Celsius, 1: Fahrenheit, 2: next, 3: back, otherwise: close button.
    public final int action;
    public final GuideTemperatureInputFragment fragment;

    public TemperatureInputClickListener(GuideTemperatureInputFragment guideTemperatureInputFragment, int action) {
        this.action = action;
        this.fragment = guideTemperatureInputFragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            // Codes 0 and 1 only pass a unit to the view model; any conversion or redisplay is
            // left to it.
            case 0:
                this.fragment.getViewModel().temperatureUnitChanged(TemperatureUnit.CELSIUS);
                return;
            case 1:
                this.fragment.getViewModel().temperatureUnitChanged(TemperatureUnit.FAHRENHEIT);
                return;
            case 2:
                this.fragment.getViewModel().nextPressed();
                return;
            case 3:
                this.fragment.getViewModel().navigateBackPressed();
                return;
            default:
                // INDOOR goes back a step, while any other environment value, null included, opens
                // guide details.
                if (this.fragment.getViewModel().getCurrentState().getEnvironment() == Environment.INDOOR) {
                    this.fragment.getViewModel().navigateBackPressed();
                } else {
                    this.fragment.getViewModel().navigateToGuideDetails();
                }
                return;
        }
    }
}
