package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.Camera;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * This class provides interfaces for firmware update to the camera.
 * <p>
 * Use {@link #rebootIntoUpgradeMode}, {@link #updateFirmware} and {@link #rebootIntoOperationalMode} to update
 * the firmware, and observe the progress using {@link #updateStatus}.
 */
@SuppressWarnings("unused")
final class FirmwareUpdate {
  /**
   * The constructor is private and the class is package-private, so no code outside this class can
   * create an instance with new.
   */
  private FirmwareUpdate() {

  }

  /**
   * Status Enum describing which stage of the firmware update process the camera is in.
   */
  @SuppressWarnings("unused")
  public enum Status {
    /**
     * Informational status
     */
    INFO,
    /**
     * Firmware upgrade failed
     */
    FAILURE,
    /**
     * Firmware upgrade succeed
     */
    SUCCESS,
    /**
     * The camera is rebooting.
     */
    REBOOTING,
    /**
     * Camera started writing a firmware package
     */
    START_WRITING_PACKAGE,
    /**
     * Camera finished writing a firmware package
     */
    DONE_WRITING_PACKAGE,
    /**
     * Failed to write a firmware package
     */
    FAILURE_WRITING_PACKAGE,
    /**
     * Camera started executing an update
     */
    START_EXECUTING_UPDATE,
    /**
     * Camera successfully executed an update
     */
    DONE_EXECUTING_UPDATE,
    /**
     * The camera is in an invalid mode
     */
    FAILURE_INVALID_MODE,
    /**
     * Retry writing a firmware package
     */
    RETRY_WRITING_PACKAGE
  }

  private Camera mCamera;

  /**
   * Cancels an ongoing firmware update.
   *
   * @return A command to cancel the firmware update.
   */
  public final Command<Void> cancelUpdate() {

    // Each call returns a new Command with no state of its own. Every method forwards to a static
    // helper with this instance, so calling it twice gives two equivalent commands.
    return new Command<Void>() {
      @Override
      public Void executeSync() {
        return cancelUpdateExecuteSync(FirmwareUpdate.this);
      }

      @Override
      public void execute(
          OnReceived<Void> received,
          OnRemoteError e) {

        cancelUpdateExecute(FirmwareUpdate.this, received, e);
      }

      @Override
      public boolean isAvailable() {
        return cancelUpdateIsAvailable(FirmwareUpdate.this);
      }
    };
  }

  /**
   * The camera enters upgrade (boot) mode.
   *
   * @return A command to reboot the camera into upgrade mode.
   */
  public final Command<Void> rebootIntoUpgradeMode() {

    return new Command<Void>() {
      @Override
      public Void executeSync() {
        // true selects upgrade mode; rebootIntoOperationalMode sends false through the same native
        // call.
        return rebootIntoModeExecuteSync(FirmwareUpdate.this, true);
      }

      @Override
      public void execute(
          OnReceived<Void> received,
          OnRemoteError e) {

        rebootIntoModeExecute(FirmwareUpdate.this, received, e, true);
      }

      @Override
      public boolean isAvailable() {
        // Shares its availability check with rebootIntoOperationalMode, so both commands report
        // availability from the same native call.
        return rebootIntoModeIsAvailable(FirmwareUpdate.this);
      }
    };
  }

  /**
   * The camera enters operational mode.
   *
   * @return A command to reboot the camera into operational mode.
   */
  public final Command<Void> rebootIntoOperationalMode() {

    return new Command<Void>() {
      @Override
      public Void executeSync() {
        return rebootIntoModeExecuteSync(FirmwareUpdate.this, false);
      }

      @Override
      public void execute(
          OnReceived<Void> received,
          OnRemoteError e) {

        rebootIntoModeExecute(FirmwareUpdate.this, received, e, false);
      }

      @Override
      public boolean isAvailable() {
        return rebootIntoModeIsAvailable(FirmwareUpdate.this);
      }
    };
  }

  private native boolean nativeUpdateStatusIsAvailable();

  private native ErrorCode nativeUpdateStatusSubscribe(OnReceived<Status> received);

  private native void nativeUpdateStatusUnsubscribe();

  /**
   * Returns a read-only property for the {@link Status}, which can be subscribed to.
   *
   * @return A read-only property for the {@link Status}.
   */
  public Property<Status> updateStatus() {
    // Unlike the Focus properties, this one supports subscribe and unsubscribe. No set method is
    // overridden here, so the status is only read from Java.
    return new PropertyReadOnly<Status>() {
      @Override
      public void get(
          OnReceived<Status> received,
          OnRemoteError e) {
        updateStatusGet(FirmwareUpdate.this, received, e);
      }

      @Override
      public boolean isAvailable() {
        return updateStatusIsAvailable(FirmwareUpdate.this);
      }

      @Override
      public ErrorCode subscribe(OnReceived<Status> received) {
        // The returned ErrorCode comes straight from the native call and is the only indication of
        // whether subscribing worked.
        return updateStatusSubscribe(FirmwareUpdate.this, received);
      }

      @Override
      public void unsubscribe() {
        // unsubscribe takes no listener, so it cannot single out one of several subscribers.
        updateStatusUnsubscribe(FirmwareUpdate.this);
      }

      @Override
      public Status getSync() {
        return updateStatusGetSync(FirmwareUpdate.this);
      }
    };
  }

  private native boolean nativeRebootDeviceIntoModeIsAvailable();

  private native void nativeRebootDeviceIntoModeExecute(OnReceived<Void> received,
                                                        OnRemoteError e,
                                                        boolean upgradeMode);

  private native Void nativeRebootDeviceIntoModeExecuteSync(boolean upgradeMode);

  private native boolean nativeCancelUpdateIsAvailable();

  private native void nativeCancelUpdateExecute(OnReceived<Void> received, OnRemoteError e);

  private native Void nativeCancelUpdateExecuteSync();

  /**
   * Public static bridges between the returned commands and properties and the private native
   * methods. A null self throws NullPointerException before anything reaches native code.
   */
  public static void updateStatusGet(FirmwareUpdate self, OnReceived<Status> received,
                                     OnRemoteError e) {
    self.nativeUpdateStatusGet(received, e);
  }

  public static Status updateStatusGetSync(FirmwareUpdate self) {
    return self.nativeUpdateStatusGetSync();
  }

  public static boolean updateStatusIsAvailable(FirmwareUpdate self) {
    return self.nativeUpdateStatusIsAvailable();
  }

  public static ErrorCode updateStatusSubscribe(FirmwareUpdate self,
                                                OnReceived<Status> received) {
    return self.nativeUpdateStatusSubscribe(received);
  }

  public static void updateStatusUnsubscribe(FirmwareUpdate self) {
    self.nativeUpdateStatusUnsubscribe();
  }

  public static boolean rebootIntoModeIsAvailable(FirmwareUpdate self) {
    return self.nativeRebootDeviceIntoModeIsAvailable();
  }

  public static void rebootIntoModeExecute(FirmwareUpdate self,
                                           OnReceived<Void> received,
                                           OnRemoteError e,
                                           boolean upgradeMode) {
    self.nativeRebootDeviceIntoModeExecute(received, e, upgradeMode);
  }

  public static Void rebootIntoModeExecuteSync(FirmwareUpdate self, boolean upgradeMode) {
    return self.nativeRebootDeviceIntoModeExecuteSync(upgradeMode);
  }

  public static boolean cancelUpdateIsAvailable(FirmwareUpdate self) {
    return self.nativeCancelUpdateIsAvailable();
  }

  public static void cancelUpdateExecute(FirmwareUpdate self,
                                         OnReceived<Void> received,
                                         OnRemoteError e) {
    self.nativeCancelUpdateExecute(received, e);
  }

  public static Void cancelUpdateExecuteSync(FirmwareUpdate self) {
    return self.nativeCancelUpdateExecuteSync();
  }

  /**
   * Returns a {@link Command1Arg} that updates the camera firmware from the given list of firmware file paths.
   *
   * @return A {@link Command1Arg} that updates the camera firmware from the given list of firmware file paths.
   */
  public Command1Arg<Void, List<String>> updateFirmware() {
    return new Command1Arg<Void, List<String>>() {
      @Override
      public void execute(
          OnReceived<Void> received,
          OnRemoteError e,
          @NotNull List<String> list) {

        // Copies the list into a new array in list order. For example, ["a.bin", "b.bin"] becomes
        // a String[2] holding the same two paths. An empty list gives an empty array; a null list
        // fails here despite @NotNull.
        updateFirmwareExecute(FirmwareUpdate.this, received, e, list.toArray(new String[0]));
      }

      @Override
      public boolean isAvailable() {
        return updateFirmwareIsAvailable(FirmwareUpdate.this);
      }

      @Override
      public Void executeSync(@NotNull List<String> list) {
        // Same conversion as the asynchronous path, so both paths send identical arrays for the
        // same list.
        return updateFirmwareExecuteSync(FirmwareUpdate.this, list.toArray(new String[0]));
      }
    };
  }

  public static void updateFirmwareExecute(FirmwareUpdate self,
                                           OnReceived<Void> received,
                                           OnRemoteError e,
                                           String[] filePaths) {
    // The paths are passed to native code as they are; nothing on the Java side checks that the
    // files exist.
    self.nativeUpdateFirmwareExecute(received, e, filePaths);
  }

  public static boolean updateFirmwareIsAvailable(FirmwareUpdate self) {
    return self.nativeUpdateFirmwareIsAvailable();
  }

  public static Void updateFirmwareExecuteSync(FirmwareUpdate self, String[] filePaths) {
    return self.nativeUpdateFirmwareExecuteSync(filePaths);
  }

  private native void nativeUpdateStatusGet(OnReceived<Status> received,
                                            OnRemoteError e);

  private native Status nativeUpdateStatusGetSync();

  private native void nativeUpdateFirmwareExecute(OnReceived<Void> received,
                                                  OnRemoteError e,
                                                  String[] filePaths);

  private native Void nativeUpdateFirmwareExecuteSync(String[] filePaths);

  private native boolean nativeUpdateFirmwareIsAvailable();
}
