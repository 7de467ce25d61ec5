/*
 * Forwards the survey question screen's back and skip buttons to the fragment's view model, with
 * one action code per listener instance.
 */
package app.guide.collectors;

import android.view.View;

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideSurveyQuestionFragment;
import com.brarobex.flirguidancekmmprestudy.surveys.SurveyQuestionViewModel;

public final class SurveyQuestionClickListener implements View.OnClickListener {

    // 0: back button, otherwise: skip button.
    public final int action;
    public final GuideSurveyQuestionFragment fragment;

    public SurveyQuestionClickListener(GuideSurveyQuestionFragment guideSurveyQuestionFragment, int action) {
        this.action = action;
        this.fragment = guideSurveyQuestionFragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.getViewModel().navigateBack();
                return;
            // Every nonzero code, not only 1, skips the survey rather than going back.
            default:
                this.fragment.getViewModel().skipSurvey();
                return;
        }
    }
}
