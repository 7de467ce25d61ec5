/*
 * Checks that the system's USB-attached intent resolves to IntentRouterActivity, and that the
 * router forwards it to LiveActivity only when the "canRouteToLiveActivity" preference is true and
 * the device's vendor id equals DeviceConnection.USB_VENDOR_ID. device() builds a UsbDevice by
 * reflection and attached() wraps it in the attach intent. route() starts the router, requires it
 * to finish, and returns the activity it started, or null if it started none.
 */
package com.zentetor.welrera.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.preference.PreferenceManager;

import com.zentetor.welrera.sdk.DeviceConnection;
import com.zentetor.welrera.app.FreshProcess;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.ui.IntentRouterActivity;
import com.zentetor.welrera.ui.live.LiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/** A plugged-in camera is routed to the live view once canRouteToLiveActivity allows it. */
@RunWith(RobolectricTestRunner.class)
public class UsbRouterTest {

    /** The app starts the SDK with its first activity, and the SDK's state is static: release it. */
    @Before
    public void freshProcess() {
        FreshProcess.INSTANCE.reset();
    }

    @After
    public void releaseSdk() {
        WelreRa.release();
    }

    /** The platform's UsbDevice has no public constructor: build one and set its vendor id. */
    private static UsbDevice device(int vendorId) throws Exception {
        // Takes whichever constructor reflection lists first, so the loop fills its parameters by
        // type rather than by a fixed signature.
        Constructor<?> constructor = UsbDevice.class.getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Ints get 0, booleans false, Strings a device path, arrays an empty array, and
            // interfaces a proxy whose methods return null; a parameter of any other type stays
            // null in args.
            if (types[i] == int.class) args[i] = 0;
            else if (types[i] == boolean.class) args[i] = false;
            else if (types[i] == String.class) args[i] = "/dev/bus/usb/001/002";
            else if (types[i].isArray()) args[i] = java.lang.reflect.Array.newInstance(types[i].getComponentType(), 0);
            else if (types[i].isInterface()) args[i] = java.lang.reflect.Proxy.newProxyInstance(
                    types[i].getClassLoader(), new Class<?>[] {types[i]}, (proxy, method, a) -> null);
        }
        UsbDevice device = (UsbDevice) constructor.newInstance(args);
        // The vendor id is written straight into the mVendorId field after construction,
        // overriding the 0 the int parameters gave it.
        ReflectionHelpers.setField(device, "mVendorId", vendorId);
        return device;
    }

    private static Intent attached(int vendorId) throws Exception {
        return new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, device(vendorId));
    }

    private static Intent route(Intent intent) {
        IntentRouterActivity router = Robolectric.buildActivity(IntentRouterActivity.class, intent).setup().get();
        // The router has to finish itself whether or not it forwards the intent;
        // getNextStartedActivity then returns null when nothing was started, which the two
        // negative tests rely on.
        assertTrue(router.isFinishing());
        return shadowOf(router).getNextStartedActivity();
    }

    @Test
    public void theSystemsUsbIntentReachesTheRouterAndACameraOpensTheLiveView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = attached(DeviceConnection.USB_VENDOR_ID);
        // Resolving a copy restricted to the app's package checks that the manifest sends the
        // attach action to the router, and leaves the intent later passed to route() unchanged.
        ResolveInfo info = app.getPackageManager().resolveActivity(new Intent(intent).setPackage(app.getPackageName()), 0);
        assertEquals(IntentRouterActivity.class.getName(), info.activityInfo.name);
        // commit() writes synchronously, so the router already reads true when it is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("canRouteToLiveActivity", true).commit();

        Intent live = route(intent);

        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // The live view receives the original attach intent as the first entry of
        // EXTRA_INITIAL_INTENTS.
        ArrayList<Intent> initial = live.getParcelableArrayListExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(UsbManager.ACTION_USB_DEVICE_ATTACHED, initial.get(0).getAction());
    }

    @Test
    public void withoutThePreferenceNothingIsRouted() throws Exception {
        // This test never writes the preference, so a camera's own vendor id is not enough to
        // route.
        assertNull(route(attached(DeviceConnection.USB_VENDOR_ID)));
    }

    @Test
    public void anotherMakersDeviceIsNotRouted() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("canRouteToLiveActivity", true).commit();

        // The preference is true here, so only the vendor check can stop the routing; any id other
        // than USB_VENDOR_ID must be refused.
        assertNull(route(attached(DeviceConnection.USB_VENDOR_ID + 1)));
    }
}
