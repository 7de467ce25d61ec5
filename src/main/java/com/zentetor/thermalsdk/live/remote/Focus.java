/*
 * Exposes the camera's focus controls (focus mode, focus distance, focus calculation method and a
 * one-shot autofocus) as Property and Command objects. Each public accessor builds a fresh
 * anonymous wrapper. The wrapper's methods call a public static helper with the enclosing Focus as
 * self, and that helper calls the matching private native method on the same instance. The three
 * properties are non-subscribable and offer only get, set and availability checks, each in a
 * callback form and a blocking form. No focus value is cached in Java, so every read and write
 * goes to the native layer.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.Camera;

/**
 * The class provides access to focus-related features of the camera.
 *
 */
@SuppressWarnings("unused")
public final class Focus {
  /**
   * Being private, this constructor prevents any other Java class from creating a Focus with new.
   */
  private Focus() {

  }

  /**
   * The focus mode. Can be NORMAL or CONTINUOUS.
   */
  @SuppressWarnings("unused")
  public enum AutoFocusMode {
    /**A normal focus mode.*/
    NORMAL,
    /**
     * A continuous focus mode.
     */
    CONTINUOUS
  }

  /**
   * Enum Describing focus distance
   */
  @SuppressWarnings("unused")
  public enum Distance {
    /**
     * Near focus distance.
     */
    NEAR,
    /**
     * Far focus distance.
     */
    FAR,
    /**
     * Automatic focus distance.
     */
    AUTO
  }

  /**
   * The focus calculation method.
   * Can be CONTRAST, LASER or AUTO.
   */
  @SuppressWarnings("unused")
  public enum CalculationMethod {
    /**
     * Contrast calculation method.
     *
     */
    CONTRAST,
    /**
     * Laser calculation method.
     */
    LASER,
    /**
     * Automatically select the calculation method.
     */
    AUTO,
  }

  private Camera mCamera;

  /**
   * Availability checks, one per feature; each wrapper's isAvailable returns the native result
   * unchanged, with no extra logic in Java.
   */
  private native boolean nativeAutofocusIsAvailable();

  private native boolean nativeFocusDistanceIsAvailable();

  private native boolean nativeFocusCalculationMethodIsAvailable();

  /**
   * Autofocus has two forms: the async one hands both callbacks to native code and returns
   * nothing, while the sync one blocks and returns the native Void result.
   */
  private native void nativeAutofocusExecute(OnReceived<Void> received, OnRemoteError e);

  private native Void nativeAutofocusExecuteSync();

  /**
   * The blocking setter reports its outcome as a returned ErrorCode, while the async setter below
   * takes an OnCompletion and an OnRemoteError instead.
   */
  private native ErrorCode nativeFocusCalculationMethodSetSync(CalculationMethod newState);

  private native void nativeFocusCalculationMethodSet(CalculationMethod newState,
                                                      OnCompletion completion,
                                                      OnRemoteError e);

  private native void nativeFocusCalculationMethodGet(OnReceived<CalculationMethod> received,
                                                      OnRemoteError e);

  private native void nativeFocusDistanceSet(Distance newState, OnCompletion completion,
                                             OnRemoteError e);

  private native void nativeFocusDistanceGet(OnReceived<Distance> received, OnRemoteError e);

  private native ErrorCode nativeFocusDistanceSetSync(Distance newState);

  /**
   * Blocking getters return the current enum value directly rather than through an OnReceived
   * callback.
   */
  private native Focus.AutoFocusMode nativeFocusModeGetSync();

  private native Focus.CalculationMethod nativeFocusCalculationMethodGetSync();

  private native Focus.Distance nativeFocusDistanceGetSync();

  private native boolean nativeFocusModeIsAvailable();

  private native void nativeFocusModeGet(OnReceived<AutoFocusMode> received, OnRemoteError e);

