/*
 * Wraps the generated FragmentHintsAndExampleFaultsBinding.inflate call in a function object with
 * one shared instance, usable wherever a (LayoutInflater, ViewGroup?, Boolean) function is
 * expected.
 */
package app.guide.collectors

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentHintsAndExampleFaultsBinding

/**
 * The private constructor leaves the companion's instance as the only object of this class.
 */
internal class HintsAndExampleFaultsBindingInflater private constructor() :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentHintsAndExampleFaultsBinding {

  override fun invoke(
      inflater: LayoutInflater,
      parent: ViewGroup?,
      attachToParent: Boolean,
  ): FragmentHintsAndExampleFaultsBinding =
      FragmentHintsAndExampleFaultsBinding.inflate(inflater, parent, attachToParent)

  companion object {
    val instance: HintsAndExampleFaultsBindingInflater = HintsAndExampleFaultsBindingInflater()
  }
}
