package com.zentetor.thermalsdk.meterlink.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Represents the result when polling a Meter/Tester.
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class SensorPoll {

    // channels starts as null, so native code must call jInitializeChannels before any jSet
    // method.
    private static final String TAG = SensorPoll.class.getSimpleName();
    public List<Channel> channels;
    public DeviceInfo deviceInfo;

    /**
     * Can only be created by using the JNI.
     */
    private SensorPoll() {
    }

    // Compares element by element, in order. Lists of equal channels in the same order count as
    // equal, which matches the List.hashCode used in hashCode. Both lists must be non-null.
    private boolean areChannelListsEqual(List<Channel> channels1, List<Channel> channels2) {
        if (channels1.size() != channels2.size()) return false;

        for (int i = 0; i < channels1.size(); i++) {
            if (!channels1.get(i).equals(channels2.get(i))) return false;
        }

        return true;
    }

    private String channelListToString(List<Channel> channels) {

        StringBuilder sb = new StringBuilder("[");
        for (Channel c : channels) {
            sb.append(c).append(", ");
        }
        if (!channels.isEmpty()) {
            // Drops the trailing ", " left by the loop. Two channels give "[a, b]" and none gives
            // "[]".
            sb.delete(sb.length() - 2, sb.length()); // removes last comma and space
        }
        return sb.append("]").toString();
    }

    /**
     * Called from the JNI.
     *
     * @param channelCount The number of Channels this SensorPoll expects
     */
    private void jInitializeChannels(final int channelCount) {
        // If the list already has the requested size, it is kept. The same Channel objects are
        // then overwritten in place on each poll, so callers holding them see the new values. A
        // size change builds fresh Channels whose enum fields stay null until jSetSensorEnumsData
        // runs, and getFormatted fails on them before that. A count of 0 or less yields an empty
        // list.
        if (channels == null || channels.size() != channelCount) {
            channels = new ArrayList<>();
            for (int i = 0; i < channelCount; i++) {
                channels.add(new Channel());
            }
        }
    }

    /**
     * Called from the JNI.
     *
     * @param channelIndex       The channel index this data describes
     * @param value              The channel value
     * @param timestamp          The channel timestamp
     * @param precision          The channel precision
     * @param isDifferenceOfTwo  Is the value the difference of two values?
     * @param isValueValid       boolean Is the value valid?
     * @param isChannelActive    boolean Is the channel active?
     */
    private void jSetPrimitiveTypesChannelData(
            final int channelIndex,
            final double value,
            final Date timestamp,
            final int precision,
            final boolean isDifferenceOfTwo,
            final boolean isValueValid,
            final boolean isChannelActive
    ) {
        // An index outside the list throws IndexOutOfBoundsException, and the same holds for the
        // integer and string setters.
        Channel chan = channels.get(channelIndex);
        chan.rawValue = value;
        chan.timestamp = timestamp;
        chan.precision = precision;
        chan.isDifference = isDifferenceOfTwo;
        chan.isValueValid = isValueValid;
        chan.isActive = isChannelActive;
    }

    /**
     * Called from the JNI.
     * @param channelIndex The channel index this data describes
     * @param index The channel/probe index
     * @param unitPrefix The unit prefix
     */
    private void jSetIntegerTypesChannelData(
            final int channelIndex,
            @Nullable final Integer index,
            @Nullable final Integer unitPrefix
    ) {
        Channel chan = channels.get(channelIndex);
        chan.index = index;
        chan.unitPrefix = unitPrefix;
    }

    /**
     * Called from the JNI.
     * Set the String data items on the Channel objects
     *
     * @param channelIndex       The channel index this data describes
     * @param quantity           The quantity of the channel data
     * @param unit               The unit of the channel data
     */
    private void jSetStringTypesChannelData(
            final int channelIndex,
            final String quantity,
            final String unit)
    {
        Channel chan = channels.get(channelIndex);
        chan.rawQuantity = quantity;
        chan.rawUnit = unit;
    }

    /**
     * Called from the JNI.
     * Set the enum data for one Channel of this SensorPoll
     *
     * @param channelIndex       The channel index this data describes
     * @param quantity           The quantity of the channel as enum
     * @param auxInfo            The auxiliary info of the channel as enum
     * @param measureInfo        The measurement info as enum
     */
    private void jSetSensorEnumsData(
            final int channelIndex,
            final SensorQuantity quantity,
            final SensorAuxInfo auxInfo,
            final SensorMeasureInfo measureInfo
    ) {
        // Unlike the other setters, an index at or past the end is ignored instead of throwing.
        if (channels.isEmpty() || channels.size() <= channelIndex) return;

        Channel chan = channels.get(channelIndex);
        chan.quantity = quantity;
        chan.auxInfo = auxInfo;
        chan.measure = measureInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SensorPoll that = (SensorPoll) o;

        if (!areChannelListsEqual(channels, that.channels)) return false;
        // deviceInfo must be non-null, here and in hashCode.
        return deviceInfo.equals(that.deviceInfo);
    }

    @Override
    public int hashCode() {
        int result = channels.hashCode();
        result = 31 * result + deviceInfo.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SensorPoll{" +
                "channels=" + channelListToString(channels) +
                ", deviceInfo=" + deviceInfo +
                '}';
    }
}
