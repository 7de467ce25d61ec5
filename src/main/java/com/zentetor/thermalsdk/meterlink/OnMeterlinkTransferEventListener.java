/*
 * Callbacks for one meter connection. Connect, disconnect and error events frame the data events,
 * which deliver a parsed SensorPoll for live data, a DataReading for log data, or raw JPEG bytes.
 */
package com.zentetor.thermalsdk.meterlink;

import com.zentetor.thermalsdk.meterlink.model.DataReading;
import com.zentetor.thermalsdk.meterlink.model.MeterFileType;
import com.zentetor.thermalsdk.meterlink.model.SensorPoll;

/**
 * Receives the events of a connection to a Meterlink meter and the data it sends.
 */
public interface OnMeterlinkTransferEventListener {
    void onMeterlinkConnected(AbstractMeterlinkDevice meterlink);

    void onMeterlinkDisconnected(AbstractMeterlinkDevice meterlink);

    void onConnectionError(MeterlinkException exception);

    void onDataReceived(SensorPoll sensorPoll);

    void onLogReadingReceived(DataReading dataReading);

    void onJpegImageReceived(byte[] image);

    /**
     * Reports how far a LOG or JPEG file transfer has come, as current out of total.
     */
    void onProgress(MeterFileType fileType, int current, int total);

    void onBleTransferInProgress(MeterlinkBleTransferType meterlinkBleTransferType);
}
