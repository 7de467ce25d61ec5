/*
 * Handles the review screen's submit and skip buttons, reading the rating and review text from the
 * fragment's binding at click time.
 */
package app.guide.collectors;

import android.view.View;

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideReviewFragment;
import com.brarobex.flirguidancekmmprestudy.results.viewmodels.GuideReviewViewModel;

public final class ReviewClickListener implements View.OnClickListener {

    // 0: submit button, otherwise: skip button.
    public final int action;
    public final GuideReviewFragment fragment;

    public ReviewClickListener(GuideReviewFragment guideReviewFragment, int action) {
        this.action = action;
        this.fragment = guideReviewFragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                // The rating bar's float is cast to int, which drops any fraction: 3.5 stars is
                // sent as 3, along with the review field's text.
                this.fragment.getViewModel()
                        .sendStarRatingToFirebase((int) this.fragment.getBinding().rating.getRating(),
                        this.fragment.getBinding().review.getText().toString());
                return;
            default:
                this.fragment.getViewModel().skipPressed();
                return;
        }
    }
}
