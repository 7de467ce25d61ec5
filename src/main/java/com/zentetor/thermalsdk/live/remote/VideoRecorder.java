/*
 * Starts and stops video recording and reports the recording state through native methods.
 * startRecording, stopRecording and isRecording are native instance methods called directly.
 * videoState() returns a subscribable, read-only Property whose methods pass through public static
 * helpers to private native methods on this instance.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.Camera;

/**
 * Controls the camera's video recording
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class VideoRecorder {
    private Camera mCamera;
    // The private constructor stops other Java classes from creating instances with new.
    private VideoRecorder(){}
    /**
     * Starts video recording.
     */
    public native void startRecording();

    /**
     * Stops video recording.
     */
    public native void stopRecording();

    /**
     * Returns whether recording is ongoing.
     */
    public native boolean isRecording();

    /**
     * The string representation of the camera's video recorder state.
     * <p>
     * Subscribable, read-only.
     */
    public Property<String> videoState(){
        // A new read-only wrapper is created on every call. It offers get, getSync, subscribe and
        // unsubscribe, but no set.
        return new PropertyReadOnly<String>() {
            @Override
            public boolean isAvailable() {
                return VideoRecorder.videoStateIsAvailable(VideoRecorder.this);
            }

            @Override
            public void get(OnReceived<String> onReceived, OnRemoteError onRemoteError) {
                VideoRecorder.videoStateGet(VideoRecorder.this, onReceived, onRemoteError);
            }

            @Override
            public String getSync() {
                return VideoRecorder.videoStateGetSync(VideoRecorder.this);
            }

            @Override
            public ErrorCode subscribe(OnReceived<String> onReceived) {
                // The ErrorCode from the native subscribe call is returned as is, without being
                // checked in Java.
                return VideoRecorder.videoStateSubscribe(VideoRecorder.this, onReceived);
            }

            @Override
            public void unsubscribe() {
                // No receiver is passed, so the unsubscribe applies to this instance as a whole.
                VideoRecorder.videoStateUnsubscribe(VideoRecorder.this);
            }
        };
    }

    // Each helper calls the private native method on self, so a null self throws
    // NullPointerException.
    private native boolean nativeVideoStateIsAvailable();
    public static boolean videoStateIsAvailable(VideoRecorder self){
        return self.nativeVideoStateIsAvailable();
    }
    private native void nativeVideoStateGet(OnReceived<String> onReceived, OnRemoteError onRemoteError);
    public static void videoStateGet(VideoRecorder self, OnReceived onReceived, OnRemoteError onRemoteError){
        self.nativeVideoStateGet(onReceived, onRemoteError);
    }
    private native String nativeVideoStateGetSync();
    public static String videoStateGetSync(VideoRecorder self){
        return self.nativeVideoStateGetSync();
    }
    private native ErrorCode nativeVideoStateSubscribe(OnReceived<String> onReceived);
    public static ErrorCode videoStateSubscribe(VideoRecorder self, OnReceived onReceived){
        return self.nativeVideoStateSubscribe(onReceived);
    }
    private native void nativeVideoStateUnsubscribe();
    public static void videoStateUnsubscribe(VideoRecorder self){
        self.nativeVideoStateUnsubscribe();
    }
}
