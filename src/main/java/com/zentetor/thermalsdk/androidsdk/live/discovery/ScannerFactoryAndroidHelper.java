/*
 * Registers Android scanner factories with the shared ScannerFactory, one supplier per
 * communication interface, each capturing the given context. The USB, network and integrated
 * scanners come from the private helpers. The Bluetooth one is loaded by class name through
 * reflection. The ACE interface is removed from the factory unless the build manufacturer and
 * model both match fixed strings.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery;

import android.content.Context;
import android.os.Build;

import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.discovery.CameraScanner;
import com.zentetor.thermalsdk.live.discovery.ScannerFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

final class ScannerFactoryAndroidHelper {
    public ScannerFactoryAndroidHelper() {
    }

    private static CameraScanner createWifiScanner(Context uiContext) {
        // Goes through WifiScanner.getInstance instead of a constructor, unlike the USB and
        // integrated helpers.
        return WifiScanner.getInstance(uiContext);
    }

    private static boolean areWeRunningOnAcePlatform() {
        // Both comparisons ignore case. If either value differs, registerAndroidScanners removes
        // ACE.
        return Build.MANUFACTURER.equalsIgnoreCase("FLIR") && Build.MODEL.equalsIgnoreCase("IXX");
    }

    private static CameraScanner createIntegratedScanner(Context uiContext) {
        return new IntegratedScanner(uiContext);
    }

    /**
     * Creates the Bluetooth scanner by reflection, so that its class does not have to be
     * present in the build.
     */
    private static CameraScanner createBluetoothScanner(Context uiContext) {
        return (CameraScanner) reflectionCreateObject(
                "com.zentetor.thermalsdk.androidsdk.live.discovery.ble.BluetoothScanner",
                new Class[]{Context.class},
                new Object[]{uiContext});
    }

    private static CameraScanner createUsbScanner(Context uiContext) {
        return new UsbScanner(uiContext);
    }

    /**
     * Loads className, finds the public constructor whose parameter types match
     * constructorArgTypes exactly, and invokes it with initargs. Any reflective failure, including
     * a missing class or a constructor that throws, is rethrown unchecked. The message carries the
     * exception name, the class, the parameter types and the argument values.
     */
    private static Object reflectionCreateObject(String className, Class[] constructorArgTypes, Object[] initargs) {
        try {
            Class clazz = Class.forName(className);
            Constructor constructor = clazz.getConstructor(constructorArgTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(initargs);
        } catch (ClassNotFoundException | InstantiationException | NoSuchMethodException | IllegalAccessException | InvocationTargetException exc) {
            String excName = exc.getClass().getName();
            String constructorArgTypeNames = Arrays.toString(constructorArgTypes);
            String initargsContent = Arrays.toString(initargs);
            String message = new StringBuilder()
                    .append(excName)
                    .append(", Unable to call ")
                    .append(className)
                    .append(".<init>(")
                    .append(constructorArgTypeNames)
                    .append(")")
                    .append(" with arguments:")
                    .append(initargsContent)
                    .toString();

            throw new RuntimeException(message, exc);
        }
    }

    public static void registerAndroidScanners(Context uiContext) {

        ScannerFactory scannerFactory = ScannerFactory.getInstance();
        // Each lambda runs only when invoked, so nothing is constructed here. A missing Bluetooth
        // class therefore surfaces as a RuntimeException only when that supplier is called.
        scannerFactory.register(CommunicationInterface.USB, () -> createUsbScanner(uiContext));
        scannerFactory.register(CommunicationInterface.NETWORK, () -> createWifiScanner(uiContext));
        scannerFactory.register(CommunicationInterface.INTEGRATED, () -> createIntegratedScanner(uiContext));
        scannerFactory.register(CommunicationInterface.FLIR_ONE_WIRELESS, () -> createBluetoothScanner(uiContext));

        // Removing the entry means any ACE scanner already registered in the factory is dropped on
        // other hardware.
        if (!areWeRunningOnAcePlatform()) {
            scannerFactory.unregister(CommunicationInterface.ACE);
        }
    }
}
