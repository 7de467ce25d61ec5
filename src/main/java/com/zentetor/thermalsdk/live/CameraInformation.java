/*
 * Describes one camera as a set of final identity strings, an integer width and height, and an
 * optional AceLiveCameraInfo block. Instances come from the nested Builder or from the public
 * constructors. Builder.build() rejects a null name before it calls the all-fields constructor,
 * while the constructors run no checks. equals and hashCode cover all fourteen fields, so two
 * descriptions match only when every string, both dimensions and the nested info match.
 * determineF1Type passes the serial number and article to a native routine and returns the
 * WelreRaType it produces.
 */
package com.zentetor.thermalsdk.live;

import com.zentetor.thermalsdk.image.WelreRaType;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the information describing a Camera.
 */

public final class CameraInformation implements Cloneable {
    /**
     * Checks only for null, so an empty or blank name passes. Builder.build() calls it before the
     * constructor, so a failed check leaves no partly built instance.
     */
    private static void validateName(Object name) {
        throwIfNull("name", name);
    }

    /**
     * Throws IllegalStateException rather than NullPointerException, with the field name in the
     * message, e.g. "name object is not allowed to be null".
     */
    private static void throwIfNull(String fieldName, Object object) {
        if (object == null) {
            throw new IllegalStateException(fieldName + " object is not allowed to be null");
        }
    }

    /**
     * CameraType specific info, if set, otherwise null
     */
    public final AceLiveCameraInfo aceLiveCameraInfo;
    /**
     * @return The Article-type of the actual camera instance, if set, otherwise null
     */
    public final String article;
    /**
     * @return The Date-type of the actual camera instance, if set, otherwise null
     */
    public final String date;
    /**
     * @return The hardware-type of the actual camera instance, if set, otherwise null
     */
    public final String hwType;
    /**
     * @return The firmwareRevision-type of the actual camera instance, if set, otherwise null
     */
    public final String firmwareRevision;
    /**
     * @return The unique serial-type of the actual camera instance, if set, otherwise null
     */
    public final String serialNumber;
    /**
     * @return The sWCombinationVersion-type of the actual camera instance, if set, otherwise null.
     */
    public final String swCombinationVersion;
    /**
     * @return The oSImagekitName-type of the actual camera instance, if set, otherwise null
     */
    public final String osImageKitName;
    /**
     * The generic name of the camera instance
     *
     * @return The displayName-type of the actual camera instance, if set, otherwise null
     */
    public final String displayName;
    /**
     * @return The description of the actual camera instance, if set, otherwise null
     */
    public final String description;
    /**
     * The generic id of the camera instance (Product/Article/BatchNumber/SerialNumber).
     */
    @NotNull
    public final String name;
    /**
     * Width and height are stored as given, with no range check. Both are 0 from the no-arg
     * constructor, or when the Builder's width and height setters are never called.
     */
    public final int width;
    public final int height;
    /**
     * Like the other strings it may be null, and it takes part in equals, hashCode and toString.
     */
    public final String confKitName;

    /**
     * Leaves every reference field null and both dimensions 0. It does not go through the
     * Builder's name check, so name is null on instances made here.
     */
    public CameraInformation() {
        this.name = null;
        this.displayName = null;
        this.description = null;
        this.serialNumber = null;
        this.osImageKitName = null;
        this.swCombinationVersion = null;
        this.confKitName = null;
        this.article = null;
        this.date = null;
        this.width = 0;
        this.height = 0;
        this.firmwareRevision = null;
        this.hwType = null;
        this.aceLiveCameraInfo = null;
    }

    /**
     * @return The <code>WelreRaType</code> determined from the serial number and article
     */
    public WelreRaType determineF1Type() {
        // Passes the two fields straight to the native call. Either may be null if it was never
        // set, and the result comes entirely from the native side.
        return nativeDetermineF1Type(serialNumber, article);
    }

    @Override
    public String toString() {
        // Most strings are wrapped in single quotes, but firmwareRevision and hwType are printed
        // without them. The nested block is rendered by AceLiveCameraInfo.toString, or as "null".
        return "CameraInformation{" +
                "name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", description='" + description + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", oSImagekitName='" + osImageKitName + '\'' +
                ", sWCombinationVersion='" + swCombinationVersion + '\'' +
                ", confKitName='" + confKitName + '\'' +
                ", article='" + article + '\'' +
                ", date='" + date + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", firmwareRevision=" + firmwareRevision +
                ", hwType=" + hwType +
                ", aceLiveCameraInfo=" + aceLiveCameraInfo +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CameraInformation that = (CameraInformation) o;
        // The primitive dimensions are compared first because they are cheap. Objects.equals
        // treats two nulls as equal, so two instances from the no-arg constructor compare equal.
        return width == that.width && height == that.height && Objects.equals(name, that.name) && Objects.equals(displayName, that.displayName) && Objects.equals(description, that.description) && Objects.equals(serialNumber, that.serialNumber) && Objects.equals(osImageKitName, that.osImageKitName) && Objects.equals(swCombinationVersion, that.swCombinationVersion) && Objects.equals(confKitName, that.confKitName) && Objects.equals(article, that.article) && Objects.equals(this.date, that.date) && Objects.equals(this.firmwareRevision, that.firmwareRevision) && Objects.equals(this.hwType, that.hwType) && Objects.equals(this.aceLiveCameraInfo, that.aceLiveCameraInfo);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fourteen fields that equals compares, so equal instances always get
        // equal hash codes. The nested block contributes through its own hashCode.
        return Objects.hash(name, displayName, description, serialNumber, osImageKitName, swCombinationVersion, confKitName, article, date, width, height, firmwareRevision, hwType, aceLiveCameraInfo);
    }

