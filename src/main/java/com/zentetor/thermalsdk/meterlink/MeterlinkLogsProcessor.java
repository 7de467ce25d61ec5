/*
 * Saves one DataReading as a log file in JSON or CSV form. processLogData takes the text from
 * toJson or toCsv. It takes the file name either from the caller or from a unique Log_JSON_ or
 * Log_CSV_ name with a .log extension in the output directory, then returns whether the save
 * succeeded.
 */
package com.zentetor.thermalsdk.meterlink;

import com.zentetor.thermalsdk.log.ThermalLog;
import com.zentetor.thermalsdk.meterlink.model.DataReading;
import com.zentetor.thermalsdk.utils.FileUtils;

public final class MeterlinkLogsProcessor {
    private static final String TAG = MeterlinkLogsProcessor.class.getSimpleName();

    public enum LogFormat {
        JSON,
        CSV
    }

    private static final String METERLINK_LOG_FILE_NAME_PREFIX_JSON = "Log_JSON_";
    private static final String METERLINK_LOG_FILE_NAME_PREFIX_CSV = "Log_CSV_";
    private static final String METERLINK_LOG_FILE_NAME_EXTENSION = ".log";

    public MeterlinkLogsProcessor() {}

    public boolean processLogData(final DataReading dataReading, final String outputDirectory, final LogFormat logFormat) {
        return processLogData(dataReading, outputDirectory, null, logFormat);
    }


    public boolean processLogData(final DataReading dataReading, final String outputDirectory, final String outputFileName, final LogFormat logFormat) {
        ThermalLog.d(TAG, "processLogData() reading=" + dataReading + ", outputDir=" + outputDirectory + ", outputFile=" + outputFileName);

        switch(logFormat) {
            case JSON:
                // A caller-supplied outputFileName is used as the whole path and outputDirectory
                // is ignored; for example a.log is passed to saveToFile as a.log.
                final String jsonFileName = (outputFileName == null) ? FileUtils.prepareUniqueFileName(outputDirectory, METERLINK_LOG_FILE_NAME_PREFIX_JSON, METERLINK_LOG_FILE_NAME_EXTENSION) : outputFileName;
                return FileUtils.saveToFile(jsonFileName, dataReading.toJson());
            case CSV:
                final String csvFileName = outputFileName == null ? FileUtils.prepareUniqueFileName(outputDirectory, METERLINK_LOG_FILE_NAME_PREFIX_CSV, METERLINK_LOG_FILE_NAME_EXTENSION) : outputFileName;
                return FileUtils.saveToFile(csvFileName, dataReading.toCsv());
        }

        // No current LogFormat value reaches this line; a null logFormat throws
        // NullPointerException at the switch instead.
        return false;
    }
}
