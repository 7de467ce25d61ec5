/*
 * Replays a parameterless composable on one captured object, chosen by kind, when a Composer
 * invokes it with itself and an integer. Kinds 0 to 5 call methods on fragments or views, and any
 * other kind calls StreetViewKt.a with a StreetViewPanoramaView. For this reason target must have
 * the type cast for its kind. On every branch the stored changed value gets its lowest bit set
 * before updateChangedFlags, and the integer given to invoke is unboxed but not used.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.InputFieldContainer;
import com.zentetor.onelib.compose.ui.dashboard.helpsection.HelpFragment;
import com.zentetor.onelib.ui.helpsection.ConnectYourWelreRaFragment;
import com.zentetor.onelib.ui.helpsection.WelreRaHelpCameraFragment;
import com.zentetor.onelib.ui.helpsection.HowToUseFragment;
import com.zentetor.onelib.ui.imagedetails.ImageDetailsToolbarView;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.maps.android.compose.streetview.StreetViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeUpdateLambda implements Function2 {
    /**
     * Kinds 0, 1 and 2 all call a method named PageContent, each on a different fragment class, so
     * kind alone decides which class target must be.
     */
    public final int kind;
    public final Object target;
    public final int changed;

    /**
     * Parameters come in the order target, changed, kind, which differs from the field order.
     */
    public RecomposeUpdateLambda(Object target, int changed, int kind) {
        this.kind = kind;
        this.target = target;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Re-invokes the captured composable with its updated changed flags
        switch (kind) {
            case 0:
                ((ConnectYourWelreRaFragment) target).PageContent(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 1:
                ((WelreRaHelpCameraFragment) target).PageContent(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 2:
                ((HowToUseFragment) target).PageContent(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 3:
                ((ImageDetailsToolbarView) target).Preview(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 4:
                ((InputFieldContainer) target).FieldContent(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 5:
                ((HelpFragment) target).HelpContent(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                // Every kind outside 0 to 5 lands here, so an unexpected kind with any other
                // target type throws ClassCastException.
                StreetViewKt.a((StreetViewPanoramaView) target, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