    /**
     * Collects values in mutable fields, and every setter returns the same builder so calls can be
     * chained. Any setter that is not called leaves null or 0. build() reads the current values
     * each time, so calling setters afterwards does not affect instances already built.
     */
    public static class Builder {

        private String name;
        private String displayName;
        private String description;
        private String serialNumber;
        private String osImageKitName;
        private String swCombinationVersion;
        private String confKitName;
        private String article;
        private String date;
        private AceLiveCameraInfo aceLiveCameraInfo;

        private int width;
        private int height;

        private String hwType;
        private String firmwareRevision;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder displayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder serialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        public Builder osImageKitName(String osImageKitName) {
            this.osImageKitName = osImageKitName;
            return this;
        }

        public Builder swCombinationVersion(String swCombinationVersion) {
            this.swCombinationVersion = swCombinationVersion;
            return this;
        }

        public Builder confKitName(String confKitName) {
            this.confKitName = confKitName;
            return this;
        }

        public Builder article(String articleType) {
            this.article = articleType;
            return this;
        }

        public Builder date(String dateType) {
            this.date = dateType;
            return this;
        }

        public Builder aceLiveCameraInfo(AceLiveCameraInfo aceLiveCameraInfo) {
            this.aceLiveCameraInfo = aceLiveCameraInfo;
            return this;
        }

        public CameraInformation.Builder width(int width) {
            this.width = width;
            return this;
        }

        public CameraInformation.Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder firmwareRevision(String firmwareRevision) {
            this.firmwareRevision = firmwareRevision;
            return this;
        }

        public Builder hwType(String hwType) {
            this.hwType = hwType;
            return this;
        }

        /**
         * Only name is checked. For example, new Builder().width(640).build() throws
         * IllegalStateException, while the same chain with name("x") added yields an instance
         * whose other strings are all null and whose height is 0.
         */
        public CameraInformation build() {
            validateName(name);
            return new CameraInformation(name, displayName, description, serialNumber, osImageKitName, swCombinationVersion, confKitName, article, date, width, height, firmwareRevision, hwType, aceLiveCameraInfo);
        }
    }

    /**
     * Assigns each argument exactly as given, without validation, so a null name is accepted here
     * although build() rejects it. The parameter order differs from the field declaration order,
     * so callers must follow this signature.
     */
    public CameraInformation(String name, String displayName, String description, String serialNumber, String osImageKitName, String swCombinationVersion, String confKitName, String article, String date, int width, int height, String firmwareRevision, String hwType, AceLiveCameraInfo aceLiveCameraInfo) {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.serialNumber = serialNumber;
        this.osImageKitName = osImageKitName;
        this.swCombinationVersion = swCombinationVersion;
        this.confKitName = confKitName;
        this.article = article;
        this.date = date;
        this.width = width;
        this.height = height;
        this.firmwareRevision = firmwareRevision;
        this.hwType = hwType;
        this.aceLiveCameraInfo = aceLiveCameraInfo;
    }

    /**
     * Implemented in native code; calling it when the matching native library is not loaded throws
     * UnsatisfiedLinkError.
     */
    private static native WelreRaType nativeDetermineF1Type(String serialNumber, String articleNumberType);

    /**
     * Unlike the outer class, its fields are public and non-final, so the outer object is only
     * shallowly fixed. Changing a field here changes the outer equals and hashCode results, which
     * matters while the outer object sits in a hash-based collection.
     */
    public static class AceLiveCameraInfo {
        public String serialNumber;
        public String buildNumber;
        public String hardwareInfo;
        public String fpga;
        public String hwModule;
        public String lensInfo;
        public String calibrationDate;
        public String fov;

        public AceLiveCameraInfo(String serialNumber, String buildNumber,
                                 String hardwareInfo, String fpga,
                                 String hwModule, String lensInfo,
                                 String calibrationDate, String fov) {

            this.serialNumber = serialNumber;
            this.buildNumber = buildNumber;
            this.hardwareInfo = hardwareInfo;
            this.fpga = fpga;
            this.hwModule = hwModule;
            this.lensInfo = lensInfo;
            this.calibrationDate = calibrationDate;
            this.fov = fov;

        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AceLiveCameraInfo that = (AceLiveCameraInfo) o;
            // Compares all eight strings null-safely, so two blocks built from the same values,
            // nulls included, are equal.
            return Objects.equals(serialNumber, that.serialNumber) &&
                    Objects.equals(buildNumber, that.buildNumber) &&
                    Objects.equals(hardwareInfo, that.hardwareInfo) &&
                    Objects.equals(fpga, that.fpga) &&
                    Objects.equals(hwModule, that.hwModule) &&
                    Objects.equals(lensInfo, that.lensInfo) &&
                    Objects.equals(calibrationDate, that.calibrationDate) &&
                    Objects.equals(fov, that.fov);
        }

        @Override
        public int hashCode() {
            // Uses the same eight fields as equals, which keeps equal blocks at equal hash codes.
            return Objects.hash(serialNumber, buildNumber, hardwareInfo, fpga, hwModule, lensInfo, calibrationDate, fov);
        }

        @Override
        public String toString() {
            return "AceLiveCameraInfo{" +
                    "serialNumber='" + serialNumber + '\'' +
                    ", buildNumber='" + buildNumber + '\'' +
                    ", hardwareInfo='" + hardwareInfo + '\'' +
                    ", fpga='" + fpga + '\'' +
                    ", hwModule='" + hwModule + '\'' +
                    ", lensInfo='" + lensInfo + '\'' +
                    ", calibrationDate='" + calibrationDate + '\'' +
                    ", fov='" + fov + '\'' +
                    '}';
        }
    }

}
