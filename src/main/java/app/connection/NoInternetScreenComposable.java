/*
 * Restartable wrapper for two argument-free composables on the no-internet fragment, so the
 * Compose runtime can replay a call during recomposition. The index fixed at construction chooses
 * which one invoke calls, and the captured changed flags are reused on each call.
 */
package app.connection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.dashboard.guidance.NoInternetConnectionFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NoInternetScreenComposable implements Function2 {
    public final NoInternetConnectionFragment fragment;
    public final int changed;
    public final int secondaryIndex;

    public NoInternetScreenComposable(NoInternetConnectionFragment fragment, int changed, int secondaryIndex) {
        this.secondaryIndex = secondaryIndex;
        this.fragment = fragment;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Index 0 selects text and every other value selects PreviewScreen. Both receive the
        // captured flags with bit 1, the force flag, set.
        switch (this.secondaryIndex) {
            case 0:
                this.fragment.text(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                this.fragment.PreviewScreen(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
