/*
 * Restartable wrapper for seven argument-free composables on the camera-type fragment. The index
 * fixed at construction picks which one invoke calls. Each call gets the supplied composer and the
 * captured changed flags with the force bit set, and the changed value passed in by the runtime is
 * discarded.
 */
package app.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.uilib.component.onboarding.ChooseCameraTypeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChooseCameraTypeContent implements Function2 {
    public final int secondaryIndex;
    public final ChooseCameraTypeFragment fragment;
    /**
     * Compose changed bitmask captured from the original call and reused on every replay.
     */
    public final int changed;

    public ChooseCameraTypeContent(ChooseCameraTypeFragment fragment, int changed, int secondaryIndex) {
        this.secondaryIndex = secondaryIndex;
        this.fragment = fragment;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Indices 0 to 5 map one to one onto the cases below. Any other value, including 6 or a
        // negative number, reaches SubtitleText, so a new composable needs its own case placed
        // before default.
        switch (secondaryIndex) {
            case 0:
                fragment.SkipButton(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 1:
                fragment.PageContent(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 2:
                fragment.GoToStoreButton(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 3:
                fragment.WelreRaWireless(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 4:
                fragment.TitleText(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 5:
                fragment.WelreRaClassic(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                fragment.SubtitleText(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
