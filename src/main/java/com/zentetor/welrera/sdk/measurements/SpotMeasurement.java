/*
 * Single-point measurement with no size. It uses Measurement's exact or square-tolerance hit
 * tests. fromString rebuilds a spot from its X and Y JSON keys. It has no settings, so
 * ResetSettings is empty.
 */
package com.zentetor.welrera.sdk.measurements;

import com.zentetor.welrera.sdk.FlirImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * A point on an image.
 *
 */
public final class SpotMeasurement extends Measurement {

    public SpotMeasurement() {
        super();
    }

    public SpotMeasurement(long i) {
        super(i);
        this.id = createNative();
    }

    public SpotMeasurement(long i, int id) {
        // Wraps an existing native measurement: nothing is created natively
        // and the measurement is not added to an image.
        super(i, id);
    }

    /**
     * Only X and Y are read, and id is ignored. A missing key makes unboxing throw
     * NullPointerException.
     */
    static public SpotMeasurement fromString(String s) {
        Type type = new TypeToken<Map<String, Integer>>(){}.getType();

        Gson gson = new Gson();
        Map<String, Integer> values = gson.fromJson(s, type);

        SpotMeasurement m = new SpotMeasurement();
        m.setPosition(values.get("X"), values.get("Y"));

        return m;
    }

    public SpotMeasurement(FlirImage flirImage) {
        super(flirImage);
    }

    @Override
    public void ResetSettings() {

    }

    @Override
    public native int createNative();

    @Override
    public native int getXPosNative(int id);

    @Override
    public native int getYPosNative(int id);

    @Override
    public native void removeNative(int id);

    @Override
    public native void setPositionNative(int id, int x, int y);
}
