/*
 * Re-invokes ParameterRow with the captured title, value and two booleans for the divider and the
 * trailing icon, taking the Composer from the first argument and ignoring the second. Unlike the
 * kind-switched classes in this package, every instance makes the same call. changed has bit 0 set
 * and goes through updateChangedFlags each time.
 */
package app.imagedetails2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScrollViewFlagsLambda implements Function2 {
    /**
     * Both booleans go to ParameterRow in the same order as the constructor takes them: divider
     * first, trailing icon second.
     */
    public final boolean hasHorizontalDivider;
    public final boolean hasTrailingIcon;
    public final int changed;
    public final String title;
    public final String parameterValue;
    public final ImageDetailsBottomScrollView target;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        target.ParameterRow(this.title, this.parameterValue, this.hasHorizontalDivider, this.hasTrailingIcon, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }

    public ScrollViewFlagsLambda(ImageDetailsBottomScrollView imageDetailsBottomScrollView, String title, String parameterValue, boolean hasHorizontalDivider, boolean hasTrailingIcon, int changed) {
        this.target = imageDetailsBottomScrollView;
        this.title = title;
        this.parameterValue = parameterValue;
        this.hasHorizontalDivider = hasHorizontalDivider;
        this.hasTrailingIcon = hasTrailingIcon;
        this.changed = changed;
    }
}
