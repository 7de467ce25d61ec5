/*
 * Holds the custom-field keys that createAskAQuestionUrl places before each value as URL path
 * segments; FIELD_SN and FIELD_FW_VER appear only when a camera serial number is stored. JvmName
 * makes Java callers see these constants on a GlobalFunctionsKt class.
 */
@file:JvmName("GlobalFunctionsKt")

package com.zentetor.onelib

const val FIELD_DEVICE_MODEL = "Incident.CustomFields.c.f1_device_model"
const val FIELD_DEVICE_OS = "Incident.CustomFields.c.f1_device_os"
const val FIELD_APP_VER = "Incident.CustomFields.c.f1_app_ver"
const val FIELD_LIBRARY_PERMISSION = "Incident.CustomFields.c.permission_photo_library"
const val FIELD_LOCATION_SERVICE = "Incident.CustomFields.c.location_services_enabled"
const val FIELD_MIC_PERMISSION = "Incident.CustomFields.c.permission_microphone"
const val FIELD_LOCATION_PERMISSION = "Incident.CustomFields.c.permission_location"
const val FIELD_BLUETOOTH_ENABLED = "Incident.CustomFields.c.bluetooth_enabled"
const val FIELD_WIFI_ENABLED = "Incident.CustomFields.c.wifi_enabled"
const val FIELD_NEARBY_DEVICES_PERMISSION =
    "Incident.CustomFields.c.permission_nearby_devices"

const val FIELD_SN = "Incident.CustomFields.c.product_sn"
const val FIELD_FW_VER = "Incident.CustomFields.c.f1_fw_ver"
