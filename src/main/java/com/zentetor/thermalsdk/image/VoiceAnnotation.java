package com.zentetor.thermalsdk.image;

import java.io.ByteArrayInputStream;

/**
 * VoiceAnnotation is the voice byte[] data from a image file
 */
@SuppressWarnings("unused")
public class VoiceAnnotation
{
    //<editor-fold desc="Member variables">
    private VoiceAnnotationFormat format;
    private byte[] data;
    //</editor-fold>

    //<editor-fold desc="Constructors">
    private VoiceAnnotation()
    {
    }
    //</editor-fold>


    //<editor-fold desc="getters, has, is">
    /**
     * Get a stream of the voice annotation
     *
     * @return byte array stream for voice annotation.
     *
     * @see #getData()
     */
    public ByteArrayInputStream getStream()
    {
        // The stream reads the same array without copying it. Null data throws
        // NullPointerException here, while toString reports 0 bytes for null.
        return new ByteArrayInputStream(data);
    }

    /**
     * Get raw voice annotation data
     *
     * @return byte array containing the voice annotation according to format in getSoundFormat()
     *
     * @see #getSoundFormat()
     */
    public byte[] getData()
    {
        // This returns the internal array itself, so a caller's changes alter this annotation and
        // any later stream.
        return data;
    }

    /**
     * Get a voice annotation sound format
     *
     * @return sound format of the voice annotation
     *
     * @see VoiceAnnotationFormat
     */
    public VoiceAnnotationFormat getSoundFormat()
    {
        return format;
    }
    //</editor-fold>

    //<editor-fold desc="java methods">
    @Override
    public String toString()
    {
        // Data is null-checked but format is not, so a null format throws NullPointerException
        // here.
        return "VoiceAnnotation { " +
                "format: " + format.name() +
                ", size: " + (data != null ? data.length : 0) + " bytes }";
    }
    //</editor-fold>
}
