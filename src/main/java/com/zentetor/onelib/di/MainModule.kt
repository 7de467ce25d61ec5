/*
 * Wires the app's service interfaces to their provider implementations for the Feather injector.
 * Each @Provides method is keyed by its return type, and Feather fills that method's parameters by
 * resolving each parameter type in turn. Methods marked @Singleton build their object once and
 * hand that one instance to every dependent; the unmarked ones run again on every injection.
 * Construction order follows the parameter graph, not the order of the methods. For example,
 * asking for LiveViewService first builds WelreRaCameraService and its subtree, then VideoService,
 * which reuses that camera. Most providers receive the application object directly, while a few
 * take a Context resolved under the AppContext name.
 */
package com.zentetor.onelib.di

import android.app.Application
import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.zentetor.torteno.di.BaseModule
import com.zentetor.torteno.service.ActivityContextService
import com.zentetor.torteno.service.FirebaseAnalyticsService
import com.zentetor.torteno.service.RetrofitService
import com.zentetor.torteno.service.SharedPreferencesService
import com.zentetor.torteno.service.authentication.B2CService
import com.zentetor.torteno.service.lambda.LambdaCacheService
import com.zentetor.onelib.R
import com.zentetor.onelib.provider.AnalyticsProvider
import com.zentetor.onelib.provider.AppReviewProvider
import com.zentetor.onelib.provider.AuthProvider
import com.zentetor.onelib.provider.BatteryProvider
import com.zentetor.onelib.provider.CalibrationProvider
import com.zentetor.onelib.provider.CloudUploadProvider
import com.zentetor.onelib.provider.ExternalStorageProvider
import com.zentetor.onelib.provider.FirebaseFirmwareProvider
import com.zentetor.onelib.provider.FirebaseProvider
import com.zentetor.onelib.provider.FirmwareProvider
import com.zentetor.onelib.provider.WelreRaCameraProvider
import com.zentetor.onelib.provider.WelreRaReportProvider
import com.zentetor.onelib.provider.GalleryFilesProvider
import com.zentetor.onelib.provider.GalleryProvider
import com.zentetor.onelib.provider.ImageEditProvider
import com.zentetor.onelib.provider.InfoProvider
import com.zentetor.onelib.provider.InternetConnectionProvider
import com.zentetor.onelib.provider.LambdaApiProvider
import com.zentetor.onelib.provider.LiveViewProvider
import com.zentetor.onelib.provider.LocationProvider
import com.zentetor.onelib.provider.MixPanelAnalyticsProvider
import com.zentetor.onelib.provider.NotesProvider
import com.zentetor.onelib.provider.NotificationProvider
import com.zentetor.onelib.provider.PreviewImageProvider
import com.zentetor.onelib.provider.SettingsProvider
import com.zentetor.onelib.provider.VideoProvider
import com.zentetor.onelib.provider.guidance.GuidanceCacheProvider
import com.zentetor.onelib.provider.guidance.GuidanceNavigatorProvider
import com.zentetor.onelib.provider.guidance.GuidancePaymentsProvider
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.AppReviewService
import com.zentetor.onelib.service.AuthService
import com.zentetor.onelib.service.BatteryService
import com.zentetor.onelib.service.CalibrationService
import com.zentetor.onelib.service.CloudUploadService
import com.zentetor.onelib.service.ExternalStorageService
import com.zentetor.onelib.service.FirebaseFirmwareService
import com.zentetor.onelib.service.FirebaseService
import com.zentetor.onelib.service.FirmwareService
import com.zentetor.onelib.service.WelreRaCameraService
import com.zentetor.onelib.service.WelreRaReportService
import com.zentetor.onelib.service.GalleryFilesService
import com.zentetor.onelib.service.GalleryService
import com.zentetor.onelib.service.InfoService
import com.zentetor.onelib.service.InternetConnectionService
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.onelib.service.LiveViewService
import com.zentetor.onelib.service.LocationService
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.service.NotesService
import com.zentetor.onelib.service.NotificationService
import com.zentetor.onelib.service.PreviewImageService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.service.VideoService
import com.zentetor.onelib.service.guidance.GuidanceCacheService
import com.zentetor.onelib.service.guidance.GuidanceNavigatorService
import com.zentetor.onelib.service.guidance.GuidancePaymentsService
import com.zentetor.supportlib.provider.PermissionProvider
import com.zentetor.supportlib.service.FirmwareUpgradeService
import com.zentetor.supportlib.service.PermissionService
import com.zentetor.supportlib.thermalsdk.service.CameraDiscoverService
import com.zentetor.supportlib.thermalsdk.service.ConnectToCameraService
import com.zentetor.supportlib.thermalsdk.service.FeatureService
import com.zentetor.supportlib.thermalsdk.service.ImageEditService
import com.zentetor.supportlib.thermalsdk.service.MeasurementsService
import com.zentetor.supportlib.thermalsdk.service.UnitConverterService
import com.mixpanel.android.mpmetrics.MixpanelAPI

