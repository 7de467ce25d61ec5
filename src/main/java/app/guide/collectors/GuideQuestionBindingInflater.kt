/*
 * Exposes FragmentGuideQuestionBinding.inflate as a three-argument function for code that expects
 * an inflater lambda.
 */
package app.guide.collectors

import android.view.LayoutInflater
import android.view.ViewGroup

import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuideQuestionBinding

class GuideQuestionBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentGuideQuestionBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentGuideQuestionBinding {
        return FragmentGuideQuestionBinding.inflate(inflater, container, attachToParent)
    }

    companion object {
        /**
         * The inflater holds no state, so this one shared instance serves every caller.
         */
        val instance = GuideQuestionBindingInflater()
    }
}
