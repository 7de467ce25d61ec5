/*
 * Declares the Feather dependency-injection bindings for the thermal camera, meter and network
 * device features, with each @Provides method building one provider implementation behind its
 * service interface. Feather matches each method's parameters by type against other bindings, so
 * the methods form a graph: the Meterlink discover and connect services share one Meterlink SDK
 * service, and the network camera discovery, identity and connect services share one heartbeat
 * service. Methods marked @Singleton are built once and cached, while the others create a fresh
 * instance on each injection. Providers without an Application parameter use the application held
 * by BaseModule.
 */
package com.zentetor.supportlib.di

import android.app.Application
import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.zentetor.torteno.AppGlobalDisposable
import com.zentetor.torteno.di.BaseModule
import com.zentetor.torteno.provider.AppInfoProvider
import com.zentetor.torteno.provider.ReportProvider
import com.zentetor.torteno.service.ActivityContextService
import com.zentetor.torteno.service.AppInfoService
import com.zentetor.torteno.service.NotificationService
import com.zentetor.torteno.service.ReportService
import com.zentetor.torteno.service.ResourceService
import com.zentetor.torteno.service.SchedulerService
import com.zentetor.supportlib.provider.BleAndWifiStateProvider
import com.zentetor.supportlib.provider.FirmwareUpgradeProvider
import com.zentetor.supportlib.provider.NetworkDeviceHeartbeatProvider
import com.zentetor.supportlib.service.BleAndWifiStateService
import com.zentetor.supportlib.service.FirmwareUpgradeService
import com.zentetor.supportlib.service.NetworkDeviceHeartbeatService
import com.zentetor.supportlib.service.PermissionService
import com.zentetor.supportlib.thermalsdk.AtlasManager
import com.zentetor.supportlib.thermalsdk.provider.CameraDiscoverProvider
import com.zentetor.supportlib.thermalsdk.provider.CameraImportProvider
import com.zentetor.supportlib.thermalsdk.provider.CameraResponseProvider
import com.zentetor.supportlib.thermalsdk.provider.CameraScanProvider
import com.zentetor.supportlib.thermalsdk.provider.ConnectToCameraProvider
import com.zentetor.supportlib.thermalsdk.provider.FeatureProvider
import com.zentetor.supportlib.thermalsdk.provider.FileImportTrackerProvider
import com.zentetor.supportlib.thermalsdk.provider.FirebaseDatabaseProvider
import com.zentetor.supportlib.thermalsdk.provider.MeasurementsProvider
import com.zentetor.supportlib.thermalsdk.provider.MeterlinkConnectProvider
import com.zentetor.supportlib.thermalsdk.provider.MeterlinkDiscoverProvider
import com.zentetor.supportlib.thermalsdk.provider.MeterlinkSdkProvider
import com.zentetor.supportlib.thermalsdk.provider.NetworkCameraConnectProvider
import com.zentetor.supportlib.thermalsdk.provider.NetworkCameraDiscoveryProvider
import com.zentetor.supportlib.thermalsdk.provider.NetworkCameraIdentityProvider
import com.zentetor.supportlib.thermalsdk.provider.NetworkCameraScanProvider
import com.zentetor.supportlib.thermalsdk.provider.NetworkSwitchProvider
import com.zentetor.supportlib.thermalsdk.provider.StorageProvider
import com.zentetor.supportlib.thermalsdk.provider.ThermalFileHelperProvider
import com.zentetor.supportlib.thermalsdk.provider.UnitConverterProvider
import com.zentetor.supportlib.thermalsdk.provider.WirelessCameraSignalProvider
import com.zentetor.supportlib.thermalsdk.service.CameraDiscoverService
import com.zentetor.supportlib.thermalsdk.service.CameraImportService
import com.zentetor.supportlib.thermalsdk.service.CameraResponseService
import com.zentetor.supportlib.thermalsdk.service.CameraScanService
import com.zentetor.supportlib.thermalsdk.service.ConnectToCameraService
import com.zentetor.supportlib.thermalsdk.service.FeatureService
import com.zentetor.supportlib.thermalsdk.service.FileImportTrackerService
import com.zentetor.supportlib.thermalsdk.service.FirebaseDatabaseService
import com.zentetor.supportlib.thermalsdk.service.MeasurementsService
import com.zentetor.supportlib.thermalsdk.service.MeterlinkConnectService
import com.zentetor.supportlib.thermalsdk.service.MeterlinkDiscoverService
import com.zentetor.supportlib.thermalsdk.service.MeterlinkSdkService
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraConnectService
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraDiscoveryService
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraIdentityService
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraScanService
import com.zentetor.supportlib.thermalsdk.service.NetworkSwitchService
import com.zentetor.supportlib.thermalsdk.service.StorageService
import com.zentetor.supportlib.thermalsdk.service.ThermalFileHelperService
import com.zentetor.supportlib.thermalsdk.service.UnitConverterService
import com.zentetor.supportlib.thermalsdk.service.WirelessCameraSignalService

