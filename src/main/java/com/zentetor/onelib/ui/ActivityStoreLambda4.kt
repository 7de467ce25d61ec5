package com.zentetor.onelib.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.functions.Function0

class ActivityStoreLambda4(private val fragment: Fragment) : Function0<ViewModelStore> {
    /**
     * Returns the host activity's store, so ViewModels are shared at activity scope.
     */
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
