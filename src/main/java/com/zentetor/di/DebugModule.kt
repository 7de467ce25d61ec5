package com.zentetor.di

import android.app.Application
import com.zentetor.torteno.di.BaseModule
import core.base.api.SessionManager
import core.base.api.SimulationSettings
import core.base.impl.SessionTracker
import core.base.impl.SettingsPreferences
import javax.inject.Singleton
import org.codejargon.feather.Provides

/**
 * The session tracker and the stored debug settings.
 */
class DebugModule(application: Application) : BaseModule(application) {

    @Singleton
    @Provides
    fun provideSessionManager(): SessionManager {
        return SessionTracker(application)
    }

    @Singleton
    @Provides
    fun provideSimulationSettings(): SimulationSettings {
        return SettingsPreferences(application)
    }
}
