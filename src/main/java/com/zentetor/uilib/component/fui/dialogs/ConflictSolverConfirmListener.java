/*
 * Click handling that finishes FlirUiConflictSolverDialog: it passes dialog.checkboxChecked, as
 * last stored by ConflictSolverActionListener, to the callback and then dismisses the dialog.
 */
package com.zentetor.uilib.component.fui.dialogs;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ConflictSolverConfirmListener implements View.OnClickListener {

    /**
     * Selects a switch branch, but each branch runs the same two steps, so this value does not
     * change the outcome.
     */
    public final int which;
    public final Function1 callback;
    public final FlirUiConflictSolverDialog dialog;

    public ConflictSolverConfirmListener(Function1 callback, FlirUiConflictSolverDialog dialog, int which) {
        this.which = which;
        this.callback = callback;
        this.dialog = dialog;
    }

    // Every button reports the checkbox state to the callback and closes the dialog.
    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0: {
                FlirUiConflictSolverDialog dialog = this.dialog;
                // The boolean is boxed for Function1. The callback runs before dismiss, so if the
                // callback throws, the dialog stays open.
                this.callback.invoke(dialog.checkboxChecked);
                dialog.dismiss();
                return;
            }
            case 1: {
                FlirUiConflictSolverDialog dialog = this.dialog;
                this.callback.invoke(dialog.checkboxChecked);
                dialog.dismiss();
                return;
            }
            default: {
                FlirUiConflictSolverDialog dialog = this.dialog;
                this.callback.invoke(dialog.checkboxChecked);
                dialog.dismiss();
                return;
            }
        }
    }
}
