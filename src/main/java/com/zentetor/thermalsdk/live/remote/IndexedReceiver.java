/*
 * Implements OnReceived by passing each incoming value, together with the wrapped receiver, to a
 * static handler chosen by the index fixed at construction. Indexes 0 to 2 cast the value to a
 * MeasurementCalcMask array, and every other index casts it to a Double.
 */
package com.zentetor.thermalsdk.live.remote;

/**
 * Forwards a received value to one of several handlers, selected by index.
 */
public final class IndexedReceiver implements OnReceived {
    public final int index;
    public final OnReceived received;
    public IndexedReceiver(OnReceived received, int index){
        this.index = index;
        this.received = received;
    }

    @Override
    public final void onReceived(Object value) {
        switch(this.index){
            case 0:
                RemoteCircle.notifyCalcMasks(received, (MeasurementCalcMask[]) value);
                return;
            case 1:
                RemoteLine.deliverCalcMasks(this.received, (MeasurementCalcMask[]) value);
                return;
            case 2:
                RemoteRectangle.deliverCalcMasks(this.received, (MeasurementCalcMask[]) value);
                return;
            case 3:
                ScaleController.kelvinReceived(received, (Double) value);
                return;
            // Any index other than 0 to 3, including a negative one, reaches this branch. A value
            // of the wrong type throws ClassCastException at the cast.
            default:
                ScaleController.getKelvin$sdk_live(received, (Double) value);
        }
    }
}
