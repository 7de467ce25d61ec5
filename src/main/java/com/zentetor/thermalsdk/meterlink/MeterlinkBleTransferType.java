package com.zentetor.thermalsdk.meterlink;

/**
 * What a Meterlink packet over Bluetooth LE carries, read from its first byte.
 */
public enum MeterlinkBleTransferType {
    DATA,
    LOG,
    JPEG,
    UNKNOWN;

    /**
     * @param packet a packet as received; its first byte is the transfer type
     * @return the packet's transfer type, UNKNOWN for an empty packet or an unknown type
     */
    public static MeterlinkBleTransferType getTransferType(byte[] packet) {
        if (packet == null || packet.length == 0) {
            return UNKNOWN;
        }
        int type = packet[0] & 0xFF;
        return type < UNKNOWN.ordinal() ? values()[type] : UNKNOWN;
    }
}
