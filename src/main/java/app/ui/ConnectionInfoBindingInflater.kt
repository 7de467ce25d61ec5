/*
 * Wraps the connection-info view binding's inflate as a three-argument function value; all three
 * arguments reach inflate unchanged.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zentetor.uilib.databinding.FlirUiConnectionInfoViewBinding

object ConnectionInfoBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FlirUiConnectionInfoViewBinding {
    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FlirUiConnectionInfoViewBinding = FlirUiConnectionInfoViewBinding.inflate(inflater, parent, attachToParent)
}
