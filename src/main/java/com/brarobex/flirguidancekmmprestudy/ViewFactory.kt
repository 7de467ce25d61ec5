/*
 * The Android implementation of the factory that Guide uses for module views. It maps each
 * GuidesView subtype to a fragment built by that fragment's newInstance with the view's id. The
 * return type narrows the interface's Any? to a non-null Fragment, so requestView always attaches
 * a fragment to a module view.
 */
package com.brarobex.flirguidancekmmprestudy

import androidx.fragment.app.Fragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideDetailsFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidePhotoComparisonFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideResultDetailsFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideResultFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideReviewFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideSurveyInfoFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideSurveyQuestionFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideTemperatureInputFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideTemperatureResultFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesListFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesQuestionFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.HintsAndExampleFaultsFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.PreparationDetailsFragment
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesView

class ViewFactory : IViewFactory {
    /**
     * The when has no else branch yet is used as a value, so it must cover every GuidesView
     * subtype, and a new subtype stops this from compiling until a branch for it is added.
     */
    override fun create(view: GuidesView): Fragment {
        // Each branch forwards view.id unchanged, so a GuideStep becomes
        // GuidesQuestionFragment.newInstance with that step's own id.
        return when (view) {
            is GuidesView.GuideDetails -> GuideDetailsFragment.newInstance(view.id)
            is GuidesView.GuideStep -> GuidesQuestionFragment.newInstance(view.id)
            is GuidesView.GuidePreparation -> PreparationDetailsFragment.newInstance(view.id)
            is GuidesView.GuideHelper -> HintsAndExampleFaultsFragment.newInstance(view.id)
            is GuidesView.GuideTemperature -> GuideTemperatureInputFragment.newInstance(view.id)
            is GuidesView.GuideTemperatureResult -> GuideTemperatureResultFragment.newInstance(view.id)
            is GuidesView.ListOfGuides -> GuidesListFragment.newInstance(view.id)
            is GuidesView.GuidePhotoComparison -> GuidePhotoComparisonFragment.newInstance(view.id)
            is GuidesView.GuideResultView -> GuideResultFragment.newInstance(view.id)
            is GuidesView.GuideDetailedResultsView -> GuideResultDetailsFragment.newInstance(view.id)
            is GuidesView.GuideReviewView -> GuideReviewFragment.newInstance(view.id)
            is GuidesView.GuideSurveyInfoView -> GuideSurveyInfoFragment.newInstance(view.id)
            is GuidesView.GuidesSurveyQuestionView -> GuideSurveyQuestionFragment.newInstance(view.id)
        }
    }
}
