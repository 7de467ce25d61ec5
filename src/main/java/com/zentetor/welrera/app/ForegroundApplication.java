/*
 * Acts as the application object, building the dependency injector from the app's and libraries'
 * modules and starting the session when the process starts. On the session's first run it also
 * launches an init task on its own thread so onCreate does not wait for it. Every activity's
 * lifecycle callbacks arrive here, and the started-activity counter decides when the device SDK,
 * location and session are brought up and torn down. Device connect and disconnect events feed
 * analytics, firmware checks and the debug logger's connected-device field.
 */
package com.zentetor.welrera.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import common.debug.DebugLogger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import core.base.app.support.FirmwareCheckTask;
import core.base.app.support.InitTask;
import core.base.app.support.TrackingLevel;
import core.base.app.location.LocationService;
import core.base.app.AppConfig;
import core.base.app.storage.MediaContract;
import com.zentetor.welrera.settings.PermissionManager;
import core.base.app.system.DeviceManager;
import core.base.impl.SettingsPreferences;
import core.base.impl.SessionTracker;
import core.base.api.SimulationSettings;
import core.base.api.SessionManager;
import core.base.settings.provider.SettingsFragmentProvider;

import com.zentetor.di.DebugModule;
import com.zentetor.torteno.di.AuthenticationModule;
import com.zentetor.torteno.di.BaseModule;
import com.zentetor.torteno.di.DI;
import com.zentetor.torteno.di.DIEngine;
import com.zentetor.torteno.di.ViewModelModule;
import com.zentetor.torteno.service.ActivityContextService;
import com.zentetor.di.FirmwareModule;
import com.zentetor.di.MainModule;
import com.zentetor.firmware.DeviceFirmwareCheckIntentService;
import com.zentetor.welrera.sdk.DeviceCallback;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.sdk.device.Device;
import com.zentetor.welrera.sdk.device.DeviceInfo;
import com.zentetor.welrera.ui.live.LiveActivity;
import com.zentetor.welrera.ui.settings.AboutFragment;
import com.zentetor.welrera.ui.settings.SettingsActivity;
import com.zentetor.welrera.ui.settings.SettingsFragment;
import com.zentetor.rateme.RateMeBackgroundService;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Counts started activities, starting the WelreRa SDK, session logging and location when the first
 * one starts and releasing them when the last one stops. It also provides the injector and the
 * settings fragments.
 */
public class ForegroundApplication extends Application implements Application.ActivityLifecycleCallbacks, DeviceCallback, DI, SettingsFragmentProvider {

    /**
     * Raised in onActivityStarted and lowered in onActivityStopped. The step from zero to one
     * marks the app coming to the foreground, and the step from one back to zero marks it leaving.
     */
    public int startedActivityCount = 0;
    /**
     * Held weakly so a finished activity can still be garbage-collected. Points at the activity
     * that started most recently.
     */
    public WeakReference<Activity> currentActivityRef;

    {
        // Loads the default tracking level
        TrackingLevel defaultLevel = TrackingLevel.Basic;
    }

    /**
     * Stays null until onCreate builds it, so getService works only after onCreate has run.
     */
    public DIEngine injector = null;
    public SessionManager sessionManager = null;

    /**
     * Both modules are created along with the object and handed to the injector at the head of its
     * module list.
     */
    public MainModule mainModule = new MainModule(this);
    public FirmwareModule firmwareModule = new FirmwareModule(this);

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered first, so every activity created afterwards reports its lifecycle here.
        this.registerActivityLifecycleCallbacks(this);
        // Ensure media directory exists
        MediaContract.getMediaDirectory().mkdirs();
        // Init dependency injection
        List<BaseModule> modules = new ArrayList<>(Arrays.asList(
                mainModule,
                firmwareModule,
                new DebugModule(this),
                new com.zentetor.torteno.di.MainModule(this),
                new AuthenticationModule(this),
                new ViewModelModule(this)));
        // Modules returned by the two library initializers are appended after the app's own
        // modules.
        modules.addAll(com.zentetor.supportlib.InitalizerKt.init(this));
        modules.addAll(com.zentetor.onelib.InitalizerKt.init(this));
        injector = new DIEngine(modules.toArray());
        // Started right after the injector exists, because the security-check service is obtained
        // from it.
        injector.getService(com.zentetor.torteno.service.FirebaseSecurityCheckService.class).initSecurityCheck(this);