import java.lang.ref.WeakReference

import javax.inject.Named
import javax.inject.Singleton

import org.codejargon.feather.Provides

/**
 * The constructor parameter is not a property, so the application referenced by the provider
 * methods must be the member inherited from BaseModule, which is why it is passed up here.
 */
class MainModule(application: Application) : BaseModule(application) {

    /**
     * Weak reference to the current activity context.
     */
    var currentActivityContext: WeakReference<AppCompatActivity>? = null

    /**
     * Singleton, so Battery, CloudUpload, WelreRaCamera, LambdaApi, Gallery and ImageEdit all
     * share one AnalyticsProvider, which wraps the injected FirebaseAnalyticsService.
     */
    @Singleton
    @Provides
    fun provideAnalyticsService(commonAnalyticsService: FirebaseAnalyticsService): AnalyticsService {
        return AnalyticsProvider(application, commonAnalyticsService)
    }

    @Provides
    fun provideAppReviewService(context: Context): AppReviewService {
        return AppReviewProvider(context)
    }

    /**
     * Resolving AuthService first builds LambdaApiService, CloudUploadService and SettingsService.
     * CloudUploadService itself needs LambdaApiService, and since both are singletons,
     * AuthProvider and CloudUploadProvider hold the same LambdaApiProvider.
     */
    @Singleton
    @Provides
    fun provideAuthService(
        b2CService: B2CService,
        lambdaCacheService: LambdaCacheService,
        lambdaApiService: LambdaApiService,
        cloudUploadService: CloudUploadService,
        settingsService: SettingsService
    ): AuthService {
        return AuthProvider(
            application,
            b2CService,
            lambdaCacheService,
            lambdaApiService,
            cloudUploadService,
            settingsService
        )
    }

    /**
     * One of WelreRaCameraService's dependencies. It needs only NotificationService,
     * AnalyticsService and the app Context, none of which leads back to the camera.
     */
    @Singleton
    @Provides
    fun provideBatteryService(
        notificationService: NotificationService,
        analyticsService: AnalyticsService,
        @Named("AppContext") context: Context
    ): BatteryService {
        return BatteryProvider(notificationService, analyticsService, context)
    }

    /**
     * Has no dependencies, so it can be built before anything else. The single CalibrationProvider
     * is the one handed to WelreRaCameraService.
     */
    @Singleton
    @Provides
    fun provideCalibrationService(): CalibrationService {
        return CalibrationProvider()
    }

