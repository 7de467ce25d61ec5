package com.zentetor.thermalsdk.live;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents wireless camera metadata.
 */
public final class WirelessCameraDetails
{
    /**
     * WiFi network name, also known as SSID.
     */
    @NotNull
    public final String ssid;

    /**
     * WiFi password for the network.
     */
    @Nullable
    @Deprecated
    private final String password;

    /**
     * WiFI IP address of the camera
     */
    @NotNull
    public final String ipAddress;

    /**
     * Firmware version of the camera.
     */
    @NotNull
    public final String firmwareVersion;

    /**
     * Serial number of the camera.
     */
    @NotNull
    public final String serialNumber;

    @NotNull
    public final Boolean firstTimeSetupFlag;

    /**
     * The wifi transmit power setting.
     */
    @NotNull
    public final Integer txPowerLevel;

    /**
     * The measured signal strength.
     */
    @NotNull
    public final Integer rssi;

    /**
     * true when the default password has been changed.
     */
    @NotNull
    public final Boolean passwordChangedFlag;

    /**
     * The battery level.
     */
    @NotNull
    public final Integer batteryLevel;

    /**
     *  Indicates if the battery is currently charging.
     */
    @NotNull
    public final Boolean batteryCharging;

    /**
     * Indicates that the camera is connected to the skylab service.
     */
    @NotNull
    public final Boolean skylabConnectedFlag;

    /**
     * Signal strength of the camera.
     */
    @NotNull
    public final SignalStrength signalStrength;

    /**
     * Camera type of the camera.
     */
    @NotNull
    public final CameraType cameraType;

    /**
     * Indicates the used WiFi mode of the camera.
     */
    @NotNull
    public final Integer wifiMode;

    /**
     * Creates an object with all fields unset.
     */
    private WirelessCameraDetails()
    {
        this.ssid = null;
        this.password = null;
        this.ipAddress = null;
        this.firmwareVersion = null;
        this.serialNumber = null;
        this.firstTimeSetupFlag = null;
        this.txPowerLevel = null;
        this.rssi = null;
        this.passwordChangedFlag = null;
        this.batteryLevel = null;
        this.batteryCharging = null;
        this.skylabConnectedFlag = null;
        this.signalStrength = null;
        this.cameraType = null;
        this.wifiMode = null;
    }

