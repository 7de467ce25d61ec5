package com.zentetor.thermalsdk.live;

/**
 * Holds an enumeration of physical means of communication that can be used to interact with a Camera
 *
 * @see Camera
 */

public enum CommunicationInterface {
    /**
     * Constant order defines ordinal(), so reordering or inserting constants changes those values.
     */
    USB, NETWORK, FIREWIRE, EMULATOR, BLUETOOTH, EBUS, USBHSI, LIGHTNING, INTEGRATED, FLIR_ONE_WIRELESS, ACE, CUSTOM
}
