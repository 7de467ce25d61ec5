package com.zentetor.onelib.provider

import android.app.Application
import com.zentetor.onelib.provider.guidance.GuidanceCacheProvider
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.AuthService
import com.zentetor.onelib.service.CloudUploadService
import com.zentetor.onelib.service.InternetConnectionService
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.supportlib.thermalsdk.provider.UnitConverterProvider
import com.zentetor.torteno.di.AuthenticationModule
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.di.DIEngine
import com.zentetor.torteno.di.MainModule
import com.zentetor.torteno.service.FirebaseAnalyticsService
import com.zentetor.torteno.service.RetrofitService
import com.zentetor.torteno.service.SharedPreferencesService
import com.zentetor.torteno.service.authentication.B2CService
import com.zentetor.torteno.service.lambda.LambdaCacheService
import java.lang.reflect.Proxy
import standin.lambda.LambdaServer

/**
 * The app's services for the cloud jobs: torteno's from its DI modules, the onelib ones built as
 * onelib's MainModule builds them, the cloud API client pointed at the cloud stand-in. Mixpanel's
 * events are kept in [mixPanelEvents] instead of being sent.
 */
class CloudTestApplication : Application(), DI {
    lateinit var engine: DIEngine
    private val onelib = HashMap<Class<*>, Any>()
    val mixPanelEvents = mutableListOf<String>()

    override fun onCreate() {
        super.onCreate()
        current = this
        System.setProperty("torteno.lambda.url", server.url)
        engine = DIEngine(com.zentetor.di.MainModule(this), MainModule(this), AuthenticationModule(this))
        val preferences = engine.getService(SharedPreferencesService::class.java)
        val cache = engine.getService(LambdaCacheService::class.java)
        val analytics = AnalyticsProvider(this, engine.getService(FirebaseAnalyticsService::class.java))
        val internet = InternetConnectionProvider(this)
        val settings = SettingsProvider(this, preferences, UnitConverterProvider(), GuidanceCacheProvider())
        val mixPanel = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MixPanelAnalyticsService::class.java)) { _, method, _ ->
            mixPanelEvents += method.name
            null
        } as MixPanelAnalyticsService
        val lambdaApi = LambdaApiProvider(
            this, engine.getService(RetrofitService::class.java), cache, engine.getService(B2CService::class.java),
            internet, settings, analytics
        )
        onelib[AnalyticsService::class.java] = analytics
        onelib[InternetConnectionService::class.java] = internet
        onelib[SettingsService::class.java] = settings
        onelib[MixPanelAnalyticsService::class.java] = mixPanel
        onelib[LambdaApiService::class.java] = lambdaApi
        val cloudUpload = CloudUploadProvider(this, lambdaApi, cache, internet, settings, analytics, mixPanel)
        onelib[CloudUploadService::class.java] = cloudUpload
        onelib[AuthService::class.java] =
            AuthProvider(this, engine.getService(B2CService::class.java), cache, lambdaApi, cloudUpload, settings)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getService(clazz: Class<T>): T = current.onelib[clazz] as T? ?: current.engine.getService(clazz)

    override fun <T> getService(clazz: Class<T>, named: String): T = current.engine.getService(clazz, named)

    companion object {
        /**
         * The cloud client is built once per process, with the Application of its time; its
         * look-ups go to the running test's services.
         */
        lateinit var current: CloudTestApplication

        /** One stand-in for the process: the cloud client is built once, with its address. */
        val server: LambdaServer by lazy { LambdaServer().start() }
    }
}
