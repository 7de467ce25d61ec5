package com.zentetor.thermalsdk.image;

/**
 * The rotation angle used for rotation.
 */
public enum RotationAngle
{
    ROTATION_ANGLE_0_DEGREES(0),
    ROTATION_ANGLE_90_DEGREES(90),
    ROTATION_ANGLE_180_DEGREES(180),
    ROTATION_ANGLE_270_DEGREES(270),
    /**
     * This is returned for any input that getValue does not list. Its stored value is not one of
     * the inputs getValue accepts.
     */
    ROTATION_ANGLE_UNSUPPORTED(-361);

    private final int rotationValue;

    RotationAngle(final int rotationValue)
    {
        this.rotationValue = rotationValue;
    }

    /***
     * Get rotation by value
     * @param value rotation value as int
     * @return the matching rotation, or {@link #ROTATION_ANGLE_UNSUPPORTED} for any other value
     */
    public static RotationAngle getValue(final int value)
    {
        // Only the exact values 0, 90, 180 and 270 match. Other angles, such as 360 or -90, are
        // not normalised and map to ROTATION_ANGLE_UNSUPPORTED.
        switch (value)
        {
            case 0:
                return ROTATION_ANGLE_0_DEGREES;
            case 90:
                return ROTATION_ANGLE_90_DEGREES;
            case 180:
                return ROTATION_ANGLE_180_DEGREES;
            case 270:
                return ROTATION_ANGLE_270_DEGREES;
            default:
                return ROTATION_ANGLE_UNSUPPORTED;
        }
    }
}