    /**
     * Only password may be null, so it alone goes through Objects.equals; the other fields rely on
     * build() or the copy constructor having set them non-null.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WirelessCameraDetails that = (WirelessCameraDetails) o;
        return
            ssid.equals(that.ssid) &&
            (Objects.equals(password, that.password)) &&
            ipAddress.equals(that.ipAddress) &&
            firmwareVersion.equals(that.firmwareVersion) &&
            serialNumber.equals(that.serialNumber) &&
            firstTimeSetupFlag.equals(that.firstTimeSetupFlag) &&
            txPowerLevel.equals(that.txPowerLevel) &&
            rssi.equals(that.rssi) &&
            passwordChangedFlag.equals(that.passwordChangedFlag) &&
            batteryLevel.equals(that.batteryLevel) &&
            batteryCharging.equals(that.batteryCharging) &&
            skylabConnectedFlag.equals(that.skylabConnectedFlag) &&
            signalStrength.equals(that.signalStrength) &&
            cameraType.equals(that.cameraType) &&
            wifiMode.equals(that.wifiMode);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields that equals compares; keep both lists in step when a field is
        // added.
        return Objects.hash(
            ssid,
            password,
            ipAddress,
            firmwareVersion,
            serialNumber,
            firstTimeSetupFlag,
            txPowerLevel,
            rssi,
            passwordChangedFlag,
            batteryLevel,
            batteryCharging,
            skylabConnectedFlag,
            signalStrength,
            cameraType,
            wifiMode);
    }

    @Override
    public String toString()
    {
        // Password is left out. calculatedDistance is computed by a native call each time this
        // runs, and rssi and txPowerLevel are unboxed for it, so a null in either throws
        // NullPointerException.
        return "WirelessCameraDetails{" +
            "ssid='" + ssid + '\'' +
            ", ipAddress='" + ipAddress + '\'' +
            ", firmwareVersion='" + firmwareVersion + '\'' +
            ", serialNumber='" + serialNumber + '\'' +
            ", firstTimeSetupFlag=" + firstTimeSetupFlag +
            ", txPowerLevel=" + txPowerLevel +
            ", rssi=" + rssi +
            ", passwordChangedFlag=" + passwordChangedFlag +
            ", batteryLevel=" + batteryLevel +
            ", batteryCharging=" + batteryCharging +
            ", skylabConnectedFlag=" + skylabConnectedFlag +
            ", signalStrength=" + signalStrength +
            ", calculatedDistance=" + SignalStrengthHelper.calculateApproximateDistance(rssi, txPowerLevel) +
            ", cameraType=" + cameraType +
            ", wifiMode=" + wifiMode +
            '}';
    }

    /**
     * Creates a copy of the given WirelessCameraDetails.
     *
     * @param details the details to copy
     */
    public WirelessCameraDetails(WirelessCameraDetails details)
    {
        // Shallow copy: every field refers to the same object as in the source, and a null source
        // throws NullPointerException.
        this.ssid = details.ssid;
        this.password = details.password;
        this.ipAddress = details.ipAddress;
        this.firmwareVersion = details.firmwareVersion;
        this.serialNumber = details.serialNumber;
        this.firstTimeSetupFlag = details.firstTimeSetupFlag;
        this.txPowerLevel = details.txPowerLevel;
        this.rssi = details.rssi;
        this.passwordChangedFlag = details.passwordChangedFlag;
        this.batteryLevel = details.batteryLevel;
        this.batteryCharging = details.batteryCharging;
        this.skylabConnectedFlag = details.skylabConnectedFlag;
        this.signalStrength = details.signalStrength;
        this.cameraType = details.cameraType;
        this.wifiMode = details.wifiMode;
    }

    /**
     * Build WirelessCameraDetails objects
     */
    public static class Builder
    {
        /**
         * Fields are boxed so null can mean "not set yet"; isComplete() and build() both depend on
         * that.
         */
        private String ssid;
        private String password;
        private String ipAddress;
        private String firmwareVersion;
        private String serialNumber;
        private Boolean firstTimeSetupFlag;
        private Integer txPowerLevel;
        private Integer rssi;
        private Boolean passwordChangedFlag;
        private Integer batteryLevel;
        private Boolean batteryCharging;
        private Boolean skylabConnectedFlag;
        private SignalStrength signalStrength;
        private CameraType cameraType;
        private Integer wifiMode;

        /**
         * Assign a ssid to the WirelessCameraDetails object
         *
         * @param ssid WiFi network name
         * @return the Builder object
         */
        public Builder ssid(String ssid)
        {
            this.ssid = ssid;
            return this;
        }

        /**
         * Assign a password to the WirelessCameraDetails objects.
         * A password is required when the password changed flag is false.
         *
         * @param password the WiFi password for the network.
         * @return the Builder object
         */
        public Builder password(String password)
        {
            this.password = password;
            return this;
        }

        /**
         * Assign a IP address to the WirelessCameraDetails object
         *
         * @param ipAddress WiFI IP address
         * @return the Builder object
         */
        public Builder ipAddress(String ipAddress)
        {
            this.ipAddress = ipAddress;
            return this;
        }

        /**
         * Assign a firmware version to the WirelessCameraDetails object
         *
         * @param firmwareVersion camera firmware version
         * @return the Builder object
         */
        public Builder firmwareVersion(String firmwareVersion)
        {
            this.firmwareVersion = firmwareVersion;
            return this;
        }

        /**
         * Assign a serial number to the WirelessCameraDetails object
         *
         * @param serialNumber camera serial-number
         * @return the Builder object
         */
        public Builder serialNumber(String serialNumber)
        {
            this.serialNumber = serialNumber;
            return this;
        }

