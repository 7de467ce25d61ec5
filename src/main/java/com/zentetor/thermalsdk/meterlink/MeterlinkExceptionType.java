package com.zentetor.thermalsdk.meterlink;

/**
 * What went wrong in a Meterlink discovery or connection.
 */
public enum MeterlinkExceptionType {
    BLE_SERVICE_ERROR,
    SOCKET_CREATION_ERROR,
    SOCKET_CONNECTION_ERROR,
    SOCKET_READ_ERROR,
    PARSE_ERROR_INVALID_TYPE,
    PARSE_ERROR_UNINITIALIZED_DEVICE,
    PARSE_ERROR_BAD_PARAMETER,
    PARSE_ERROR_BAD_JPEG,
    PARSE_ERROR_UNKNOWN_ERROR
}
