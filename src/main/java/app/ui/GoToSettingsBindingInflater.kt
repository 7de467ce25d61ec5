/*
 * Wraps the go-to-settings view binding's inflate as a three-argument function value, so callers
 * can pass it as an inflater.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zentetor.uilib.databinding.FlirUiGoToSettingsViewBinding

object GoToSettingsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FlirUiGoToSettingsViewBinding {
    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FlirUiGoToSettingsViewBinding = FlirUiGoToSettingsViewBinding.inflate(inflater, parent, attachToParent)
}
