/*
 * Runs a MeterLink device scan as an RxJava stream that emits each newly seen device once and
 * stops the scan on timeout or disposal. startDiscovery goes through
 * getShutDownOnTimeoutObservable to getStartDiscoveryObservable, which on subscription asks
 * sdkService to scan with a listener bound to that subscription's emitter. The listener checks the
 * shared foundDevices list, so a device is emitted only the first time it is reported.
 * stopDiscovery clears that list and stops the scan, but only while the SDK reports it is
 * scanning.
 */
package com.zentetor.supportlib.thermalsdk.provider

import android.util.Log
import com.zentetor.supportlib.thermalsdk.service.MeterlinkDiscoverService
import com.zentetor.supportlib.thermalsdk.service.MeterlinkSdkService
import com.zentetor.thermalsdk.meterlink.AbstractMeterlinkDevice
import com.zentetor.thermalsdk.meterlink.MeterlinkException
import com.zentetor.thermalsdk.meterlink.OnMeterlinkDiscoveryEventListener
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
* Provides Flir MeterLink related information.
*/
class MeterlinkDiscoverProvider @Inject constructor(private val sdkService: MeterlinkSdkService) :
     MeterlinkDiscoverService {

   /**
    * Holds the devices already emitted. Duplicates are detected with contains, so they are matched
    * by the device's equals.
    */
   private val foundDevices = ArrayList<AbstractMeterlinkDevice>()

   override fun addDeviceToFoundDevicesList(device: AbstractMeterlinkDevice) {
      foundDevices.add(device)
   }

   override fun clearFoundDevicesList() {
      foundDevices.clear()
   }

   override fun getDiscoveryListener(discoverySubscriber: ObservableEmitter<Optional<AbstractMeterlinkDevice>>): OnMeterlinkDiscoveryEventListener {
      return object : OnMeterlinkDiscoveryEventListener {
         override fun onMeterlinkDeviceFound(abstractMeterlinkDevice: AbstractMeterlinkDevice) {
            if (!isAlreadyDiscovered(abstractMeterlinkDevice)) {
               addDeviceToFoundDevicesList(abstractMeterlinkDevice)
               discoverySubscriber.onNext(abstractMeterlinkDevice.toOptional())
            }
         }

         override fun onMeterlinkDiscoveryError(e: MeterlinkException) {
            Log.d("TSA", "MeterlinkDiscoveryError = $e")
            // onError ends the stream, so a discovery error stops further device emissions to this
            // subscriber.
            discoverySubscriber.onError(Throwable("MeterlinkDiscoveryError = $e"))
         }

         override fun onMeterlinkDiscoveryStarted() {
            Log.d("TSA", "MeterlinkDiscoveryStarted")
         }

         override fun onMeterlinkDiscoveryFinished() {
            Log.d("TSA", "MeterlinkDiscoveryFinished")
         }
      }
   }

   override fun getFoundDevicesList(): ArrayList<AbstractMeterlinkDevice> = foundDevices

   override fun getOnTimeoutActionAsObservable(): Observable<Optional<AbstractMeterlinkDevice>> {
      // This is the fallback that timeout subscribes to. It stops the scan and then completes, so
      // subscribers get onComplete rather than a TimeoutException.
      return Observable.create<Optional<AbstractMeterlinkDevice>> { emitter ->
         stopDiscovery()
         emitter.onComplete()
      }
   }

   override fun getShutDownOnTimeoutObservable(timeout: Long): Observable<Optional<AbstractMeterlinkDevice>> {
      // The timeout counts from subscription and restarts after each emitted device. With timeout
      // 10, devices found at 3 s and 8 s make the stream fall back at 18 s. doOnDispose stops the
      // scan if the subscriber disposes first.
      return getStartDiscoveryObservable()
            .timeout(timeout, TimeUnit.SECONDS, getOnTimeoutActionAsObservable())
            .doOnDispose { stopDiscovery() }
   }

   override fun getStartDiscoveryObservable(): Observable<Optional<AbstractMeterlinkDevice>> {
      // No scan starts until subscription, and each subscription starts its own scan.
      return Observable.create<Optional<AbstractMeterlinkDevice>> { emitter ->
         sdkService.startScan(getDiscoveryListener(emitter))
      }
   }

   override fun isAlreadyDiscovered(device: AbstractMeterlinkDevice): Boolean {
      return foundDevices.contains(device)
   }

   override fun isDiscovering(): Boolean = sdkService.isScanning()

   override fun startDiscovery(timeout: Long): Observable<Optional<AbstractMeterlinkDevice>> {
      return getShutDownOnTimeoutObservable(timeout)
   }

   override fun stopDiscovery() {
      // When no scan is running, this does nothing and the found list is left as it is.
      if (sdkService.isScanning()) {
         clearFoundDevicesList()
         sdkService.stopScan()
      }
   }
}
