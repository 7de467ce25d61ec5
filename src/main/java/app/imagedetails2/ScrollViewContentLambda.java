/*
 * Re-invokes ImagePreview with the captured event callback, model, default mask and index, taking
 * the Composer from the first argument and ignoring the second. All values are fixed at
 * construction, so every call repeats the same preview. Only $$changed is altered, by setting bit
 * 0 before updateChangedFlags.
 */
package app.imagedetails2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView;
import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScrollViewContentLambda implements Function2 {
    public final int $$changed;
    /**
     * Passed through as is, unlike $$changed, which gets bit 0 set.
     */
    public final int $$default;
    public final int $index;
    public final Function1 $onEvent;
    public final ImageDetailsModel $model;
    public final ImageDetailsBottomScrollView target;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        target.ImagePreview(this.$onEvent, this.$model, this.$$default, this.$index, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }

    public ScrollViewContentLambda(ImageDetailsBottomScrollView imageDetailsBottomScrollView, Function1 onEvent, ImageDetailsModel imageDetailsModel, int defaultValue, int index, int changed) {
        this.target = imageDetailsBottomScrollView;
        this.$onEvent = onEvent;
        this.$model = imageDetailsModel;
        this.$$default = defaultValue;
        this.$index = index;
        this.$$changed = changed;
    }
}