import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference

import javax.inject.Singleton

import org.codejargon.feather.Provides

/**
 * Passes the application to BaseModule, whose application member the parameterless providers below
 * read; init builds exactly one of these after initializing the SDK.
 */
class MainModule(application: Application) : BaseModule(application) {

    var currentActivityContext: WeakReference<AppCompatActivity>? = null

    /**
     * One cached file helper whose UnitConverterService parameter is the singleton from
     * provideUnitConverterService; its Application arrives as an injected parameter rather than
     * through the inherited property.
     */
    @Singleton
    @Provides
    fun provideThermalFileHelperService(
        resourceService: ResourceService,
        unitService: UnitConverterService,
        application: Application
    ): ThermalFileHelperService {
        return ThermalFileHelperProvider(resourceService, unitService, application)
    }

    /**
     * Built from the injected ActivityContextService and cached, so every ReportService consumer
     * gets the same instance.
     */
    @Singleton
    @Provides
    fun provideReportService(activityContextService: ActivityContextService): ReportService {
        return ReportProvider(activityContextService)
    }

    /**
     * The network camera connect service's app information; the commit hash it names is the
     * camera SDK's.
     */
    @Singleton
    @Provides
    fun provideAppInfoService(): AppInfoService {
        // The version list is supplied as a lambda, so getSdkCommit runs only when AppInfoProvider
        // invokes it, after init has already called initSdkRelease.
        return AppInfoProvider(application) { listOf("Thermal SDK" to AtlasManager.getSdkCommit()) }
    }

    @Provides
    fun provideWirelessCameraSignalStrengthService(): WirelessCameraSignalService {
        return WirelessCameraSignalProvider(application)
    }

    /**
     * A single shared NetworkSwitchProvider; CameraDiscoverProvider receives this same instance.
     */
    @Singleton
    @Provides
    fun provideNetworkSwitchService(): NetworkSwitchService {
        return NetworkSwitchProvider()
    }

    /**
     * Unscoped like the signal service, so every request builds a new MeasurementsProvider.
     */
    @Provides
    fun provideMeasurementsService(): MeasurementsService {
        return MeasurementsProvider(application)
    }

    /**
     * A StorageService singleton; CameraImportProvider gets this instance.
     */
    @Singleton
    @Provides
    fun provideStorageService(): StorageService {
        return StorageProvider()
    }

    /**
     * Cached because the Meterlink discover and connect providers below both take it, so they work
     * through one SDK wrapper instead of two.
     */
    @Singleton
    @Provides
    fun provideMeterlinkSdkService(activityContextService: ActivityContextService): MeterlinkSdkService {
        return MeterlinkSdkProvider(activityContextService)
    }

    @Singleton
    @Provides
    fun provideMeterlinkDiscoverService(
        sdkService: MeterlinkSdkService
    ): MeterlinkDiscoverService {
        return MeterlinkDiscoverProvider(sdkService)
    }

    /**
     * Takes the same cached MeterlinkSdkService as the discover provider above.
     */
    @Singleton
    @Provides
    fun provideMeterlinkConnectService(
        sdkService: MeterlinkSdkService
    ): MeterlinkConnectService {
        return MeterlinkConnectProvider(sdkService)
    }

    /**
     * FeatureProvider takes no arguments and is not cached, so each injection gets a new one.
     */
    @Provides
    fun provideFeatureService(): FeatureService {
        return FeatureProvider()
    }

    /**
     * FirmwareUpgradeProvider has no dependencies and is cached as one instance.
     */
    @Singleton
    @Provides
    fun provideFirmwareUpgradeService(): FirmwareUpgradeService {
        return FirmwareUpgradeProvider()
    }

    /**
     * BleAndWifiStateProvider reads the inherited application, not an injected one.
     */
    @Singleton
    @Provides
    fun provideBleAndWifiStateService(): BleAndWifiStateService {
        return BleAndWifiStateProvider(application)
    }

    /**
     * Context comes from Feather's Context binding, looked up by type.
     */
    @Singleton
    @Provides
    fun provideFirebaseDatabaseService(context: Context): FirebaseDatabaseService {
        return FirebaseDatabaseProvider(context)
    }

