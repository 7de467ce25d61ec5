/*
 * Handles the next, back and guide details buttons of the photo comparison screen. Next consults
 * the view model's getShouldShowNoFaultsAlert. When that is true, it builds an alert from the view
 * model's strings and hands the choice to the dialog's listeners. Otherwise it advances with
 * nextPressed. Back and guide details go straight to the view model.
 */
package app.guide.collectors;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.imagedetails.DialogActionListener;
import app.imagedetails.DialogDismissListener;

import com.brarobex.flirguidancekmmprestudy.R;
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidePhotoComparisonFragment;

public final class PhotoComparisonClickListener implements View.OnClickListener {

    // 0: next button, 1: back button, otherwise: guide details button.
    public final int action;
    public final GuidePhotoComparisonFragment fragment;

    public PhotoComparisonClickListener(GuidePhotoComparisonFragment guidePhotoComparisonFragment, int action) {
        this.action = action;
        this.fragment = guidePhotoComparisonFragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                // Asks for confirmation before moving on when no faults were recorded.
                if (this.fragment.getViewModel().getShouldShowNoFaultsAlert()) {
                    // The dialog is built against the fragment's context, which requireContext
                    // requires to be attached, and it is created and shown within this click.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireContext(), R.style.AlertDialogStyle);
                    builder.setTitle(this.fragment.getViewModel().getStrings().getNoFaultsAlertTitle());
                    builder.setMessage(this.fragment.getViewModel().getStrings().getNoFaultsAlertBody());
                    builder.setNegativeButton(this.fragment.getViewModel().getStrings().getNoFaultsAlertNo(), new DialogDismissListener(5));
                    // Only the positive listener receives the fragment. No view model call is made
                    // in this method for either dialog button.
                    builder.setPositiveButton(this.fragment.getViewModel().getStrings().getNoFaultsAlertYes(), new DialogActionListener(this.fragment, 3));
                    builder.create().show();
                } else {
                    // Reached when no alert is needed, so the screen moves on without a prompt.
                    this.fragment.getViewModel().nextPressed();
                }
                return;
            case 1:
                this.fragment.getViewModel().navigateBackPressed();
                return;
            // Any code other than 0 and 1 opens guide details.
            default:
                this.fragment.getViewModel().navigateToGuideDetails();
                return;
        }
    }
}
