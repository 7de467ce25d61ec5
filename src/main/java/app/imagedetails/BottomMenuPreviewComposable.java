/*
 * Recomposition callback for an ImageDetailsBottomMenuView. When Compose calls it with a Composer,
 * kind 0 redraws Preview and any other kind redraws HorizontalLineSpacer, each time with the flags
 * saved at construction rather than the ones passed in.
 */
package app.imagedetails;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.ui.imagedetails.ImageDetailsBottomMenuView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BottomMenuPreviewComposable implements Function2 {

    public final int kind;
    /**
     * Changed flags captured from the original call. invoke ignores its own integer argument and
     * reuses these.
     */
    public final int changed;
    public final ImageDetailsBottomMenuView bottomMenuView;

    public BottomMenuPreviewComposable(ImageDetailsBottomMenuView imageDetailsBottomMenuView, int changed, int kind) {
        this.kind = kind;
        this.bottomMenuView = imageDetailsBottomMenuView;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (kind) {
            case 0:
                // Bit 0 is set before normalising, so stored flags of 4 go in as 5, which marks
                // the call as forced.
                int previewFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                this.bottomMenuView.Preview(composer, previewFlags);
                return Unit.INSTANCE;
            default:
                int spacerFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                this.bottomMenuView.HorizontalLineSpacer(composer, spacerFlags);
                return Unit.INSTANCE;
        }
    }
}
