/*
 * Turns a BLE RSSI and transmit level into an approximate distance or a signal strength through
 * native code, using an S22-specific native variant when the device looks like a Samsung S22. The
 * device check reads Build fields by reflection and is repeated and logged on every call. Off
 * Android those fields read as null, so the generic variant is used.
 */
package com.zentetor.thermalsdk.live;

import com.zentetor.thermalsdk.log.ThermalLog;

public class SignalStrengthHelper
{
    public static double calculateApproximateDistance(int rssi, int txlvl)
    {
        if (isSamsungS22()) {
            return nativeCalculateApproximateDistanceS22(rssi, txlvl);
        }

        return nativeCalculateApproximateDistance(rssi, txlvl);
    }

    public static SignalStrength calculateBleSignalStrength(int rssi, int txlvl)
    {
        if (isSamsungS22()) {
            return calculateSignalStrengthS22(rssi, txlvl);
        }
        return calculateSignalStrength(rssi, txlvl);
    }

    private static native SignalStrength calculateSignalStrength(int rssi, int txlvl);

    private static native SignalStrength calculateSignalStrengthS22(int rssi, int txlvl);

    /**
     * Returns true only when the manufacturer contains SAMSUNG and the model contains one of the
     * listed codes, both compared upper-cased; for example, model sm-s901b passes.
     */
    private static boolean isSamsungS22() {
        String manufacturer = readBuildInfoWithReflection("MANUFACTURER");
        String model = readBuildInfoWithReflection("MODEL");
        ThermalLog.v("SignalStrengthHelper", "Running on device: " + manufacturer + ", " + model);
        
        // Check if running on Samsung S22
        String[] samsungS22Models = {"SM-S908", "SM-S901", "SM-S908"};
        
        if (manufacturer != null && model != null && 
            manufacturer.toUpperCase().contains("SAMSUNG") &&
            (model.toUpperCase().contains(samsungS22Models[0]) ||
             model.toUpperCase().contains(samsungS22Models[1]) ||
             model.toUpperCase().contains(samsungS22Models[2]))) {
            
            ThermalLog.v("SignalStrengthHelper", "Running on Samsung S22: " + manufacturer + ", " + model);
            return true;
        }
        
        return false;
    }

    /**
     * Returns null when android.os.Build or the named field is missing or inaccessible.
     */
    private static String readBuildInfoWithReflection(String fieldName) 
    {
        try {
            Class<?> buildClass = Class.forName("android.os.Build");
            java.lang.reflect.Field field = buildClass.getDeclaredField(fieldName);
            Object value = field.get(null);
            return (String) value;
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    private static native double nativeCalculateApproximateDistance(int rssi, int txlvl);

    private static native double nativeCalculateApproximateDistanceS22(int rssi, int txlvl);

}
