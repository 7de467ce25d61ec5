/*
 * Wires the firmware-check services into the Feather injector, building each implementation from
 * the bindings it depends on. Every provider except the UI one is a singleton, so those services
 * are created once and shared. The UI service is unscoped and reaches the firmware update service
 * only through a Provider. Named qualifiers keep the application context for long-lived services
 * apart from the nullable activity context that the UI gate takes.
 */
package com.zentetor.di

import android.app.Application
import android.content.Context
import android.content.res.Resources
import com.zentetor.provider.ResourceProvider
import com.zentetor.torteno.service.RateMeService
import com.zentetor.impl.DeviceServiceImpl
import com.zentetor.impl.NotificationServiceImpl
import com.zentetor.provider.FirebaseFirmwareProvider
import com.zentetor.impl.FirmwareUpdateServiceImpl
import com.zentetor.impl.RateMeDisplayGate
import com.zentetor.service.CrashService
import com.zentetor.service.DebugMenuService
import com.zentetor.service.DeviceService
import com.zentetor.service.FirebaseFirmwareService
import com.zentetor.service.FirmwareUpdateService
import com.zentetor.service.NotificationService
import com.zentetor.service.ResourceService
import com.zentetor.service.SchedulerService
import com.zentetor.service.UIService
import org.codejargon.feather.Provides
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import com.zentetor.torteno.di.BaseModule

class FirmwareModule(application: Application) : BaseModule(application) {

    @Provides
    @Singleton
    fun provideFirebaseService(@Named("AppContext") context: Context): FirebaseFirmwareService {
        return FirebaseFirmwareProvider(context)
    }

    @Provides
    @Singleton
    fun provideFirmwareUpdateService(
        UIService: Provider<UIService>,
        firebaseFirmwareService: FirebaseFirmwareService,
        deviceService: DeviceService,
        @Named("AppContext") context: Context,
        schedulerService: SchedulerService,
        resourceService: ResourceService
    ): FirmwareUpdateService {
        return FirmwareUpdateServiceImpl(
            UIService, firebaseFirmwareService, deviceService, context, schedulerService, resourceService
        )
    }

    @Provides
    @Singleton
    fun provideDeviceService(
        debugMenuService: DebugMenuService,
        crashService: CrashService
    ): DeviceService {
        return DeviceServiceImpl(debugMenuService, crashService)
    }

    /**
     * Not a singleton: each request builds a fresh RateMeDisplayGate around the activity context
     * bound at that moment, which may be null.
     */
    @Provides
    fun provideUIService(
        @Named("ActivityContext") context: Context?,
        rateMeService: RateMeService,
        notificationService: NotificationService
    ): UIService {
        return RateMeDisplayGate(context, rateMeService, notificationService)
    }

    @Provides
    @Singleton
    fun provideNotificationService(@Named("AppContext") context: Context): NotificationService {
        return NotificationServiceImpl(context)
    }

    @Provides
    @Singleton
    fun provideSchedulerService(): SchedulerService {
        // An empty object compiles only because every SchedulerService member has a default, so
        // this binding runs on those defaults.
        return object : SchedulerService {}
    }

    @Provides
    @Singleton
    fun provideResourceService(resources: Resources): ResourceService {
        return ResourceProvider(resources)
    }
}
