/*
 * Wraps the available-devices view binding's inflate as a three-argument function value, so it can
 * be passed wherever such an inflater is expected.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zentetor.uilib.databinding.FlirUiAvailableDevicesViewBinding

object AvailableDevicesBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FlirUiAvailableDevicesViewBinding {
    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FlirUiAvailableDevicesViewBinding = FlirUiAvailableDevicesViewBinding.inflate(inflater, parent, attachToParent)
}
