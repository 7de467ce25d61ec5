/*
 * Replays a Toolbar_uDo3WH8 call when its Compose scope restarts. It stores the title, icon, back
 * callback, action tint, action callback, action text and changed flags from the first call.
 * invoke passes them back in that order with bit 0 set on the flags.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.zentetor.onelib.compose.ui.ToolbarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToolbarLambda implements Function2 {
    public final String title;
    public final ImageVector icon;
    public final Function0 onBack;
    /**
     * Tint kept as a raw long and passed through to the toolbar call without conversion.
     */
    public final long actionTint;
    public final Function0 onAction;
    public final String actionText;
    public final int changed;

    public ToolbarLambda(String title, ImageVector icon, Function0 onBack, long actionTint, Function0 onAction, String actionText, int changed) {
        this.title = title;
        this.icon = icon;
        this.onBack = onBack;
        this.actionTint = actionTint;
        this.onAction = onAction;
        this.actionText = actionText;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // Every stored value is replayed in constructor order, followed by the composer and the
        // updated flags, so a restart redraws the toolbar from the captured title, icon, tint and
        // callbacks.
        ToolbarKt.Toolbar_uDo3WH8(this.title, this.icon, this.onBack, this.actionTint, this.onAction, this.actionText, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