  /**
   * Returns a {@link Property} for the focus mode
   *
   * @return A {@link Property} for the focus mode
   */
  public final Property<AutoFocusMode> mode() {

    // The wrapper has no fields of its own; it captures Focus.this, so every call on the returned
    // Property reaches this instance's native methods. Calling mode() twice gives two distinct
    // objects that control the same setting.
    return new PropertyNonsubscribable<AutoFocusMode>() {
      @Override
      public void set(
          AutoFocusMode newState,
          OnCompletion completion,
          OnRemoteError e) {

        // Both callbacks are passed through untouched; the native setter decides which one to
        // invoke, and this method returns before any result is known.
        focusModeSet(Focus.this, newState, completion, e);
      }

      @Override
      public boolean isAvailable() {

        return focusModeIsAvailable(Focus.this);
      }

      // The ErrorCode from native code is returned as is, so the caller must check it; nothing
      // here throws on failure.
      @Override
      public ErrorCode setSync(AutoFocusMode newState) {

        return focusModeSetSync(Focus.this, newState);
      }

      @Override
      public AutoFocusMode getSync() {

        return focusModeGetSync(Focus.this);
      }

      @Override
      public void get(OnReceived<AutoFocusMode> received,
                      OnRemoteError e) {

        focusModeGet(Focus.this, received, e);
      }
    };
  }

  /**
   * The native setters for the focus mode are used only by focusModeSet and focusModeSetSync,
   * which in turn are used only by the wrapper built in mode().
   */
  private native void nativeFocusModeSet(AutoFocusMode newState,
                                         OnCompletion completion,
                                         OnRemoteError e);

  private native ErrorCode nativeFocusModeSetSync(AutoFocusMode newState);

  /**
   * Autofocus the camera.
   *
   * @return A command to execute autofocus
   */
  public final Command<Void> autofocus() {
    // A Command with no argument: executeSync blocks until native code returns, and execute
    // delivers the result through received or the failure through e.
    return new Command<Void>() {
      @Override
      public Void executeSync() {
        return autofocusExecuteSync(Focus.this);
      }

      @Override
      public void execute(
          OnReceived<Void> received,
          OnRemoteError e) {

        autofocusExecute(Focus.this, received, e);
      }

      @Override
      public boolean isAvailable() {
        return autofocusIsAvailable(Focus.this);
      }
    };
  }

  /**
   * Returns a {@link Property} for the focus distance.
   *
   * @return A {@link Property} for the focus distance.
   */
  public final Property<Distance> distance() {

    // This wrapper follows the same delegation as mode(), but for Distance, so NEAR, FAR or AUTO
    // can be written and read back.
    return new PropertyNonsubscribable<Distance>() {
      @Override
      public void set(
          Distance newState,
          OnCompletion completion,
          OnRemoteError e) {

        focusDistanceSet(Focus.this, newState, completion, e);
      }

      @Override
      public boolean isAvailable() {

        return focusDistanceIsAvailable(Focus.this);
      }

      @Override
      public ErrorCode setSync(Distance newState) {

        return focusDistanceSetSync(Focus.this, newState);
      }

      @Override
      public Distance getSync() {

        return focusDistanceGetSync(Focus.this);
      }

      @Override
      public void get(OnReceived<Distance> received,
                      OnRemoteError e) {

        focusDistanceGet(Focus.this, received, e);
      }
    };

  }

  /**
   * The static helpers take the Focus instance explicitly as self. Each is a single forwarding
   * call with no validation, so a null self throws NullPointerException before native code is
   * reached.
   */
  public static void focusCalculationMethodGet(Focus self,
                                               OnReceived<CalculationMethod> received,
                                               OnRemoteError e) {
    self.nativeFocusCalculationMethodGet(received, e);
  }

  public static CalculationMethod focusCalculationMethodGetSync(Focus self) {
    return self.nativeFocusCalculationMethodGetSync();
  }

  public static boolean focusCalculationMethodIsAvailable(Focus self) {
    return self.nativeFocusCalculationMethodIsAvailable();
  }

