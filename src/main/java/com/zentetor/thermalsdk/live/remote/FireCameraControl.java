/*
 * Exposes a camera's remote settings as Property objects and one Command, all backed by native
 * methods implemented outside Java. Each accessor builds a fresh anonymous wrapper whose methods
 * call a public static helper with FireCameraControl.this as owner. Each helper calls the matching
 * private native method on that owner, so every path ends in native code tied to the same
 * instance. Asynchronous calls report through OnReceived or OnCompletion and OnRemoteError
 * callbacks, while the Sync variants return the value or an ErrorCode directly. The five per-mode
 * parameter queries skip the wrapper layer: they are public natives that throw ErrorCodeException.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.ErrorCodeException;
import com.zentetor.thermalsdk.live.Camera;
import com.zentetor.thermalsdk.live.importing.FileReference;
import com.zentetor.thermalsdk.utils.Pair;

import java.util.List;

/**
 * Being final with a private constructor, the class can be neither subclassed nor instantiated by
 * Java code outside itself.
 */
public final class FireCameraControl {

    private Camera mCamera;

    /**
     * Private, so new FireCameraControl() compiles only inside this class; it sets no field,
     * leaving mCamera at its default null.
     */
    private FireCameraControl() {
    }

    /**
     * Each setting follows one native layout: an asynchronous Get that answers through the two
     * callbacks, a blocking GetSync that returns the value, and an IsAvailable check. The
     * all-modes list has only these three, so it is read-only.
     */
    private native void nativeAllModesGet(OnReceived<List<FireCameraMode>> received, OnRemoteError error);
    private native List<FireCameraMode> nativeAllModesGetSync();
    private native boolean nativeAllModesIsAvailable();

    /**
     * allowChanges is the only setting with native Subscribe and Unsubscribe. Subscribe reports
     * failure as a returned ErrorCode rather than by throwing.
     */
    private native void nativeAllowChangesGet(OnReceived<Boolean> received, OnRemoteError error);
    private native boolean nativeAllowChangesGetSync();
    private native boolean nativeAllowChangesIsAvailable();
    private native ErrorCode nativeAllowChangesSubscribe(OnReceived<Boolean> onReceived);
    private native void nativeAllowChangesUnsubscribe();

    /**
     * Returns a list of FireCameraDualTriggerBehavior pairs. setDualTriggerBehavior passes its
     * value straight through without comparing it to this list, so nothing on the Java side
     * restricts a set value to it.
     */
    private native void nativeAvailableDualTriggerBehavioursGet(OnReceived<List<FireCameraDualTriggerBehavior>> received, OnRemoteError error);
    private native List<FireCameraDualTriggerBehavior> nativeAvailableDualTriggerBehavioursGetSync();
    private native boolean  nativeAvailableDualTriggerBehavioursIsAvailable();

    /**
     * A second, separate mode list: allModes and availableModes each reach their own native
     * getter, and no Java code relates the two, for example by checking that one contains the
     * other.
     */
    private native void nativeAvailableModesGet(OnReceived<List<FireCameraMode>> received, OnRemoteError error);
    private native List<FireCameraMode> nativeAvailableModesGetSync();
    private native boolean nativeAvailableModesIsAvailable();

    /**
     * Writable settings add an asynchronous Set, which reports through OnCompletion or
     * OnRemoteError, and a SetSync that returns an ErrorCode. Here the value is a primitive
     * boolean, so null can never reach the native side.
     */
    private native void nativeBlackBoxGet(OnReceived<Boolean> received, OnRemoteError error);
    private native boolean nativeBlackBoxGetSync();
    private native boolean nativeBlackBoxIsAvailable();
    private native void nativeBlackBoxSet(boolean value, OnCompletion completion, OnRemoteError error);
    private native ErrorCode nativeBlackBoxSetSync(boolean value);

    /**
     * Unlike the boolean setters, these take an object reference, so a null FireCameraMode is
     * passed through unchanged and its handling is left to native code.
     */
    private native void nativeCurrentModeGet(OnReceived<FireCameraMode> received, OnRemoteError error);
    private native FireCameraMode nativeCurrentModeGetSync();
    private native boolean nativeCurrentModeIsAvailable();
    private native void nativeCurrentModeSet(FireCameraMode value, OnCompletion completion, OnRemoteError error);
    private native ErrorCode nativeCurrentModeSetSync(FireCameraMode value);

