package com.zentetor.welrera.manager;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.zentetor.welrera.model.PermissionRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The live view's permissions: asks the system through the app's permission types
 * ({@link com.zentetor.welrera.settings.PermissionManager}) and tells each request's listener the
 * answer. An action waiting for a permission is kept in pendingRequest.
 */
public final class PermissionManager {

    public enum Permission {
        CAMERA(com.zentetor.welrera.settings.PermissionManager.PermissionType.CAMERA),
        STORAGE(com.zentetor.welrera.settings.PermissionManager.PermissionType.STORAGE),
        MICROPHONE(com.zentetor.welrera.settings.PermissionManager.PermissionType.MICROPHONE);

        final com.zentetor.welrera.settings.PermissionManager.PermissionType type;

        Permission(com.zentetor.welrera.settings.PermissionManager.PermissionType type) {
            this.type = type;
        }
    }

    public interface Listener {
        void onPermissionResult(Permission permission, boolean granted);
    }

    private static PermissionManager instance;

    public PermissionRequest pendingRequest;
    private final Map<Permission, Listener> waiting = new HashMap<>();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public boolean isGranted(Permission permission, Context context) {
        return !com.zentetor.welrera.settings.PermissionManager.getInstance().isPermissionRequired(permission.type, context);
    }

    /**
     * A granted permission is answered at once; otherwise the system is asked and the listener is
     * told when the activity passes the answer to {@link #onRequestPermissionsResult}.
     */
    public void requestPermission(Permission permission, Activity activity, Listener listener) {
        if (isGranted(permission, activity)) {
            if (listener != null) {
                listener.onPermissionResult(permission, true);
            }
            return;
        }
        waiting.put(permission, listener);
        ActivityCompat.requestPermissions(activity, permission.type.getPermissionStrings(), permission.type.getRequestCode());
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        for (Permission permission : Permission.values()) {
            if (permission.type.getRequestCode() == requestCode) {
                Listener listener = waiting.remove(permission);
                if (listener != null) {
                    listener.onPermissionResult(permission, com.zentetor.welrera.settings.PermissionManager.getInstance().isPermissionGranted(grantResults));
                }
            }
        }
    }
}
