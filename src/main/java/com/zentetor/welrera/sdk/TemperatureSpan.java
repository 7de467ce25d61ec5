package com.zentetor.welrera.sdk;

import android.graphics.Bitmap;

public interface TemperatureSpan {

    double getSpanMaxTemperature();

    double getSceneMaxTemperatue();

    double getSpanMinTemperature();

    double getSceneMinTemperature();

    /**
     * True if algorithm for min and max in palette adjust automatically.
     *
     * @return is algorithm active or not.
     */
    boolean getAutoAdjust();

    /**
     * Enables or disables automatic span adjustment; disabling it locks the span.
     *
     * @param span true to adjust the span automatically
     */
    void setAutoAdjust(boolean span);


    void addSpanChangeListener(SpanChangeListener listener);

    void removeSpanChangeListener(SpanChangeListener listener);


    /**
     * FrameRenderer's implementation ignores min >= max and otherwise locks the span.
     */
    void setPaletteTemperatureSpan(double min, double max);

    /**
     * FrameRenderer's implementation resizes the bitmap into a one-column strip of palette
     * colours.
     */
    void getSpanColor(Bitmap bitmap);

    /**
     * The empty defaults let subclasses override only the callbacks they need.
     */
    public static abstract class SimpleSpanChangeListener implements SpanChangeListener{
        @Override
        public void onPaletteChange() {

        }

        @Override
        public void onSpanLockChange(boolean locked) {

        }

        @Override
        public void onSpanChange(double min, double max) {

        }
    }

    /**
     * Callbacks run on whatever thread calls onDrawFrame, the span setters or setPalette.
     */
    public static interface SpanChangeListener {
        void onSpanChange(double min, double max);
        void onSpanLockChange(boolean locked);
        void onPaletteChange();
    }

}