        /**
         * The primitive parameter is boxed, so once set the flag cannot be returned to null.
         */
        public Builder firstTimeSetupFlag(boolean firstTimeSetupFlag)
        {
            this.firstTimeSetupFlag = firstTimeSetupFlag;
            return this;
        }

        /**
         * Assign a wifi transmit power setting to the WirelessCameraDetails object
         *
         * @param txPowerLevel wifi transmit power
         * @return the Builder object
         */
        public Builder txPowerLevel(int txPowerLevel)
        {
            this.txPowerLevel = txPowerLevel;
            return this;
        }

        /**
         * Assign a signal strength measure to WirelessCameraDetails object
         *
         * @param rssi measured signal strength
         * @return the Builder object
         */
        public Builder rssi(int rssi)
        {
            this.rssi = rssi;
            return this;
        }

        /**
         * Together with password, this decides whether build() demands a password; false makes one
         * required.
         */
        public Builder passwordChangedFlag(boolean passwordChangedFlag)
        {
            this.passwordChangedFlag = passwordChangedFlag;
            return this;
        }

        public Builder batteryLevel(int batteryLevel)
        {
            this.batteryLevel = batteryLevel;
            return this;
        }

        public Builder batteryCharging(boolean batteryCharging)
        {
            this.batteryCharging = batteryCharging;
            return this;
        }

        public Builder skylabConnectedFlag(boolean skylabConnectedFlag)
        {
            this.skylabConnectedFlag = skylabConnectedFlag;
            return this;
        }

        /**
         * Assign a signal strength to WirelessCameraDetails object
         *
         * @param signalStrength the signal strength
         * @return the Builder object
         */
        public Builder signalStrength(SignalStrength signalStrength)
        {
            this.signalStrength = signalStrength;
            return this;
        }

        /**
         * Assign a camera type to WirelessCameraDetails object
         *
         * @param cameraType the camera type
         * @return the Builder object
         */
        public Builder cameraType(CameraType cameraType)
        {
            this.cameraType = cameraType;
            return this;
        }

        /**
         * Stored boxed; a value set here cannot be cleared back to null.
         */
        public Builder wifiMode(int wifiMode)
        {
            this.wifiMode = wifiMode;
            return this;
        }

        /**
         * Lets a caller read partly built state before deciding whether to call build().
         */
        public CameraType getCameraType()
        {
            return cameraType;
        }

        public Integer getRssi()
        {
            return rssi;
        }

