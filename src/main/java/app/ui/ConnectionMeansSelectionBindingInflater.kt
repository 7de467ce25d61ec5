/*
 * Wraps the connection-means-selection view binding's inflate as a three-argument function value,
 * so it can be handed to code expecting an inflater function.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zentetor.uilib.databinding.FlirUiConnectionMeansSelectionViewBinding

object ConnectionMeansSelectionBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FlirUiConnectionMeansSelectionViewBinding {
    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FlirUiConnectionMeansSelectionViewBinding = FlirUiConnectionMeansSelectionViewBinding.inflate(inflater, parent, attachToParent)
}
