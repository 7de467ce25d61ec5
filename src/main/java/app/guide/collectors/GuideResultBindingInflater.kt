/*
 * Wraps FragmentGuideResultBinding.inflate as a three-argument function object, so any code that
 * takes an inflater lambda can create the guide result binding.
 */
package app.guide.collectors

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuideResultBinding

object GuideResultBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentGuideResultBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentGuideResultBinding {
        return FragmentGuideResultBinding.inflate(inflater, container, attachToParent)
    }
}
