/*
 * Lets code that expects a three-argument inflater function create the gallery view binding. Each
 * call inflates a fresh binding.
 */
package app.ui.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zentetor.onelib.databinding.GalleryFragmentBinding

// Function form of GalleryFragmentBinding.inflate(inflater, parent, attachToParent).
class GalleryBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, GalleryFragmentBinding> {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachedToParent: Boolean): GalleryFragmentBinding {
        return GalleryFragmentBinding.inflate(inflater, container, attachedToParent)
    }
}
