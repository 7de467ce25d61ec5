/*
 * Base fragment that keeps its instance across configuration changes. It ties subscriptions passed
 * to fromSubscribe to the view lifecycle, so they are disposed when the view is destroyed.
 */
package com.zentetor.torteno.rx

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.di.ViewModelFactoryWithSavedStateSupport
import io.reactivex.disposables.Disposable

open class RxFragment : Fragment() {

    private val autoDisposable = AutoDisposable()

    /**
     * Only valid after onViewCreated; earlier calls throw from AutoDisposable.add.
     */
    fun fromSubscribe(disposable: Disposable) {
        autoDisposable.add(disposable)
    }

    /**
     * Throws when the fragment is detached, since a null activity makes the cast to DI fail.
     */
    val viewModelFactory: ViewModelFactoryWithSavedStateSupport
        get() = (activity?.application as DI).getService(ViewModelFactoryWithSavedStateSupport::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the instance survives while its views are recreated, onViewCreated binds to each
        // new view lifecycle with a fresh composite.
        retainInstance = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        autoDisposable.bindTo(viewLifecycleOwner.lifecycle)
    }

}
