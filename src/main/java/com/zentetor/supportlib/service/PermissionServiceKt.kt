/*
 * Defines request codes and the PermissionsRequest bundles that PermissionService hands to
 * permissionsRequest. Each bundle names the Android permissions asked for together and the code
 * under which their result returns through onRequestPermissionsResult. The JvmName annotation
 * fixes the generated class name as PermissionServiceKt, so Java callers reach these values as
 * static members of that class.
 */
@file:JvmName("PermissionServiceKt")

package com.zentetor.supportlib.service

import android.Manifest
import android.os.Build

/**
 * Named codes sit beside the literal codes 16 to 21 set inline below, so the codes in use are 16
 * to 25 and 32.
 */
const val VIDEO_PERMISSIONS_REQUEST_ID = 22
const val STORAGE_PERMISSION_REQUEST_ID = 24
const val DISCOVERY_PERMISSION_REQUEST_ID = 23
const val VIDEO_PERMISSIONS_WITHOUT_AUDIO_REQUEST = 25
const val MICROPHONE_PERMISSION_REQUEST_ID = 32
const val STORAGE_PERMISSION_TOOLS_REQUEST_ID = 24

// To access Bluetooth Low Energy operations.
val PERMISSION_REQUEST_BLUETOOTH =
    PermissionsRequest(
        "Bluetooth",
        arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
        ),
        19
    )

// To access Bluetooth
val PERMISSION_REQUEST_BLUETOOTH_DISCOVERY = PermissionsRequest(
    "Bluetooth discovery", arrayOf(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    ), 16
)

// To access Location, Bluetooth will need this
val PERMISSION_REQUEST_FINE_LOCATION = PermissionsRequest(
    "Location",
    arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION),
    17
)

/**
 * Asks for coarse location alone, a subset of PERMISSION_REQUEST_FINE_LOCATION, under its own code
 * 18.
 */
val PERMISSION_REQUEST_APPROXIMATE_LOCATION = PermissionsRequest(
    "Approximate Location",
    arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
    18
)


// To access local storage
val PERMISSION_REQUEST_STORAGE = PermissionsRequest(
    "Local storage",
    arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES),
    STORAGE_PERMISSION_REQUEST_ID
)

// To access local storage
val PERMISSION_REQUEST_TOOLS_STORAGE = PermissionsRequest(
    "Local storage",
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        // UPSIDE_DOWN_CAKE is API 34; the check runs once when these top-level values are
        // initialized, so the array stays fixed for the process, and on API 34 or higher it has a
        // fifth entry, FOREGROUND_SERVICE_DATA_SYNC.
        arrayOf(
            Manifest.permission.ACCESS_MEDIA_LOCATION,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC
        )
    } else {
        //no FOREGROUND_SERVICE_DATA_SYNC permission for API = 33
        arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.POST_NOTIFICATIONS)
    },
    STORAGE_PERMISSION_REQUEST_ID
)

// To access smart phone Wifi,Location
val PERMISSION_REQUEST_NETWORK_CAMERA_DISCOVERY =
    PermissionsRequest(" Network camera discovery", arrayOf(
        Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
        Manifest.permission.CHANGE_WIFI_STATE,
        Manifest.permission.CHANGE_NETWORK_STATE,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.INTERNET
    ), 20)

/**
 * Internet alone; the same permission is also part of the network camera discovery bundle under
 * code 20.
 */
val PERMISSION_REQUEST_INTERNET =
    PermissionsRequest("Internet access", arrayOf(Manifest.permission.INTERNET), 21)

/**
 * Asks only for Bluetooth scan and connect, without the older Bluetooth names or the location
 * permissions that PERMISSION_REQUEST_BLUETOOTH_DISCOVERY adds.
 */
val PERMISSION_REQUEST_DISCOVER_DEVICES = PermissionsRequest(
    "Device discovery",
    arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT),
    DISCOVERY_PERMISSION_REQUEST_ID
)

/**
 * Audio plus media reads under code 22; the next two bundles split this into media reads only
 * (code 25) and audio only (code 32).
 */
val PERMISSION_REQUEST_VIDEO_RECORDING =
    PermissionsRequest(
        "Record video",
        arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES),
        VIDEO_PERMISSIONS_REQUEST_ID
    )

val PERMISSION_REQUEST_VIDEO_RECORDING_WITHOUT_AUDIO =
    PermissionsRequest(
        "Record video without audio",
        arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES),
        VIDEO_PERMISSIONS_WITHOUT_AUDIO_REQUEST
    )

val PERMISSION_REQUEST_MICROPHONE =
    PermissionsRequest(
        "Microphone permission",
        arrayOf(Manifest.permission.RECORD_AUDIO),
        MICROPHONE_PERMISSION_REQUEST_ID
    )
