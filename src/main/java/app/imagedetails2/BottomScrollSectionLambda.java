/*
 * Re-invokes one section composable of the bottom scroll view, using the Composer passed as the
 * first argument and ignoring the second. Kind 0 draws the no-measurements text, 1 the header, 2
 * the content, and any other value the footer. Before each call bit 0 of $$changed is set, and the
 * result goes through updateChangedFlags. Returns Unit.INSTANCE so it fits where a Kotlin
 * Function2 is expected.
 */
package app.imagedetails2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BottomScrollSectionLambda implements Function2 {
    /** Selects which of the merged lambdas this instance runs. */
    public final int kind;
    /**
     * Changed flags captured at construction. They are reused unmodified on every invocation, so
     * each restart starts from the same flags.
     */
    public final int $$changed;
    public final ImageDetailsBottomScrollView target;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                target.NoMeasurementsText((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                target.ScrollHeader((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 2:
                target.ScrollContent((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                target.ScrollFooter((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }

    public BottomScrollSectionLambda(ImageDetailsBottomScrollView imageDetailsBottomScrollView, int changed, int kind) {
        this.kind = kind;
        this.target = imageDetailsBottomScrollView;
        this.$$changed = changed;
    }
}
