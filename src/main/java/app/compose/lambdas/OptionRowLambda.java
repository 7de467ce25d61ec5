/*
 * Captures the arguments of WelreRaHelpCameraFragment.OptionRow and repeats that call whenever a
 * Composer invokes it with itself and an integer; every field is final and fixed at construction.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.ui.helpsection.WelreRaHelpCameraFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OptionRowLambda implements Function2 {
    public final WelreRaHelpCameraFragment fragment;
    public final String label;
    public final boolean selected;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * Flags from the original call; invoke sets their lowest bit before updateChangedFlags, so 6
     * is passed again as updateChangedFlags(7).
     */
    public final int changed;
    /**
     * Handed to OptionRow unchanged on every invocation.
     */
    public final int defaults;

    public OptionRowLambda(WelreRaHelpCameraFragment fragment, String label, boolean selected, boolean enabled, Function0 onClick, int changed, int defaults) {
        this.fragment = fragment;
        this.label = label;
        this.selected = selected;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        this.fragment.OptionRow(this.label, this.selected, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
