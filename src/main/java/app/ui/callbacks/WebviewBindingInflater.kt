/*
 * A stateless function object that inflates WelreRaWebviewFragmentBinding, passing attachToParent
 * through, for callers that take a (LayoutInflater, ViewGroup?, Boolean) binding factory.
 */
package app.ui.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zentetor.uilib.databinding.WelreRaWebviewFragmentBinding

object WebviewBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> WelreRaWebviewFragmentBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): WelreRaWebviewFragmentBinding {
        return WelreRaWebviewFragmentBinding.inflate(inflater, container, attachToParent)
    }
}
