/*
 * Handles both submit button rows of the guide result screen. A flag fixed at construction chooses
 * between creating a PDF quick report and finalizing the inspection.
 */
package app.guide.collectors;

import android.view.View;

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideResultFragment;

public final class ResultSubmitClickListener implements View.OnClickListener {

    // 0: top submit button, otherwise: bottom submit button.
    public final int action;
    /**
     * True selects the quick report and false selects finalizing; the value cannot change after
     * construction.
     */
    public final boolean flag;
    public final GuideResultFragment fragment;

    public ResultSubmitClickListener(boolean flag, GuideResultFragment fragment, int action) {
        this.action = action;
        this.flag = flag;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                if (this.flag) {
                    this.fragment.getViewModel().createAPDFQuickReportPressed();
                } else {
                    this.fragment.getViewModel().finalizeInspectionPressed();
                }
                return;
            default:
                if (this.flag) {
                    this.fragment.getViewModel().createAPDFQuickReportPressed();
                    // Only the bottom button marks the quick report on the fragment.
                    // GuideResultClickListener reads that mark to show its save reminder before
                    // finalizing, and the top button leaves it unchanged.
                    this.fragment.quickReportCreated = true;
                } else {
                    this.fragment.getViewModel().finalizeInspectionPressed();
                }
                return;
        }
    }
}
