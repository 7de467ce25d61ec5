/*
 * Runs a camera firmware upgrade and reports the outcome to a FirmwareUpgradeStatusListener.
 * upgradeFirmware stores the scope, camera and listener, then startUpgrade launches
 * FirmwareUpdateStartAction on Dispatchers.IO. Status comes back through onReceived. On success, a
 * wired camera gets a reboot action, with expectingReboot set so that the next disconnect is not
 * reported. A wireless camera reports completion at once. The upgradeFirmware call must come
 * first, because the callbacks read its lateinit fields.
 */
package com.zentetor.supportlib.provider

import android.os.Handler
import android.os.Looper

import app.discovery2.FirmwareRebootAction
import app.discovery2.FirmwareUpdateStartAction

import com.zentetor.supportlib.service.FirmwareUpgradeService
import com.zentetor.supportlib.thermalsdk.helpers.FirmwareUpdateHelper
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirCamera

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FirmwareUpgradeProvider : FirmwareUpgradeService,
        FirmwareUpdateHelper.InternalUpdateStatusCallback {

    lateinit var flirCamera: FlirCamera
    var firmwarePath: String? = null
    /**
     * Set on success so the next disconnect counts as the reboot; every disconnect clears it
     * again.
     */
    var expectingReboot = false
    lateinit var firmwareUpgradeStatusListener: FirmwareUpgradeStatusListener
    var upgrading = false
    var upgradeComplete = false
    var scope: CoroutineScope? = null
    var wirelessCamera = false


    override fun isUpgrading(): Boolean {
        return upgrading
    }

    override fun onCameraConnected() {
        // After a reboot, upgradeComplete is already true, so reconnecting reports completion;
        // otherwise the reconnect restarts the upgrade.
        if (upgradeComplete) {
            Handler(Looper.getMainLooper()).post {
                firmwareUpgradeStatusListener.onUpgradeComplete()
            }
        } else {
            upgrading = true
            startUpgrade()
        }
    }

    override fun onCameraDisconnected() {
        if (!expectingReboot) {
            // Unlike the other listener calls, this one is not posted to the main looper and runs
            // on the caller's thread.
            firmwareUpgradeStatusListener.onCameraDisconnected()
            upgrading = false
        }
        expectingReboot = false
    }

    override fun onReceived(status: FirmwareUpdateHelper.Status?) {
        // Statuses arriving after completion, a failure or upgradeCancelled are ignored, so each
        // outcome is reported at most once per upgrade.
        if (!upgradeComplete && upgrading) {
            when (status) {
                FirmwareUpdateHelper.Status.SUCCESS -> {
                    upgradeComplete = true
                    expectingReboot = true
                    upgrading = false
                    if (wirelessCamera) {
                        Handler(Looper.getMainLooper()).post {
                            firmwareUpgradeStatusListener.onUpgradeComplete()
                        }
                    } else {
                        scope?.launch(Dispatchers.IO) {
                            FirmwareRebootAction(this@FirmwareUpgradeProvider).run()
                        }
                    }
                }
                FirmwareUpdateHelper.Status.FAILURE -> {
                    upgrading = false
                    Handler(Looper.getMainLooper()).post {
                        firmwareUpgradeStatusListener.onUpgradeFailed("failure")
                    }
                }
                FirmwareUpdateHelper.Status.FAILURE_WRITING_PACKAGE -> {
                    upgrading = false
                    Handler(Looper.getMainLooper()).post {
                        firmwareUpgradeStatusListener.onUpgradeFailed("failureWritingPackage")
                    }
                }
                else->{}
            }
        }
    }

    override fun upgradeCancelled() {
        upgrading=false
    }

    override fun upgradeFirmware(
        lifecycleScope: CoroutineScope,
        firmwarePath: String,
        flirCamera: FlirCamera,
        firmwareUpgradeStatusListener: FirmwareUpgradeStatusListener
    ) {
        this.scope=lifecycleScope
        this.flirCamera=flirCamera
        this.firmwarePath=firmwarePath
        this.firmwareUpgradeStatusListener=firmwareUpgradeStatusListener

        upgradeComplete=false
        upgrading=true
        // Read later in onReceived to choose between immediate completion and launching the reboot
        // action.
        wirelessCamera = flirCamera.isWelreRaWirelessCamera()

        startUpgrade()
    }

    private fun startUpgrade(){
        // If remoteControl or scope is null, no action is launched and no status callback follows,
        // while upgrading stays true.
        flirCamera.camera.remoteControl?.let {
            val helper = FirmwareUpdateHelper.from(it)
            scope?.launch(Dispatchers.IO) {
                FirmwareUpdateStartAction(helper, this@FirmwareUpgradeProvider).run()
            }
        }
    }


}