    /**
     * Injected into Auth, Gallery and WelreRaCamera, which as a singleton all receive the same
     * CloudUploadProvider. Its dependencies include LambdaApiService and MixPanelAnalyticsService,
     * so building it builds those first.
     */
    @Singleton
    @Provides
    fun provideCloudUploadService(
        lambdaApiService: LambdaApiService,
        lambdaCacheService: LambdaCacheService,
        internetConnectionService: InternetConnectionService,
        settingsService: SettingsService,
        analyticsService: AnalyticsService,
        mixPanelAnalyticsService: MixPanelAnalyticsService
    ): CloudUploadService {
        return CloudUploadProvider(
            application,
            lambdaApiService,
            lambdaCacheService,
            internetConnectionService,
            settingsService,
            analyticsService,
            mixPanelAnalyticsService
        )
    }

    /**
     * Not a singleton, so NotesService, ImageEditService and WelreRaCameraService each hold their
     * own ExternalStorageProvider.
     */
    @Provides
    fun provideExternalStorageService(): ExternalStorageService {
        return ExternalStorageProvider(application)
    }

    /**
     * Unscoped. FirmwareService, its only consumer here, is a singleton and so keeps the one
     * FirebaseFirmwareProvider it was built with, but any other injection would get a new one.
     */
    @Provides
    fun provideFirebaseFirmwareService(settingsService: SettingsService): FirebaseFirmwareService {
        return FirebaseFirmwareProvider(
            application,
            settingsService
        )
    }

    /**
     * Also unscoped. FirmwareService is its only consumer in this module, so it is built once,
     * when that singleton is created.
     */
    @Provides
    fun provideFirebaseService(): FirebaseService {
        return FirebaseProvider()
    }

    /**
     * Resolving FirmwareService forces the whole WelreRaCameraService subtree to be built first.
     * Whichever of FirmwareService, LiveViewService or VideoService is injected first is the one
     * that triggers building the camera.
     */
    @Singleton
    @Provides
    fun provideFirmwareService(
        firebaseService: FirebaseService,
        welreRaCameraService: WelreRaCameraService,
        settingsService: SettingsService,
        firebaseFirmwareService: FirebaseFirmwareService,
        internetConnectionService: InternetConnectionService
    ): FirmwareService {
        return FirmwareProvider(
            firebaseService,
            welreRaCameraService,
            settingsService,
            firebaseFirmwareService,
            internetConnectionService
        )
    }

    /**
     * This sits at the centre of the graph, with seventeen injected services. FirmwareService,
     * LiveViewService and VideoService all depend on it. None of its own dependencies may come to
     * depend on WelreRaCameraService, or resolving it becomes circular.
     */
    @Singleton
    @Provides
    fun provideWelreRaCameraService(
        calibrationService: CalibrationService,
        batteryService: BatteryService,
        featureService: FeatureService,
        cameraDiscoverService: CameraDiscoverService,
        measurementsService: MeasurementsService,
        settingsService: SettingsService,
        connectionManagerService: ConnectToCameraService,
        locationService: LocationService,
        analyticsService: AnalyticsService,
        externalStorageService: ExternalStorageService,
        lambdaApiService: LambdaApiService,
        cloudUploadService: CloudUploadService,
        firmwareUpgradeService: FirmwareUpgradeService,
        unitConverterService: UnitConverterService,
        internetConnectionService: InternetConnectionService,
        mixPanelAnalyticsService: MixPanelAnalyticsService,
        guidanceCacheService: GuidanceCacheService
    ): WelreRaCameraService {
        // Arguments are positional, in the provider's constructor order, which puts
        // mixPanelAnalyticsService right after analyticsService, unlike the parameter list above.
        // Feather matches parameters by type, so only this call's order has to match the
        // constructor.
        return WelreRaCameraProvider(
            application,
            calibrationService,
            batteryService,
            featureService,
            cameraDiscoverService,
            measurementsService,
            settingsService,
            connectionManagerService,
            locationService,
            analyticsService,
            mixPanelAnalyticsService,
            externalStorageService,
            lambdaApiService,
            cloudUploadService,
            firmwareUpgradeService,
            unitConverterService,
            internetConnectionService,
            guidanceCacheService
        )
    }

