/*
 * Serves the guides list screen's purchase, exit and tip header clicks. It reads the fragment's
 * viewModel field, tipExpanded flag and view binding directly.
 */
package app.guide.collectors;

import android.view.View;

import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuidesListBinding;
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesListFragment;

public final class GuidesListClickListener implements View.OnClickListener {

    // 0: purchase button, 1: exit button, otherwise: toggles the guide tip.
    public final int action;
    public final GuidesListFragment fragment;

    public GuidesListClickListener(GuidesListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.viewModel.startPurchaseFlow();
                return;
            case 1:
                this.fragment.viewModel.exitGuide(false);
                return;
            default:
                ((FragmentGuidesListBinding) this.fragment.getViewBinding()).guideTipBody.setVisibility(this.fragment.tipExpanded ? View.GONE : View.VISIBLE);
                this.fragment.tipExpanded ^= true;
                ((FragmentGuidesListBinding) this.fragment.getViewBinding()).arrowImage.setRotation(this.fragment.tipExpanded ? 90.0F : 270.0F);
                return;
        }
    }
}
