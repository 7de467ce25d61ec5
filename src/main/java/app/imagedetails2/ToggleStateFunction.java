/*
 * Writes a fixed Boolean into the view's irModeSelected state each time it is invoked. Each call
 * overwrites the current value rather than flipping it, so invoking the same instance twice gives
 * the same result as once.
 */
package app.imagedetails2;

import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleStateFunction implements Function0 {
    /** 0 switches IR mode on, any other value switches it off. */
    public final int kind;
    public final ImageDetailsBottomScrollView target;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Writes the boxed constant Boolean.TRUE; case 1 writes Boolean.FALSE the same
                // way.
                target.getIrModeSelected().setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                target.getIrModeSelected().setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }

    public ToggleStateFunction(ImageDetailsBottomScrollView imageDetailsBottomScrollView, int kind) {
        this.kind = kind;
        this.target = imageDetailsBottomScrollView;
    }
}
