/*
 * Routes the temperature result screen's guide details, next and back buttons to the fragment's
 * view model, one action code per listener instance.
 */
package app.guide.collectors;

import android.view.View;

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideTemperatureResultFragment;

public final class TemperatureResultClickListener implements View.OnClickListener {

    // 0: guide details button, 1: next button, otherwise: back button.
    public final int action;
    public final GuideTemperatureResultFragment fragment;

    public TemperatureResultClickListener(GuideTemperatureResultFragment guideTemperatureResultFragment, int action) {
        this.action = action;
        this.fragment = guideTemperatureResultFragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.getViewModel().navigateToGuideDetails();
                return;
            case 1:
                this.fragment.getViewModel().nextPressed();
                return;
            // Every code other than 0 and 1, negative values included, navigates back.
            default:
                this.fragment.getViewModel().navigateBackPressed();
                return;
        }
    }
}
