/*
 * Creates ViewModels by asking the application's injector for the requested class instead of
 * calling constructors. Before each lookup it stores the SavedStateHandle in
 * ActivityContextService, so a ViewModel that injects SavedStateHandle receives the handle created
 * for it.
 */
package com.zentetor.torteno.di

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import com.zentetor.torteno.service.ActivityContextService

class ViewModelFactoryWithSavedStateSupport(
    val application: Application,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * Resolved once when the factory is built. The Application must implement DI, or this cast
     * throws.
     */
    val activityContextService = (application as DI).getService(ActivityContextService::class.java);

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        if (modelClass.isAssignableFrom(modelClass)) {

            activityContextService.setCurrentSavedStateHandle(handle)

            return (application as DI).getService(modelClass)
        }
        throw IllegalArgumentException("Unknown ViewModel class ("+ modelClass + ")")
    }
}
