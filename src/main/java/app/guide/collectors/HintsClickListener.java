/*
 * Forwards the back, next and guide details buttons of the hints and example faults screen to the
 * fragment's view model. Each listener instance is bound to one button by its action code.
 */
package app.guide.collectors;

import android.view.View;

import com.brarobex.flirguidancekmmprestudy.guidefragments.HintsAndExampleFaultsFragment;

public final class HintsClickListener implements View.OnClickListener {

    // 0: back button, 1: next button, otherwise: guide details button.
    public final int action;
    public final HintsAndExampleFaultsFragment fragment;

    public HintsClickListener(HintsAndExampleFaultsFragment hintsAndExampleFaultsFragment, int action) {
        this.action = action;
        this.fragment = hintsAndExampleFaultsFragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.getViewModel().navigateBackPressed();
                return;
            case 1:
                this.fragment.getViewModel().nextPressed();
                return;
            // Every code other than 0 and 1, negative values included, opens the guide details.
            default:
                this.fragment.getViewModel().navigateToGuideDetails();
                return;
        }
    }
}
