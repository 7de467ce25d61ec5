package com.zentetor.onelib.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0

class ActivityExtrasLambda5(private val producer: Function0<CreationExtras?>?, private val fragment: Fragment) : Function0<CreationExtras> {
    /**
     * Uses the producer's extras when present. A null producer or null result falls back to the
     * activity defaults.
     */
    override fun invoke(): CreationExtras {
        return producer?.invoke() ?: this.fragment.requireActivity().defaultViewModelCreationExtras
    }
}
