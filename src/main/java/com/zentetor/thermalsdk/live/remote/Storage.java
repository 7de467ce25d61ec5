/*
 * Exposes remote image storage as one property and two commands: the last stored image, a snapshot
 * that returns the stored image, and a snapshot written to local files. As in the other
 * controllers, each accessor returns a fresh anonymous object whose methods call a public static
 * helper, which invokes the private native method on this instance. The local-file command derives
 * a second filename for the visual image from the caller's name and passes both names to native
 * code.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.Camera;
import com.zentetor.thermalsdk.utils.FileUtils;

public final class Storage {
    private Camera mCamera;
    /**
     * Last stored image has get, blocking get, availability, subscribe and unsubscribe. Each
     * snapshot form has async and blocking execution, and the local-file variants also take the
     * data and visual filenames.
     */
    private native void nativeLastStoredImageGet(OnReceived<StoredImage> onReceived, OnRemoteError onError);
    private native StoredImage nativeLastStoredImageGetSync();
    private native boolean nativeLastStoredImageIsAvailable();
    private native ErrorCode nativeLastStoredImageSubscribe(OnReceived<StoredImage> onReceived);
    private native void nativeLastStoredImageUnsubscribe();
    private native void nativeSnapshotExecute(OnReceived<StoredImage> onReceived, OnRemoteError onError);
    private native StoredImage nativeSnapshotExecuteSync();
    private native boolean nativeSnapshotIsAvailable();
    private native void nativeSnapshotToLocalFileExecute(OnReceived<Void> onReceived, OnRemoteError onError, String dataFilename, String visualFilename);
    private native Void nativeSnapshotToLocalFileExecuteSync(String dataFilename, String visualFilename);

    private Storage() {
    }

    /**
     * Read-only but subscribable: callers can be notified when the last stored image changes, yet
     * cannot write it.
     */
    public final Property<StoredImage> lastStoredImage() {
        return new PropertyReadOnly<StoredImage>() {
            @Override
            public StoredImage getSync() {
                return getLastStoredImageSync(Storage.this);
            }

            @Override
            public void get(OnReceived<StoredImage> onReceived, OnRemoteError onError) {
                getLastStoredImage(Storage.this, onReceived, onError);
            }

            @Override
            public boolean isAvailable() {
                return isLastStoredImageAvailable(Storage.this);
            }

            @Override
            public ErrorCode subscribe(OnReceived<StoredImage> onReceived) {
                return subscribeLastStoredImage(Storage.this, onReceived);
            }

            @Override
            public void unsubscribe() {
                unsubscribeLastStoredImage(Storage.this);
            }
        };
    }

    /**
     * A command instead of a property: executing it triggers a snapshot and delivers the resulting
     * StoredImage, either through onReceived or as the return value of executeSync.
     */
    public final Command<StoredImage> snapshot() {
        return new Command<StoredImage>() {
            @Override
            public StoredImage executeSync() {
                return executeSnapshotSync(Storage.this);
            }

            @Override
            public void execute(OnReceived<StoredImage> onReceived, OnRemoteError onError) {
                executeSnapshot(Storage.this, onReceived, onError);
            }

            @Override
            public boolean isAvailable() {
                return isSnapshotAvailable(Storage.this);
            }
        };
    }

    /**
     * Takes one String argument, the data filename, and produces no value, hence the Void result
     * type.
     */
    public final Command1Arg<Void, String> snapshotToLocalFile() {
        return new Command1Arg<Void, String>() {
            @Override
            public void execute(OnReceived<Void> onReceived, OnRemoteError onError, String filename) {
                // FileUtils.addNameSuffix with "_vis" derives the second file's name from
                // filename. Native code receives the data name first and then this visual name,
                // and the blocking path below does the same.
                String visualFilename = FileUtils.addNameSuffix(filename, "_vis");

                executeSnapshotToLocalFile(Storage.this, onReceived, onError, filename, visualFilename);
            }

            @Override
            public Void executeSync(String filename) {
                String visualFilename = FileUtils.addNameSuffix(filename, "_vis");

                return executeSnapshotToLocalFileSync(Storage.this, filename, visualFilename);
            }

            // Has no availability native of its own and reuses the plain snapshot check, so both
            // commands report the same availability.
            @Override
            public boolean isAvailable() {
                return isSnapshotAvailable(Storage.this);
            }
        };
    }

    /**
     * Static helpers receive the Storage explicitly and call its instance-bound native; they add
     * nothing, so the filename derivation exists only in the command wrapper.
     */
    public static void getLastStoredImage(Storage storage, OnReceived<StoredImage> onReceived, OnRemoteError onError) {
        storage.nativeLastStoredImageGet(onReceived, onError);
    }

    public static StoredImage getLastStoredImageSync(Storage storage) {
        return storage.nativeLastStoredImageGetSync();
    }

    public static boolean isLastStoredImageAvailable(Storage storage) {
        return storage.nativeLastStoredImageIsAvailable();
    }

    public static ErrorCode subscribeLastStoredImage(Storage storage, OnReceived<StoredImage> onReceived) {
        return storage.nativeLastStoredImageSubscribe(onReceived);
    }

    public static void unsubscribeLastStoredImage(Storage storage) {
        storage.nativeLastStoredImageUnsubscribe();
    }

    public static void executeSnapshot(Storage storage, OnReceived<StoredImage> onReceived, OnRemoteError onError) {
        storage.nativeSnapshotExecute(onReceived, onError);
    }

    public static StoredImage executeSnapshotSync(Storage storage) {
        return storage.nativeSnapshotExecuteSync();
    }

    public static boolean isSnapshotAvailable(Storage storage) {
        return storage.nativeSnapshotIsAvailable();
    }

    /**
     * Takes both filenames ready-made; callers who use this helper directly bypass the automatic
     * "_vis" naming and must supply the visual filename themselves.
     */
    public static void executeSnapshotToLocalFile(Storage storage, OnReceived<Void> onReceived, OnRemoteError onError, String dataFilename, String visualFilename) {
        storage.nativeSnapshotToLocalFileExecute(onReceived, onError, dataFilename, visualFilename);
    }

    public static Void executeSnapshotToLocalFileSync(Storage storage, String dataFilename, String visualFilename) {
        return storage.nativeSnapshotToLocalFileExecuteSync(dataFilename, visualFilename);
    }

}
