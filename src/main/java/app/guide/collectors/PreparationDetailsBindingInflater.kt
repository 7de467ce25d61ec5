/*
 * Exposes the generated binding's inflate function as a value taking an inflater, a nullable
 * parent and an attach-to-parent flag.
 */
package app.guide.collectors

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentPreparationDetailsBinding

object PreparationDetailsBindingInflater {
    val BINDING_INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPreparationDetailsBinding =
        FragmentPreparationDetailsBinding::inflate
}
