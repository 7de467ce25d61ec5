package com.zentetor.di

import android.app.Application
import android.content.Context
import android.content.res.Resources
import com.zentetor.torteno.di.BaseModule
import com.zentetor.torteno.service.ActivityContextService
import javax.inject.Named
import javax.inject.Singleton
import org.codejargon.feather.Provides

class MainModule(application: Application) : BaseModule(application) {

    @Singleton
    @Provides
    fun provideApplication(): Application {
        return application
    }

    @Singleton
    @Provides
    fun provideResources(): Resources {
        return application.resources
    }

    @Named("AppContext")
    @Singleton
    @Provides
    fun provideAppContext(application: Application): Context {
        return application
    }

    /**
     * The activity in the foreground, or null between a pause and the next resume.
     */
    @Named("ActivityContext")
    @Provides
    fun provideActivityContext(activityContextService: ActivityContextService): Context? {
        return activityContextService.getCurrentActivity()
    }
}
