package com.zentetor.di

import android.content.Context
import com.zentetor.torteno.service.RateMeService
import com.zentetor.impl.DeviceServiceImpl
import com.zentetor.impl.FirebaseFirmwareServiceImpl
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
import i.c.a.i_2
import javax.inject.Named
import javax.inject.Singleton

class FirmwareModule {

    /**
     * One shared instance for the app, built from the context named AppContext.
     */
    @i_2
    @Singleton
    fun provideFirebaseService(@Named("AppContext") context: Context): FirebaseFirmwareService {
        return FirebaseFirmwareServiceImpl(context)
    }

    @i_2
    @Singleton
    fun provideFirmwareUpdateService(
        UIService: UIService,
        firebaseFirmwareService: FirebaseFirmwareService,
        deviceService: DeviceService,
        @Named("AppContext") context: Context,
        schedulerService: SchedulerService,
        resourceService: ResourceService
    ): FirmwareUpdateService {
        // Arguments go to FirmwareUpdateServiceImpl by position, so their order must match its
        // constructor.
        return FirmwareUpdateServiceImpl(
            UIService, firebaseFirmwareService, deviceService, context, schedulerService, resourceService
        )
    }

    @i_2
    @Singleton
    fun provideDeviceService(
        debugMenuService: DebugMenuService,
        crashService: CrashService
    ): DeviceService {
        return DeviceServiceImpl(debugMenuService, crashService)
    }

    /**
     * Not a singleton, so each injection builds a new RateMeDisplayGate around the context named
     * ActivityContext, which may be null.
     */
    @i_2
    fun provideUIService(
        @Named("ActivityContext") context: Context?,
        rateMeService: RateMeService,
        notificationService: NotificationService
    ): UIService {
        return RateMeDisplayGate(context, rateMeService, notificationService)
    }
}
