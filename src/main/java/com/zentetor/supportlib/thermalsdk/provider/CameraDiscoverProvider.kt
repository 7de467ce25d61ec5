/*
 * Turns the camera SDK's discovery callbacks into an RxJava stream of the currently discovered
 * camera list. startDiscovery builds the interface list and wraps startScan in an Observable,
 * adding stop-on-dispose and an optional timeout. For wireless scans, startScan checks Bluetooth
 * and Wi-Fi and binds to Wi-Fi before starting the SDK scan, with this object as the listener. The
 * SDK then calls onCameraFound, onCameraLost, onDiscoveryError and onDiscoveryFinished. Each of
 * these reads the emitter and interface flags that getDiscoveryListener stored in discoveryState,
 * so that call must come first. Most changes emit the shared discoveredIdentities list itself
 * rather than a copy.
 */
package com.zentetor.supportlib.thermalsdk.provider

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.callbacks.DiscoveryListenerData
import com.zentetor.torteno.service.ActivityContextService
import com.zentetor.supportlib.service.ErrorHandlingService
import com.zentetor.supportlib.service.PermissionService
import com.zentetor.supportlib.thermalsdk.Constants
import com.zentetor.supportlib.thermalsdk.helpers.WifiConnectionHelper
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.supportlib.thermalsdk.service.CameraDiscoverService
import com.zentetor.supportlib.thermalsdk.service.CameraScanService
import com.zentetor.supportlib.thermalsdk.service.ConnectToCameraService
import com.zentetor.supportlib.thermalsdk.service.NetworkSwitchService
import com.zentetor.supportlib.thermalsdk.service.WirelessCameraLostAnalyticsListener
import com.zentetor.thermalsdk.ErrorCode
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.time.LocalTime
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * Acts both as the service callers use and as the SDK's DiscoveryEventListener;
 * getDiscoveryListener returns this instance, so a later scan replaces the emitter and flags of an
 * earlier one.
 */
