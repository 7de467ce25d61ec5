/*
 * Composes one element of the image details bottom menu: a delete row, a share row or a close
 * button, each wired to the same onAction callback. Every call takes the captured changed flags
 * with bit 1 set and passes them through updateChangedFlags. The incoming changed argument is not
 * read.
 */
package app.imagedetails;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.ui.imagedetails.ImageDetailsBottomMenuView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ImageDetailsBottomMenuRowContent implements Function2 {
    /**
     * Callback handed unchanged to whichever element is composed.
     */
    public final Function0 onAction;
    public final ImageDetailsBottomMenuView view;
    /** Selects which bottom menu element is composed. */
    public final int variant;
    public final int changed;

    public ImageDetailsBottomMenuRowContent(ImageDetailsBottomMenuView view, Function0 onAction, int changed, int variant) {
        this.variant = variant;
        this.view = view;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.variant) {
            // Variant 0 composes the delete row and 1 the share row.
            case 0:
                this.view.DeleteRow(this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                this.view.ShareRow(this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Any other variant, negative values included, composes the close button.
            default:
                this.view.CloseButton(this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
