/*
 * Routes the question screen's next, back and guide details buttons to the fragment's view model,
 * with one action code per listener instance.
 */
package app.guide.collectors;

import android.view.View;

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesQuestionFragment;

public final class QuestionClickListener implements View.OnClickListener {

    // 0: next button, 1: back button, otherwise: guide details button.
    public final int action;
    public final GuidesQuestionFragment fragment;

    public QuestionClickListener(GuidesQuestionFragment guidesQuestionFragment, int action) {
        this.action = action;
        this.fragment = guidesQuestionFragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.getViewModel().nextPressed();
                return;
            case 1:
                this.fragment.getViewModel().navigateBackPressed();
                return;
            // Codes other than 0 and 1 all open guide details, whatever their value.
            default:
                this.fragment.getViewModel().navigateToGuideDetails();
                return;
        }
    }
}
