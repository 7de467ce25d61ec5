/*
 * Returns, by kind, either the shared GuidesViewModel's current view model cast to a step, helper
 * or preparation type, or a kotlinx.serialization list serializer for one model type. Kinds 3
 * through 14, and any other unlisted value, yield Unit.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuideHelperViewModel
import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuidePreparationViewModel
import com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels.GuideStepViewModel
import com.brarobex.flirguidancekmmprestudy.models.Answer
import com.brarobex.flirguidancekmmprestudy.models.GuideTrack
import com.brarobex.flirguidancekmmprestudy.models.Hint
import com.brarobex.flirguidancekmmprestudy.models.ImageItem
import com.brarobex.flirguidancekmmprestudy.models.Preparation
import com.brarobex.flirguidancekmmprestudy.models.SurveyAnswer
import com.brarobex.flirguidancekmmprestudy.models.SurveyQuestion
import com.brarobex.flirguidancekmmprestudy.models.TypicalFault
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

import kotlinx.serialization.builtins.ListSerializer

/** Supplies the current guide view model or a list serializer, selected by [kind]. */
class ViewModelSupplier(val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // The singleton is read on each call, so the result tracks whichever view model is
            // current at that moment. If it holds another type, the cast throws
            // ClassCastException.
            0 -> GuidesViewModel.singleton.currentViewModel as GuideStepViewModel
            1 -> GuidesViewModel.singleton.currentViewModel as GuideHelperViewModel
            2 -> GuidesViewModel.singleton.currentViewModel as GuidePreparationViewModel
            // Each call builds a new list serializer around the element type's generated
            // serializer.
            15 -> ListSerializer(GuideTrack.serializer())
            16 -> ListSerializer(Hint.serializer())
            17 -> ListSerializer(Preparation.serializer())
            18 -> ListSerializer(TypicalFault.serializer())
            19 -> ListSerializer(ImageItem.serializer())
            20 -> ListSerializer(Answer.serializer())
            21 -> ListSerializer(SurveyQuestion.serializer())
            22 -> ListSerializer(SurveyAnswer.serializer())
            // This gives the same result as kind 19: a list serializer for ImageItem.
            23 -> ListSerializer(ImageItem.serializer())
            else -> Unit
        }
    }
}