  /**
   * The new CalculationMethod value is passed to native code unchecked; any rejection comes back
   * only as the returned ErrorCode.
   */
  public static ErrorCode focusCalculationMethodSetSync(Focus self, CalculationMethod newState) {
    return self.nativeFocusCalculationMethodSetSync(newState);
  }

  public static void focusCalculationMethodSet(Focus self, CalculationMethod newState,
                                               OnCompletion completion,
                                               OnRemoteError e) {
    self.nativeFocusCalculationMethodSet(newState, completion, e);
  }

  public static void focusModeGet(Focus self, OnReceived<AutoFocusMode> received, OnRemoteError e) {
    self.nativeFocusModeGet(received, e);
  }

  public static AutoFocusMode focusModeGetSync(Focus self) {
    return self.nativeFocusModeGetSync();
  }

  public static ErrorCode focusModeSetSync(Focus self, AutoFocusMode newState) {
    return self.nativeFocusModeSetSync(newState);
  }

  public static void focusModeSet(Focus self, AutoFocusMode newState,
                                  OnCompletion completion,
                                  OnRemoteError e) {
    self.nativeFocusModeSet(newState, completion, e);
  }

  public static boolean focusModeIsAvailable(Focus self) {
    return self.nativeFocusModeIsAvailable();
  }

  /**
   * Returns a {@link Property} for {@link CalculationMethod}.
   *
   * @return A {@link Property} for {@link CalculationMethod}.
   */
  public final Property<CalculationMethod> calculationMethod() {

    // This wrapper names its parameter value rather than newState, but the flow is the same: each
    // method forwards to a focusCalculationMethod helper with Focus.this.
    return new PropertyNonsubscribable<CalculationMethod>() {
      @Override
      public void set(
          CalculationMethod value,
          OnCompletion completion,
          OnRemoteError e) {

        focusCalculationMethodSet(Focus.this, value, completion, e);
      }

      @Override
      public boolean isAvailable() {

        return focusCalculationMethodIsAvailable(Focus.this);
      }

      @Override
      public ErrorCode setSync(CalculationMethod value) {

        return focusCalculationMethodSetSync(Focus.this, value);
      }

      @Override
      public CalculationMethod getSync() {

        return focusCalculationMethodGetSync(Focus.this);
      }

      @Override
      public void get(OnReceived<CalculationMethod> received,
                      OnRemoteError e) {

        focusCalculationMethodGet(Focus.this, received, e);
      }
    };
  }

  /**
   * Distance helpers are used by the wrapper from distance(); the blocking getter returns
   * whichever Distance the native layer reports, including AUTO.
   */
  public static Distance focusDistanceGetSync(Focus self) {
    return self.nativeFocusDistanceGetSync();
  }

  public static void focusDistanceSet(Focus self, Distance newState,
                                      OnCompletion completion,
                                      OnRemoteError e) {
    self.nativeFocusDistanceSet(newState, completion, e);
  }

  public static void focusDistanceGet(Focus self, OnReceived<Distance> received,
                                      OnRemoteError e) {
    self.nativeFocusDistanceGet(received, e);
  }

  public static ErrorCode focusDistanceSetSync(Focus self, Distance newState) {
    return self.nativeFocusDistanceSetSync(newState);
  }

  public static boolean focusDistanceIsAvailable(Focus self) {
    return self.nativeFocusDistanceIsAvailable();
  }

  /**
   * Autofocus helpers are used by the Command from autofocus(); unlike the property helpers, none
   * of them takes a value to set.
   */
  public static void autofocusExecute(Focus self, OnReceived<Void> received, OnRemoteError e) {
    self.nativeAutofocusExecute(received, e);
  }

  public static boolean autofocusIsAvailable(Focus self) {
    return self.nativeAutofocusIsAvailable();
  }

  public static Void autofocusExecuteSync(Focus self) {
    return self.nativeAutofocusExecuteSync();
  }
}
