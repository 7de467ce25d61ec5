/*
 * Wraps one of two composable calls on the no-internet fragment as a two-argument function, so the
 * Compose runtime can call it again when its scope recomposes. The index fixed at construction
 * picks retryButton or content, and the captured action and changed flags are passed along on each
 * invoke.
 */
package app.connection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.dashboard.guidance.NoInternetConnectionFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NoInternetComposableLambda implements Function2 {
    public final NoInternetConnectionFragment fragment;
    public final Function0 action;
    public final int changed;
    public final int secondaryIndex;

    public NoInternetComposableLambda(NoInternetConnectionFragment fragment, Function0 action, int changed, int secondaryIndex) {
        this.secondaryIndex = secondaryIndex;
        this.fragment = fragment;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Index 0 calls retryButton and any other value calls content. The runtime's changed
        // argument is read but not used; the captured flags, with the Compose force bit 1 set, go
        // through updateChangedFlags instead.
        switch (this.secondaryIndex) {
            case 0:
                this.fragment.retryButton(this.action, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                this.fragment.content(this.action, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
