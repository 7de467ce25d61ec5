/*
 * Wraps MeterlinkManager for Bluetooth discovery and hands connect and disconnect straight to the
 * device. startScan builds a manager for the current activity and the given listener, then starts
 * automatic discovery. isScanning and stopScan act on the manager that was created last. Before
 * the first startScan they report false and do nothing.
 */
package com.zentetor.supportlib.thermalsdk.provider

import com.zentetor.torteno.service.ActivityContextService
import com.zentetor.supportlib.thermalsdk.service.MeterlinkSdkService
import com.zentetor.thermalsdk.androidsdk.meterlink.BluetoothAdapterAndroid
import com.zentetor.thermalsdk.androidsdk.meterlink.MeterlinkManager
import com.zentetor.thermalsdk.meterlink.AbstractMeterlinkDevice
import com.zentetor.thermalsdk.meterlink.OnMeterlinkDiscoveryEventListener
import com.zentetor.thermalsdk.meterlink.OnMeterlinkTransferEventListener
import javax.inject.Inject

/**
* Provides Flir MeterLink related information.
*/
class MeterlinkSdkProvider @Inject constructor(private val activityContextService: ActivityContextService) :
     MeterlinkSdkService {
   private var meterlinkManager: MeterlinkManager? = null

   override fun connect(
         meterlink: AbstractMeterlinkDevice,
         listener: OnMeterlinkTransferEventListener
   ) {
      meterlink.connect(listener)
   }

   override fun disconnect(meterlink: AbstractMeterlinkDevice) {
      meterlink.disconnect()
   }

   override fun isScanning(): Boolean {
      return meterlinkManager?.isDiscovering ?: false
   }

   override fun startScan(listener: OnMeterlinkDiscoveryEventListener) {
      // Each call replaces the stored manager, so later isScanning and stopScan calls refer to
      // this new one.
      meterlinkManager = MeterlinkManager(
            activityContextService.getCurrentActivity(),
            listener,
            BluetoothAdapterAndroid.createAdapter()
      )
      meterlinkManager?.apply {
         setDiscoveryMode(MeterlinkManager.DiscoveryMode.AUTO)
         startDiscovery()
      }
   }

   override fun stopScan() {
      meterlinkManager?.stopDiscovery()
   }
}
