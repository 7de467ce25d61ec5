/*
 * Closes the stored AlertDialog when the view it is attached to is clicked. The index is kept and
 * switched on, but every index, 0 or any other, leads to dismiss.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final int index;
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog alertDialog, int index) {
        this.index = index;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (index) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
