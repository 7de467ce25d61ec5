package com.zentetor.thermalsdk.androidsdk.live.connectivity;

/**
 * The channels of a USB camera connection, each on its own endpoints.
 */
enum ProtocolType {
    CONFIGURATION,
    FRAME,
    FILE_IO
}
