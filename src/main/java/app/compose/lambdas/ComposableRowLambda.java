/*
 * Holds the arguments for one of three row-like composable calls and replays that call when a
 * Composer invokes it with itself and an integer. Each constructor fixes kind, and its parameter
 * types match the casts invoke makes for that kind. Kind 0 passes only secondInt as the flag word.
 * Kinds 1 and 2 pass firstInt through updateChangedFlags and then secondInt unchanged as a further
 * int.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;

import com.zentetor.onelib.compose.ui.dashboard.DashboardCardKt;
import com.zentetor.onelib.ui.helpsection.HowToUseFragment;
import com.zentetor.uilib.component.onboarding.TermsAndConditionsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableRowLambda implements Function2 {
    /**
     * Set only by the constructors: 0 for the HowToUseFragment row, 1 for DashboardCard and 2 for
     * the terms screen; invoke sends every kind other than 0 and 1 to the terms screen.
     */
    public final int kind;
    /**
     * A HowToUseFragment, a Painter or a String, depending on kind.
     */
    public final Object target;
    public final String text;
    public final int firstInt;
    public final boolean enabled;
    public final Function0 onClick;
    public final int secondInt;

    public ComposableRowLambda(HowToUseFragment target, String text, int firstInt, boolean enabled, Function0 onClick, int secondInt) {
        this.kind = 0;
        this.target = target;
        this.text = text;
        this.firstInt = firstInt;
        this.enabled = enabled;
        this.onClick = onClick;
        this.secondInt = secondInt;
    }

    /**
     * Builds kind 1. The constructors differ in parameter order, so the overload is chosen by its
     * argument types; this one stores the Painter in target.
     */
    public ComposableRowLambda(String text, Painter target, Function0 onClick, boolean enabled, int firstInt, int secondInt) {
        this.kind = 1;
        this.text = text;
        this.target = target;
        this.onClick = onClick;
        this.enabled = enabled;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    /**
     * Builds kind 2, where target is the second String passed to TermsAndConditionsScreen.
     */
    public ComposableRowLambda(String text, String target, boolean enabled, Function0 onClick, int firstInt, int secondInt) {
        this.kind = 2;
        this.text = text;
        this.target = target;
        this.enabled = enabled;
        this.onClick = onClick;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (kind) {
            case 0:
                // The second int holds the changed flags for the camera row
                ((HowToUseFragment) target).CameraRow(this.text, this.firstInt, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.secondInt | 1));
                return Unit.INSTANCE;
            case 1:
                // With firstInt 0 the card receives updateChangedFlags(1) as its flags, followed
                // by secondInt untouched.
                DashboardCardKt.DashboardCard(this.text, (Painter) target, this.onClick, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            default:
                TermsAndConditionsScreenKt.TermsAndConditionsScreen(this.text, (String) target, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
        }
    }
}