    /**
     * The same cached converter also feeds provideThermalFileHelperService.
     */
    @Singleton
    @Provides
    fun provideUnitConverterService(): UnitConverterService {
        return UnitConverterProvider()
    }

    /**
     * Combines five singletons; because the scan, network switch and connect services are cached,
     * the discover provider shares their state with any other consumer of those services.
     */
    @Singleton
    @Provides
    fun provideDiscoverService(
        scanService: CameraScanService,
        networkService: NetworkSwitchService,
        permissionService: PermissionService,
        connectToCameraService: ConnectToCameraService,
        activityContextService: ActivityContextService
    ): CameraDiscoverService {
        return CameraDiscoverProvider(
            scanService,
            networkService,
            permissionService,
            connectToCameraService,
            activityContextService
        )
    }

    /**
     * ConnectToCameraProvider is shared between CameraDiscoverProvider and any direct consumer.
     */
    @Singleton
    @Provides
    fun provideConnectToCameraService(context: Context): ConnectToCameraService {
        return ConnectToCameraProvider(context)
    }

    @Singleton
    @Provides
    fun provideCameraScanService(): CameraScanService {
        return CameraScanProvider()
    }

    /**
     * Import tracking reports through NotificationService and, being cached, is the same instance
     * CameraImportProvider uses.
     */
    @Singleton
    @Provides
    fun provideFileImportTrackerService(notificationService: NotificationService): FileImportTrackerService {
        return FileImportTrackerProvider(notificationService)
    }

    /**
     * CameraResponseProvider is shared with the import service.
     */
    @Singleton
    @Provides
    fun provideCameraResponseService(): CameraResponseService {
        return CameraResponseProvider()
    }

    @Singleton
    @Provides
    fun provideNetworkDeviceHeartbeatService(
        application: Application,
        permissionService: PermissionService,
        appGlobalDisposable: AppGlobalDisposable
    ): NetworkDeviceHeartbeatService {
        return NetworkDeviceHeartbeatProvider(
            application,
            permissionService,
            appGlobalDisposable
        )
    }

    /**
     * Feather looks this disposable up by its declared type, CompositeDisposable, which is a
     * separate key from the AppGlobalDisposable the heartbeat provider takes.
     */
    @Singleton
    @Provides
    fun provideNetworkCameraDiscoveryService(
        networkDeviceHeartbeatService: NetworkDeviceHeartbeatService,
        appGlobalDisposable: CompositeDisposable
    ): NetworkCameraDiscoveryService {
        return NetworkCameraDiscoveryProvider(networkDeviceHeartbeatService, appGlobalDisposable)
    }

    /**
     * Network camera identities from the same heartbeat, and the scan over them.
     */
    @Singleton
    @Provides
    fun provideNetworkCameraIdentityService(
        networkDeviceHeartbeatService: NetworkDeviceHeartbeatService
    ): NetworkCameraIdentityService {
        return NetworkCameraIdentityProvider(networkDeviceHeartbeatService)
    }

    @Singleton
    @Provides
    fun provideNetworkCameraScanService(
        identityService: NetworkCameraIdentityService,
        schedulerService: SchedulerService
    ): NetworkCameraScanService {
        return NetworkCameraScanProvider(identityService, schedulerService)
    }

    /**
     * Connecting needs three singletons: the heartbeat, the discovery built on that same
     * heartbeat, and AppInfoService, whose lambda carries the SDK commit.
     */
    @Singleton
    @Provides
    fun provideNetworkCameraConnectService(
        networkDeviceHeartbeatService: NetworkDeviceHeartbeatService,
        networkCameraDiscoveryService: NetworkCameraDiscoveryService,
        appInfoService: AppInfoService
    ): NetworkCameraConnectService {
        return NetworkCameraConnectProvider(
            networkDeviceHeartbeatService,
            networkCameraDiscoveryService,
            appInfoService
        )
    }

    /**
     * Import combines the activity context, storage, camera response and import tracker
     * singletons, so resolving it first resolves each of those bindings.
     */
    @Singleton
    @Provides
    fun provideCameraImportService(
        activityContextService: ActivityContextService,
        storageService: StorageService,
        cameraResponseService: CameraResponseService,
        fileImportTrackerService: FileImportTrackerService
    ): CameraImportService {
        return CameraImportProvider(
            activityContextService,
            storageService,
            cameraResponseService,
            fileImportTrackerService
        )
    }
}
