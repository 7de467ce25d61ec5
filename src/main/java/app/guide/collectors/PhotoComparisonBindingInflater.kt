/*
 * Exposes FragmentGuidePhotoComparisonBinding.inflate as a function object of type
 * (LayoutInflater, ViewGroup?, Boolean) to that binding, reached through one shared instance.
 */
package app.guide.collectors

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuidePhotoComparisonBinding

internal class PhotoComparisonBindingInflater private constructor() :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentGuidePhotoComparisonBinding {

  /**
   * Passes all three arguments through unchanged; attachToParent decides whether the inflated root
   * is added to parent.
   */
  override fun invoke(
      inflater: LayoutInflater,
      parent: ViewGroup?,
      attachToParent: Boolean,
  ): FragmentGuidePhotoComparisonBinding =
      FragmentGuidePhotoComparisonBinding.inflate(inflater, parent, attachToParent)

  companion object {
    val instance: PhotoComparisonBindingInflater = PhotoComparisonBindingInflater()
  }
}
