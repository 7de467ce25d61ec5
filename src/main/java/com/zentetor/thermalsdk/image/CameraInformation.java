/*
 * Immutable record of a camera's identity and calibration details. Every field is final and is set
 * once by the private constructor. equals and hashCode cover all sixteen fields. toString also
 * includes a type that native code derives from the serial number and the article number.
 */
package com.zentetor.thermalsdk.image;

import java.util.Objects;

/**
 * Camera information
 * This holds possibly static information that does not change over the lifetime of the camera.
 */

@SuppressWarnings("squid:MissingJavadocMethod")
public final class CameraInformation {

    /**
     * Filter string
     */
    public final String filter;

    /**
     * Lens string
     */
    public final String lens;

    /**
     * Model string
     */
    public final String model;

    /**
     * Serial number string
     */
    public final String serialNumber;

    /**
     * Minimum supported range
     */
    public final ThermalValue rangeMin;

    /**
     * Maximum supported range
     */
    public final ThermalValue rangeMax;

    /**
     * Program version string
     */
    public final String programVersion;


    /**
     * Passed together with serialNumber to the native type lookup in determineF1Type.
     */
    public final String articleNumber;

    public final String calibrationTitle;
    public final String lensSerialNumber;
    public final String arcVersion;
    public final String arcDate;
    public final String arcSignature;
    public final String countryCode;
    /**
     * Stored as a primitive int even though the constructor receives an Integer.
     */
    public final int horizontalFoV;
    public final float focalLength;

    /**
     * horizontalFoV and focalLength arrive boxed and are unboxed on assignment, so passing null
     * for either one throws NullPointerException.
     */
    private CameraInformation(String filter, String lens, String model, String serialNumber, ThermalValue rangeMin,
                              ThermalValue rangeMax, String programVersion, String articleNumber, String calibrationTitle,
                              String lensSerialNumber, String arcVersion, String arcDate, String arcSignature,
                              String countryCode, Integer horizontalFoV, Float focalLength) {
        this.filter = filter;
        this.lens = lens;
        this.model = model;
        this.serialNumber = serialNumber;
        this.rangeMin = rangeMin;
        this.rangeMax = rangeMax;
        this.programVersion = programVersion;
        this.articleNumber = articleNumber;
        this.calibrationTitle = calibrationTitle;
        this.lensSerialNumber = lensSerialNumber;
        this.arcVersion = arcVersion;
        this.arcDate = arcDate;
        this.arcSignature = arcSignature;
        this.countryCode = countryCode;
        this.horizontalFoV = horizontalFoV;
        this.focalLength = focalLength;
    }

    /**
     * Implemented in native code. Its result depends only on the two strings passed in.
     */
    private static native WelreRaType nativeDetermineF1Type(String serialNumber, String articlePartNumber);

    /**
     * Calls into native code on every call, because the result is not kept in a field.
     */
    public WelreRaType determineF1Type() {
        return nativeDetermineF1Type(serialNumber, articleNumber);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CameraInformation that = (CameraInformation) o;
        // Compares the primitive fields first. focalLength goes through Float.compare, so NaN
        // equals NaN while 0.0 and -0.0 differ. The strings and the range values use
        // Objects.equals, so two nulls count as a match.
        return horizontalFoV == that.horizontalFoV &&
                Float.compare(that.focalLength, focalLength) == 0 &&
                Objects.equals(filter, that.filter) &&
                Objects.equals(lens, that.lens) &&
                Objects.equals(model, that.model) &&
                Objects.equals(serialNumber, that.serialNumber) &&
                Objects.equals(rangeMin, that.rangeMin) &&
                Objects.equals(rangeMax, that.rangeMax) &&
                Objects.equals(programVersion, that.programVersion) &&
                Objects.equals(articleNumber, that.articleNumber) &&
                Objects.equals(calibrationTitle, that.calibrationTitle) &&
                Objects.equals(lensSerialNumber, that.lensSerialNumber) &&
                Objects.equals(arcVersion, that.arcVersion) &&
                Objects.equals(arcDate, that.arcDate) &&
                Objects.equals(arcSignature, that.arcSignature) &&
                Objects.equals(countryCode, that.countryCode);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the sixteen fields that equals compares, so equal instances give equal
        // hash codes. The primitives are boxed before hashing.
        return Objects.hash(filter, lens, model, serialNumber, rangeMin, rangeMax, programVersion, articleNumber,
                calibrationTitle, lensSerialNumber, arcVersion, arcDate, arcSignature, countryCode, horizontalFoV,
                focalLength);
    }

    @Override
    public String toString() {
        // Building this string calls determineF1Type, so every print runs the native lookup. The
        // derived type is placed between countryCode and horizontalFoV.
        return "CameraInformation{" +
                "filter='" + filter + '\'' +
                ", lens='" + lens + '\'' +
                ", model='" + model + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", rangeMin=" + rangeMin +
                ", rangeMax=" + rangeMax +
                ", programVersion='" + programVersion + '\'' +
                ", articleNumber='" + articleNumber + '\'' +
                ", calibrationTitle='" + calibrationTitle + '\'' +
                ", lensSerialNumber='" + lensSerialNumber + '\'' +
                ", arcVersion='" + arcVersion + '\'' +
                ", arcDate='" + arcDate + '\'' +
                ", arcSignature='" + arcSignature + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", determinedF1Type='" + determineF1Type().name() + '\'' +
                ", horizontalFoV=" + horizontalFoV +
                ", focalLength=" + focalLength +
                '}';
    }
}
