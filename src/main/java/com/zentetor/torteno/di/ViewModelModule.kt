/*
 * Supplies the pieces for ViewModel creation. Only ActivityContextService is a singleton, so the
 * other providers reread its current state each time.
 */
package com.zentetor.torteno.di

import android.app.Application

import androidx.lifecycle.SavedStateHandle

import com.zentetor.torteno.provider.ActivityContextProvider
import com.zentetor.torteno.service.ActivityContextService

import javax.inject.Singleton

import org.codejargon.feather.Provides

class ViewModelModule (application: Application) : BaseModule(application) {

    @Provides
    @Singleton
    fun provideActivityContextHolder(): ActivityContextService = ActivityContextProvider()

    /**
     * Reads the handle the factory stored just before the lookup, and throws if none is set.
     */
    @Provides
    fun provideCurrentSavedStateHandle(activityContextService: ActivityContextService): SavedStateHandle = activityContextService.getCurrentSavedStateHandle()!!

    @Provides
    fun provideViewModelFactory(
        application: Application,
        activityContextService: ActivityContextService
    ): ViewModelFactoryWithSavedStateSupport {

        // Throws unless a current activity has been set. The activity serves as the factory's
        // SavedStateRegistryOwner.
        val activity  = activityContextService.getCurrentActivity()
        return ViewModelFactoryWithSavedStateSupport(application, activity!!, null)
    }

}
