package com.zentetor.welrera.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Explains why a permission is needed; OK runs the given call, which goes on to ask for it.
 */
public class DialogPermissionInfo extends AlertDialog {

    public DialogPermissionInfo(String title, String message, Context context,
                                DialogInterface.OnClickListener okButtonOnclickCall) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), okButtonOnclickCall);
    }
}
