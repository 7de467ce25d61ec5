/*
 * Captures the arguments of the fragment's CardBox composable, namely an icon, width, height and
 * label, so the Compose runtime can call it again when the scope recomposes. invoke replays the
 * call with the stored values.
 */
package app.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.uilib.component.onboarding.ChooseCameraTypeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardBoxComposable implements Function2 {
    public final ChooseCameraTypeFragment fragment;
    public final int icon;
    public final int width;
    public final int height;
    public final String label;
    public final int changed;

    public CardBoxComposable(ChooseCameraTypeFragment fragment, int icon, int width, int height, String label, int changed) {
        this.fragment = fragment;
        this.icon = icon;
        this.width = width;
        this.height = height;
        this.label = label;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The runtime's changed argument is ignored. The captured flags get bit 1, the Compose
        // force flag, before updateChangedFlags, so the replayed call recomposes instead of
        // skipping.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        this.fragment.CardBox(this.icon, this.width, this.height, this.label, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
