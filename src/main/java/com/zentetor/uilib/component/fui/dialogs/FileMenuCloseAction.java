/*
 * Kotlin Function0 callback that closes FlirUiFileMenuOptionsDialog through closeDialog. Both
 * switch branches do the same thing, so which does not change the result.
 */
package com.zentetor.uilib.component.fui.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FileMenuCloseAction implements Function0<Unit> {
    public final int which;
    public final FlirUiFileMenuOptionsDialog dialog;

    public FileMenuCloseAction(FlirUiFileMenuOptionsDialog dialog, int which) {
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public final Unit invoke() {
        switch (this.which) {
            case 0: {
                dialog.closeDialog();
                // Unit.INSTANCE is the Kotlin singleton that a Function0<Unit> must return.
                return Unit.INSTANCE;
            }
            default: {
                dialog.closeDialog();
                return Unit.INSTANCE;
            }
        }
    }
}
