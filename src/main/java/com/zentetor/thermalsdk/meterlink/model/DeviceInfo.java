/*
 * Holds the identity and status that a connected meter reports, as public fields filled in after
 * construction, since the private constructor keeps other classes from creating instances.
 * Equality and hashing both cover all nine fields, so two instances match only when every reported
 * value matches.
 */
package com.zentetor.thermalsdk.meterlink.model;

/**
 * Represents information about the connected device.
 *
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class DeviceInfo {


    public int protocolVersion;
    /**
     * The {@link MeterType} connected.
     */
    public MeterType meterType;
    public int channelCount;
    public boolean isBatteryLow;
    public boolean isTriggerPressed;
    public boolean isSecondTriggerPressed;
    public boolean isAutoPowerOff;
    /**
     * Full Model name and number.
     */
    public String modelName;
    /**
     * Serial number read from the device.
     */
    public String serialNumber;

    /**
     * Can only be created by using the JNI.
     */
    private DeviceInfo() {
    }

    // The strings are compared by calling equals on this object's own fields, so modelName and
    // serialNumber must be non-null here or a NullPointerException is thrown; meterType is an
    // enum, so == is enough.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceInfo that = (DeviceInfo) o;

        if (protocolVersion != that.protocolVersion) return false;
        if (channelCount != that.channelCount) return false;
        if (isBatteryLow != that.isBatteryLow) return false;
        if (isTriggerPressed != that.isTriggerPressed) return false;
        if (isSecondTriggerPressed != that.isSecondTriggerPressed) return false;
        if (isAutoPowerOff != that.isAutoPowerOff) return false;
        if (meterType != that.meterType) return false;
        if (!modelName.equals(that.modelName)) return false;
        return serialNumber.equals(that.serialNumber);
    }

    // Mixes exactly the fields that equals compares, so equal objects always get equal hashes;
    // meterType, modelName and serialNumber must be non-null. Each boolean adds 1 or 0 before
    // later steps multiply by 31, so isAutoPowerOff true gives a result 31^2 = 961 higher than
    // false, because two more steps follow it.
    @Override
    public int hashCode() {
        int result = protocolVersion;
        result = 31 * result + meterType.hashCode();
        result = 31 * result + channelCount;
        result = 31 * result + (isBatteryLow ? 1 : 0);
        result = 31 * result + (isTriggerPressed ? 1 : 0);
        result = 31 * result + (isSecondTriggerPressed ? 1 : 0);
        result = 31 * result + (isAutoPowerOff ? 1 : 0);
        result = 31 * result + modelName.hashCode();
        result = 31 * result + serialNumber.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "protocolVersion=" + protocolVersion +
                ", meterType=" + meterType +
                ", channelCount=" + channelCount +
                ", isBatteryLow=" + isBatteryLow +
                ", isTriggerPressed=" + isTriggerPressed +
                ", isSecondTriggerPressed=" + isSecondTriggerPressed +
                ", isAutoPowerOff=" + isAutoPowerOff +
                ", modelName='" + modelName + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                '}';
    }
}
