/*
 * Tells the Feather injector how to build the app's shared objects. Each @Provides method builds
 * one type, and the injector fills that method's parameters from its other bindings. Methods
 * marked @Singleton run once per injector, and their result is reused after that. Two Context
 * bindings exist, and only their @Named qualifier tells them apart, so each Context parameter must
 * name the one it wants.
 */
package com.zentetor.di

import android.app.Application
import android.content.Context
import android.content.res.Resources
import com.zentetor.torteno.di.BaseModule
import com.zentetor.provider.AnalyticsServiceImpl
import com.zentetor.provider.BatteryServiceImpl
import com.zentetor.provider.CalibrationServiceImpl
import com.zentetor.provider.FeatureServiceImpl
import com.zentetor.provider.PermissionProvider
import com.zentetor.provider.PhotoServiceImpl
import com.zentetor.provider.RestoreServiceImpl
import com.zentetor.provider.RotationProvider
import com.zentetor.provider.SharedPreferencesStorage
import com.zentetor.provider.VideoServiceImpl
import com.zentetor.service.AnalyticsService
import com.zentetor.service.BatteryService
import com.zentetor.service.CalibrationService
import com.zentetor.service.FeatureService
import com.zentetor.service.NotificationService
import com.zentetor.service.PermissionService
import com.zentetor.service.PhotoService
import com.zentetor.service.RestoreService
import com.zentetor.service.RotationService
import com.zentetor.service.VideoService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.torteno.service.ActivityContextService
import javax.inject.Named
import javax.inject.Singleton
import org.codejargon.feather.Provides

/**
 * The Application is passed on to BaseModule. The providers below read BaseModule's application
 * member, because this constructor parameter is not kept as a property.
 */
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

    /**
     * Returns the same Application object as provideApplication, exposed as a plain Context under
     * the AppContext name.
     */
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
        // This provider has no @Singleton, so each injection asks the service again and can get a
        // different activity or null.
        return activityContextService.getCurrentActivity()
    }

    // The live view's services (LiveFragment); they outlive its views, so each is one instance.

    @Singleton
    @Provides
    fun providePhotoService(application: Application, settingsService: SettingsService): PhotoService =
        PhotoServiceImpl(application, settingsService)

    @Singleton
    @Provides
    fun provideVideoService(): VideoService = VideoServiceImpl()

    @Singleton
    @Provides
    fun providePermissionService(): PermissionService = PermissionProvider()

    /**
     * RotationProvider gets the AppContext binding, the Application, and not the current activity.
     */
    @Singleton
    @Provides
    fun provideRotationService(@Named("AppContext") context: Context): RotationService = RotationProvider(context)

    @Singleton
    @Provides
    fun provideCalibrationService(): CalibrationService = CalibrationServiceImpl()

    @Singleton
    @Provides
    fun provideBatteryService(notificationService: NotificationService): BatteryService =
        BatteryServiceImpl(notificationService)

    /**
     * The SharedPreferencesStorage is built here over the application context and handed only to
     * RestoreServiceImpl, because it is not a binding of its own.
     */
    @Singleton
    @Provides
    fun provideRestoreService(@Named("AppContext") context: Context): RestoreService =
        RestoreServiceImpl(SharedPreferencesStorage(context))

    @Singleton
    @Provides
    fun provideAnalyticsService(@Named("AppContext") context: Context): AnalyticsService = AnalyticsServiceImpl(context)

    @Singleton
    @Provides
    fun provideFeatureService(): FeatureService = FeatureServiceImpl()
}
