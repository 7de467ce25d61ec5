/*
 * Restartable wrapper for two text composables on the camera-type fragment. The index fixed at
 * construction picks CardSubtitleText or CardTitleText, and the stored text id and flags are
 * replayed on each invoke.
 */
package app.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.uilib.component.onboarding.ChooseCameraTypeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardTextComposable implements Function2 {
    public final int secondaryIndex;
    public final ChooseCameraTypeFragment fragment;
    public final int textId;
    public final int changed;

    public CardTextComposable(ChooseCameraTypeFragment fragment, int textId, int changed, int secondaryIndex) {
        this.secondaryIndex = secondaryIndex;
        this.fragment = fragment;
        this.textId = textId;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Index 0 selects the subtitle and every other value selects the title. The captured flags
        // get the force bit 1 before updateChangedFlags, and the runtime's own changed argument is
        // unused.
        switch (secondaryIndex) {
            case 0:
                fragment.CardSubtitleText(textId, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                fragment.CardTitleText(textId, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
