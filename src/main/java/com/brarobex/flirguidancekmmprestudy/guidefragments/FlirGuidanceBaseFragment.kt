/*
 * Gives fragments a view binding that exists only while their view does: each subclass passes its
 * binding's inflate function, onCreateView calls it and returns the root, and onDestroyView drops
 * the reference. Subclasses read the binding through viewBinding, so they may use it only between
 * those two callbacks.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Common base class for Fragments that use View Binding
 *
 * @param inflateMethod A method used for inflating the class' view binding
 */
abstract class FlirGuidanceBaseFragment<T : ViewBinding>(
    private val inflateMethod: (LayoutInflater, ViewGroup?, Boolean) -> T
) : Fragment() {

    private var _binding: T? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, because the backing field is
     * null then.
     */
    val viewBinding: T get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false keeps the root out of the container; the fragment manager attaches the
        // returned view itself.
        _binding = inflateMethod(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated was called for ${tag ?: this::class.simpleName}")
    }

    companion object {
        val TAG: String? = FlirGuidanceBaseFragment::class.simpleName
    }
}
