package app.imagedetails2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restarts one text composable with text: kind 0 is the title, 1 the subtitle, and any other
 * value the body. Bit 0 of changed is forced on before each call.
 */
public final class ScrollViewTextLambda implements Function2 {
    /** Selects which of the merged lambdas this instance runs. */
    public final int kind;
    public final String text;
    public final int changed;
    public final ImageDetailsBottomScrollView target;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                target.TitleText(this.text, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                target.SubtitleText(this.text, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                target.BodyText(this.text, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    public ScrollViewTextLambda(ImageDetailsBottomScrollView imageDetailsBottomScrollView, String text, int changed, int kind) {
        this.kind = kind;
        this.target = imageDetailsBottomScrollView;
        this.text = text;
        this.changed = changed;
    }
}
