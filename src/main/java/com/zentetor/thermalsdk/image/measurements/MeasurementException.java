package com.zentetor.thermalsdk.image.measurements;

/**
 * Thrown when a measurement shape can't be used, e.g. after it was removed from its collection.
 */
public class MeasurementException extends Exception
{
    public MeasurementException(final String message)
    {
        super(message);
    }
}
