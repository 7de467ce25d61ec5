/*
 * Each @Provides method is a factory the injector calls, and @Singleton makes it keep one instance
 * per injector, so every consumer shares it. Parameters are filled from the other providers:
 * ConfigService feeds DiskCacheService, both feed YouTubeService, and that feeds
 * TutorialVideoService, while the stats collector and value services share one storage and one
 * util service. The application comes from BaseModule.
 */
package com.zentetor.di

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.model.AppSignConfig
import com.zentetor.model.DiskCacheConfig
import com.zentetor.model.YouTubeConfig
import com.zentetor.provider.DiskCacheProvider
import com.zentetor.provider.FirebaseRateMeProvider
import com.zentetor.provider.TutorialVideoProvider
import com.zentetor.provider.YouTubeProvider
import com.zentetor.service.ConfigService
import com.zentetor.service.CrashService
import com.zentetor.service.DebugMenuService
import com.zentetor.service.DiskCacheService
import com.zentetor.service.FirebaseRateMeService
import com.zentetor.service.TutorialVideoService
import com.zentetor.service.YouTubeService
import com.zentetor.torteno.di.BaseModule
import com.zentetor.torteno.provider.RateMeProvider
import com.zentetor.torteno.provider.StatsCollectorProvider
import com.zentetor.torteno.provider.StatsStorageProvider
import com.zentetor.torteno.provider.StatsValueProvider
import com.zentetor.torteno.service.RateMeService
import com.zentetor.torteno.service.StatsCollectorService
import com.zentetor.torteno.service.StatsUtilService
import com.zentetor.torteno.service.StatsValueService
import core.base.api.ProfileBinder
import core.base.api.SessionManager
import core.base.api.SimulationSettings
import core.base.impl.ActivityBinder
import core.base.impl.SessionTracker
import core.base.impl.SettingsPreferences
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import org.codejargon.feather.Provides

/**
 * The session tracker, the drawer's profile binder, the stored debug settings, the usage stats
 * and rate-me services that the rate-me background service runs on, and the tutorial videos with
 * their YouTube source and cache.
 */
class DebugModule(application: Application) : BaseModule(application) {

    @Singleton
    @Provides
    fun provideSessionManager(): SessionManager {
        // Given the Application rather than an activity, so it is not tied to one screen.
        return SessionTracker(application)
    }

    @Singleton
    @Provides
    fun provideProfileBinder(): ProfileBinder {
        return ActivityBinder()
    }

    @Singleton
    @Provides
    fun provideSimulationSettings(): SimulationSettings {
        return SettingsPreferences(application)
    }

    @Singleton
    @Provides
    fun provideStatsStorage(): StatsStorageProvider {
        // Takes the storage's own getInstance result instead of constructing one.
        return StatsStorageProvider.getInstance(application)
    }

    @Singleton
    @Provides
    fun provideStatsUtilService(): StatsUtilService {
        // An object using only the interface's default members; nothing is overridden.
        return object : StatsUtilService {}
    }

    @Singleton
    @Provides
    fun provideStatsCollectorService(storage: StatsStorageProvider, statsUtilService: StatsUtilService): StatsCollectorService {
        // Receives the same storage and util instances as the value service below.
        return StatsCollectorProvider(storage, statsUtilService)
    }

    @Singleton
    @Provides
    fun provideStatsValueService(storage: StatsStorageProvider, statsUtilService: StatsUtilService): StatsValueService {
        return StatsValueProvider(storage, statsUtilService)
    }

    @Singleton
    @Provides
    fun provideRateMeService(): RateMeService {
        // Both rate-me services are built with no arguments and no injected dependencies.
        return RateMeProvider()
    }

    @Singleton
    @Provides
    fun provideFirebaseRateMeService(): FirebaseRateMeService {
        return FirebaseRateMeProvider()
    }

    /**
     * The shipped app has no debug menu.
     */
    @Singleton
    @Provides
    fun provideDebugMenuService(): DebugMenuService {
        return object : DebugMenuService {
            /**
             * Both members do nothing, so callers need no check before invoking them.
             */
            override fun wire(activity: AppCompatActivity) {}
            override fun debugRateMe() {}
        }
    }

    /**
     * Crash reports go through the defaults, which report nothing.
     */
    @Singleton
    @Provides
    fun provideCrashService(): CrashService {
        return object : CrashService {}
    }

    /**
     * The YouTube key and playlist are the settings youtube.api.key and youtube.playlist.id; they
     * are not in the tree, so without them the live list fails and the preloaded and cached lists
     * are shown. Cached entries keep a day unless saved with their own TTL.
     */
    @Singleton
    @Provides
    fun provideConfigService(): ConfigService {
        return object : ConfigService {
            /**
             * TimeUnit turns one day into 86400 seconds, the default TTL; files live under the
             * app's cache directory in disk-cache.
             */
            override val diskCacheConfig = DiskCacheConfig(File(application.cacheDir, "disk-cache").path, TimeUnit.DAYS.toSeconds(1))
            /**
             * System.getProperty gives null for an unset key, so the key and playlist may both be
             * null; appName is the app's label as the package manager loads it.
             */
            override val youTubeConfig = YouTubeConfig(System.getProperty("youtube.api.key"), System.getProperty("youtube.playlist.id"),
                appName = application.applicationInfo.loadLabel(application.packageManager).toString())
            /**
             * Built from the package name alone.
             */
            override val appSignConfig = AppSignConfig(application.packageName)
        }
    }

    @Singleton
    @Provides
    fun provideDiskCacheService(configService: ConfigService): DiskCacheService {
        // Receives the ConfigService singleton provided above.
        return DiskCacheProvider(configService)
    }

    @Singleton
    @Provides
    fun provideYouTubeService(configService: ConfigService, diskCacheService: DiskCacheService): YouTubeService {
        // Gets the same ConfigService instance as the disk cache, plus that cache.
        return YouTubeProvider(configService, diskCacheService)
    }

    @Singleton
    @Provides
    fun provideTutorialVideoService(youTubeService: YouTubeService): TutorialVideoService {
        // Built on the YouTube service alone.
        return TutorialVideoProvider(youTubeService)
    }
}
