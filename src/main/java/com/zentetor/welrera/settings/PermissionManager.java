package com.zentetor.welrera.settings;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zentetor.welrera.R;
import com.zentetor.welrera.dialogs.DialogPermissionInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * This is a shared instance that holds the permission info dialog currently in use.
 */
public class PermissionManager {

    private static PermissionManager mInstance;
    private DialogPermissionInfo mInfoDialog;

    /**
     * Enum for application permissions.
     */
    public enum PermissionType {

        /**
         * Request codes must be unique, because getPermissionType maps a code back to the first
         * type that matches.
         */
        LOCATION(1), CAMERA(2), MICROPHONE(3), STORAGE(4), ACCOUNTS(5), VIDEO(6);
        private int mRequestCode;

        PermissionType(int requestCode) {
            mRequestCode = requestCode;
        }

        /**
         * Get type of required permission
         *
         * @return type array of required permission
         */
        public String[] getPermissionStrings() {

            // Every current constant returns a non-null array. VIDEO requests audio and storage
            // together.
            switch (PermissionType.this) {

                case LOCATION: {
                    return new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION};
                }
                case CAMERA: {
                    return new String[]{Manifest.permission.CAMERA};
                }
                case MICROPHONE: {
                    return new String[]{Manifest.permission.RECORD_AUDIO};
                }
                case STORAGE: {
                    return new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
                case ACCOUNTS: {
                    return new String[]{Manifest.permission.GET_ACCOUNTS};
                }
                case VIDEO: {
                    return new String[]{
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
                default:
                    return null;
            }
        }

        /**
         * Get application request code
         *
         * @return request code
         */
        public int getRequestCode() {
            return mRequestCode;
        }

        /**
         * Get permission type from request code
         *
         * @param requestCode received from onRequestPermissionsResult
         * @return type of permission
         */
        public static PermissionType getPermissionType(int requestCode) {
            final PermissionType[] types = PermissionType.values();
            for (int i = 0; i < types.length; i++) {
                if (types[i].mRequestCode == requestCode) {
                    return types[i];
                }
            }
            // Codes that belong to no type give null, so callers must check the result.
            return null;
        }
    }

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        // The instance is created lazily without locking, so call this from a single thread such
        // as the main thread.
        if (mInstance == null) {
            mInstance = new PermissionManager();
        }
        return mInstance;
    }

    /**
     * Checks if permission by given type is required for current android version
     *
     * @param permissionType type of permission
     * @param context        used to check the permissions
     * @return result
     */
    public boolean isPermissionRequired(PermissionType permissionType, Context context) {
        // Below API 23, permissions are granted at install, so none are ever required here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        final String[] permissions = permissionType.getPermissionStrings();
        boolean permissionRequired = false;
        // A group is required as soon as any one of its permissions is missing. For example,
        // LOCATION is required when only fine location is denied.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionRequired = true;
                break;
            }
        }
        return permissionRequired;
    }

    /**
     * Shows explanation dialog for current permission type
     *
     * @param permissionType      type of permission to request
     * @param context             needed for showing alert dialog
     * @param okButtonOnclickCall call to perform when OK button is clicked
     */
    public void showExplanationDialog(PermissionType permissionType, Context context, DialogInterface.OnClickListener okButtonOnclickCall) {
        final String title = context.getString(R.string.permissions_dialog_title);

        final String message;
        switch (permissionType) {
            case CAMERA:
                message = context.getString(R.string.permissions_dialog_message_camera);
                break;
            case LOCATION:
                message = context.getString(R.string.permissions_dialog_message_location);
                break;
            case ACCOUNTS:
                message = context.getString(R.string.permissions_dialog_message_accounts);
                break;
            case MICROPHONE:
                message = context.getString(R.string.permissions_dialog_message_audio);
                break;
            case STORAGE:
                message = context.getString(R.string.permissions_dialog_message_storage);
                break;
            case VIDEO:
                // VIDEO joins the audio and storage messages with ". " between them.
                message = context.getString(R.string.permissions_dialog_message_audio) + ". " + context.getString(R.string.permissions_dialog_message_storage);
                break;
            default:
                // No current constant reaches this branch; it would show an empty message.
                message = "";
                break;
        }
        // Only one info dialog is kept. A previous one that is still showing is dismissed before
        // it is replaced.
        if (mInfoDialog != null && mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }
        mInfoDialog = new DialogPermissionInfo(title, message, context, okButtonOnclickCall);
        mInfoDialog.show();
    }


    /**
     * Logs the request to analytics and asks the system for the permissions
     * of the given type.
     *
     * @param permissionType specifies requested permission
     * @param activity       to get context
     */
    public void requestPermission(PermissionType permissionType, AppCompatActivity activity) {
        final Bundle bundle = new Bundle();
        String shortName = new String(activity.getClass().getSimpleName());
        // Every occurrence of "Activity" is removed, so "MainActivity" is logged as "Main".
        shortName = shortName.replace("Activity", "");
        bundle.putString("ScreenName", shortName);
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity.getApplicationContext());
        // The event is logged before the system prompt, whatever the user then chooses.
        firebaseAnalytics.logEvent("PermissionOK", bundle);

        // The result arrives in onRequestPermissionsResult with this request code, which
        // getPermissionType maps back to the type.
        ActivityCompat.requestPermissions(activity, permissionType.getPermissionStrings(), permissionType.getRequestCode());
    }

    /**
     * Checks whether requested permissions was granted or not
     *
     * @param grantResults result from requested permissions
     * @return TRUE if permissions is granted
     */
    public boolean isPermissionGranted(int[] grantResults) {
        // An empty result, as Android delivers when the request is interrupted, counts as not
        // granted.
        if (grantResults.length == 0) {
            return false;
        }

        boolean permissionGranted = true;
        // Every entry must be granted, so one denial fails the whole group.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false;
                break;
            }
        }
        return permissionGranted;
    }

    /**
     * Dismiss permission info dialog.
     */
    public void dismissInfoDialog() {
        if (mInfoDialog != null && mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }
    }

    /**
     * Callback for handling requested permissions.
     */
    public interface PermissionGrantListener {
        void onPermissionGrant(PermissionType permissionType, boolean permissionGranted);
    }
}
