/*
 * Exposes FragmentGuideDetailsBinding.inflate as a three-argument function for code that expects
 * an inflater lambda.
 */
package app.guide.collectors

import android.view.LayoutInflater
import android.view.ViewGroup

import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuideDetailsBinding

class GuideDetailsBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentGuideDetailsBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentGuideDetailsBinding {
        return FragmentGuideDetailsBinding.inflate(inflater, container, attachToParent)
    }

    companion object {
        /**
         * The inflater holds no state, so this one shared instance serves every caller.
         */
        val instance = GuideDetailsBindingInflater()
    }
}
