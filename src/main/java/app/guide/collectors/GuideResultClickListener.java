/*
 * Handles the back, finalize and next item buttons of the guide result screen by forwarding them
 * to the fragment's view model. Finalize reads the fragment's quickReportCreated flag. When the
 * flag is set, it shows an alert built from the view model's strings and leaves the outcome to the
 * dialog's listeners. Otherwise it finalizes the inspection at once.
 */
package app.guide.collectors;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.imagedetails.DialogActionListener;
import app.imagedetails.DialogDismissListener;

import com.brarobex.flirguidancekmmprestudy.R;
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideResultFragment;

public final class GuideResultClickListener implements View.OnClickListener {

    // 0: back button, 1: finalize button, otherwise: next item button.
    public final int action;
    public final GuideResultFragment fragment;

    public GuideResultClickListener(GuideResultFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.getViewModel().navigateBackPressed();
                return;
            case 1:
                // Reminds the user to save the report once a quick report was created.
                if (this.fragment.quickReportCreated) {
                    // The dialog is built on the fragment's context, and requireContext throws if
                    // the fragment is not attached when the button is clicked.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireContext(), R.style.AlertDialogStyle);
                    builder.setTitle(this.fragment.getViewModel().getStrings().getDoneWithGuide());
                    builder.setMessage(this.fragment.getViewModel().getStrings().getMakeSureToSaveReport());
                    // The yes and no labels reuse the no-faults alert strings. Only the positive
                    // listener is given the fragment; the negative one is built from a code alone.
                    builder.setNegativeButton(this.fragment.getViewModel().getStrings().getNoFaultsAlertNo(), new DialogDismissListener(6));
                    builder.setPositiveButton(this.fragment.getViewModel().getStrings().getNoFaultsAlertYes(), new DialogActionListener(this.fragment, 4));
                    builder.create().show();
                } else {
                    this.fragment.getViewModel().finalizeInspectionPressed();
                }
                return;
            // Code 2 and every other value make the same next item call.
            case 2:
                this.fragment.getViewModel().nextItemToBeInspectedPressed();
                return;
            default:
                this.fragment.getViewModel().nextItemToBeInspectedPressed();
                return;
        }
    }
}
