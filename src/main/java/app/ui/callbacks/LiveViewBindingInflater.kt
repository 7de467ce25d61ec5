/*
 * A stateless function object that inflates LiveViewFragmentBinding, for callers that take a
 * (LayoutInflater, ViewGroup?, Boolean) binding factory.
 */
package app.ui.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zentetor.onelib.databinding.LiveViewFragmentBinding

object LiveViewBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LiveViewFragmentBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): LiveViewFragmentBinding {
        return LiveViewFragmentBinding.inflate(inflater, container, attachToParent)
    }
}