    /**
     * A singleton, while GalleryService below is not, so every GalleryProvider created shares this
     * one GalleryFilesProvider.
     */
    @Singleton
    @Provides
    fun provideGalleryFilesService(permissionService: PermissionService, settingsService: SettingsService): GalleryFilesService {
        return GalleryFilesProvider(application, permissionService, settingsService)
    }

    /**
     * Unscoped, with eight dependencies. Each injection builds a new GalleryProvider. The
     * arguments that come from this module are all singletons, so those are shared between every
     * GalleryProvider instance.
     */
    @Provides
    fun provideGalleryService(
        galleryFilesService: GalleryFilesService,
        lambdaApiService: LambdaApiService,
        lambdaCacheService: LambdaCacheService,
        authService: AuthService,
        settingsService: SettingsService,
        internetConnectionService: InternetConnectionService,
        cloudUploadService: CloudUploadService,
        analyticsService: AnalyticsService
    ): GalleryService {
        return GalleryProvider(
            application,
            galleryFilesService,
            lambdaApiService,
            lambdaCacheService,
            authService,
            settingsService,
            internetConnectionService,
            cloudUploadService,
            analyticsService
        )
    }

    /**
     * Shared state: SettingsService and WelreRaCameraService both receive this same
     * GuidanceCacheProvider instance.
     */
    @Singleton
    @Provides
    fun provideGuidanceCacheService(): GuidanceCacheService {
        return GuidanceCacheProvider()
    }

    /**
     * Takes the same ActivityContextService key as PermissionService, so both resolve the activity
     * through one injected service.
     */
    @Singleton
    @Provides
    fun provideGuidanceNavigatorService(activityContextService: ActivityContextService): GuidanceNavigatorService {
        return GuidanceNavigatorProvider(activityContextService)
    }

    /**
     * Needs only the application, so it can be resolved without touching the rest of the graph.
     */
    @Singleton
    @Provides
    fun provideGuidancePaymentsService(): GuidancePaymentsService {
        return GuidancePaymentsProvider(application)
    }

    /**
     * Unscoped, like its ExternalStorageService dependency, so each injection builds a new
     * ImageEditProvider along with a new ExternalStorageProvider for it.
     */
    @Provides
    fun provideImageEditService(
        settingsService: SettingsService,
        featureService: FeatureService,
        analyticsService: AnalyticsService,
        externalStorageService: ExternalStorageService
    ): ImageEditService {
        return ImageEditProvider(
            application,
            settingsService,
            featureService,
            analyticsService,
            externalStorageService
        )
    }

    /**
     * Unscoped. Each injection gets a new InfoProvider wrapping whatever RetrofitService resolves
     * to.
     */
    @Provides
    fun provideInfoService(retrofitService: RetrofitService): InfoService {
        return InfoProvider(retrofitService)
    }

    /**
     * One instance is shared by CloudUpload, Firmware, WelreRaCamera, LambdaApi and Gallery. It
     * needs only the application, so it sits at the leaf of those chains.
     */
    @Singleton
    @Provides
    fun provideInternetConnectionService(): InternetConnectionService {
        return InternetConnectionProvider(application)
    }

    /**
     * LambdaApiService feeds Auth, CloudUpload, WelreRaCamera and Gallery. Its own dependencies
     * reach SettingsService and AnalyticsService but none of those consumers, which keeps its
     * resolution acyclic.
     */
    @Singleton
    @Provides
    fun provideLambdaApiService(
        retrofitService: RetrofitService,
        lambdaCacheService: LambdaCacheService,
        b2CService: B2CService,
        internetConnectionService: InternetConnectionService,
        settingsService: SettingsService,
        analyticsService: AnalyticsService
    ): LambdaApiService {
        return LambdaApiProvider(
            application, retrofitService, lambdaCacheService, b2CService,
            internetConnectionService, settingsService, analyticsService
        )
    }

