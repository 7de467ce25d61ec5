/*
 * Holds shared constants for temperature conversion, gain ranges, connection names, file types and
 * retry timing, plus helpers that fetch system services and round temperatures. Values are read
 * directly, with no state or call order. The Android storage path is computed once, when the
 * object is first used.
 */
package com.zentetor.supportlib.thermalsdk

import android.bluetooth.BluetoothManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Environment

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object Constants {
    const val CELSIUS_KELVIN_CONSTANT = 273.15
    const val FAHRENHEIT_FRACTION_1 = 1.8
    const val FAHRENHEIT_KELVIN_CONST = 459.67
    /**
     * Equals about 0.5556, the factor used when turning a Fahrenheit difference into Kelvin or
     * Celsius.
     */
    const val FAHRENHEIT_FRACTION_2 = 5.0 / 9.0

    /**
     * Gain limits are in Kelvin: low gain covers 273.15 to 673.15, which is 0 to 400 °C.
     */
    const val LOW_GAIN_MIN_TEMPERATURE = 273.15
    const val LOW_GAIN_MAX_TEMPERATURE = 673.15
    const val HIGH_GAIN_MIN_TEMPERATURE = 253.15
    /**
     * 120 °C plus 273.15 gives 393.15 K, so high gain covers -20 to 120 °C.
     */
    const val HIGH_GAIN_MAX_TEMPERATURE = 120.0 + CELSIUS_KELVIN_CONSTANT

    const val CONNECTION_INTERFACE_USBHSI = "USBHSI"
    const val CONNECTION_INTERFACE_BLUETOOTH = "BLUETOOTH"
    const val CONNECTION_INTERFACE_EBUS = "EBUS"
    const val CONNECTION_INTERFACE_EMULATOR = "EMULATOR"
    const val CONNECTION_INTERFACE_FIREWIRE = "FIREWIRE"
    const val CONNECTION_INTERFACE_LIGHTNING = "LIGHTNING"
    const val CONNECTION_INTERFACE_NETWORK = "NETWORK"
    const val CONNECTION_INTERFACE_USB = "USB"

    const val CONNECTION_TYPE_GENERIC = "GENERIC"
    const val CONNECTION_TYPE_FLIR_ONE = "FLIR_ONE"

    const val TAG_TSA = "TSA"

    const val FILE_EXTENSION_JPG = ".jpg"
    const val FILE_EXTENSION_MP4 = ".mp4"
    const val FILE_EXTENSION_JPEG = ".jpeg"
    const val FILE_EXTENSION_MOV = ".mov"

    const val MIME_TYPE_GENERIC = "*/*"
    const val MIME_TYPE_VIDEO = "video/"
    const val MIME_TYPE_IMAGE = "image/"

    /**
     * Built once when the object loads from the external storage root, so a later change to that
     * root is not seen.
     */
    val CAMERA_IMAGES_STORAGE = "${Environment.getExternalStorageDirectory().absolutePath}/FLIR/FLIR Camera Images"

    const val METERLINK_DISCOVERY_TIMEOUT_SEC = 15L

    const val CONNECT_TO_CAMERA_CHECK_DELAY = 1000L
    const val CONNECT_TO_CAMERA_CHECK_RETRIES = 3
    const val CONNECT_TO_CAMERA_C5_RETRIES = 20

    const val CONNECT_TO_CAMERA_C5_RETRY_PING = 500L
    const val CONNECT_TO_CAMERA_C5_AUTHENTICATION_PING = 41041L

    /**
     * The cast to a non-null type throws if getSystemService returns null; the Wi-Fi and Bluetooth
     * getters below do the same.
     */
    fun getConnectivityManager(context: Context): ConnectivityManager {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun getWifiManager(context: Context): WifiManager {
        return context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    fun getBluetoothManager(context: Context): BluetoothManager {
        return context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    fun roundTemperature(temp: Double): Double {
        val df = DecimalFormat("#.#")
        df.decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
        return df.format(temp).toDouble()
    }
}
