package app.imagedetails2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.imagedetails.FileDetailsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Redraws one FileDetailsView text from the text field. Kind 0 draws the file info text, and any
 * other kind draws the file name.
 */
public final class FileDetailsTextLambda implements Function2 {
    /** Selects which of the merged lambdas this instance runs. */
    public final int kind;
    public final String text;
    public final int changed;
    public final FileDetailsView target;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Setting changed | 1 turns bit 0 on, so the restarted composable runs instead of
        // skipping.
        switch (this.kind) {
            case 0:
                target.FileInfoText(this.text, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                target.FileNameText(this.text, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    public FileDetailsTextLambda(FileDetailsView fileDetailsView, String text, int changed, int kind) {
        this.kind = kind;
        this.target = fileDetailsView;
        this.text = text;
        this.changed = changed;
    }
}
