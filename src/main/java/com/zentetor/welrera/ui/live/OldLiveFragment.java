/*
 * Runs the live thermal camera screen: it shows the connected device's preview through a
 * GLSurfaceView, keeps the controls in step with connect, disconnect, battery and permission
 * events, and rotates controls and capture output as the phone turns. onCreate builds the toolbar,
 * capture-mode and child menu managers. onViewCreated wires the views and the LiveRenderer.
 * onResume registers the device callback, frame receiver and orientation listener, and onPause
 * undoes those registrations. A device connection sets the shared device field and raises the
 * renderer's needsSetup flag; the renderer then applies emissivity and, a few frames later,
 * reloads the measurement overlays that are persisted per measurement class in a private
 * SharedPreferences file.
 */
package com.zentetor.welrera.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArraySet;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentetor.welrera.R;
import com.zentetor.welrera.anim.ViewAnimations;
import com.zentetor.welrera.app.BaseFragment;
import com.zentetor.welrera.app.Feature;
import com.zentetor.welrera.core.DeviceCapabilities;
import com.zentetor.welrera.capture.BaseCaptureMode;
import com.zentetor.welrera.capture.BurstCaptureMode;
import com.zentetor.welrera.capture.CaptureMode;
import com.zentetor.welrera.capture.StillCaptureMode;
import com.zentetor.welrera.capture.TimelapseCaptureMode;
import com.zentetor.welrera.capture.VideoCaptureMode;
import com.zentetor.welrera.model.PermissionRequest;
import com.zentetor.welrera.manager.PermissionManager;
import com.zentetor.welrera.screens.live.BatteryLowRunnable;
import com.zentetor.welrera.screens.live.CaptureModeClickListener;
import com.zentetor.welrera.screens.live.CaptureGestureListener;
import com.zentetor.welrera.screens.live.DeviceConnectedRunnable;
import com.zentetor.welrera.screens.live.FirstTimeTipsRunnable;
import com.zentetor.welrera.screens.live.FrameReceiver;
import com.zentetor.welrera.screens.live.LayoutListener;
import com.zentetor.welrera.screens.live.MeasurementsLoadRunnable;
import com.zentetor.welrera.screens.live.MeasurementsMenuListener;
import com.zentetor.welrera.screens.live.OverlayTouchListener;
import com.zentetor.welrera.screens.live.PermissionCallback;
import com.zentetor.welrera.screens.live.RebootClickListener;
import com.zentetor.welrera.screens.live.RenderRunnable;
import com.zentetor.welrera.screens.live.SurfaceCheckRunnable;
import com.zentetor.welrera.screens.live.SurfaceReadyRunnable;
import com.zentetor.welrera.screens.live.TemperatureSpanListener;
import com.zentetor.welrera.screens.live.TipsClickListener;
import com.zentetor.welrera.screens.live.TouchListener;
import com.zentetor.welrera.ui.settings.ImageSettingsMenuFragment;
import com.zentetor.welrera.ui.settings.MeasurementsMenuFragment;
import com.zentetor.welrera.overlay.OrientationManager;
import com.zentetor.welrera.toolbar.CaptureModeManager;
import com.zentetor.welrera.toolbar.LiveSession;
import com.zentetor.welrera.toolbar.ToolbarController;
import com.zentetor.welrera.app.BaseMenuActivity;
import com.zentetor.welrera.sdk.DeviceCallback;
import com.zentetor.welrera.sdk.FlirImage;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.sdk.FrameRenderer;
import com.zentetor.welrera.sdk.GLFrameReceiver;
import com.zentetor.welrera.sdk.device.BatteryChangeListener;
import com.zentetor.welrera.sdk.device.BatteryState;
import com.zentetor.welrera.sdk.device.Device;
import com.zentetor.welrera.sdk.device.Frame;
import com.zentetor.welrera.sdk.device.PreviewCallback;
import com.zentetor.welrera.sdk.log.Logme;
import com.zentetor.welrera.sdk.measurements.CircleMeasurement;
import com.zentetor.welrera.sdk.measurements.Measurement;
import com.zentetor.welrera.sdk.measurements.RectMeasurement;
import com.zentetor.welrera.sdk.measurements.SpotMeasurement;
import com.zentetor.welrera.sdk.measurements.TempUnit;
import com.zentetor.welrera.sdk.palettes.PaletteManager;
import com.zentetor.welrera.ui.gallery.GalleryActivity;
import com.zentetor.welrera.ui.home.HomeActivity;
import com.zentetor.welrera.widget.IrScaleView;
import com.zentetor.welrera.widget.ShutterButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.common.core.measurement.Emissivity;
import thermal.app.core.measure.MeasurementTouchHandler;
import thermal.app.core.settings.DeviceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Acts as the single receiver for device, battery, permission, toolbar and orientation events, so
 * most state lives in the public fields below and is read by the companion listener and runnable
 * classes that are handed this fragment.
 */
public final class OldLiveFragment extends BaseFragment implements BatteryChangeListener, DeviceCallback, PermissionManager.Listener, PreviewCallback, View.OnClickListener, ToolbarController.Listener, ToolbarController.StateListener, OrientationManager.Listener {
    public static final String TAG = OldLiveFragment.class.getSimpleName();
    /**
     * Null while no camera is connected. It is set in onDeviceConnected and cleared in
     * onDeviceDisconnected and onStop, so code that reads capabilities checks it first.
     */
    public Device device = null;
    /**
     * Latch that lets the low-battery alert fire once; onBatteryStatusChanged clears it only when
     * charge rises above 20.
     */
    public boolean batteryLowAlerted;
    /**
     * Time of the last accepted tap, used by onClick's debounce; onStart resets it to 0 so the
     * first tap after a start is never dropped.
     */
    public long lastClickTime;
    /**
     * Set when a disconnect arrives while the fragment has no activity; onResume replays
     * onDeviceDisconnected and clears it.
     */
    public boolean pendingDisconnect = false;
    public CaptureModeManager modeManager;
    public ViewGroup emptyDisconnectedView;
    public LinearLayout captureModeList;
    public View touchView;
    public View galleryButton;
    public View imageOptionsMenuContainer;
    public View imageOptionsButton;
    public IrScaleView irScaleView;
    public FrameLayout measurementItems;
    public ShutterButton shutterButton;
    public DeviceManager deviceManager;
    public Camera camera;
    public boolean torchOn;
    /**
     * Start of the current viewing session in epoch milliseconds, or 0 when there is none; it
     * feeds the analytics durations and gates the low-battery alert.
     */
    public long cameraOnTime;
    /**
     * Private "measurements" preferences file in which each measurement class name is a key mapped
     * to a set of serialized measurements.
     */
    public SharedPreferences measurementPrefs;
    /**
     * Live measurement list. restoreMeasurements rebuilds it, and createMeasurementOverlay hands
     * it to the touch handler.
     */
    public ArrayList<Measurement> measurements;
    public MeasurementsMenuFragment measurementsMenuFragment;
    public ImageSettingsMenuFragment imageOptionsMenuFragment;
    public OrientationManager orientationManager;
    public MeasurementTouchHandler measurementOverlay;
    public GLFrameReceiver glFrameReceiver;
    public GLSurfaceView glSurfaceView;
    /**
     * Empty until onResume fills it; onOrientationChanged rotates each entry and skips null ones,
     * which appear when the layout lacks one of the ids.
     */
    public View[] controlViews = new View[0];
    public OrientationManager.Orientation orientation = OrientationManager.Orientation.PORTRAIT;
    /**
     * Holds the charge-only dialog shown by showDisconnected(true); setConnectedState and
     * showDisconnected(false) dismiss it and reset this to null.
     */
    public AlertDialog dialog = null;
    public LiveRenderer liveRenderer;
    public ToolbarController toolbarController;

