package com.zentetor.thermalsdk.meterlink.model;

import com.zentetor.thermalsdk.live.remote.LocalDateTime;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a data reading with its log items and sensors.
 */
public class DataReading {

    @Expose
    private final List<LogItem> log = new ArrayList<>();
    private String readingInCsvFormat;
    private String readingInJsonFormat;
    @Expose
    private int recordingRate;
    @Expose
    private final List<String> sensors = new ArrayList<>();

    /**
     * Can only be created by using the JNI.
     */
    private DataReading() {
    }

    /**
     * Called from the JNI.
     *
     * @param value        Value of this log tick
     * @param sensorString The sensor name string
     * @param timeStamp    Timestamp of this log tick
     */
    private void jAddLogItem(
            double value,
            String sensorString,
            final LocalDateTime timeStamp) {
        // Items are appended in call order, so the log keeps the order in which the native side
        // delivers them.
        log.add(new LogItem(value, sensorString, timeStamp));
    }

    /**
     * Called from the JNI.
     *
     * @param sensorString The sensor name string
     */
    private void jAddSensorStringItem(
            String sensorString
    ) {
        sensors.add(sensorString);
    }

    /**
     * Returns the live list, not a copy. Changes made through it alter this reading.
     */
    public List<LogItem> getLog() {
        return log;
    }

    public int getRecordingRate() {
        return recordingRate;
    }

    public List<String> getSensors() {
        return sensors;
    }

    /**
     * Get DataReading as a CSV formatted String
     *
     * @return DataReading as a CSV formatted String
     */
    public String toCsv() {
        // Returned as held. Nothing in this class builds this text.
        return readingInCsvFormat;
    }

    /**
     * Convenience method for converting DataReading to a formatted JSON string
     *
     * @return DataReading as a JSON formatted String
     */
    public String toJson() {
        // The JSON is built once and cached. Changes made to the log or sensors after the first
        // call do not appear in it.
        if (readingInJsonFormat == null) {
            GsonBuilder gsonBuilder = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .setPrettyPrinting();
            final Gson gson = gsonBuilder.create();
            readingInJsonFormat = gson.toJson(this);
        }
        return readingInJsonFormat;
    }
}
