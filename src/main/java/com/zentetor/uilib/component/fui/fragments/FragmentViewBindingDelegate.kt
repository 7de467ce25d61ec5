/*
 * Lazily inflates a fragment's ViewBinding on first property read and caches it until clear is
 * called. Later reads return the cached binding, and after clear the next read inflates a new one.
 */
package com.zentetor.uilib.component.fui.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingDelegate<T : ViewBinding>(
  private val bindingInflater: (
    LayoutInflater,
    ViewGroup?,
    Boolean
  ) -> T
) :
  ReadOnlyProperty<Fragment, T> {

  private var binding: T? = null

  override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
    return binding ?: kotlin.run {

      val lifecycle: Lifecycle = thisRef.viewLifecycleOwner.lifecycle
      // Only a DESTROYED view lifecycle fails this check, since every other state is at least
      // INITIALIZED.
      if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
        throw IllegalStateException("Cannot access ViewBinding. Fragment views are destroyed.")
      }

      return bindingInflater.invoke(
        thisRef.layoutInflater,
        thisRef.view?.parent as? ViewGroup,
        false
      ).also { binding = it }
    }
  }

  fun clear() {
    binding = null
  }
}
