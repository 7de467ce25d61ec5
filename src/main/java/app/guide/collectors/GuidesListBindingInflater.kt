/*
 * Wraps FragmentGuidesListBinding.inflate as a three-argument function object, so any code that
 * takes an inflater lambda can create the guides list binding.
 */
package app.guide.collectors

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuidesListBinding

object GuidesListBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentGuidesListBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentGuidesListBinding {
        return FragmentGuidesListBinding.inflate(inflater, container, attachToParent)
    }
}