    private native void nativeDualTriggerBehaviorGet(OnReceived<FireCameraDualTriggerBehavior> received, OnRemoteError error);
    private native FireCameraDualTriggerBehavior nativeDualTriggerBehaviorGetSync();
    private native boolean nativeDualTriggerBehaviorIsAvailable();
    private native void nativeDualTriggerBehaviorSet(FireCameraDualTriggerBehavior value, OnCompletion completion, OnRemoteError error);
    private native ErrorCode nativeDualTriggerBehaviorSetSync(FireCameraDualTriggerBehavior value);

    /**
     * The per-mode parameter natives are public and called directly, with no Property wrapper or
     * static helper. Failures surface as a checked ErrorCodeException, not as an ErrorCode return
     * or a callback.
     */
    public native boolean fireModeParameterIsAvailable(FireCameraMode mode) throws ErrorCodeException;

    public native boolean fireModeParameterIsReadOnly(FireCameraMode mode) throws ErrorCodeException;

    /**
     * The only per-mode method that takes a value to apply. It returns nothing, so a failure is
     * known only through the thrown ErrorCodeException.
     */
    public native void fireModeParameterSetAvailable(FireCameraMode mode, boolean newAvailable) throws ErrorCodeException;

    /**
     * Returns the range as a Pair of boxed Integers, and nothing here fixes which element is the
     * lower bound. Unboxing either element throws NullPointerException if it is null.
     */
    public native Pair<Integer, Integer> fireModeParameterTemperatureRangeGetRange(FireCameraMode mode) throws ErrorCodeException;

    /**
     * Kept separate from the range getter, so a caller that needs both makes two native calls, and
     * either one may throw on its own.
     */
    public native boolean fireModeParameterTemperatureRangeIsAuto(FireCameraMode mode) throws ErrorCodeException;

    private native void nativeHotSpotShapeGet(OnReceived<FireCameraHotSpotShape> received, OnRemoteError error);
    private native FireCameraHotSpotShape nativeHotSpotShapeGetSync();
    private native boolean nativeHotSpotShapeIsAvailable();
    private native void nativeHotSpotShapeSet(FireCameraHotSpotShape value, OnCompletion completion, OnRemoteError error);
    private native ErrorCode nativeHotSpotShapeSetSync(FireCameraHotSpotShape value);

    /**
     * The native trio for the resetParameters command: Execute, ExecuteSync and IsAvailable, with
     * no getter or setter.
     */
    private native void nativeResetParametersExecute(OnReceived<Void> received, OnRemoteError error);
    private native Void nativeResetParametersExecuteSync();
    private native boolean nativeResetParametersIsAvailable();

    private native void nativeShowDigitalReadoutGet(OnReceived<Boolean> received, OnRemoteError error);
    private native boolean nativeShowDigitalReadoutGetSync();
    private native boolean nativeShowDigitalReadoutIsAvailable();
    private native void nativeShowDigitalReadoutSet(boolean value, OnCompletion completion, OnRemoteError error);
    private native ErrorCode nativeShowDigitalReadoutSetSync(boolean value);

    private native void nativeShowReferenceBarGet(OnReceived<Boolean> received, OnRemoteError error);
    private native boolean nativeShowReferenceBarGetSync();
    private native boolean nativeShowReferenceBarIsAvailable();
    private native void nativeShowReferenceBarSet(boolean value, OnCompletion completion, OnRemoteError error);
    private native ErrorCode nativeShowReferenceBarSetSync(boolean value);

    private native void nativeShowTemperatureBarGet(OnReceived<Boolean> received, OnRemoteError error);
    private native boolean nativeShowTemperatureBarGetSync();
    private native boolean nativeShowTemperatureBarIsAvailable();
    private native void nativeShowTemperatureBarSet(boolean value, OnCompletion completion, OnRemoteError error);
    private native ErrorCode nativeShowTemperatureBarSetSync(boolean value);

    /**
     * userBootLogo has no native setter, so its wrapper can only read the FileReference and check
     * availability.
     */
    private native void nativeUserBootLogoGet(OnReceived<FileReference> received, OnRemoteError error);
    private native FileReference nativeUserBootLogoGetSync();
    private native boolean nativeUserBootLogoIsAvailable();

