/*
 * Recomposition callback for two single-text composables on a WelreRaUploadPathView. Kind 0
 * redraws UserNameText and any other kind redraws SpaceAvailableText, both with the stored text
 * and changed flags.
 */
package app.imagedetails;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.ui.imagedetails.WelreRaUploadPathView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UploadPathTextComposable implements Function2 {

    public final int kind;
    /**
     * Original changed flags. These, not invoke's integer argument, are passed on after bit 0 is
     * set, so 0 becomes 1.
     */
    public final int changed;
    public final WelreRaUploadPathView uploadPathView;
    public final String text;

    public UploadPathTextComposable(WelreRaUploadPathView welreRaUploadPathView, String text, int changed, int kind) {
        this.kind = kind;
        this.uploadPathView = welreRaUploadPathView;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // The Composer argument is cast directly, so invoke must receive a Composer as its first
        // argument.
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (kind) {
            case 0:
                int userNameFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                this.uploadPathView.UserNameText(this.text, composer, userNameFlags);
                return Unit.INSTANCE;
            default:
                int spaceFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                this.uploadPathView.SpaceAvailableText(this.text, composer, spaceFlags);
                return Unit.INSTANCE;
        }
    }
}
