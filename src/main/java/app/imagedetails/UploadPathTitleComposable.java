/*
 * Holds only a view and its changed flags, because neither TitleText nor Preview takes arguments
 * beyond the Composer and flags. invoke rebuilds the call from these when Compose restarts it.
 */
package app.imagedetails;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.ui.imagedetails.WelreRaUploadPathView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A restart lambda for two WelreRaUploadPathView composables. Kind 0 draws TitleText, and any
 * other kind draws Preview.
 */
public final class UploadPathTitleComposable implements Function2 {

    public final int kind;
    /**
     * Flags from the original call. Bit 0 is set before updateChangedFlags normalises them, so
     * stored 8 is passed as 9.
     */
    public final int changed;
    public final WelreRaUploadPathView uploadPathView;

    public UploadPathTitleComposable(WelreRaUploadPathView welreRaUploadPathView, int changed, int kind) {
        this.kind = kind;
        this.uploadPathView = welreRaUploadPathView;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (kind) {
            case 0:
                int titleFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                this.uploadPathView.TitleText(composer, titleFlags);
                return Unit.INSTANCE;
            default:
                int previewFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                this.uploadPathView.Preview(composer, previewFlags);
                return Unit.INSTANCE;
        }
    }
}
