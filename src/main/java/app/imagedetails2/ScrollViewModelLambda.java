/*
 * Re-invokes DisplayImageLayers with the captured model, invalidity text, event callback, default
 * mask and index, taking the Composer from the first argument and ignoring the second. The
 * constructor takes these in the same order the call passes them, so a swap of two Strings or ints
 * here would not be caught by the compiler.
 */
package app.imagedetails2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView;
import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScrollViewModelLambda implements Function2 {
    public final String $invalidityText;
    public final int $$changed;
    public final int $$default;
    public final int $index;
    public final Function1 $onEvent;
    public final ImageDetailsModel $model;
    public final ImageDetailsBottomScrollView target;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Only $$changed is adjusted, by setting bit 0 and then passing it through
        // updateChangedFlags; $$default and $index go through untouched.
        target.DisplayImageLayers(this.$model, this.$invalidityText, this.$onEvent, this.$$default, this.$index, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }

    public ScrollViewModelLambda(ImageDetailsBottomScrollView imageDetailsBottomScrollView, ImageDetailsModel imageDetailsModel, String invalidityText, Function1 onEvent, int defaultValue, int index, int changed) {
        this.target = imageDetailsBottomScrollView;
        this.$model = imageDetailsModel;
        this.$invalidityText = invalidityText;
        this.$onEvent = onEvent;
        this.$$default = defaultValue;
        this.$index = index;
        this.$$changed = changed;
    }
}