    /**
     * Each call returns a new wrapper. Two calls give distinct objects that share this control's
     * native state. Each wrapper holds FireCameraControl.this, so the control stays reachable
     * while any of its wrappers is.
     */
    public Property<List<FireCameraMode>> allModes() {
        return new PropertyNonsubscribableAndReadOnly<List<FireCameraMode>>() {
            @Override
            public List<FireCameraMode> getSync() {
                return FireCameraControl.getAllModesSync(FireCameraControl.this);
            }

            @Override
            public void get(final OnReceived<List<FireCameraMode>> received, final OnRemoteError error) {
                FireCameraControl.getAllModes(FireCameraControl.this, received, error);
            }

            @Override
            public boolean isAvailable() {
                return FireCameraControl.isAllModesAvailable(FireCameraControl.this);
            }
        };
    }

    /**
     * The static helpers take the owner explicitly, so the same operations are reachable without
     * building a wrapper. A null owner throws NullPointerException when the native method is
     * invoked on it.
     */
    public static void getAllModes(final FireCameraControl owner,
                                   final OnReceived<List<FireCameraMode>> received,
                                   final OnRemoteError error) {
        owner.nativeAllModesGet(received, error);
    }

    /**
     * Blocks until the native call returns. The list comes straight from native code, with no copy
     * or null check made in Java.
     */
    public static List<FireCameraMode> getAllModesSync(final FireCameraControl owner) {
        return owner.nativeAllModesGetSync();
    }

    public static boolean isAllModesAvailable(final FireCameraControl owner) {
        return owner.nativeAllModesIsAvailable();
    }

    /**
     * The only wrapper built on PropertyReadOnly, since allowChanges alone has native subscribe
     * support. Every other read-only value uses PropertyNonsubscribableAndReadOnly.
     */
    public Property<Boolean> allowChanges() {
        return new PropertyReadOnly<Boolean>() {
            @Override
            public Boolean getSync() {
                // getAllowChangesSync returns a primitive boolean, which is autoboxed to Boolean
                // here, so this never yields null.
                return FireCameraControl.getAllowChangesSync(FireCameraControl.this);
            }

            @Override
            public void get(final OnReceived<Boolean> received, final OnRemoteError error) {
                FireCameraControl.getAllowChanges(FireCameraControl.this, received, error);
            }

            @Override
            public boolean isAvailable() {
                return FireCameraControl.isAllowChangesAvailable(FireCameraControl.this);
            }

            @Override
            public ErrorCode subscribe(OnReceived<Boolean> onReceived) {
                // The wrapper keeps no record of the subscription. Calling unsubscribe on any
                // wrapper from the same control therefore reaches the same native call.
                return FireCameraControl.subscribeAllowChanges(FireCameraControl.this, onReceived);
            }

            @Override
            public void unsubscribe() {
                FireCameraControl.unsubscribeAllowChanges(FireCameraControl.this);
            }
        };
    }

    /**
     * Returns at once; both callbacks are handed to native code, and this Java method invokes
     * neither of them.
     */
    public static void getAllowChanges(final FireCameraControl owner,
                                       final OnReceived<Boolean> received,
                                       final OnRemoteError error) {
        owner.nativeAllowChangesGet(received, error);
    }

    public static boolean getAllowChangesSync(final FireCameraControl owner) {
        return owner.nativeAllowChangesGetSync();
    }

    public static boolean isAllowChangesAvailable(final FireCameraControl owner) {
        return owner.nativeAllowChangesIsAvailable();
    }

    public static ErrorCode subscribeAllowChanges(final FireCameraControl owner, final OnReceived<Boolean> onReceived) {
        return owner.nativeAllowChangesSubscribe(onReceived);
    }

    /**
     * Takes no callback, so it cannot single out one listener among several that
     * subscribeAllowChanges may have registered.
     */
    public static void unsubscribeAllowChanges(final FireCameraControl owner) {
        owner.nativeAllowChangesUnsubscribe();
    }

