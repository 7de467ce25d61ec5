package app.guide.collectors

import com.bumptech.glide.Glide
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideResultFragment

// kind 0 provides the view id argument, any other value a Glide request manager
class GuideResultFragmentProvider(
    private val fragment: GuideResultFragment,
    private val kind: Int,
) : () -> Any {
    /**
     * The result is typed Any, so callers must cast it to match the kind.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Throws if the fragment has no arguments, and yields 0 if the key is absent.
                fragment.requireArguments().getInt("arg_view_id")
            }
            else -> {
                // Throws unless the fragment is attached to a context.
                Glide.with(fragment.requireContext())
            }
        }
    }
}