        // Start our session manager
        sessionManager = injector.getService(SessionManager.class);
        ((SessionTracker) sessionManager).startSession();

        // Start rate me background service
        RateMeBackgroundService.enqueueWork(this, new Intent());

        // Run the first run task
        if (((SessionTracker) sessionManager).isFirstRun())
            new Thread(new InitTask(this)).start();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The cast requires every activity in the app to be an AppCompatActivity.
        getService(ActivityContextService.class).setCurrentActivity((AppCompatActivity) activity);
        // The first branch runs only for the first activity to start. Later starts run the else
        // branch, where only an activity whose exact class is LiveActivity triggers a device scan.
        if (startedActivityCount == 0) {
            // Start the WelreRa SDK
            SimulationSettings simulationSettings = injector.getService(SimulationSettings.class);
            Boolean simulateDefault = false;
            // The Simulate setting is read with false as its default. ORed with
            // AppConfig.debugEnabled, it becomes the second argument to init.
            Boolean simEnabled = ((SettingsPreferences) simulationSettings).getValue("Simulate", null, simulateDefault, null);
            boolean debugEnabled = AppConfig.debugEnabled;
            WelreRa.init(this, simEnabled | debugEnabled);
            // Receive device events via this class
            WelreRa.registerDeviceCallback(this);

            // The stored version is rewritten only when it differs from the running one. On the
            // very first start the stored value is null, so it is written.
            SharedPreferences prefs = getSharedPreferences("tracker", Context.MODE_PRIVATE);
            String lastVersion = prefs.getString("version", null);
            String currentVersion = DebugLogger.getVersionName(this);

            // Remember app version
            if (!TextUtils.equals(lastVersion, currentVersion))
                prefs.edit().putString("version", currentVersion).apply();

            // Start background location service
            if (!PermissionManager.getInstance().isPermissionRequired(PermissionManager.PermissionType.LOCATION, this) && DeviceManager.getInstance(this).isLocationEnabled())
                LocationService.getInstance(this).start();
        }
        else {
            // start discovery if we started the live view
            if (activity.getClass() == LiveActivity.class)
                WelreRa.scanForDevices(this, AppConfig.debugEnabled);
        }

        // Incremented after the branch, so the check above sees the count as it was before this
        // activity.
        startedActivityCount++;
        currentActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resumed activity becomes the current one again, after onActivityPaused cleared it.
        // Each resume also sends the logger-start broadcast.
        getService(ActivityContextService.class).setCurrentActivity((AppCompatActivity) activity);

