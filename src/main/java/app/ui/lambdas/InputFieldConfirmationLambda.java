/*
 * Replays an InputFieldConfirmationDialog call when its Compose scope restarts. It keeps the icon,
 * title, message, confirm and dismiss callbacks and changed flags from the first call. invoke
 * passes them back in that order with bit 0 set on the flags.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;

import com.zentetor.onelib.compose.ui.InputFieldConfirmationDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InputFieldConfirmationLambda implements Function2 {
    public final Painter icon;
    public final String title;
    public final String message;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final int changed;

    public InputFieldConfirmationLambda(Painter icon, String title, String message, Function0 onConfirm, Function0 onDismiss, int changed) {
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // Only the flags are recomputed. The icon, strings and both callbacks are the captured
        // ones, so changes the caller makes after construction are not seen by this restart.
        InputFieldConfirmationDialogKt.InputFieldConfirmationDialog(this.icon, this.title, this.message, this.onConfirm, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