    /**
     * Same read-only pattern as allModes, but it lists FireCameraDualTriggerBehavior pairs instead
     * of modes.
     */
    public Property<List<FireCameraDualTriggerBehavior>> availableDualTriggerBehaviours() {
        return new PropertyNonsubscribableAndReadOnly<List<FireCameraDualTriggerBehavior>>() {
            @Override
            public List<FireCameraDualTriggerBehavior> getSync() {
                return FireCameraControl.getAvailableDualTriggerBehavioursSync(FireCameraControl.this);
            }

            @Override
            public void get(final OnReceived<List<FireCameraDualTriggerBehavior>> received, final OnRemoteError error) {
                FireCameraControl.getAvailableDualTriggerBehaviours(FireCameraControl.this, received, error);
            }

            @Override
            public boolean isAvailable() {
                return FireCameraControl.isAvailableDualTriggerBehavioursAvailable(FireCameraControl.this);
            }
        };
    }

    public static void getAvailableDualTriggerBehaviours(final FireCameraControl owner,
                                                         final OnReceived<List<FireCameraDualTriggerBehavior>> received,
                                                         final OnRemoteError error) {
        owner.nativeAvailableDualTriggerBehavioursGet(received, error);
    }

    public static List<FireCameraDualTriggerBehavior> getAvailableDualTriggerBehavioursSync(final FireCameraControl owner) {
        return owner.nativeAvailableDualTriggerBehavioursGetSync();
    }

    public static boolean isAvailableDualTriggerBehavioursAvailable(final FireCameraControl owner) {
        return owner.nativeAvailableDualTriggerBehavioursIsAvailable();
    }

    /**
     * Wraps the availableModes natives. Because it is separate from allModes, the two lists are
     * fetched by distinct native calls and may differ.
     */
    public Property<List<FireCameraMode>> availableModes() {
        return new PropertyNonsubscribableAndReadOnly<List<FireCameraMode>>() {
            @Override
            public List<FireCameraMode> getSync() {
                return FireCameraControl.getAvailableModesSync(FireCameraControl.this);
            }

            @Override
            public void get(final OnReceived<List<FireCameraMode>> received, final OnRemoteError error) {
                FireCameraControl.getAvailableModes(FireCameraControl.this, received, error);
            }

            @Override
            public boolean isAvailable() {
                return FireCameraControl.isAvailableModesAvailable(FireCameraControl.this);
            }
        };
    }

    public static void getAvailableModes(final FireCameraControl owner, final OnReceived<List<FireCameraMode>> received,
                                         final OnRemoteError error) {
        owner.nativeAvailableModesGet(received, error);
    }

    public static List<FireCameraMode> getAvailableModesSync(final FireCameraControl owner) {
        return owner.nativeAvailableModesGetSync();
    }

    public static boolean isAvailableModesAvailable(final FireCameraControl owner) {
        return owner.nativeAvailableModesIsAvailable();
    }

    /**
     * PropertyNonsubscribable adds set and setSync to the read-only trio. This wrapper is the
     * template repeated for currentMode, dualTriggerBehaviour, hotSpotShape and the three Show
     * settings, seven settable properties in all.
     */
    public Property<Boolean> blackBox() {
        return new PropertyNonsubscribable<Boolean>() {
            @Override
            public Boolean getSync() {
                // Boxes the primitive boolean from the helper, so getSync never returns null here.
                return FireCameraControl.getBlackBoxSync(FireCameraControl.this);
            }

            @Override
            public void set(Boolean value, OnCompletion completion, OnRemoteError error) {
                // value is a Boolean but setBlackBox takes a boolean, so it is unboxed first. For
                // example, set(null, completion, error) throws NullPointerException before any
                // native call, and neither callback runs.
                FireCameraControl.setBlackBox(FireCameraControl.this, value, completion, error);
            }

            @Override
            public ErrorCode setSync(Boolean value) {
                // Unboxes like set does, then returns the native ErrorCode unchanged.
                return FireCameraControl.setBlackBoxSync(FireCameraControl.this, value);
            }

            @Override
            public void get(final OnReceived<Boolean> received, final OnRemoteError error) {
                FireCameraControl.getBlackBox(FireCameraControl.this, received, error);
            }

            @Override
            public boolean isAvailable() {
                return FireCameraControl.isBlackBoxAvailable(FireCameraControl.this);
            }
        };
    }

