/*
 * Supplies the app-wide services to the Feather injector. Every provider here is @Singleton, so
 * Feather builds each one on first request and hands the same instance to every later caller.
 * Parameters are resolved by type. The Application returned as Context feeds the resource,
 * preferences, analytics and notification providers. SharedPreferencesService feeds the cache,
 * Retrofit and Webrella services. ErrorService and WebrellaService share one UiService.
 */
package com.zentetor.torteno.di

import android.app.Application
import android.content.Context

import com.zentetor.torteno.provider.AppProvider
import com.zentetor.torteno.provider.CameraRemoteHardwareControlProvider
import com.zentetor.torteno.provider.CloudAnalyticsProvider
import com.zentetor.torteno.provider.ErrorProvider
import com.zentetor.torteno.provider.FirebaseAnalyticsProvider
import com.zentetor.torteno.provider.FirebaseSecurityCheckProvider
import com.zentetor.torteno.provider.LambdaInterceptorProvider
import com.zentetor.torteno.provider.NetworkDiscoveryRemoteControlProvider
import com.zentetor.torteno.provider.NotificationProvider
import com.zentetor.torteno.provider.ResourceProvider
import com.zentetor.torteno.provider.RetrofitErrorProvider
import com.zentetor.torteno.provider.RetrofitProvider
import com.zentetor.torteno.provider.RotationProvider
import com.zentetor.torteno.provider.SharedPreferencesProvider
import com.zentetor.torteno.provider.TimeProvider
import com.zentetor.torteno.provider.UiProvider
import com.zentetor.torteno.provider.WebrellaInterceptorProvider
import com.zentetor.torteno.provider.WebrellaProvider
import com.zentetor.torteno.provider.lambda.LambdaCacheProvider
import com.zentetor.torteno.service.AppService
import com.zentetor.torteno.service.AuthenticationService
import com.zentetor.torteno.service.CameraRemoteHardwareControlService
import com.zentetor.torteno.service.CloudAnalyticsService
import com.zentetor.torteno.service.ErrorService
import com.zentetor.torteno.service.FirebaseAnalyticsService
import com.zentetor.torteno.service.FirebaseSecurityCheckService
import com.zentetor.torteno.service.LambdaInterceptorService
import com.zentetor.torteno.service.NetworkDiscoveryRemoteControlService
import com.zentetor.torteno.service.NotificationService
import com.zentetor.torteno.service.ResourceService
import com.zentetor.torteno.service.RetrofitErrorService
import com.zentetor.torteno.service.RetrofitService
import com.zentetor.torteno.service.RotationService
import com.zentetor.torteno.service.SchedulerService
import com.zentetor.torteno.service.SharedPreferencesService
import com.zentetor.torteno.service.TimeService
import com.zentetor.torteno.service.UiService
import com.zentetor.torteno.service.WebrellaInterceptorService
import com.zentetor.torteno.service.WebrellaService
import com.zentetor.torteno.service.lambda.LambdaCacheService

import javax.inject.Named
import javax.inject.Singleton

import org.codejargon.feather.Provides

class MainModule (application: Application) : BaseModule(application) {

    @Provides
    @Singleton
    fun provideAppContext(): Context {
        return application
    }

    @Provides
    @Singleton
    fun provideResourceService(context: Context): ResourceService {
        return ResourceProvider(context)
    }

    @Provides
    @Singleton
    fun provideSharedPreferencesService(context: Context): SharedPreferencesService {
        return SharedPreferencesProvider(context)
    }

    /**
     * RetrofitErrorService and the interceptor and security-check services below take no
     * dependencies and are built with no arguments.
     */
    @Provides
    @Singleton
    fun provideRetrofitErrorService(): RetrofitErrorService {
        return RetrofitErrorProvider()
    }

    @Provides
    @Singleton
    fun provideWebrellaInterceptorService(): WebrellaInterceptorService {
        return WebrellaInterceptorProvider()
    }