        /**
         * The resulting object should be complete with all fields populated.
         *
         * @return true when all fields are complete.
         */
        public boolean isComplete()
        {
            if (ssid == null || ssid.isEmpty()) {
                return false;
            }
            if (ipAddress == null || ipAddress.isEmpty()) {
                return false;
            }
            if (firmwareVersion == null || firmwareVersion.isEmpty()) {
                return false;
            }
            if (serialNumber == null || serialNumber.isEmpty()) {
                return false;
            }
            if (firstTimeSetupFlag == null) {
                return false;
            }
            if (txPowerLevel == null) {
                return false;
            }
            if (rssi == null) {
                return false;
            }
            if (passwordChangedFlag == null) {
                return false;
            }
            if (batteryLevel == null) {
                return false;
            }
            if (batteryCharging == null) {
                return false;
            }
            if (skylabConnectedFlag == null) {
                return false;
            }
            if (signalStrength == null) {
                return false;
            }
            if (cameraType == null) {
                return false;
            }
            if (wifiMode == null) {
                return false;
            }

            // Once the flag is known to be false, an empty password fails here, just as
            // throwIfNull rejects it in build().
            if (passwordChangedFlag != null && !passwordChangedFlag) {
                if (password == null || password.isEmpty()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Construct the immutable WirelessCameraDetails from the builder.
         *
         * @return WirelessCameraDetails object all fields populated.
         */
        public WirelessCameraDetails build()
        {
            // Throws IllegalStateException naming the first missing or empty field in this order;
            // call isComplete() first to test without an exception.
            throwIfNull("ssid", ssid);
            throwIfNull("ipAddress", ipAddress);
            throwIfNull("firmwareVersion", firmwareVersion);
            throwIfNull("serialNumber", serialNumber);

            throwIfNull("firstTimeSetupFlag", firstTimeSetupFlag);
            throwIfNull("txPowerLevel", txPowerLevel);
            throwIfNull("rssi", rssi);

            throwIfNull("passwordChangedFlag",passwordChangedFlag);
            throwIfNull("batteryLevel", batteryLevel);

            throwIfNull("batteryCharging", batteryCharging);
            // The passwordChangedFlag check above must stay before this unboxing, otherwise a
            // missing flag throws NullPointerException instead of IllegalStateException.
            if (!passwordChangedFlag) {
                throwIfNull("password", password);
            }

            throwIfNull("skylabConnectedFlag",skylabConnectedFlag);
            throwIfNull("signalStrength", signalStrength);
            throwIfNull("cameraType", cameraType);

            throwIfNull("wifiMode", wifiMode);

            return new WirelessCameraDetails(
                this.ssid,
                this.password,
                this.ipAddress,
                this.firmwareVersion,
                this.serialNumber,
                this.firstTimeSetupFlag,
                this.txPowerLevel,
                this.rssi,
                this.passwordChangedFlag,
                this.batteryLevel,
                this.batteryCharging,
                this.skylabConnectedFlag,
                this.signalStrength,
                this.cameraType,
                this.wifiMode);
        }

        /**
         * Rejects null for any value and the empty string for String values; a non-String value is
         * checked only for null.
         */
        private static void throwIfNull(String fieldName, Object objectOrNull)
        {
            if (objectOrNull == null) {
                throw new IllegalStateException(fieldName + " field is not allowed to be null");
            }
            if (objectOrNull instanceof String && ((String) objectOrNull).isEmpty()) {
                throw new IllegalStateException(fieldName + " field is not allowed to be empty");
            }
        }
    }

    /**
     * Calls the two-argument overload with a transitionFlag of 0.
     */
    private static String getPasswordForSerialNumber(String serialnumber) {
        return getPasswordForSerialNumber(serialnumber, 0);
    }

    /**
     * Get the password for the given serialnumber.
     *
     * @param serialnumber camera serialnumber
     * @param transitionFlag flag passed on to the native lookup
     * @return the password
     */
    private static String getPasswordForSerialNumber(String serialnumber, long transitionFlag)
    {
        // The lookup is done entirely in native code; the arguments are passed through unchanged.
        return nativeGetPasswordForSerialNumber(serialnumber, transitionFlag);
    }

    /**
     * Creates the WirelessCameraDetails from all field values.
     */
    private WirelessCameraDetails(
        @NotNull String ssid,
        @Nullable String password,
        @NotNull String ipAddress,
        @NotNull String firmwareVersion,
        @NotNull String serialNumber,

        @NotNull Boolean firstTimeSetupFlag,
        @NotNull Integer txPowerLevel,
        @NotNull Integer rssi,
        @NotNull Boolean passwordChangedFlag,
        @NotNull Integer batteryLevel,
        @NotNull Boolean batteryCharging,
        @NotNull Boolean skylabConnectedFlag,
        @NotNull SignalStrength signalStrength,
        @NotNull CameraType cameraType,
        @NotNull Integer wifiMode)
    {
        // Nothing is checked here; build() is the only caller shown, and it has already rejected
        // null and empty required values before calling.
        this.ssid = ssid;
        this.password = password;
        this.ipAddress = ipAddress;
        this.firmwareVersion = firmwareVersion;
        this.serialNumber = serialNumber;

        this.firstTimeSetupFlag = firstTimeSetupFlag;
        this.txPowerLevel = txPowerLevel;
        this.rssi = rssi;
        this.passwordChangedFlag = passwordChangedFlag;
        this.batteryLevel = batteryLevel;
        this.batteryCharging = batteryCharging;
        this.skylabConnectedFlag = skylabConnectedFlag;
        this.signalStrength = signalStrength;
        this.cameraType = cameraType;

        this.wifiMode = wifiMode;
    }

    private static native String nativeGetPasswordForSerialNumber(String serialnumber, long transitionFlag);
}