    public static void getBlackBox(final FireCameraControl owner,
                                   final OnReceived<Boolean> received,
                                   final OnRemoteError error) {
        owner.nativeBlackBoxGet(received, error);
    }

    public static boolean getBlackBoxSync(final FireCameraControl owner) {
        return owner.nativeBlackBoxGetSync();
    }

    public static boolean isBlackBoxAvailable(final FireCameraControl owner) {
        return owner.nativeBlackBoxIsAvailable();
    }

    /**
     * Returns immediately; completion or error is invoked later from native code, never from this
     * Java method.
     */
    public static void setBlackBox(final FireCameraControl owner,
                                   final boolean value,
                                   final OnCompletion completion,
                                   final OnRemoteError error) {
        owner.nativeBlackBoxSet(value, completion, error);
    }

    /**
     * Blocking variant of setBlackBox: the outcome arrives as the returned ErrorCode instead of
     * through callbacks.
     */
    public static ErrorCode setBlackBoxSync(final FireCameraControl owner, final boolean value) {
        return owner.nativeBlackBoxSetSync(value);
    }

    /**
     * Generic over FireCameraMode, so set and setSync pass the reference straight through. Unlike
     * the boolean properties, a null value reaches native code instead of failing in Java.
     */
    public Property<FireCameraMode> currentMode() {
        return new PropertyNonsubscribable<FireCameraMode>() {
            @Override
            public FireCameraMode getSync() {
                return FireCameraControl.getCurrentModeSync(FireCameraControl.this);
            }

            @Override
            public void set(FireCameraMode value, OnCompletion completion, OnRemoteError error) {
                FireCameraControl.setCurrentMode(FireCameraControl.this, value, completion, error);
            }

            @Override
            public ErrorCode setSync(FireCameraMode value) {
                return FireCameraControl.setCurrentModeSync(FireCameraControl.this, value);
            }

            @Override
            public void get(final OnReceived<FireCameraMode> received, final OnRemoteError error) {
                FireCameraControl.getCurrentMode(FireCameraControl.this, received, error);
            }

            @Override
            public boolean isAvailable() {
                return FireCameraControl.isCurrentModeAvailable(FireCameraControl.this);
            }
        };
    }

    public static void getCurrentMode(final FireCameraControl owner, final OnReceived<FireCameraMode> received,
                                      final OnRemoteError error) {
        owner.nativeCurrentModeGet(received, error);
    }

    public static FireCameraMode getCurrentModeSync(final FireCameraControl owner) {
        return owner.nativeCurrentModeGetSync();
    }

    /**
     * Reports only whether the current-mode setting is reachable. It is not checked before get or
     * set, so callers wanting a guard must call it themselves.
     */
    public static boolean isCurrentModeAvailable(final FireCameraControl owner) {
        return owner.nativeCurrentModeIsAvailable();
    }

    public static void setCurrentMode(final FireCameraControl owner,
                                      final FireCameraMode value,
                                      final OnCompletion completion,
                                      final OnRemoteError error) {
        owner.nativeCurrentModeSet(value, completion, error);
    }

    /**
     * Sends the mode without checking it against availableModes or allModes; any rejection comes
     * back as the returned ErrorCode.
     */
    public static ErrorCode setCurrentModeSync(final FireCameraControl owner, final FireCameraMode value) {
        return owner.nativeCurrentModeSetSync(value);
    }

    /**
     * The accessor and its getters are spelled dualTriggerBehaviour, while the setter and
     * availability helpers use Behavior; callers must use each name as declared.
     */
    public Property<FireCameraDualTriggerBehavior> dualTriggerBehaviour() {
        return new PropertyNonsubscribable<FireCameraDualTriggerBehavior>() {
            @Override
            public FireCameraDualTriggerBehavior getSync() {
                return FireCameraControl.getDualTriggerBehaviourSync(FireCameraControl.this);
            }

            @Override
            public void set(FireCameraDualTriggerBehavior value, OnCompletion completion, OnRemoteError error) {
                // This layer makes no copy of the pair before handing it to native code.
                FireCameraControl.setDualTriggerBehavior(FireCameraControl.this, value, completion, error);
            }

            @Override
            public ErrorCode setSync(FireCameraDualTriggerBehavior value) {
                return FireCameraControl.setDualTriggerBehaviorSync(FireCameraControl.this, value);
            }

            @Override
            public void get(final OnReceived<FireCameraDualTriggerBehavior> received, final OnRemoteError error) {
                FireCameraControl.getDualTriggerBehaviour(FireCameraControl.this, received, error);
            }

            @Override
            public boolean isAvailable() {
                return FireCameraControl.isDualTriggerBehaviorAvailable(FireCameraControl.this);
            }
        };
    }

