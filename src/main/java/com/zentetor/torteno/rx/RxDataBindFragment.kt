/*
 * Base fragment that inflates a data binding and attaches an activity-scoped ViewModel, choosing
 * both by reflection from the subclass's type arguments. onCreateView inflates the binding and
 * lets the subclass react through onBindingInflated. It then obtains the ViewModel and assigns it
 * to the binding variable given by variableId.
 */
package com.zentetor.torteno.rx

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.di.ViewModelFactoryWithSavedStateSupport
import java.lang.reflect.ParameterizedType

abstract class RxDataBindFragment<VM : ViewModel, B : ViewDataBinding>(private val variableId: Int) : RxFragment() {

    private lateinit var dataBinding: ViewDataBinding

    open val binding: B?
        get() = dataBinding as B

    lateinit var viewModel: VM

    /**
     * Set by the base onBindingInflated, so onCreateView can detect an override that skipped
     * super.
     */
    private var bindingInflated = false

    @CallSuper
    open fun onBindingInflated(binding: B?) {
        bindingInflated = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Resolve the ViewModel and binding classes from the subclass's type arguments
        val viewModelClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        val dataBindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<B>
        // The cast of genericSuperclass only works when the concrete fragment extends this class
        // directly with concrete type arguments. Boolean::class.java is the primitive boolean, so
        // it matches the generated static inflate(LayoutInflater, ViewGroup, boolean).
        val inflate = dataBindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        // The receiver is null because inflate is static, and false leaves attaching the root view
        // to the fragment machinery.
        dataBinding = inflate.invoke(null, inflater, container, false) as B

        // Resetting before the callback keeps a true left over from an earlier onCreateView from
        // hiding a missing super call.
        bindingInflated = false
        onBindingInflated(dataBinding as B)

        if (!bindingInflated) {
            throw IllegalStateException("onBindingInflated() didn't call super")
        }

        dataBinding.lifecycleOwner = this
        val viewModelFactory = (requireActivity().application as DI).getService(ViewModelFactoryWithSavedStateSupport::class.java)
        // The ViewModel comes from the activity's store, so fragments of one activity that ask for
        // the same class share one instance.
        viewModel = (activity as AppCompatActivity).run {
            ViewModelProvider(this, viewModelFactory).get(viewModelClass)
        }
        dataBinding.setVariable(variableId, viewModel)

        return dataBinding.root
    }

}