        // Ask RateMe to start the runtime logger
        Intent watchLogIntent = new Intent();
        watchLogIntent.setAction("RATE_ME_START_RUNTIME_LOGGER");
        LocalBroadcastManager.getInstance(this).sendBroadcast(watchLogIntent);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // remove the set current activity
        getService(ActivityContextService.class).clearCurrentActivity();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        // Across a configuration change the device callback is still removed here. The recreated
        // activity's start then brings the count back to one, which re-runs init and re-registers
        // the callback, while the SDK, location and session stay up.
        if (startedActivityCount == 0) {
            // No activity is started anymore, remove the device callback
            WelreRa.mDeviceCallbacks.remove(this);

            // Skip the cleanup on configuration changes
            if (!activity.isChangingConfigurations()) {
                // Release the WelreRa SDK
                WelreRa.release();
                // Stop background location service
                LocationService.getInstance(this).stop();
                // End our session now that nothing is running.
                ((SessionTracker) sessionManager).endSession();

                // Request that RateMe shutdown the background logger
                Intent watchLogIntent = new Intent();
                watchLogIntent.setAction("RATE_ME_STOP_RUNTIME_LOGGER");
                LocalBroadcastManager.getInstance(this).sendBroadcast(watchLogIntent);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    // Sets the requested orientation of the current activity
    public final boolean setActivityOrientation(boolean landscape) {
        // Copied into a local so the field is read once while checking and using it.
        WeakReference<Activity> currentActivityRef = this.currentActivityRef;
        if (currentActivityRef != null) {
            Activity currentActivity = currentActivityRef.get();
            if (currentActivity != null) {
                // Landscape requests sensor-driven landscape; otherwise any sensor orientation is
                // allowed. The method returns false when no activity has started yet or the last
                // one has been collected.
                currentActivity.setRequestedOrientation(landscape ?
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                return true;
            }
        }
        return false;
    }


    // region Device Callbacks
    @Override
    public void onDeviceConnected(Device device, boolean isEmulator) {
        // Kept for the debug logger until onDeviceDisconnected sets it back to null.
        DebugLogger.connectedDevice = device;
        DeviceInfo deviceInfo = device.getDeviceInfo();

        // Set current tracking level
        TrackingLevel.trackDevice(deviceInfo);

        // Set device details for Firebase
        Bundle bundle = new Bundle();
        // Every value in this bundle is sent as a string, including the battery level.
        bundle.putString("batteryCharge", String.valueOf(device.getBatteryLevel()));
        bundle.putString("Firmware", deviceInfo.VERSION_OPERATION_ESW);
        bundle.putString("CameraID", deviceInfo.SERIAL);
        bundle.putString("PartNumber", deviceInfo.PART_NUMBER);

        FirebaseAnalytics.getInstance(this).logEvent("CameraConnected", bundle);

        // Set auto FFC based on settings
        device.setAutoFFC(DeviceManager.getInstance(this).autoFFC);

        // Start the firmware check task if we are connected to a Mantis
        if (deviceInfo.getGeneration().equals(DeviceInfo.Generation.Mantis)) {
            // Shutting the executor down right after submit still lets the submitted task run. Its
            // thread ends once the task finishes, and it accepts no further work.
            ExecutorService firmwareExecutor = Executors.newSingleThreadExecutor();
            firmwareExecutor.submit(new FirmwareCheckTask(this, deviceInfo));
            firmwareExecutor.shutdown();
        }

        // Start the firmware update check intent service
        DeviceFirmwareCheckIntentService.enqueueWork(this, new Intent());
    }

    public void onAppReady() {
    }

    @Override
    public void onDeviceDisconnected() {
        DebugLogger.connectedDevice = null;
        // Notify the firmware service that we have disconnected
        android.content.Intent intent = new android.content.Intent();
        // Sent on each disconnect so the firmware check can stop.
        intent.setAction("ABORT_FIRMWARE_UPDATE_CHECK_ACTION");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    // endregion

    @Override
    public <T> T getService(Class<T> clazz) {
        // Both lookups go straight to the injector built in onCreate.
        return injector.getService(clazz);
    }

    @Override
    public <T> T getService(Class<T> clazz, String named) {
        return injector.getService(clazz, named);
    }

    /**
     * Supplies the settings sections: general maps to SettingsFragment, device to AboutFragment,
     * and advanced to the software-licenses fragment from SettingsActivity.
     */
    @Override
    public Fragment createGeneralFragment() {
        return new SettingsFragment();
    }

    @Override
    public Fragment createDeviceFragment() {
        return new AboutFragment();
    }

    @Override
    public Fragment createAdvancedFragment() {
        return new SettingsActivity().getSoftwareLicensesFragment(this);
    }

}
