/*
 * Re-invokes one of three composables with the Composer from the first argument, choosing by kind
 * and casting the Object fields to the types each callee needs. Kind 0 calls
 * FileDetailsView.DetailsHeader, and kind 1 calls ImageDetailsBottomScrollView.TitleRow. Any other
 * kind calls MapEffect with target, the scope field and the model field as its first three values
 * and the source field as its block. Because the fields are typed Object, a kind that does not
 * match the stored values fails with a ClassCastException at invoke, not at construction.
 */
package app.imagedetails2;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.imagedetails.FileDetailsView;
import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView;
import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel;
import com.google.maps.android.compose.MapEffectKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DetailsContentLambda implements Function2 {
    /** Selects which of the merged lambdas this instance runs. */
    public final int kind;
    /**
     * Holds a RowScope for kinds 0 and 1, but for other kinds it is the second value given to
     * MapEffect.
     */
    public final Object $this_DisplayDetailsHeader;
    /**
     * Holds the model for kind 0. For kind 1 the typed constructor stores its text here, and
     * TitleRow receives it as its third argument.
     */
    public final Object $imageDetailsModel;
    public final Object $pageSource;
    public final int $$changed;
    public final Object target;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                ((FileDetailsView) target).DetailsHeader((RowScope) this.$this_DisplayDetailsHeader, (ImageDetailsModel) this.$imageDetailsModel, (String) this.$pageSource, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                ((ImageDetailsBottomScrollView) target).TitleRow((RowScope) this.$this_DisplayDetailsHeader, (String) this.$pageSource, (String) this.$imageDetailsModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                MapEffectKt.MapEffect(target, this.$this_DisplayDetailsHeader, this.$imageDetailsModel, (Function3) this.$pageSource, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Always builds kind 1. It stores text in the model slot and pageSource in the source slot, so
     * case 1 of invoke reads them back in TitleRow's order.
     */
    public DetailsContentLambda(ImageDetailsBottomScrollView imageDetailsBottomScrollView, RowScope rowScope, String pageSource, String text, int changed) {
        this.kind = 1;
        this.target = imageDetailsBottomScrollView;
        this.$this_DisplayDetailsHeader = rowScope;
        this.$pageSource = pageSource;
        this.$imageDetailsModel = text;
        this.$$changed = changed;
    }

    /**
     * Stores its values unchecked. Kind decides how invoke casts them, so the caller must pair
     * each kind with matching types.
     */
    public DetailsContentLambda(Object target, Object scope, Object model, Object source, int changed, int kind) {
        this.kind = kind;
        this.target = target;
        this.$this_DisplayDetailsHeader = scope;
        this.$imageDetailsModel = model;
        this.$pageSource = source;
        this.$$changed = changed;
    }
}
