/*
 * Abstract base for measurements on a thermal image, each backed by a native object named by id,
 * where -1 means none, and optionally by an image pointer. The static block loads the native
 * library before any instance exists. Position and temperature are cached on the Java side: getX
 * and getY read from native lazily, setPosition writes through, and refreshTemperature pulls the
 * native value. A temperature change notifies listeners, which are held by weak references.
 */
package com.zentetor.welrera.sdk.measurements;

import common.base.text.util.TextUtil;

import com.zentetor.welrera.sdk.FlirImage;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Measurement abstract class representing a circle, rectangle
 * or a single point measurement on an image.
 *
 */
public abstract class Measurement {

    static {
        // Every native method of this class and its subclasses needs this library loaded first.
        System.loadLibrary("systemimage");
        initNative();
    }

    public static native void initNative();
    public abstract void ResetSettings();
    public Measurement() {
        // A measurement built this way has no image pointer; mImagePointer stays 0.
        this.id = createNative();
    }

    /**
     * refreshTemperature and the area size getters skip native calls while id is negative, and
     * remove resets it to -1.
     */
    public int id = -1;
    /**
     * Weak references do not keep listeners alive. Cleared entries are pruned in notifyListeners.
     */
    public List<WeakReference<OnMeasurementChangeListener>> onMeasurementChangeListenerList = new LinkedList<>();

    public boolean mIsSelected;
    public long mImagePointer = 0;


    /**
     * -1 marks a position not yet read. setPosition stores values of 0 or more, so later reads
     * come from the cache.
     */
    public int mXPos = -1;
    public int mYPos = -1;
    /**
     * The value is held in kelvin, since getTemperature passes it to TempUnit.valueOf(kelvin).
     */
    public double mTemperature;

    public synchronized void addOnMeasurementChangeListener(OnMeasurementChangeListener listener) {
        onMeasurementChangeListenerList.add(new WeakReference<>(listener));
    }


    public abstract int createNative();

    public boolean containsPoint(int x, int y) {
        return getX() == x && getY() == y;
    }

    public boolean containsPoint(int x, int y, int pointSize) {
        // A size of zero or less means an exact pixel match.
        if (pointSize <= 0)
            return containsPoint(x, y);

        int myX = getX();
        int myY = getY();
        // The tolerance is a square of half-side pointSize: a spot at (10,10) with size 3 accepts
        // x and y from 7 to 13.
        return myX-pointSize <=x && myX+pointSize >= x && myY-pointSize <= y && myY+pointSize >= y;
    }

    public int getId() {
        return id;
    }

    public double getTemperature(TempUnit tempUnit) {
        refreshTemperature();
        // The native value is refreshed first, so the converted result is current.
        return tempUnit.valueOf(mTemperature);
    }

    public int getX() {
        // While the cached value is negative, each call asks native again. The result is never
        // below 0.
        if (mXPos < 0)
            mXPos = getXPosNative(id);
        return Math.max(0, mXPos);
    }

    public abstract int getXPosNative(int id);

    public int getY() {
        if (mYPos < 0)
            mYPos = getYPosNative(id);
        return Math.max(0, mYPos);
    }

    public abstract int getYPosNative(int id);

    public boolean isSelected() {
        return mIsSelected;
    }

    public synchronized void notifyListeners() {
        // The explicit iterator lets cleared references be removed during the walk. Callbacks run
        // while this object's lock is held.
        for (Iterator<WeakReference<OnMeasurementChangeListener>> iterator = onMeasurementChangeListenerList.iterator(); iterator.hasNext(); )  {
            final OnMeasurementChangeListener onMeasurementChangeListener = iterator.next().get();
            if (onMeasurementChangeListener == null) {
                iterator.remove();
            } else {
                onMeasurementChangeListener.onMeasurementChanged(this);
            }
        }
    }

    public void refreshTemperature() {
        if (id >= 0) {
            double temperature = getTemperatureNative(id);
            // Listeners fire only when the native value differs from the cached one.
            if (temperature != mTemperature) {
                setTemperature(temperature);
            }
        }
    }

    public void remove() {
        // Removal happens natively first; setting id to -1 afterwards stops the later native reads
        // that check id.
        removeNative(id);
        id = -1;
    }

    public abstract void removeNative(int id);

    public synchronized void removeOnMeasurementChangeListener(OnMeasurementChangeListener listener) {
        for (Iterator<WeakReference<OnMeasurementChangeListener>> iterator = onMeasurementChangeListenerList.iterator(); iterator.hasNext(); ) {
            // Only the first matching entry is removed. Cleared entries compare against null, and
            // the listener must be non-null.
            if (listener.equals(iterator.next().get())) {
                iterator.remove();
                break;
            }
        }
    }

    public Measurement(long i) {
        this.mImagePointer = i;
        this.id = createNative();
    }

    public Measurement(long i, int mid) {
        this.mImagePointer = i;
        // This wraps an existing native id and does not create a new one.
        this.id = mid;
    }

    public Measurement(FlirImage flirImage) {
        // The image's native pointer is taken before createNative, and the measurement then adds
        // itself to the image's list.
        mImagePointer = getImageNativePointer(flirImage);
        id = createNative();
        flirImage.getMeasurements().add(this);
    }

    private native long getImageNativePointer(FlirImage flirImage);
    private native double getTemperatureNative(int id);

    /**
     * @param newX new x coordinate
     * @param newY new y coordinate
     */
    public synchronized void setPosition(int newX, int newY) {
        // Negative coordinates are floored to 0 before the native write: (-5,12) becomes (0,12).
        this.mXPos = Math.max(newX, 0);
        this.mYPos = Math.max(newY, 0);

        setPositionNative(id, mXPos, mYPos);
    }

    /**
     * @param newX new x coordinate
     * @param newY new y coordinate
     */
    public void setPosition(int newX, int newY, int maxX, int maxY) {
        // The base version caps each coordinate at the bound itself; area subclasses also subtract
        // their size.
        setPosition(Math.min(newX, maxX), Math.min(newY, maxY));
    }

    public abstract void setPositionNative(int id, int x, int y);

    public void setSelected(boolean selected) {
        this.mIsSelected = selected;
    }

    public void setTemperature(double temp) {
        this.mTemperature = temp;
        // Every call notifies listeners, even when the value is unchanged; refreshTemperature
        // filters before calling.
        notifyListeners();
    }

    @Override
    public String toString() {
        // The JSON keys are id, Y, X and mTemperature.
        StringBuilder stringBuilder = TextUtil.builder("{\"id\":");
        stringBuilder.append(this.id);
        stringBuilder.append(",\"Y\":");
        stringBuilder.append(getY());
        stringBuilder.append(",\"X\":");
        stringBuilder.append(getX());
        stringBuilder.append(",\"mTemperature\":");
        stringBuilder.append(mTemperature);
        stringBuilder.append("}");

        return stringBuilder.toString();
    }
}
