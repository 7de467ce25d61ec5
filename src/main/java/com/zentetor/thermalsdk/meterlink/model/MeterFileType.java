package com.zentetor.thermalsdk.meterlink.model;

/**
 * Kinds of file a Meterlink meter transfers; the native parser reports them by ordinal.
 */
public enum MeterFileType {
    LOG,
    JPEG
}
