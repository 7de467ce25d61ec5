/*
 * Click handling for FlirUiConflictSolverDialog, one listener per view, with which choosing the
 * behaviour. Value 0 copies the checkbox state into dialog.checkboxChecked, the field
 * ConflictSolverConfirmListener later passes to its callback. Any other value runs the optional
 * onCancel callback and then dismisses the dialog.
 */
package com.zentetor.uilib.component.fui.dialogs;

import android.view.View;
import android.widget.CompoundButton;

import kotlin.jvm.functions.Function0;

public final class ConflictSolverActionListener implements View.OnClickListener {

    public final int which;
    public final FlirUiConflictSolverDialog dialog;

    public ConflictSolverActionListener(FlirUiConflictSolverDialog dialog, int which) {
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0: {
                // Remember the current checkbox state.
                FlirUiConflictSolverDialog dialog = this.dialog;
                CompoundButton checkbox = dialog.checkbox;
                // A checkbox that is null counts as unchecked, so checkboxChecked becomes false.
                dialog.checkboxChecked = checkbox != null ? checkbox.isChecked() : false;
                return;
            }
            default: {
                FlirUiConflictSolverDialog dialog = this.dialog;
                Function0 onCancel = dialog.onCancel;
                if (onCancel != null) {
                    onCancel.invoke();
                }
                // onCancel has already run by now, while the dialog was still shown.
                dialog.dismiss();
                return;
            }
        }
    }
}