class CameraDiscoverProvider @Inject constructor(
        private val cameraScanService: CameraScanService,
        private val networkSwitchService: NetworkSwitchService,
        private val permissionService: PermissionService,
        private val connectToCameraService: ConnectToCameraService,
        private  val activityContextService: ActivityContextService,
):  CameraDiscoverService,
    DiscoveryEventListener {
    /**
     * Emitter and requested interface flags of the current scan; it is null until
     * getDiscoveryListener runs, and several callbacks dereference it with !!, so it must be set
     * before any callback arrives.
     */
    private var discoveryState: DiscoveryListenerData? = null
    private var lostAnalyticsListener: WirelessCameraLostAnalyticsListener? = null
    /**
     * Camera list sent to subscribers; it is cleared on each startDiscovery and changed in place
     * by the found and lost handlers, including from Rx subscribe callbacks.
     */
    private val discoveredIdentities = arrayListOf<CameraIdentity>()
    /**
     * Holds the Wi-Fi binding and liveness-check subscriptions; onDestroy clears them, which
     * disposes each one and cancels its pending work.
     */
    private val disposables = CompositeDisposable()

    private val discovering: AtomicBoolean = AtomicBoolean(false)
    /**
     * Last time each emulator (by device id) or welreRa wireless camera (by serial number) was
     * reported found; a repeat sighting only updates the time and keeps the key's original
     * position.
     */
    private val cameraLastSeenMap: LinkedHashMap<String, LocalTime> = linkedMapOf()
    private lateinit var lifecycleScope: LifecycleCoroutineScope

    /**
     * Reports the scan service's state, not any flag held here.
     */
    override fun isDiscovering(): Boolean = cameraScanService.isDiscovering()

    override fun stopDiscovery() {
        cameraScanService.stopScan()
    }

    override fun onDestroy() {
        disposables.clear()
    }

    /**
     * Returns a cold Observable: the scan starts only when it is subscribed, because startScan
     * runs inside Observable.create, and it then emits the updated camera list after each change.
     */
    override fun startDiscovery(
            activity: AppCompatActivity,
            onNetwork: Boolean, onUsb: Boolean, onBluetooth: Boolean,
            timeout: Long?,
            wirelessCameraLostAnalyticsListener: WirelessCameraLostAnalyticsListener?
    ): Observable<ArrayList<CameraIdentity>> {
        lostAnalyticsListener = wirelessCameraLostAnalyticsListener

        // Resets the shared list and stops any SDK scan still running, so a new scan starts from
        // an empty list.
        discoveredIdentities.clear()
        stopDiscovery()
        lifecycleScope = activity.lifecycleScope
        // With all three flags false, every interface is scanned.
        val communicationInterfaces = buildCommInterfaceList(onNetwork, onUsb, onBluetooth)
        val scanSubscriber = Observable.create<ArrayList<CameraIdentity>> { emitter ->
            startScan(emitter, communicationInterfaces)
        }
        // stop the SDK scan once the subscriber disposes
        val scanSubscriberWithDoOnDispose = scanSubscriber.doOnDispose { stopDiscovery() }
        // If no item arrives within timeout seconds of subscribing or of the previous emission,
        // RxJava disposes the scan, which triggers stopDiscovery, and switches to the fallback.
        // Example: with a timeout of 30 and one camera found at second 10, the stream ends at
        // second 40.
        return if (timeout != null) {
            scanSubscriberWithDoOnDispose.timeout(timeout, TimeUnit.SECONDS, getOnTimeoutActionAsObservable())
        } else {
            scanSubscriberWithDoOnDispose
        }
    }

    /**
     * Fallback for the timeout: it stops the scan again, emits whatever the shared list holds at
     * that moment (possibly empty) and completes instead of signalling an error.
     */
    override fun getOnTimeoutActionAsObservable(): Observable<ArrayList<CameraIdentity>> {
        return Observable.create { emitter ->
            stopDiscovery()
            emitter.onNext(discoveredIdentities)
            emitter.onComplete()
        }
    }

    /**
     * Records the emitter and flags in discoveryState and returns this provider; it must run
     * before the SDK delivers callbacks, because they read discoveryState.
     */
    override fun getDiscoveryListener(
            scanSubscriber: ObservableEmitter<ArrayList<CameraIdentity>>,
            onNetwork: Boolean, onUsb: Boolean, onBluetooth: Boolean,
    ): DiscoveryEventListener {
        discoveryState = DiscoveryListenerData(
            scanSubscriber = scanSubscriber,
            onNetwork = onNetwork,
            onUsb = onUsb,
            onBluetooth = onBluetooth,

        )
        return this
    }
    /**
     * The flags passed on are derived back from the interface list, so the all-false default of
     * buildCommInterfaceList reaches the listener as all three true.
     */
    fun startScan(
        scanSubscriber: ObservableEmitter<ArrayList<CameraIdentity>>,
        communicationInterfaces: ArrayList<CommunicationInterface>
    ) {
        val onNetwork = communicationInterfaces.contains(CommunicationInterface.NETWORK)
        val onUsb = communicationInterfaces.contains(CommunicationInterface.USB)
        val onBluetooth = communicationInterfaces.contains(CommunicationInterface.FLIR_ONE_WIRELESS)
        if (onBluetooth) {
            // FLIR One wireless scanning needs both Bluetooth and Wi-Fi enabled;
            // otherwise report which of them is off
            val onCheckedBluetoothAndWifi = { beingDiscovered: Boolean ->
                if (beingDiscovered) {
                    // The SDK scan begins only once the process is bound to the Wi-Fi network.
                    val startNetworkScan = {
                        Log.d("TSA", "----Starting Network Scan SAFE--------")
                        val comInterfaces = communicationInterfaces.toTypedArray()
                        cameraScanService.startScan(
                            getDiscoveryListener(
                                scanSubscriber,
                                onNetwork,
                                onUsb,
                                onBluetooth
                            ),
                            comInterfaces
                        )
                    }
                    // The SDK scan starts whether the Wi-Fi switch succeeds or fails, so a failed
                    // binding only logs a warning; the subscription is kept in disposables so
                    // onDestroy can cancel it.
                    disposables.add(
                        networkSwitchService.switchConnectionToWifiOnly(activityContextService.getCurrentActivity()!!)
                            .subscribe({ startNetworkScan() }, {
                                Log.w("TSA", "Binding to Wi-Fi failed: ${it.message}")
                                startNetworkScan()
                            })
                    )
                }
            }
            // Requires a current activity; the non-null cast throws when there is none.
            val context = activityContextService.getCurrentActivity() as Context


            val isBluetoothEnabled = Constants.getBluetoothManager(context).adapter.isEnabled
            val isWifiEnabled = WifiConnectionHelper.isWifiEnabled(context)
            // When either radio is off, the subscriber gets BleOrWifiEnabledStatus carrying both
            // states and no scan starts. For example, Bluetooth on and Wi-Fi off gives
            // isBleEnabled true and isWifiEnabled false. tryOnError does not throw if the stream
            // has already ended.
            if (!isBluetoothEnabled || !isWifiEnabled) {
                if (!scanSubscriber.isDisposed) {
                    scanSubscriber.tryOnError(ErrorHandlingService.BleOrWifiEnabledStatus(isBleEnabled = isBluetoothEnabled, isWifiEnabled = isWifiEnabled))
                }
                onCheckedBluetoothAndWifi(false)
            } else {
                onCheckedBluetoothAndWifi(true)
            }
        } else {
            // Without the wireless interface there is no radio check or Wi-Fi binding; the scan
            // starts at once.
            val comInterfaces = communicationInterfaces.toTypedArray()
            cameraScanService.startScan(
                getDiscoveryListener(
                    scanSubscriber,
                    onNetwork,
                    onUsb,
                    onBluetooth
                ),
                comInterfaces
            )
        }

    }

    //region
    override fun onDiscoveryFinished(communicationInterface: CommunicationInterface?) {
        Log.d("TSA", "onDiscoveryFinished: ${communicationInterface?.name}")
        // Any interface that finishes completes the whole stream, even if other requested
        // interfaces are still scanning.
        discoveryState!!.scanSubscriber.onComplete()
    }

    /**
     * Emits the list after removal even when nothing matched, so subscribers may receive an
     * unchanged list.
     */
    override fun onDiscoveryCameraLost(scanSubscriber: ObservableEmitter<ArrayList<CameraIdentity>>, identity: Identity?) {
        removeCameraIdentity(identity)
        scanSubscriber.onNext(discoveredIdentities)
    }

    override fun onDiscoveryError(
            comInterface: CommunicationInterface?, error: ErrorCode?
    ) {
        Log.e("TSA", "onDiscoveryError -- $error")
        // onCameraDiscoveryError has already ended the stream with an error, so the following
        // onComplete has no effect on it.
        onCameraDiscoveryError(discoveryState!!.scanSubscriber, error)
        discoveryState!!.scanSubscriber.onComplete()
    }

    /**
     * Filters each sighting: ignored emulators are dropped, Skylab-connected cameras only prune
     * the list, and welreRa wireless cameras already listed by serial are skipped. Every other
     * camera goes to onCameraDiscoveryFound with per-interface flags.
     */
    override fun onCameraFound(discoveredCamera: DiscoveredCamera?) {
        discoveredCamera?.let { camera ->
            Log.i("TSA", "onCameraFound - possible camera - ${camera.identity.deviceId}")

            // Emulated devices rejected by shouldIgnoreEmulatedDevice never reach the list or the
            // last-seen map.
            if(camera.identity.shouldIgnoreEmulatedDevice){
                return
            }

            val apparentCurrentCameraIdentities = discoveredIdentities

            // A missing cameraDetails counts as not Skylab connected.
            val identityCurrentlyIsSkylab = camera
                .cameraDetails?.let {
                    it.skylabConnectedFlag
                }
                ?: false
            // Only a Skylab-connected sighting looks for an earlier entry with the same welreRa
            // wireless serial; the first match is used.
            val previouslyDiscoveredCameraMatchingCurrentCameraSkylabSerial =
                when {
                    !identityCurrentlyIsSkylab -> {
                        null
                    }
                    else -> {
                        apparentCurrentCameraIdentities.firstOrNull { previousCameraIdentity ->
                            previousCameraIdentity.welreRaWirelessSerialNumber == camera.cameraDetails.serialNumber
                        }
                    }
                }
            // a listed camera with the same serial that is not starting to stream is dropped
            // once the camera reports itself as Skylab connected
            if(previouslyDiscoveredCameraMatchingCurrentCameraSkylabSerial != null)
            {
                val startingToLoad =
                    previouslyDiscoveredCameraMatchingCurrentCameraSkylabSerial.isStartWelreRaWirelessStreamingFlagSet()
                if(!startingToLoad){
                    removeCameraIdentity(previouslyDiscoveredCameraMatchingCurrentCameraSkylabSerial.identity)
                }
            }
            // A Skylab sighting emits the pruned list but is never added itself, because the flag
            // below skips the rest of the method.
            if (identityCurrentlyIsSkylab) {
                discoveryState?.scanSubscriber?.onNext(apparentCurrentCameraIdentities)
            }
            val foundCameraIsExplicitlySkylabWithoutProperStream = identityCurrentlyIsSkylab
            if(!foundCameraIsExplicitlySkylabWithoutProperStream) {
                //region Device Analytics Counter
                val isEmulator = CameraIdentity(camera).isEmulator()
                // Other kinds of camera are not recorded in the map.
                if (isEmulator) {
                    cameraLastSeenMap[camera.identity.deviceId] = LocalTime.now()
                } else if (CameraIdentity(camera).isWelreRaWirelessCamera()) {
                    cameraLastSeenMap[camera.cameraDetails.serialNumber] = LocalTime.now()
                }
                //endregion


                // skip FLIR One wireless cameras that are already listed
                val alreadyFoundWelreRaWirelessCamera =
                    if (!CameraIdentity(camera).isWelreRaWirelessCamera()) {
                        false
                    } else {
                        // Without cameraDetails the device id is compared against the stored
                        // serials instead.
                        val welreRaWirelessSerialNumberOrDeviceIdOfCurrentFoundCamera =
                            camera.cameraDetails?.serialNumber ?: camera.identity.deviceId
                        if (apparentCurrentCameraIdentities.isEmpty()) {
                            false
                        } else {
                            apparentCurrentCameraIdentities.any {
                                it.welreRaWirelessSerialNumber == welreRaWirelessSerialNumberOrDeviceIdOfCurrentFoundCamera
                            }
                        }
                    }
                if (!alreadyFoundWelreRaWirelessCamera) {
                    val iDiscoveredCameraCommInterface =
                        camera.identity.communicationInterface
                    // Each flag is true only when the scan requested that interface and the camera
                    // arrived on it; EMULATOR counts as wireless. Example: a USB camera seen
                    // during a network-only scan gives all three false and ends up appended to the
                    // list.
                    val state = discoveryState!!
                    val discoveredOnNetworkCamera =
                        state.onNetwork && iDiscoveredCameraCommInterface == CommunicationInterface.NETWORK
                    val discoveredOnUsbCamera = state.onUsb && iDiscoveredCameraCommInterface == CommunicationInterface.USB
                    val discoveredOnBluetoothCamera =
                        state.onBluetooth && (iDiscoveredCameraCommInterface == CommunicationInterface.FLIR_ONE_WIRELESS || iDiscoveredCameraCommInterface == CommunicationInterface.EMULATOR)
                    onCameraDiscoveryFound(
                        state.scanSubscriber,
                        camera,
                        discoveredOnNetworkCamera,
                        discoveredOnUsbCamera,
                        discoveredOnBluetoothCamera
                    )
                }
            }
        }
    }

    /**
     * Checks network first, then USB, then wireless or anything else.
     */
    override fun onCameraDiscoveryFound(
        scanSubscriber: ObservableEmitter<ArrayList<CameraIdentity>>,
        discoveredCamera: DiscoveredCamera?,
        onNetwork: Boolean,
        onUsb: Boolean,
        onBluetooth: Boolean,
    ) {
        discoveredCamera ?: return
        discoveredCamera.identity?.let { identity ->
            if (onNetwork) {
                // A network camera is listed only after its liveness check succeeds; a false
                // result adds nothing and emits nothing.
                val runAgainstNetworkCornerCaseFixObservableOnIoAndMainScheduler = onCameraFoundCornerCaseWorkAround(
                    identity
                )
                runAgainstNetworkCornerCaseFixObservableOnIoAndMainScheduler
                    .subscribe(
                        { isLive ->
                            if (isLive) {
                                Log.d("TSA", "Valid camera found --> ${identity.deviceId}")
                                discoveredIdentities.add(CameraIdentity(discoveredCamera))
                                scanSubscriber.onNext(discoveredIdentities)
                            }
                        },
                        { error ->
                            Log.e("TSA", "onCameraFoundCornerCaseWorkAround error: ${error.message}")
                            // On a failed check, any earlier entry for this identity is removed
                            // and the list is sent again.
                            removeCameraIdentity(identity)
                            scanSubscriber.onNext(discoveredIdentities)
                        }
                    ).apply {
                        disposables.add(this)
                    }
            } else {
                // A USB camera ends the scan and is emitted alone in a new one-element list; it is
                // not added to the shared list.
                if (onUsb) {
                    stopDiscovery()
                    scanSubscriber.onNext(arrayListOf(CameraIdentity(discoveredCamera = discoveredCamera)))
                } else {
                    // apply changes the shared list in place, so orderedIdentities is that same
                    // object. Example: with [A, B] listed, a wireless camera C gives [C, A, B],
                    // and any other camera gives [A, B, C].
                    val orderedIdentities = (discoveredIdentities).apply {
                        when {
                            onBluetooth -> {
                                // wireless cameras go to the top of the list
                                add(0, CameraIdentity(discoveredCamera))
                            }
                            else -> {
                                add(CameraIdentity(discoveredCamera))
                            }
                        }
                    }
                    scanSubscriber.onNext(orderedIdentities)
                }
            }
        }
    }

    override fun onCameraFoundCornerCaseWorkAround(identity: Identity): Observable<Boolean> {
        // A new Camera is created for each check. Only an IOException thrown while building the
        // Observable becomes false; errors emitted later reach the subscriber's error handler.
        val camera = Camera()
        return try {
            connectToCameraService
                .checkIfCameraIsLive(
                    camera,
                    identity,
                    activityContextService.getApplicationName()!!
                )
        } catch (e: IOException) {
            Observable.just(false)
        }
    }

    /**
     * Stops the scan, then maps the SDK error by exact message text and code to the error sent
     * downstream; any exception thrown while reporting is only logged.
     */
    override fun onCameraDiscoveryError(scanSubscriber: ObservableEmitter<ArrayList<CameraIdentity>>, error: ErrorCode?) {
        try {
            stopDiscovery()
            if (!scanSubscriber.isDisposed) {
                // Bluetooth off with code 3 is reported with Wi-Fi on, and a null error or null
                // message never matches either special case.
                if (error?.message.equals("Bluetooth turned off.") && error?.code == 3) {
                    scanSubscriber.tryOnError(
                        ErrorHandlingService.BleOrWifiEnabledStatus(
                            isWifiEnabled = true
                        )
                    )
                } else if (error?.message.equals("Interface is already actively scanning") && error?.code == 2) {
                    scanSubscriber.tryOnError(
                        ErrorHandlingService.SdkInterfaceAlreadyRunning
                    )
                } else {
                    // Any other error reaches the subscriber as a plain Exception carrying the
                    // error's text.
                    scanSubscriber.tryOnError(Exception(error.toString()))
                }
            }
        } catch (e: Exception) {
            Log.e("TSA", "CATCHER onCameraDiscoveryError -- $e")
        }
    }

    /**
     * Keeps the order network, USB, wireless; requesting nothing means requesting all three.
     */
    private fun buildCommInterfaceList(onNetwork: Boolean, onUsb: Boolean, onBluetooth: Boolean): ArrayList<CommunicationInterface> =
            arrayListOf<CommunicationInterface>().apply {
                if (onNetwork) {
                    add(CommunicationInterface.NETWORK)
                }
                if (onUsb) {
                    add(CommunicationInterface.USB)
                }
                if (onBluetooth) {
                    add(CommunicationInterface.FLIR_ONE_WIRELESS)
                }
                if (!onNetwork && !onUsb && !onBluetooth) {
                    // if no select adapter choice then do everything
                    add(CommunicationInterface.NETWORK)
                    add(CommunicationInterface.USB)
                    add(CommunicationInterface.FLIR_ONE_WIRELESS)
                }
            }
    /**
     * Removes at most one entry; a null identity or no match leaves the list unchanged.
     */
    private fun removeCameraIdentity(identity: Identity?) {
        // match on the identity first, then fall back to the device id
        identity?.let{
            val identityToRemove = discoveredIdentities
                .firstOrNull {  previousDiscoveredCameraModelData -> previousDiscoveredCameraModelData.identity == identity  }
            if(identityToRemove == null || !discoveredIdentities
                .remove(identityToRemove)) {
                discoveredIdentities
                    .firstOrNull {  previousDiscoveredCameraModelData -> previousDiscoveredCameraModelData.deviceId == identity.deviceId }
                    ?.let{
                            matchingPreviouslyIdentityData -> discoveredIdentities.remove(matchingPreviouslyIdentityData)

                    }
            }
        }
    }

    /**
     * Requires a non-null identity and a discoveryState already set by getDiscoveryListener.
     */
    override fun onCameraLost(identity: Identity?) {
        Log.d("TSA", "onCameraLost - ${identity!!.deviceId}")
        // Only the pruned list is emitted; the discovery stream stays open for the other cameras.
        onDiscoveryCameraLost(discoveryState!!.scanSubscriber, identity)
    }
    //endregion


}
