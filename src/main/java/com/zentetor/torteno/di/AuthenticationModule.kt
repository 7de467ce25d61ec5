/*
 * Registers the sign-in services with the Feather injector. Each one is a singleton built from
 * services that MainModule supplies. Feather matches each provider's parameters by type.
 * MsalConfigService is built from ResourceService, and MsalService is built from the Context and
 * that config. B2CService combines both with the B2C cache and the error and scheduler services.
 * AuthenticationService is built from the UI and Webrella services, and MainModule's AppService
 * depends on it.
 */
package com.zentetor.torteno.di

import android.app.Application
import android.content.Context

import com.zentetor.torteno.provider.AuthenticationProvider
import com.zentetor.torteno.provider.authentication.B2CCacheProvider
import com.zentetor.torteno.provider.authentication.B2CProvider
import com.zentetor.torteno.provider.authentication.MsalConfigProvider
import com.zentetor.torteno.provider.authentication.MsalProvider
import com.zentetor.torteno.service.AuthenticationService
import com.zentetor.torteno.service.ErrorService
import com.zentetor.torteno.service.ResourceService
import com.zentetor.torteno.service.SchedulerService
import com.zentetor.torteno.service.SharedPreferencesService
import com.zentetor.torteno.service.TimeService
import com.zentetor.torteno.service.UiService
import com.zentetor.torteno.service.WebrellaService
import com.zentetor.torteno.service.authentication.B2CCacheService
import com.zentetor.torteno.service.authentication.B2CService
import com.zentetor.torteno.service.authentication.MsalConfigService
import com.zentetor.torteno.service.authentication.MsalService

import javax.inject.Singleton

import org.codejargon.feather.Provides

class AuthenticationModule(application: Application) : BaseModule(application) {

    @Provides
    @Singleton
    fun provideAuthenticationService(
        uiService: UiService,
        webrellaService: WebrellaService
    ): AuthenticationService =  AuthenticationProvider(uiService, webrellaService)

    /**
     * The cache shares the app-wide SharedPreferencesService and TimeService singletons.
     */
    @Provides
    @Singleton
    fun provideB2CCacheService(
        sharedPreferencesService: SharedPreferencesService,
        timeService: TimeService
    ): B2CCacheService = B2CCacheProvider(sharedPreferencesService, timeService)

    /**
     * B2CProvider takes its arguments in a different order from this method's parameters, with the
     * error service fourth. They are matched by position, not by name.
     */
    @Provides
    @Singleton
    fun provideB2CService(
        errorService: ErrorService,
        msalConfigService: MsalConfigService,
        msalService: MsalService,
        b2CCacheService: B2CCacheService,
        schedulerService: SchedulerService
    ): B2CService =  B2CProvider(msalConfigService, msalService, b2CCacheService, errorService, schedulerService)

    @Provides
    @Singleton
    fun provideMsalConfigService(resourceService: ResourceService): MsalConfigService = MsalConfigProvider(resourceService)

    @Provides
    @Singleton
    fun providesMsalService(
        context: Context,
        msalConfigService: MsalConfigService
    ): MsalService = MsalProvider(context, msalConfigService)
}
