/*
 * Wraps the device-type-selection view binding's inflate as a function value taking inflater,
 * optional parent and the attach flag, passed through unchanged.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zentetor.uilib.databinding.FlirUiDeviceTypeSelectionViewBinding

object DeviceTypeSelectionBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FlirUiDeviceTypeSelectionViewBinding {
    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FlirUiDeviceTypeSelectionViewBinding = FlirUiDeviceTypeSelectionViewBinding.inflate(inflater, parent, attachToParent)
}
