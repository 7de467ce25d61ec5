package com.zentetor.thermalsdk.image;

/**
 * Voice annotation sound formats
 */
@SuppressWarnings("unused")
public enum VoiceAnnotationFormat
{
    /**
     * Unknown type
     */
    UNKNOWN,
    /**
     * MP3 voice annotation
     */
    MP3,
    /**
     * WAV voice annotation
     */
    WAV,
    /**
     * Invalid format value
     */
    INVALID
}