    /**
     * Static accessors like this one return a field or forward to an instance method; LiveRenderer
     * reaches the fragment's state through them.
     */
    public static MeasurementTouchHandler getMeasurementOverlay(OldLiveFragment fragment) {
        return fragment.measurementOverlay;
    }

    public static ArrayList<Measurement> getMeasurements(OldLiveFragment fragment) {
        return fragment.measurements;
    }

    public static OrientationManager.Orientation getOrientation(OldLiveFragment fragment) {
        return fragment.orientation;
    }

    /**
     * Does nothing when detached. Otherwise it looks up the palette named by the "palette"
     * preference, falling back to the default palette's file name; an IOException from
     * FrameRenderer.setPalette is only printed.
     */
    public static void applySavedPalette(OldLiveFragment fragment) {
        if (fragment.getActivity() != null) {
            PaletteManager.Palette palette = PaletteManager.getPaletteForName(PreferenceManager.getDefaultSharedPreferences(fragment.getActivity())
                    .getString("palette", PaletteManager.Palette.getDefault().getFileName()));
            try {
                FrameRenderer.setPalette(palette, fragment.getActivity());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static DeviceManager getDeviceManager(OldLiveFragment fragment) {
        return fragment.deviceManager;
    }

    public static void restoreMeasurementsFor(OldLiveFragment fragment) {
        fragment.restoreMeasurements();
    }

    /**
     * The cast throws ClassCastException if the host activity is not an AppCompatActivity; a
     * detached fragment yields null.
     */
    public static AppCompatActivity getAppCompatActivity(OldLiveFragment fragment) {
        return (AppCompatActivity) fragment.getActivity();
    }

    public static CaptureModeManager getModeManager(OldLiveFragment fragment) {
        return fragment.modeManager;
    }

    public static Device getDevice(OldLiveFragment fragment) {
        return fragment.device;
    }

    public static LinearLayout getCaptureModeList(OldLiveFragment fragment) {
        return fragment.captureModeList;
    }

    public static View getImageOptionsMenuContainer(OldLiveFragment fragment) {
        return fragment.imageOptionsMenuContainer;
    }

    public static MeasurementsMenuFragment getMeasurementsMenu(OldLiveFragment fragment) {
        return fragment.measurementsMenuFragment;
    }

    public static ImageSettingsMenuFragment getImageOptionsMenu(OldLiveFragment fragment) {
        return fragment.imageOptionsMenuFragment;
    }

    public static View getTouchView(OldLiveFragment fragment) {
        return fragment.touchView;
    }

    public static void attachOverlay(OldLiveFragment fragment, View view) {
        fragment.createMeasurementOverlay(view);
    }

    /**
     * GLSurfaceView renderer whose callbacks run on the GL thread; it posts any work that touches
     * views to the UI thread as runnables.
     */
    public class LiveRenderer implements GLSurfaceView.Renderer {
        /**
         * Volatile because onDeviceConnected writes it on the UI thread while onDrawFrame reads
         * and clears it on the GL thread.
         */
        public volatile boolean needsSetup = false;
        public final DeviceManager deviceManager;
        /**
         * Counts draws since the last setup; the measurement restore waits for this to reach 8.
         */
        public int frameCount = 0;

        /**
         * Reads the DeviceManager through getActivity(), so the renderer must be built while
         * attached, as onViewCreated does.
         */
        private LiveRenderer() {
            this.deviceManager = DeviceManager.getInstance(OldLiveFragment.this.getActivity());
        }

        public OldLiveFragment fragment() {
            return OldLiveFragment.this;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            FrameRenderer.onSurfaceCreated();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // Runs after the surface is created and again on every size change. It disables the
            // image menu, updates the DPI, restarts the preview when a device is present and
            // raises needsSetup so the next draw redoes the setup.
            FrameRenderer.onSurfaceChanged(width, height);
            if (OldLiveFragment.getImageOptionsMenu(OldLiveFragment.this) != null) {
                OldLiveFragment.getImageOptionsMenu(OldLiveFragment.this).setMenuEnabled(false);
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getRealMetrics reports the full display, including areas taken by system
            // decorations; getActivity() must be non-null here even though this runs on the GL
            // thread.
            OldLiveFragment.this.getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            FrameRenderer.setDisplayDPI(displayMetrics.densityDpi);
            if (OldLiveFragment.getDevice(OldLiveFragment.this) != null) {
                OldLiveFragment.getDevice(OldLiveFragment.this).startPreview();
                if (DeviceCapabilities.forDevice(OldLiveFragment.getDevice(OldLiveFragment.this).getDeviceInfo()).supports(Feature.MovableMeasurements)) {
                    // View.post moves the surface check onto the UI thread; it is queued only for
                    // devices that support movable measurements.
                    OldLiveFragment.this.getView().post(new SurfaceCheckRunnable(this));
                }
            }
            // Raising the flag both here and in onDeviceConnected means either a new surface or a
            // new device triggers the setup block in onDrawFrame.
            this.needsSetup = true;
            OldLiveFragment.this.getView().post(new SurfaceReadyRunnable(this));
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // The frame is drawn before setup runs, so emissivity and span changes made below take
            // effect from the next draw.
            FrameRenderer.onDrawFrame();
            if (needsSetup) {
                // getEmissivityIndex() is used as an EmissivityPreset ordinal, so it must lie between
                // 0 and values().length - 1, or this throws on the GL thread.
                Emissivity preset = Emissivity.values()[deviceManager.getEmissivityIndex()];
                // Only the preset's value goes to the renderer; the index itself comes from
                // DeviceManager and is read on every setup.
                FrameRenderer.setEmissivity(preset.value);
                this.needsSetup = false;
                // Resetting to 0 restarts the countdown. The block below runs in the same call, so
                // the setup frame counts as draw 1 and measurements reload on draw 8.
                this.frameCount = 0;
                OldLiveFragment.this.glSurfaceView.post(new RenderRunnable(this));
                // Each setup turns the temperature span's auto-adjust back on.
                FrameRenderer.getTemperatureSpan().setAutoAdjust(true);
            }
            // Measurements are restored once the first frames have been drawn
            if (this.frameCount < 8) {
                this.frameCount++;
                // The unit is pushed on each of the first 8 draws, so a unit change made before
                // the restore is picked up.
                FrameRenderer.setMeasurementUnit(OldLiveFragment.getDeviceManager(OldLiveFragment.this).getTemperatureUnit());
                if (this.frameCount == 8) {
                    // restoreMeasurements therefore runs on the GL thread; it hands the UI refresh
                    // back through runOnUiThread.
                    OldLiveFragment.restoreMeasurementsFor(OldLiveFragment.this);
                }
            }
        }
    }

    @Override
    public void onReceivedFrame(Frame frame) {
    }

    /**
     * setViewState treats every value other than Ready the same way: it shows the disconnected
     * view and hides the shutter.
     */
    private enum ViewState {
        NotConnected,
        ChargeOnly,
        ShouldRotate,
        Ready,
    }

    /**
     * The visibility check keeps a second hide animation from starting on a view that is already
     * hidden.
     */
    public void hideMeasurementItems() {
        if (measurementItems.getVisibility() == View.VISIBLE) {
            ViewAnimations.hide(measurementItems).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the fragment and LiveRenderer take the same DeviceManager instance from
        // getInstance.
        deviceManager = DeviceManager.getInstance(getActivity());
        measurementPrefs = getActivity().getApplicationContext().getSharedPreferences("measurements", Context.MODE_PRIVATE);
        registerViewManager(new LiveSession());
        // The fragment is passed in both listener roles, as ToolbarController.Listener and as
        // ToolbarController.StateListener.
        final ToolbarController tc = new ToolbarController(this, this);
        registerViewManager(toolbarController = tc);
        // The classes go to CaptureModeManager in this order: video, burst, timelapse.
        List<Class<? extends CaptureMode>> captureModeClasses = new ArrayList<>(3);
        captureModeClasses.add(VideoCaptureMode.class);
        captureModeClasses.add(BurstCaptureMode.class);
        captureModeClasses.add(TimelapseCaptureMode.class);
        // The mode manager shares the toolbar controller created above, so it must be registered
        // after it.
        registerViewManager(modeManager = new CaptureModeManager(tc, (AppCompatActivity)getActivity(), captureModeClasses));
        // A retained instance keeps its fields across activity recreation.
        setRetainInstance(true);
        final int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // An existing list has each measurement removed and is then emptied, so it starts empty
        // either way.
        if (measurements == null) {
            measurements = new ArrayList<>();
        } else {
            for (Measurement m : measurements) {
                m.remove();
            }
            measurements.clear();
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A menu already attached under this tag is reused, so no duplicate is added.
        imageOptionsMenuFragment = (ImageSettingsMenuFragment) fm.findFragmentByTag("imageOptionsMenuFragment");
        if (imageOptionsMenuFragment == null) {
            Device device = this.device;
            // Flag trace: with no device it stays 50; with blending and IR scale but no gain modes
            // it goes 50, then 54, then 62; with all three features it ends at 63.
            int flags = 50;
            if (device != null) {
                DeviceCapabilities deviceCaps = DeviceCapabilities.forDevice(device.getDeviceInfo());
                if (deviceCaps.supports(Feature.BlendingModes)) {
                    flags = 54;
                }
                if (deviceCaps.supports(Feature.GainModes)) {
                    flags |= 1;
                }
                if (deviceCaps.supports(Feature.IRScale)) {
                    flags |= 8;
                }
            }
            // The menu starts on the fusion mode stored under "fusion_mode", defaulting to MSX.
            imageOptionsMenuFragment = ImageSettingsMenuFragment.newInstance(flags, deviceManager.prefs.getInt("fusion_mode", FlirImage.FUSION_MODE_MSX));
            imageOptionsMenuFragment.setRetainInstance(true);
            ft.add(R.id.imageOptionsMenuContainer, imageOptionsMenuFragment, "imageOptionsMenuFragment");
        }
        // Unlike the image menu, this menu is created and added on every onCreate, and it reports
        // through MeasurementsMenuListener.
        measurementsMenuFragment = new MeasurementsMenuFragment();
        measurementsMenuFragment.setArguments(new Bundle());
        measurementsMenuFragment.setListener(new MeasurementsMenuListener(this));
        ft.add(R.id.measurement_items, measurementsMenuFragment, "measurementsMenuFragment");
        // commit only schedules the transaction, so the child menus may not be attached yet when
        // onCreate returns.
        ft.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the inflated root's own layout parameters are not applied from the
        // container.
        return inflater.inflate(R.layout.fragment_old_live, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        captureModeList = (LinearLayout) view.findViewById(R.id.captureModeList);
        captureModeList.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, view));
        // The last child's index is taken as the capture button's; with four children, for
        // example, it is 3.
        final int captureButtonIndex = captureModeList.getChildCount() - 1;
        View.OnClickListener listener = new CaptureModeClickListener(this);
        // The loop counts down from the last child to 0 and gives every child the same listener.
        for (int i = captureModeList.getChildCount(); --i >= 0; ) {
            captureModeList.getChildAt(i).setOnClickListener(listener);
        }
        GestureDetector gestureDetector = new GestureDetector(getActivity(), new CaptureGestureListener(this, captureButtonIndex));
        // Touches on the root view go through the gesture detector, so CaptureGestureListener sees
        // flings and taps.
        getView().setOnTouchListener(new TouchListener(this, gestureDetector));
        Bundle bundle = new Bundle();
        bundle.putString("Screen", "LiveScreen");
        bundle.putString("UI", "Old");
        FirebaseAnalytics.getInstance(getActivity()).logEvent("ScreenLoad", bundle);
        emptyDisconnectedView = view.findViewById(R.id.emptyDisconnected);
        measurementItems = (FrameLayout) view.findViewById(R.id.measurement_items);
        // The menu starts GONE; onMeasurementTapped and the image options handler decide from its
        // visibility whether to show or hide it.
        measurementItems.setVisibility(View.GONE);
        shutterButton = (ShutterButton) view.findViewById(R.id.shutter);
        imageOptionsMenuContainer = getView().findViewById(R.id.imageOptionsMenuContainer);
        irScaleView = (IrScaleView) view.findViewById(R.id.liveIrScale);
        // The span is a single object held by FrameRenderer, and the scale view and the listener
        // both observe it.
        FrameRenderer.getTemperatureSpan().addSpanChangeListener(new TemperatureSpanListener(this));
        irScaleView.setTemperatureSpan(FrameRenderer.getTemperatureSpan());
        imageOptionsButton = view.findViewById(R.id.imageOptionsButton);
        imageOptionsButton.setOnClickListener(this);
        galleryButton = view.findViewById(R.id.galleryButton);
        galleryButton.setOnClickListener(this);
        // A new view starts with no viewing session and with the alert latch cleared.
        cameraOnTime = 0;
        batteryLowAlerted = false;
        glSurfaceView = view.findViewById(R.id.glPreview);
        touchView = view.findViewById(R.id.touchView);
        liveRenderer = new LiveRenderer();
        // GLSurfaceView needs the client version before setRenderer, which also starts its GL
        // thread.
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(liveRenderer);
        // In this mode onDrawFrame runs only when a render is requested or the surface changes, so
        // the 8-draw countdown counts draws, not time.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // The value 3 combines GLSurfaceView.DEBUG_CHECK_GL_ERROR and DEBUG_LOG_GL_CALLS.
        glSurfaceView.setDebugFlags(3);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The screen starts in the disconnected state, without a dialog, until a device callback
        // arrives.
        showDisconnected(false);
        Vibrator vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // glSurfaceView is null after onDestroyView, and then the GL resume and receiver steps are
        // skipped.
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
            // A new receiver is made on every resume and installed in FrameRenderer's static
            // field; onPause removes it.
            glFrameReceiver = new FrameReceiver(this);
            FrameRenderer.glFrameReceiver = glFrameReceiver;
        }
        toolbarController.attach(this);
        // This replays a disconnect that arrived while detached.
        if (pendingDisconnect) {
            onDeviceDisconnected();
            pendingDisconnect = false;
        }
        // onPause undoes this by removing the fragment from mDeviceCallbacks directly.
        WelreRa.registerDeviceCallback(this);
        View rootView = getView();
        // The array is rebuilt on every resume from the current view, and any id the layout lacks
        // leaves a null entry.
        controlViews = new View[]{
                rootView.findViewById(R.id.imageOptionsButton),
                rootView.findViewById(R.id.galleryButton),
                rootView.findViewById(R.id.msxSelection),
                rootView.findViewById(R.id.cnvSelection),
                rootView.findViewById(R.id.visOnlySelection),
                rootView.findViewById(R.id.thermalOnlySelection),
                rootView.findViewById(R.id.paletteButton),
                rootView.findViewById(R.id.spanLockButton),
                rootView.findViewById(R.id.msxDistanceButton),
                rootView.findViewById(R.id.optionTimerContainer),
                rootView.findViewById(R.id.recordIndicator),
                rootView.findViewById(R.id.ic_flashlight),
                rootView.findViewById(R.id.toolbarFFC),
                rootView.findViewById(R.id.shutter),
                rootView.findViewById(R.id.ic_meas_spot),
                rootView.findViewById(R.id.countDownView),
                rootView.findViewById(R.id.toolbar_battery_view),
        };
        // The manager is created once and then enabled or disabled in step with resume and pause.
        if (orientationManager == null) {
            orientationManager = new OrientationManager(getActivity(), 3, this);
        }
        orientationManager.enable();
    }

    @Override
    public void onPause() {
        // Teardown reverses onResume: callbacks, frame receiver and orientation first, then the GL
        // thread and renderer.
        WelreRa.mDeviceCallbacks.remove(this);
        FrameRenderer.removeReceiver(glFrameReceiver);
        orientationManager.disable();
        glSurfaceView.onPause();
        FrameRenderer.onPause();
        super.onPause();
        // The toolbar toggle is unchecked and its listener cleared; onResume calls attach(this)
        // again.
        toolbarController.toggleButton.setChecked(false);
        toolbarController.listener = null;
    }

    @Override
    public void onDeviceConnected(Device connectedDevice, boolean fromUserAction) {
        // The fragment becomes the battery listener for the camera, which drives
        // onBatteryStatusChanged.
        connectedDevice.registerBatteryChangeListener(this);
        device = connectedDevice;
        FirebaseAnalytics fba = FirebaseAnalytics.getInstance(getActivity());
        fba.setUserProperty("Camera_Firmware", connectedDevice.getDeviceInfo().FIRMWARE_VERSION);
        fba.setUserProperty("Camera_Model", connectedDevice.getDeviceInfo().PART_NUMBER);
        fba.setUserProperty("Camera_SerialNumber", connectedDevice.getDeviceInfo().SERIAL);
        // Visible-aided super-resolution is enabled only when the device supports it and the
        // "vis_aided_sr" preference, default false, is true.
        FrameRenderer.setVisualAidedSuperRes(DeviceCapabilities.forDevice(device.getDeviceInfo()).supports(Feature.VisibleAidedSuperResolution) && DeviceManager.getInstance(getActivity()).prefs.getBoolean("vis_aided_sr", false));
        // Passing a null receiver returns the sticky ACTION_BATTERY_CHANGED intent, the phone's
        // last battery broadcast, without registering anything.
        Intent batteryStatus = getActivity().getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int batteryMax = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // This is -1 if either extra is missing; for example, level 45 and scale 100 give 0.45.
        double batteryPct = batteryLevel >= 0 && batteryMax > 0 ? (batteryLevel / (double) batteryMax) : -1;
        float batteryCharge = (float) batteryPct / (float) batteryMax;
        Bundle bundle = new Bundle();
        // Continuing the example, 0.45 divided by 100 gives 0.0045, which is logged as 45.0.
        bundle.putFloat("BatteryCharge", batteryCharge * 10000.0F);
        fba.logEvent("CameraOn", bundle);
        DeviceCapabilities capabilities = DeviceCapabilities.forDevice(connectedDevice.getDeviceInfo());
        // Devices without blending modes are forced to MSX; others use the stored "fusion_mode".
        if (!capabilities.supports(Feature.BlendingModes)) {
            FrameRenderer.setFusionMode(FlirImage.FUSION_MODE_MSX);
        } else {
            FrameRenderer.setFusionMode(deviceManager.prefs.getInt("fusion_mode", FlirImage.FUSION_MODE_MSX));
        }
        device.startPreview();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (device != null) {
                DeviceCapabilities caps = DeviceCapabilities.forDevice(device.getDeviceInfo());
                if (caps.supports(Feature.GainModes)) {
                    // The "gain_mode" preference defaults to 1, and only the value 1 sends true to
                    // setGainMode; without gain support the menu shows 1 and the device gets true.
                    int gainMode = PreferenceManager.getDefaultSharedPreferences(activity).getInt("gain_mode", 1);
                    if (imageOptionsMenuFragment != null) {
                        imageOptionsMenuFragment.setGainVisible(true);
                        imageOptionsMenuFragment.checkGain(gainMode);
                    }
                    device.setGainMode(gainMode == 1);
                } else {
                    if (imageOptionsMenuFragment != null) {
                        imageOptionsMenuFragment.setGainVisible(false);
                        imageOptionsMenuFragment.checkGain(1);
                    }
                    device.setGainMode(true);
                }
            }
        }
        setConnectedState();
        // The menu's label, gain and IR-scale controls follow the device's features; for
        // gain-capable devices both gain ranges pass through the user's unit with its symbol.
        if (imageOptionsMenuFragment != null) {
            DeviceCapabilities caps = DeviceCapabilities.forDevice(device.getDeviceInfo());
            boolean blendSupported = caps.supports(Feature.BlendingModes);
            imageOptionsMenuFragment.setLabelsVisible(blendSupported);
            imageOptionsMenuFragment.setGainVisible(caps.supports(Feature.GainModes));
            boolean irScaleSupported = caps.supports(Feature.IRScale);
            imageOptionsMenuFragment.setIrScaleVisible(irScaleSupported);
            if (caps.supports(Feature.GainModes)) {
                final TempUnit tempUnit = deviceManager.getTemperatureUnit();
                double highMax = connectedDevice.getHighGainMaximumTemperature();
                double highMin = connectedDevice.getHighGainMinimumTemperature();
                double lowMax = connectedDevice.getLowGainMaximumTemperature();
                double lowMin = connectedDevice.getLowGainMinimumTemperature();
                imageOptionsMenuFragment.setTemperatureRange(tempUnit.valueOf(highMin), tempUnit.valueOf(highMax), tempUnit.valueOf(lowMin), tempUnit.valueOf(lowMax), tempUnit.getSymbol());
            } else {
                imageOptionsMenuFragment.checkGain(1);
            }
        }
        // The next draw reapplies emissivity and restarts the 8-draw measurement restore for this
        // device.
        liveRenderer.needsSetup = true;
        // runOnUiThread runs the runnable at once when already on the UI thread and otherwise
        // posts it.
        getActivity().runOnUiThread(new DeviceConnectedRunnable(this));
    }

    public final void setConnectedState() {
        // Returns at once when no device is set, so the UI never shows as connected without a
        // device.
        if (device == null) return;
        // The tips overlay appears while "first_time_camera" is true, which is its default;
        // FirstTimeTipsRunnable follows 300 ms later.
        if (PreferenceManager.getDefaultSharedPreferences(
                getActivity().getApplicationContext()).getBoolean("first_time_camera", true)) {
            View tips = getView().findViewById(R.id.first_time_tips_overlay);
            tips.setVisibility(View.VISIBLE);
            getView().postDelayed(new FirstTimeTipsRunnable(this), 300);
            tips.setOnClickListener(new TipsClickListener(this, tips));
        }
        if (glSurfaceView != null) {
            glSurfaceView.setVisibility(View.VISIBLE);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        // Each connect re-enables the controls that showDisconnected turned off and starts a new
        // viewing session timestamp.
        imageOptionsButton.setEnabled(true);
        cameraOnTime = System.currentTimeMillis();
        setViewState(ViewState.Ready);
        shutterButton.setEnabled(true);
        captureModeList.setVisibility(View.VISIBLE);
        if (device != null) {
            Bundle bundle = new Bundle();
            bundle.putString("UI", "Old");
            FirebaseAnalytics.getInstance(getActivity()).logEvent("StartedViewingCameraScreen", bundle);
        }
        Activity activity = getActivity();
        if (activity != null) {
            // Keeps the screen on while connected; showDisconnected clears the flag.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            Logme.w(TAG, "setConnectedState() called when Activity is null");
        }
    }

    /**
     * The cast assumes the current mode is a BaseCaptureMode; the mode's own stored settings are
     * applied again.
     */
    public void reapplyCaptureMode() {
        if (this.modeManager != null) {
            BaseCaptureMode captureMode = (BaseCaptureMode) this.modeManager.captureMode;
            captureMode.applySettings(captureMode.settings);
        }
    }

    @Override
    public void onDeviceDisconnected() {
        // Without an activity no view work is possible, so the disconnect is deferred to onResume.
        if (getActivity() == null) {
            pendingDisconnect = true;
        } else {
            showDisconnected(false);
            // The home screen opens only when a device was actually set and DeviceManager reports
            // no paired device.
            if (device != null) {
                device = null;
                if (!DeviceManager.getInstance(getActivity()).hasPairedDevice()) {
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                }
            }
        }
    }

    /**
     * With true, a charge-only dialog with OK and reboot buttons is shown and kept in dialog; with
     * false, any showing dialog is dismissed. The controls, menus and IR scale are disabled or
     * hidden in both cases.
     */
    public final void showDisconnected(boolean offscreenCharging) {
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (offscreenCharging) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setNeutralButton(android.R.string.ok, null);
            builder.setIcon(R.drawable.ic_battery_charging_full_white_24dp);
            builder.setMessage(R.string.charge_only_mode_instructions);
            builder.setTitle(R.string.charge_only_mode_title);
            builder.setPositiveButton(R.string.reboot, new RebootClickListener(this));
            dialog = builder.show();
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        captureModeList.setVisibility(View.INVISIBLE);
        imageOptionsButton.setEnabled(false);
        shutterButton.setEnabled(false);
        measurementItems.setVisibility(View.INVISIBLE);
        setViewState(ViewState.NotConnected);
        ViewAnimations.hide(imageOptionsMenuContainer).start();
        ViewAnimations.hide(irScaleView).start();
        if (imageOptionsMenuFragment != null) {
            imageOptionsMenuFragment.setMenuEnabled(false);
        }
    }

    @Override
    public void onBatteryStatusChanged(BatteryState newState, int charge) {
        // The two charge-only states go to the else branch, and every other state follows the
        // low-battery path.
        if (newState != BatteryState.CHARGE_ONLY && newState != BatteryState.CHARGE_ONLY_PHONE) {
            // Low-battery handling runs only while the disconnected view is on screen; isShown
            // also requires every ancestor to be visible.
            if (emptyDisconnectedView.isShown()) {
                // Charge 19 alerts once per session, 20 neither alerts nor clears the latch, and
                // 21 clears it.
                if (charge < 20 && cameraOnTime > 0 && !batteryLowAlerted) {
                    batteryLowAlerted = true;
                    Bundle bundle = new Bundle();
                    // The seconds since the session started go to analytics before the alert
                    // runnable is posted to the UI thread.
                    bundle.putLong("SecondsSinceCameraOn", (System.currentTimeMillis() - cameraOnTime) / 1000);
                    bundle.putString("UI", "Old");
                    FirebaseAnalytics.getInstance(getActivity()).logEvent("BatteryLowAlert", bundle);
                    getActivity().runOnUiThread(new BatteryLowRunnable(this));
                    setConnectedState();
                } else if (charge > 20) {
                    batteryLowAlerted = false;
                }
            }
        } else if (!emptyDisconnectedView.isShown()) {
            showDisconnected(true);
        }
    }

    @Override
    public void onClick(View v) {
        final long now = System.currentTimeMillis();
        // Ignore taps that follow the previous one within 500 ms
        if (lastClickTime != 0 && now - lastClickTime < 500) return;
        lastClickTime = now;
        // The accepted tap time is shared with the toolbar controller.
        toolbarController.lastInteractionTime = lastClickTime;
        // Any accepted tap other than the options button closes the image options menu, so the
        // mode-info and gallery taps close it too.
        if (v.getId() != R.id.imageOptionsButton) {
            ViewAnimations.hide(imageOptionsMenuContainer).start();
        }
        switch (v.getId()) {
            case R.id.galleryButton:
                Bundle bundle = new Bundle();
                bundle.putString("ScreenName", "LiveScreen");
                bundle.putString("UI", "Old");
                FirebaseAnalytics.getInstance(getActivity()).logEvent("TapGallery", bundle);
                startActivity(new Intent(getActivity(), GalleryActivity.class));
                break;
            case R.id.imageOptionsButton:
                // A tap closes an open options menu; it opens the menu only with a device
                // connected, and opening closes the measurement menu.
                if (imageOptionsMenuContainer.getVisibility() == View.VISIBLE) {
                    ViewAnimations.hide(imageOptionsMenuContainer).start();
                } else if (device != null) {
                    ViewAnimations.show(imageOptionsMenuContainer).start();
                    if (measurementItems.getVisibility() != View.GONE) {
                        ViewAnimations.hide(measurementItems).start();
                    }
                }
                break;
            case R.id.toolbarModeInfo: {
                // The mode-info views are looked up lazily from the toolbar root on first use and
                // cached on the controller.
                if (toolbarController.modeInfoView == null) {
                    View toolbarRoot = toolbarController.rootView;
                    if (toolbarRoot != null) {
                        toolbarController.modeInfoView = toolbarRoot.findViewById(R.id.toolbarModeInfo);
                        toolbarController.modeInfoLabel = toolbarController.rootView.findViewById(R.id.toolbarModeInfoLabel);
                    }
                }
                View modeInfo = toolbarController.modeInfoView;
                if (modeInfo != null) {
                    // The listener is removed before the dismiss animation, so a repeated tap
                    // cannot restart it.
                    modeInfo.setOnClickListener(null);
                    ViewAnimations.dismiss(toolbarController.modeInfoView).start();
                }
                View modeInfoLabel = toolbarController.modeInfoLabel;
                if (modeInfoLabel != null) {
                    ViewAnimations.show(modeInfoLabel).start();
                }
                break;
            }
        }
    }

    @Override
    public void onMeasurementTapped() {
        Bundle bundle = new Bundle();
        bundle.putString("ScreenName", "LiveScreen");
        bundle.putString("UI", "Old");
        FirebaseAnalytics.getInstance(getActivity()).logEvent("TapMeasurement", bundle);
        // With multiple spots supported, a tap toggles the measurement menu and closes the options
        // menu when opening it.
        if (device != null && DeviceCapabilities.forDevice(device.getDeviceInfo()).supports(Feature.MultipleSpots)) {
            if (measurementItems.getVisibility() != View.VISIBLE) {
                hideMeasurementItems();
                ViewAnimations.show(measurementItems).start();
                if (imageOptionsMenuContainer.getVisibility() != View.GONE) {
                    ViewAnimations.hide(imageOptionsMenuContainer).start();
                }
            } else {
                ViewAnimations.hide(measurementItems).start();
            }
        } else {
            // Otherwise a tap toggles a single spot: an empty list gets one, or the first entry is
            // removed. Only the spot key is saved, and an empty list deletes that key.
            if (measurements.isEmpty()) {
                measurements.add(new SpotMeasurement());
            } else {
                measurements.get(0).remove();
                measurements.remove(0);
            }
            persistMeasurementsOfType(SpotMeasurement.class);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lastClickTime = 0;
        final PermissionManager permissionManager = PermissionManager.getInstance();
        if (permissionManager.isGranted(PermissionManager.Permission.STORAGE, getActivity())) {
            setViewState(ViewState.NotConnected);
            permissionManager.requestPermission(PermissionManager.Permission.STORAGE, getActivity(), new PermissionCallback(this));
        }
        // A new viewing session starts, and the capture mode stored under "capture_mode", default
        // 0, is selected.
        cameraOnTime = System.currentTimeMillis();
        modeManager.setCaptureModeIndex(deviceManager.prefs.getInt("capture_mode", 0));
    }

    public final void setViewState(ViewState state) {
        // Every non-Ready state shows the disconnected view at once, while Ready fades it out over
        // 111 ms; the shutter is shown only in Ready.
        boolean show = state != ViewState.Ready;
        if (show) {
            emptyDisconnectedView.setVisibility(View.VISIBLE);
        } else {
            ViewAnimations.hide(emptyDisconnectedView).setDuration(111).start();
        }
        shutterButton.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPermissionResult(PermissionManager.Permission permission, boolean granted) {
        if (permission == PermissionManager.Permission.CAMERA) {
        } else if (permission == PermissionManager.Permission.STORAGE) {
            if (granted) {
                // Once storage is granted the connected UI is reapplied, and any still-pending
                // permission request is executed.
                if (device != null) {
                    setConnectedState();
                }
                final PermissionManager permissionManager = PermissionManager.getInstance();
                PermissionRequest pendingRequest = permissionManager.pendingRequest;
                if (pendingRequest != null && pendingRequest.isPending()) {
                    permissionManager.pendingRequest.execute();
                }
            } else {
                Toast.makeText(getActivity(), R.string.permissions_dialog_message_storage, Toast.LENGTH_SHORT).show();
            }
        } else if (permission == PermissionManager.Permission.MICROPHONE) {
            // Microphone results go to the capture-mode manager.
            modeManager.onPermissionResult(permission, granted);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping ends the preview, logs the session length in whole seconds and drops the
        // device, so it stays null until the next onDeviceConnected.
        if (device != null) {
            device.stopPreview();
            if (cameraOnTime > 0) {
                Bundle bundle = new Bundle();
                bundle.putLong("ViewingSessionLength", (System.currentTimeMillis() - cameraOnTime) / 1000);
                bundle.putString("UI", "Old");
                FirebaseAnalytics.getInstance(getActivity()).logEvent("StoppedViewingCameraScreen", bundle);
                cameraOnTime = 0;
            }
            device = null;
        }
    }

    public final void createMeasurementOverlay(View visibleSurface) {
        // The overlay works in the renderer's image pixel size, replaces any previous overlay and
        // receives the measurement list.
        int width = FrameRenderer.getImageWidth();
        int height = FrameRenderer.getImageHeight();
        measurementOverlay = new MeasurementTouchHandler(visibleSurface, measurements, width, height);
        // Touches on the surface go to OverlayTouchListener from now on.
        visibleSurface.setOnTouchListener(new OverlayTouchListener(this));
    }

    @Override
    public boolean onBackPressed() {
        // When the base class does not consume back, the activity finishes and false is returned.
        if (!super.onBackPressed()) {
            getActivity().finish();
            return false;
        }
        return true;
    }

    @Override
    public void onToggleChanged(boolean newState) {
        if (newState) {
        } else {
        }
    }

    @Override
    public void onHomeTapped() {
        // The drawer tap is handled only when the host is a BaseMenuActivity.
        if (getActivity() instanceof BaseMenuActivity) {
            ((BaseMenuActivity)getActivity()).trackDrawerTapAndClose();
        }
    }

    @Override
    public void onOrientationChanged(OrientationManager.Orientation newOrientation) {
        // The orientation is stored before the busy check, so it stays current even when the
        // rotation below is skipped.
        orientation = newOrientation;
        CaptureMode captureMode = modeManager.captureMode;
        if (captureMode instanceof StillCaptureMode) {
            StillCaptureMode stillCaptureMode = (StillCaptureMode) captureMode;
            // A still capture in progress returns early, so its controls and capture rotation stay
            // as they were.
            if (stillCaptureMode.isBusy()) {
                return;
            }
        }
        float rotation = 0;
        int captureModeRotation = 0;
        // Control rotation and capture rotation by orientation ordinal
        switch (newOrientation.ordinal()) {
            // For example, ordinal 0 turns the controls to -90 and the capture to 90, ordinal 3
            // leaves the controls at 0 and the capture at 180, and other ordinals leave both at 0.
            case 0:
                rotation = -90;
                captureModeRotation = 90;
                break;
            case 1:
                rotation = 90;
                captureModeRotation = -90;
                break;
            case 3:
                captureModeRotation = 180;
                break;
            default:
                break;
        }
        for (View v : controlViews) {
            if (v != null) {
                v.animate().rotation(rotation).start();
                if (v.getId() == R.id.recordIndicator) {
                    // The indicator shifts by half its width minus height in integer pixels, for
                    // example (120 - 40) / 2 = 40, and by 0 when upright.
                    float translation = rotation == 0 ? 0 : (v.getWidth() - v.getHeight()) / 2;
                    v.animate().translationY(translation).start();
                }
            }
        }
        float displayRotation = DeviceManager.getInstance(getActivity()).getDisplayRotation();
        float realRotation = rotation;
        // Reversed portrait also locks the activity to reverse portrait, adds 180 to the touch
        // view's rotation and gives the renderer 180.
        if (newOrientation == OrientationManager.Orientation.REVERSED_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            touchView.setRotation(180 + displayRotation);
            realRotation = 180;
        } else {
            touchView.setRotation(displayRotation);
        }
        ViewGroup.LayoutParams params = touchView.getLayoutParams();
        // A sideways display rotation sizes the touch view to three quarters of its current width,
        // so 1080 becomes 810; otherwise it matches the parent.
        if (displayRotation == 90 || displayRotation == 270) {
            params.height = 3 * touchView.getWidth() / 4;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        touchView.setLayoutParams(params);
        FrameRenderer.setDisplayRotation(realRotation, displayRotation);
        Log.d("ROTATE", "setting rotation to " + captureModeRotation);
        // Sideways capture rotations flip by half a turn: 90 becomes 270 and -90 becomes 90, since
        // -90 % 180 is not 0.
        if (deviceManager.flipForRotation && captureModeRotation % 180 != 0) {
            captureModeRotation += 180;
        }
        // The manager and every one of its modes get the same final rotation, and each mode is
        // cast to BaseCaptureMode.
        modeManager.rotation = captureModeRotation;
        for (Object mode : modeManager.captureModes) {
            ((BaseCaptureMode) mode).rotation = modeManager.rotation;
        }
    }

    @Override
    public boolean setTorch(boolean state) {
        // On API 23 and up, the first back-facing camera with a flash has its torch set, and
        // torchOn changes only when such a camera is found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager cameraManager = (CameraManager)getActivity().getSystemService(Context.CAMERA_SERVICE);
            try {
                for (String cameraId : cameraManager.getCameraIdList()) {
                    CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                    int cOrientation = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    if (cOrientation == CameraCharacteristics.LENS_FACING_BACK
                            && cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)) {
                        torchOn = state;
                        cameraManager.setTorchMode(cameraId, torchOn);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                torchOn = false;
            }
        } else {
            // Older APIs open the legacy Camera once and keep it, driving the torch through the
            // flash mode and starting or stopping its preview.
            if (camera == null) {
                camera = Camera.open();
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
            // If the torch flash mode is not supported, torchOn keeps its previous value.
            if (supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                torchOn = state;
                if (torchOn) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    camera.startPreview();
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                    camera.stopPreview();
                }
            }
        }
        // Returns the torch state after the call, which can differ from the requested state.
        return torchOn;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference makes onResume skip the GL steps until a new view is created.
        this.glSurfaceView = null;
        Device device = this.device;
    }

    public void saveMeasurements() {
        // Groups by exact runtime class, so each subclass gets its own key. The three known types
        // are seeded with empty sets so that their keys are deleted when none exist.
        Map<Class<? extends Measurement>, Set<String>> partition = new HashMap<>();
        partition.put(SpotMeasurement.class, new ArraySet<String>(0));
        partition.put(CircleMeasurement.class, new ArraySet<String>(0));
        partition.put(RectMeasurement.class, new ArraySet<String>(0));
        for (Measurement m : measurements) {
            if (!partition.containsKey(m.getClass())) {
                partition.put(m.getClass(), new ArraySet<String>(0));
            }
            String json = m.toString();
            Log.d("JSON", "Saving " + m.getClass().getSimpleName() + ": " + json);
            // Each type's set drops identical strings, so duplicate measurements are stored once.
            partition.get(m.getClass()).add(json);
        }
        // Example: two spots and nothing else store two strings under the spot key and delete the
        // rect and circle keys; each edit is applied asynchronously.
        for (Class<? extends Measurement> type : partition.keySet()) {
            Set<String> measurementStrings = partition.get(type);
            if (measurementStrings.isEmpty()) {
                Log.d("JSON", "saving empty set for " + type.getName());
                measurementPrefs.edit().remove(type.getName()).apply();
            } else {
                Log.d("JSON", "saving set for " + type.getName() + " with size " + measurementStrings.size());
                measurementPrefs.edit().putStringSet(type.getName(), measurementStrings).apply();
            }
        }
    }

    public void persistMeasurementsOfType(Class<? extends Measurement> type) {
        ArraySet<String> measurementsAsStrings = new ArraySet<>(0);
        for (Measurement m : measurements) {
            // Unlike saveMeasurements, isInstance also matches subclasses of the given type.
            if (type.isInstance(m)) {
                measurementsAsStrings.add(m.toString());
            }
        }
        if (measurementsAsStrings.isEmpty()) {
            Log.d("JSON", "saving empty set for " + type.getName());
            measurementPrefs.edit().remove(type.getName()).apply();
        } else {
            Log.d("JSON", "saving set for " + type.getName() + " with size " + measurementsAsStrings.size());
            measurementPrefs.edit().putStringSet(type.getName(), measurementsAsStrings).apply();
        }
    }

    public final void restoreMeasurements() {
        Log.d("JSON", "Restoring measurements");
        // Existing measurements are removed first so a restore never doubles the list.
        for (Measurement m : measurements) {
            m.remove();
        }
        measurements.clear();
        Set<String> spotMeasurementsAsStrings = measurementPrefs.getStringSet(SpotMeasurement.class.getName(), new HashSet<String>());
        Set<String> rectMeasurementsAsStrings = measurementPrefs.getStringSet(RectMeasurement.class.getName(), new HashSet<String>());
        Set<String> circleMeasurementsAsStrings = measurementPrefs.getStringSet(CircleMeasurement.class.getName(), new HashSet<String>());
        DeviceCapabilities capabilities;
        // Without a device the Basic capabilities decide which stored types load.
        if (device == null) {
            capabilities = DeviceCapabilities.Basic;
        } else {
            capabilities = DeviceCapabilities.forDevice(device.getDeviceInfo());
        }
        Log.d("JSON", "Spot set size: " + spotMeasurementsAsStrings.size());
        for (String s : spotMeasurementsAsStrings) {
            try {
                Log.d("JSON", "SpotMeasurement: " + s);
                SpotMeasurement measurement = SpotMeasurement.fromString(s);
                measurements.add(measurement);
            } catch (Exception e) {
            }
            // Without multiple spots the loop stops after the first string whether or not it
            // parsed, so at most one stored spot is tried.
            if (!capabilities.supports(Feature.MultipleSpots)) {
                break;
            }
        }
        // Rects and circles load only when the device supports those shapes, and any string that
        // fails to parse is skipped.
        if (capabilities.supports(Feature.BoxMeasurement)) {
            for (String s : rectMeasurementsAsStrings) {
                Log.d("JSON", "RectMeasurement: " + s);
                try {
                    RectMeasurement measurement = RectMeasurement.fromString(s);
                    measurements.add(measurement);
                } catch (Exception e) {
                }
            }
        }
        if (capabilities.supports(Feature.CircleMeasurement)) {
            for (String s : circleMeasurementsAsStrings) {
                Log.d("JSON", "CircleMeasurement: " + s);
                try {
                    CircleMeasurement measurement = CircleMeasurement.fromString(s);
                    measurements.add(measurement);
                } catch (Exception e) {
                }
            }
        }
        // The list is filled on the calling thread, the GL thread when called from the renderer,
        // and the UI refresh is posted to the UI thread.
        getActivity().runOnUiThread(new MeasurementsLoadRunnable(this));
    }

    public void setCaptureMode(int mode) {
        // The old label is read before the index changes, so the right one is dimmed.
        TextView oldMode = ((TextView) captureModeList.getChildAt(modeManager.getCaptureModeIndex()));
        modeManager.setCaptureModeIndex(mode);
        // The chosen index is saved under "capture_mode", which onStart reads back.
        deviceManager.prefs.edit().putInt("capture_mode", mode).apply();
        oldMode.animate().alpha(0.5F).withLayer().start();
        TextView newMode = ((TextView) captureModeList.getChildAt(mode));
        newMode.animate().alpha(1.0F).withLayer().start();
        int itemLeft = newMode.getLeft();
        int itemWidth = newMode.getWidth();
        int viewWidth = getView().getWidth();
        // This centres the new item; for example, view width 1080, item left 600 and width 200
        // give 540 - 600 - 100 = -160, shifting the list 160 px left.
        int translation = (viewWidth / 2) - itemLeft - (itemWidth / 2);
        captureModeList.animate().translationX(translation).withLayer().start();
    }
}
