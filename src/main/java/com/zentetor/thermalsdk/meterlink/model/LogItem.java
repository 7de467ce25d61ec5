package com.zentetor.thermalsdk.meterlink.model;

import com.zentetor.thermalsdk.live.remote.LocalDateTime;

/**
 * One tick of a meter's data log: its value, the sensor it came from and when it was taken.
 */
public class LogItem {
    public final double value;
    public final String sensor;
    public final LocalDateTime timeStamp;

    public LogItem(double value, String sensor, LocalDateTime timeStamp) {
        this.value = value;
        this.sensor = sensor;
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "LogItem{value=" + value + ", sensor='" + sensor + "', timeStamp=" + timeStamp + '}';
    }
}