    public static void getDualTriggerBehaviour(final FireCameraControl owner,
                                               final OnReceived<FireCameraDualTriggerBehavior> received,
                                               final OnRemoteError error) {
        owner.nativeDualTriggerBehaviorGet(received, error);
    }

    public static FireCameraDualTriggerBehavior getDualTriggerBehaviourSync(final FireCameraControl owner) {
        return owner.nativeDualTriggerBehaviorGetSync();
    }

    public static boolean isDualTriggerBehaviorAvailable(final FireCameraControl owner) {
        return owner.nativeDualTriggerBehaviorIsAvailable();
    }

    public static void setDualTriggerBehavior(final FireCameraControl owner,
                                              final FireCameraDualTriggerBehavior value,
                                              final OnCompletion completion,
                                              final OnRemoteError error) {
        owner.nativeDualTriggerBehaviorSet(value, completion, error);
    }

    public static ErrorCode setDualTriggerBehaviorSync(final FireCameraControl owner,
                                                       final FireCameraDualTriggerBehavior value) {
        return owner.nativeDualTriggerBehaviorSetSync(value);
    }

    /**
     * Same settable pattern with a FireCameraHotSpotShape value. The Java side does not restrict
     * which of the enum's three constants is sent.
     */
    public Property<FireCameraHotSpotShape> hotSpotShape() {
        return new PropertyNonsubscribable<FireCameraHotSpotShape>() {
            @Override
            public FireCameraHotSpotShape getSync() {
                return FireCameraControl.getHotSpotShapeSync(FireCameraControl.this);
            }

            @Override
            public void set(FireCameraHotSpotShape value, OnCompletion completion, OnRemoteError error) {
                FireCameraControl.setHotSpotShape(FireCameraControl.this, value, completion, error);
            }

            @Override
            public ErrorCode setSync(FireCameraHotSpotShape value) {
                return FireCameraControl.setHotSpotShapeSync(FireCameraControl.this, value);
            }

            @Override
            public void get(final OnReceived<FireCameraHotSpotShape> received, final OnRemoteError error) {
                FireCameraControl.getHotSpotShape(FireCameraControl.this, received, error);
            }

            @Override
            public boolean isAvailable() {
                return FireCameraControl.isHotSpotShapeAvailable(FireCameraControl.this);
            }
        };
    }

    public static void getHotSpotShape(final FireCameraControl owner,
                                       final OnReceived<FireCameraHotSpotShape> received,
                                       final OnRemoteError error) {
        owner.nativeHotSpotShapeGet(received, error);
    }

    public static FireCameraHotSpotShape getHotSpotShapeSync(final FireCameraControl owner) {
        return owner.nativeHotSpotShapeGetSync();
    }

    public static boolean isHotSpotShapeAvailable(final FireCameraControl owner) {
        return owner.nativeHotSpotShapeIsAvailable();
    }

    public static void setHotSpotShape(final FireCameraControl owner,
                                       final FireCameraHotSpotShape value,
                                       final OnCompletion completion,
                                       final OnRemoteError error) {
        owner.nativeHotSpotShapeSet(value, completion, error);
    }

    public static ErrorCode setHotSpotShapeSync(final FireCameraControl owner, final FireCameraHotSpotShape value) {
        return owner.nativeHotSpotShapeSetSync(value);
    }

    /**
     * Built on Command rather than Property: execute and executeSync take the place of get, and
     * there is no setter or subscription.
     */
    public Command<Void> resetParameters() {
        return new Command<Void>() {
            @Override
            public Void executeSync() {
                // The result is typed Void, whose only possible value is null, so the return
                // carries no data.
                return FireCameraControl.executeResetParametersSync(FireCameraControl.this);
            }

            @Override
            public void execute(final OnReceived<Void> received, final OnRemoteError error) {
                // Asynchronous form: OnReceived<Void> is handed to native code together with the
                // error callback.
                FireCameraControl.executeResetParameters(FireCameraControl.this, received, error);
            }

            @Override
            public boolean isAvailable() {
                return FireCameraControl.isResetParametersAvailable(FireCameraControl.this);
            }
        };
    }