    @Provides
    @Singleton
    fun provideLambdaInterceptorService(): LambdaInterceptorService {
        return LambdaInterceptorProvider()
    }

    @Provides
    @Singleton
    fun provideFirebaseSecurityCheckService(): FirebaseSecurityCheckService {
        return FirebaseSecurityCheckProvider()
    }

    @Provides
    @Singleton
    fun provideTimeService(): TimeService {
        return TimeProvider()
    }

    @Provides
    @Singleton
    fun provideSchedulerService(): SchedulerService {
        // This anonymous object overrides nothing, so every SchedulerService member keeps its
        // interface default.
        return object : SchedulerService {}
    }

    /**
     * Returns a LambdaCacheService that stores through the shared SharedPreferencesService
     * singleton.
     */
    @Provides
    @Singleton
    fun provideCloudConnectCacheService(
        sharedPreferencesService: SharedPreferencesService,
    ): LambdaCacheService {
        return LambdaCacheProvider(
            sharedPreferencesService,
        )
    }

    @Provides
    @Singleton
    fun provideRetrofitService(
        sharedPreferencesService: SharedPreferencesService
    ): RetrofitService {
        // Uses the module's application field directly rather than the injected Context; both are
        // the same object.
        return RetrofitProvider(
            application,
            sharedPreferencesService
        )
    }

    /**
     * Building WebrellaService pulls in ErrorService, UiService, RetrofitService and
     * SharedPreferencesService. AuthenticationModule's AuthenticationService in turn depends on
     * this instance.
     */
    @Provides
    @Singleton
    fun provideWebrellaService(
        errorService: ErrorService,
        uiService: UiService,
        retrofitService: RetrofitService,
        sharedPreferencesService: SharedPreferencesService
    ): WebrellaService {
        return WebrellaProvider(errorService, uiService, retrofitService, sharedPreferencesService)
    }

    /**
     * UiProvider takes no arguments. As a singleton, it is the one UiService shared by
     * ErrorService, WebrellaService and AuthenticationService.
     */
    @Provides
    @Singleton
    fun provideUiService(
    ): UiService {
        return UiProvider()
    }

    /**
     * ErrorService needs CloudAnalyticsService and UiService, so requesting it first builds those
     * singletons. WebrellaService then reuses them.
     */
    @Provides
    @Singleton
    fun provideErrorService(
        cloudAnalyticsService: CloudAnalyticsService,
        uiService: UiService
    ): ErrorService {
        return ErrorProvider(cloudAnalyticsService, uiService)
    }

    @Provides
    @Singleton
    fun provideAnalyticsService(): CloudAnalyticsService {
        return CloudAnalyticsProvider()
    }

    /**
     * Firebase analytics is built separately from CloudAnalyticsService and is not passed to
     * ErrorService.
     */
    @Provides
    @Singleton
    fun provideFirebaseAnalyticsService(context: Context): FirebaseAnalyticsService {
        return FirebaseAnalyticsProvider(context)
    }

    /**
     * AuthenticationService is supplied by AuthenticationModule. That module must be given to the
     * same DIEngine as this one, or this lookup cannot be satisfied.
     */
    @Provides
    @Singleton
    fun provideAppService(
        authenticationService: AuthenticationService,
    ): AppService = AppProvider(
        authenticationService,
    )

    @Provides
    @Singleton
    fun provideNotificationService(context: Context): NotificationService {
        return NotificationProvider(context)
    }

    @Provides
    @Singleton
    fun provideCameraRemoteHardwareControlService(): CameraRemoteHardwareControlService {
        // Like the next provider, it receives the application field rather than an injected
        // Context.
        return CameraRemoteHardwareControlProvider(application)
    }

    @Provides
    @Singleton
    fun provideNetworkServiceDiscoveryRemoteControlService(): NetworkDiscoveryRemoteControlService {
        return NetworkDiscoveryRemoteControlProvider(application)
    }

    @Provides
    @Singleton
    fun provideRotationService(@Named("AppContext") context: Context): RotationService {
        return RotationProvider(context)
    }

}