    /**
     * LiveViewService and VideoService both take WelreRaCameraService, and as singletons they
     * receive the same camera instance.
     */
    @Singleton
    @Provides
    fun provideLiveViewService(
        welreRaCameraService: WelreRaCameraService,
        permissionService: PermissionService,
        videoService: VideoService,
        settingsService: SettingsService
    ): LiveViewService {
        return LiveViewProvider(welreRaCameraService, permissionService, videoService, settingsService)
    }

    /**
     * Uses the AppContext-named Context rather than the application field. The one
     * LocationProvider built is the instance WelreRaCameraService receives.
     */
    @Singleton
    @Provides
    fun provideLocationService(
        @Named("AppContext") context: Context,
        settingsService: SettingsService
    ): LocationService {
        return LocationProvider(context, settingsService)
    }

    @Singleton
    @Provides
    fun provideMixPanelAnalyticsService(): MixPanelAnalyticsService {
        // The API key comes from the string resource mixpanel_api_key. Changing the resource
        // changes the Mixpanel project without touching this code.
        val mixpanel = MixpanelAPI.getInstance(application, application.getString(R.string.mixpanel_api_key), true)
        // If getInstance returns null, the !! throws a NullPointerException during resolution.
        // Every service that needs MixPanelAnalyticsService then fails to build, including
        // CloudUpload and WelreRaCamera, and through them Auth and Firmware.
        return MixPanelAnalyticsProvider(mixpanel!!)
    }

    /**
     * A singleton over an unscoped dependency, so the one NotesProvider keeps the
     * ExternalStorageProvider it received when first built.
     */
    @Singleton
    @Provides
    fun provideNotesService(externalStorageService: ExternalStorageService): NotesService {
        return NotesProvider(application, externalStorageService)
    }

    /**
     * Built from the AppContext-named Context. BatteryService is its consumer here, so the first
     * BatteryService injection creates it.
     */
    @Singleton
    @Provides
    fun provideNotificationService(@Named("AppContext") context: Context): NotificationService {
        return NotificationProvider(context)
    }

    /**
     * One PermissionProvider is shared by GalleryFiles, LiveView and Video, and all of them see
     * the activity through the same ActivityContextService.
     */
    @Singleton
    @Provides
    fun providePermissionService(activityContextService: ActivityContextService): PermissionService {
        return PermissionProvider(application, activityContextService)
    }

    /**
     * No dependencies and no consumers in this module. It is built lazily, only when something
     * injects PreviewImageService.
     */
    @Singleton
    @Provides
    fun providePreviewImageService(): PreviewImageService {
        return PreviewImageProvider()
    }

    /**
     * Feather binds by return type, so this supplies WelreRaReportService even though the method
     * is named provideReportService.
     */
    @Singleton
    @Provides
    fun provideReportService(settingsService: SettingsService): WelreRaReportService {
        return WelreRaReportProvider(application, settingsService)
    }

    /**
     * Injected across most of this module. Apart from GuidanceCacheService, its dependencies come
     * from outside this module, so it can be built early in any resolution chain without looping
     * back.
     */
    @Singleton
    @Provides
    fun provideSettingsService(
        sharedPreferencesService: SharedPreferencesService,
        unitConverterService: UnitConverterService,
        guidanceCacheService: GuidanceCacheService
    ): SettingsService {
        return SettingsProvider(application, sharedPreferencesService, unitConverterService, guidanceCacheService)
    }

    /**
     * Depends on WelreRaCameraService and PermissionService. As a singleton, LiveViewService
     * receives this same VideoProvider, so live view and video recording work through one camera
     * instance.
     */
    @Singleton
    @Provides
    fun provideVideoService(
        @Named("AppContext") context: Context,
        welreRaCameraService: WelreRaCameraService,
        permissionService: PermissionService
    ): VideoService {
        return VideoProvider(context, welreRaCameraService, permissionService)
    }
}