    public static void executeResetParameters(final FireCameraControl owner,
                                              final OnReceived<Void> received,
                                              final OnRemoteError error) {
        owner.nativeResetParametersExecute(received, error);
    }

    /**
     * Blocking counterpart to executeResetParameters; it returns whatever the native ExecuteSync
     * produces.
     */
    public static Void executeResetParametersSync(final FireCameraControl owner) {
        return owner.nativeResetParametersExecuteSync();
    }

    public static boolean isResetParametersAvailable(final FireCameraControl owner) {
        return owner.nativeResetParametersIsAvailable();
    }

    /**
     * Identical in shape to blackBox: a null Boolean passed to set or setSync throws
     * NullPointerException on unboxing, before reaching native code.
     */
    public Property<Boolean> showDigitalReadout() {
        return new PropertyNonsubscribable<Boolean>() {
            @Override
            public Boolean getSync() {
                return FireCameraControl.getShowDigitalReadoutSync(FireCameraControl.this);
            }

            @Override
            public void set(Boolean value, OnCompletion completion, OnRemoteError error) {
                FireCameraControl.setShowDigitalReadout(FireCameraControl.this, value, completion, error);
            }

            @Override
            public ErrorCode setSync(Boolean value) {
                return FireCameraControl.setShowDigitalReadoutSync(FireCameraControl.this, value);
            }

            @Override
            public void get(final OnReceived<Boolean> received, final OnRemoteError error) {
                FireCameraControl.getShowDigitalReadout(FireCameraControl.this, received, error);
            }

            @Override
            public boolean isAvailable() {
                return FireCameraControl.isShowDigitalReadoutAvailable(FireCameraControl.this);
            }
        };
    }

    public static void getShowDigitalReadout(final FireCameraControl owner,
                                             final OnReceived<Boolean> received,
                                             final OnRemoteError error) {
        owner.nativeShowDigitalReadoutGet(received, error);
    }

    public static boolean getShowDigitalReadoutSync(final FireCameraControl owner) {
        return owner.nativeShowDigitalReadoutGetSync();
    }

    public static boolean isShowDigitalReadoutAvailable(final FireCameraControl owner) {
        return owner.nativeShowDigitalReadoutIsAvailable();
    }

    /**
     * Hands the primitive flag and both callbacks to the native setter and returns without
     * waiting.
     */
    public static void setShowDigitalReadout(final FireCameraControl owner,
                                             final boolean value,
                                             final OnCompletion completion,
                                             final OnRemoteError error) {
        owner.nativeShowDigitalReadoutSet(value, completion, error);
    }

    public static ErrorCode setShowDigitalReadoutSync(final FireCameraControl owner, final boolean value) {
        return owner.nativeShowDigitalReadoutSetSync(value);
    }

    /**
     * Another boolean setting with its own set of natives, so changing it touches no other Show
     * setting on the Java side.
     */
    public Property<Boolean> showReferenceBar() {
        return new PropertyNonsubscribable<Boolean>() {
            @Override
            public Boolean getSync() {
                return FireCameraControl.getShowReferenceBarSync(FireCameraControl.this);
            }

            @Override
            public void set(Boolean value, OnCompletion completion, OnRemoteError error) {
                FireCameraControl.setShowReferenceBar(FireCameraControl.this, value, completion, error);
            }

            @Override
            public ErrorCode setSync(Boolean value) {
                return FireCameraControl.setShowReferenceBarSync(FireCameraControl.this, value);
            }

            @Override
            public void get(final OnReceived<Boolean> received, final OnRemoteError error) {
                FireCameraControl.getShowReferenceBar(FireCameraControl.this, received, error);
            }

            @Override
            public boolean isAvailable() {
                return FireCameraControl.isShowReferenceBarAvailable(FireCameraControl.this);
            }
        };
    }

    public static void getShowReferenceBar(final FireCameraControl owner,
                                           final OnReceived<Boolean> received,
                                           final OnRemoteError error) {
        owner.nativeShowReferenceBarGet(received, error);
    }

