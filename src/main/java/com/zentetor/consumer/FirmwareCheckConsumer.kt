package com.zentetor.consumer

import android.content.Context
import com.zentetor.service.FirmwareUpdateService
import com.zentetor.torteno.di.DI
import io.reactivex.functions.Consumer

/**
 * Takes the firmware version that the connected camera reported and has it checked for updates.
 */
class FirmwareCheckConsumer(private val context: Context) : Consumer<String> {
    override fun accept(firmwareVersion: String) {
        (context.applicationContext as DI).getService(FirmwareUpdateService::class.java).checkForUpdate(firmwareVersion)
    }
}
