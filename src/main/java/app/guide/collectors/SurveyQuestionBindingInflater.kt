/*
 * Lets the survey-question layout binding be inflated through a shared function object typed
 * (LayoutInflater, ViewGroup?, Boolean) -> FragmentGuideSurveyQuestionBinding.
 */
package app.guide.collectors

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuideSurveyQuestionBinding

internal class SurveyQuestionBindingInflater private constructor() :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentGuideSurveyQuestionBinding {

  override fun invoke(
      inflater: LayoutInflater,
      parent: ViewGroup?,
      attachToParent: Boolean,
  ): FragmentGuideSurveyQuestionBinding =
      FragmentGuideSurveyQuestionBinding.inflate(inflater, parent, attachToParent)

  /**
   * Created once when the companion initializes, and the private constructor makes this the single
   * instance.
   */
  companion object {
    val instance: SurveyQuestionBindingInflater = SurveyQuestionBindingInflater()
  }
}