    public static boolean getShowReferenceBarSync(final FireCameraControl owner) {
        return owner.nativeShowReferenceBarGetSync();
    }

    public static boolean isShowReferenceBarAvailable(final FireCameraControl owner) {
        return owner.nativeShowReferenceBarIsAvailable();
    }

    /**
     * Asynchronous setter: returns at once, with the outcome delivered to completion or error from
     * native code.
     */
    public static void setShowReferenceBar(final FireCameraControl owner,
                                           final boolean value,
                                           final OnCompletion completion,
                                           final OnRemoteError error) {
        owner.nativeShowReferenceBarSet(value, completion, error);
    }

    public static ErrorCode setShowReferenceBarSync(final FireCameraControl owner, final boolean value) {
        return owner.nativeShowReferenceBarSetSync(value);
    }

    /**
     * The last boolean setting; its wrapper and helpers repeat the showReferenceBar layout
     * exactly.
     */
    public Property<Boolean> showTemperatureBar() {
        return new PropertyNonsubscribable<Boolean>() {
            @Override
            public Boolean getSync() {
                return FireCameraControl.getShowTemperatureBarSync(FireCameraControl.this);
            }

            @Override
            public void set(Boolean value, OnCompletion completion, OnRemoteError error) {
                FireCameraControl.setShowTemperatureBar(FireCameraControl.this, value, completion, error);
            }

            @Override
            public ErrorCode setSync(Boolean value) {
                return FireCameraControl.setShowTemperatureBarSync(FireCameraControl.this, value);
            }

            @Override
            public void get(final OnReceived<Boolean> received, final OnRemoteError error) {
                FireCameraControl.getShowTemperatureBar(FireCameraControl.this, received, error);
            }

            @Override
            public boolean isAvailable() {
                return FireCameraControl.isShowTemperatureBarAvailable(FireCameraControl.this);
            }
        };
    }

    public static void getShowTemperatureBar(final FireCameraControl owner,
                                             final OnReceived<Boolean> received,
                                             final OnRemoteError error) {
        owner.nativeShowTemperatureBarGet(received, error);
    }

    public static boolean getShowTemperatureBarSync(final FireCameraControl owner) {
        return owner.nativeShowTemperatureBarGetSync();
    }

    public static boolean isShowTemperatureBarAvailable(final FireCameraControl owner) {
        return owner.nativeShowTemperatureBarIsAvailable();
    }

    /**
     * Same non-blocking contract as the other boolean setters: OnCompletion on success,
     * OnRemoteError otherwise, both invoked natively.
     */
    public static void setShowTemperatureBar(final FireCameraControl owner,
                                             final boolean value,
                                             final OnCompletion completion,
                                             final OnRemoteError error) {
        owner.nativeShowTemperatureBarSet(value, completion, error);
    }

    public static ErrorCode setShowTemperatureBarSync(final FireCameraControl owner, final boolean value) {
        return owner.nativeShowTemperatureBarSetSync(value);
    }

    /**
     * Read-only wrapper returning a FileReference. With no native setter, the logo cannot be
     * changed through this class.
     */
    public Property<FileReference> userBootLogo() {
        return new PropertyNonsubscribableAndReadOnly<FileReference>() {
            @Override
            public FileReference getSync() {
                return FireCameraControl.getUserBootLogoSync(FireCameraControl.this);
            }

            @Override
            public void get(final OnReceived<FileReference> received, final OnRemoteError error) {
                FireCameraControl.getUserBootLogo(FireCameraControl.this, received, error);
            }

            @Override
            public boolean isAvailable() {
                return FireCameraControl.isUserBootLogoAvailable(FireCameraControl.this);
            }
        };
    }

    public static void getUserBootLogo(final FireCameraControl owner,
                                       final OnReceived<FileReference> received,
                                       final OnRemoteError error) {
        owner.nativeUserBootLogoGet(received, error);
    }

    public static FileReference getUserBootLogoSync(final FireCameraControl owner) {
        // Returns the native FileReference as is. No null check is made here, so callers must
        // handle a null result if native code returns one.
        return owner.nativeUserBootLogoGetSync();
    }

    public static boolean isUserBootLogoAvailable(final FireCameraControl owner) {
        return owner.nativeUserBootLogoIsAvailable();
    }

}
