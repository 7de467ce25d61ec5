/*
 * Re-invokes a label and value composable with the same label, value and Composer. Kind 0 lays out
 * the pair as LabelValueRow, and any other kind as LabelValueColumn. The second invoke argument is
 * unused, and bit 0 of $$changed is set before updateChangedFlags.
 */
package app.imagedetails2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScrollViewTwoTextLambda implements Function2 {
    /** Selects which of the merged lambdas this instance runs. */
    public final int kind;
    public final String $label;
    public final String $parameterValue;
    public final int $$changed;
    public final ImageDetailsBottomScrollView target;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                target.LabelValueRow(this.$label, this.$parameterValue, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                target.LabelValueColumn(this.$label, this.$parameterValue, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * kind is stored unchecked, so any value other than 0, such as 1 or -1, selects the column
     * form.
     */
    public ScrollViewTwoTextLambda(ImageDetailsBottomScrollView imageDetailsBottomScrollView, String label, String parameterValue, int changed, int kind) {
        this.kind = kind;
        this.target = imageDetailsBottomScrollView;
        this.$label = label;
        this.$parameterValue = parameterValue;
        this.$$changed = changed;
    }
}
