/*
 * Recomposition callback for two row-scoped text composables on a WelreRaUploadPathView. Kind 0
 * redraws InitialsText and any other kind redraws FolderPathText, each with the stored RowScope,
 * text and changed flags. The RowScope is passed along unchanged as the first argument.
 */
package app.imagedetails;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.ui.imagedetails.WelreRaUploadPathView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UploadPathRowTextComposable implements Function2 {

    public final int kind;
    /**
     * Flags from the first call. invoke ignores its own integer argument and uses these with bit 0
     * set, so 2 becomes 3 before normalising.
     */
    public final int changed;
    public final WelreRaUploadPathView uploadPathView;
    public final String text;
    public final RowScope rowScope;

    public UploadPathRowTextComposable(WelreRaUploadPathView welreRaUploadPathView, RowScope rowScope, String text, int changed, int kind) {
        this.kind = kind;
        this.uploadPathView = welreRaUploadPathView;
        this.rowScope = rowScope;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (kind) {
            case 0:
                int initialsFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                this.uploadPathView.InitialsText(this.rowScope, this.text, composer, initialsFlags);
                return Unit.INSTANCE;
            default:
                int folderPathFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                this.uploadPathView.FolderPathText(this.rowScope, this.text, composer, folderPathFlags);
                return Unit.INSTANCE;
        }
    }
}
