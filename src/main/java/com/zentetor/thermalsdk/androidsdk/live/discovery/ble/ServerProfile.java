/*
 * Holds fixed UUIDs for the services and characteristics of a BLE server: an advertising service,
 * a Wi-Fi service with SSID, password and IP address characteristics, and a battery service with
 * one characteristic and one descriptor.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery.ble;

import java.util.UUID;

/**
 * Bluetooth services and characteristics used by the BLE server.
 */
@Deprecated
interface ServerProfile {

    //Advertising service
    public static java.util.UUID F1_WIRELESS_ADVERTISE_SERVICE_UUID = UUID.fromString("AFA918B1-4914-4DCE-9CE8-CD9FB317BCC2");

    // WIFI Service
    public static java.util.UUID F1_WIRELESS_WIFI_SERVICE_UUID = UUID.fromString("275DF042-9054-44B3-B320-FEC87105C858");

    /**
     * Interface fields are implicitly public static final, so each UUID here is a constant even
     * though the final keyword is missing.
     */
    public static java.util.UUID F1_WIRELESS_WIFI_CHARACTERISTIC_SSID_UUID = UUID.fromString("351E0810-75F6-4C20-849D-A20BAB41AAEB");

    public static java.util.UUID F1_WIRELESS_WIFI_CHARACTERISTIC_PASSWORD_UUID = UUID.fromString("B9756257-BF41-423F-BC89-28D4C582E73F");

    public static java.util.UUID F1_WIRELESS_WIFI_CHARACTERISTIC_IP_ADDRESS_UUID = UUID.fromString("3AD5E18A-9CBD-4711-A651-2FAA1CE7AE8D");

    // BATTERY Service
    public static java.util.UUID F1_WIRELESS_BATTERY_SERVICE_UUID = UUID.fromString("AE2C12E2-B573-446E-8619-B462180E368A");

    public static java.util.UUID F1_WIRELESS_BATTERY_CHARACTERISTIC_UUID = UUID.fromString("6F531441-C761-403E-8799-F0AC68968783");

    /**
     * This descriptor UUID is declared next to the battery characteristic it is grouped with.
     */
    public static java.util.UUID F1_WIRELESS_BATTERY_CHARACTERISTIC_DESCRIPTOR_UUID = UUID.fromString("F6BB5D93-5CF3-4C23-AD87-7950F44F3C33");
}
