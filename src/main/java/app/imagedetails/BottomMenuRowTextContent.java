/*
 * Recomposes one text entry of the image details bottom menu by calling the view's RowText
 * function with the row scope, string id and tint captured at construction.
 */
package app.imagedetails;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.ui.imagedetails.ImageDetailsBottomMenuView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BottomMenuRowTextContent implements Function2 {
    public final ImageDetailsBottomMenuView view;
    public final RowScope rowScope;
    public final int textStringId;
    public final long tint;
    public final int changed;
    public final int defaults;

    public BottomMenuRowTextContent(ImageDetailsBottomMenuView view, RowScope rowScope, int textStringId, long tint, int changed, int defaults) {
        this.view = view;
        this.rowScope = rowScope;
        this.textStringId = textStringId;
        this.tint = tint;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The incoming changed argument is unboxed and ignored. The call uses the captured changed
        // flags with bit 1 set, passed through updateChangedFlags, together with the captured
        // defaults.
        this.view.RowText_FNF3uiM(this.rowScope, this.textStringId, this.tint, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
