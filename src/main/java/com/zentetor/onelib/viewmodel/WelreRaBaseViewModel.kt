package com.zentetor.onelib.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.zentetor.torteno.di.DI
import com.zentetor.uilib.component.fui.compose.domain.UiEvent

/**
 * Every instance assumes the application implements DI. If it does not, the cast in getService
 * throws ClassCastException.
 */
abstract class WelreRaBaseViewModel(app: Application): AndroidViewModel(app) {

    private val application = app

    /**
     * Get project specific services from the DI object of the app class.
     */
    fun <T> getService(theServiceName: Class<T>) : T = (application as DI).getService(theServiceName)

    open fun onUiEvent(event: UiEvent) {
    }

}
