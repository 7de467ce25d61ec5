/*
 * Sends the result details screen's next item and exit buttons to the fragment's view model, which
 * is looked up afresh on each click.
 */
package app.guide.collectors;

import android.view.View;

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideResultDetailsFragment;
import com.brarobex.flirguidancekmmprestudy.results.viewmodels.GuideDetailedResultsViewModel;

public final class ResultDetailsClickListener implements View.OnClickListener {

    // 0: next item button, otherwise: exit guide button.
    public final int action;
    public final GuideResultDetailsFragment fragment;

    public ResultDetailsClickListener(GuideResultDetailsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.getViewModel().nextItemPressed();
                return;
            // Any nonzero code, not only 1, exits the guide.
            default:
                this.fragment.getViewModel().exitGuidePressed();
                return;
        }
    }
}
