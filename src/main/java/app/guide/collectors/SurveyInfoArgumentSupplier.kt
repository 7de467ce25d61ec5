package app.guide.collectors

import com.bumptech.glide.Glide
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideSurveyInfoFragment

/** Supplies the view id argument or a Glide request manager, selected by [kind]. */
class SurveyInfoArgumentSupplier(
    val fragment: GuideSurveyInfoFragment,
    val kind: Int,
) : () -> Any {
    /**
     * Every kind except 0 returns a Glide request manager.
     */
    override fun invoke(): Any {
        return when (kind) {
            // Throws if the fragment has no arguments; a missing key yields 0.
            0 -> fragment.requireArguments().getInt("arg_view_id")
            else -> Glide.with(fragment.requireContext())
        }
    }
}
