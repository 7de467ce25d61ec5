package app.imagedetails2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView;
import com.zentetor.onelib.ui.ConnectCameraTutorialFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Kind 0 passes $$flags as HorizontalDelimiter's parameter and $$changed, updated, in its changed
 * slot. The other kind does the reverse for StepIndicator, so the two int fields swap roles by kind.
 */
public final class TutorialLambda implements Function2 {
    /** Selects which of the merged lambdas this instance runs. */
    public final int kind;
    public final int $$changed;
    public final int $$flags;
    public final int $currentStep;
    public final Object target;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                ((ImageDetailsBottomScrollView) target).HorizontalDelimiter(this.$currentStep, this.$$flags, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                ((ConnectCameraTutorialFragment) target).StepIndicator(this.$currentStep, this.$$changed, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.$$flags | 1));
                return Unit.INSTANCE;
        }
    }

    public TutorialLambda(Object target, int currentStep, int changed, int flags, int kind) {
        this.kind = kind;
        this.target = target;
        this.$currentStep = currentStep;
        this.$$changed = changed;
        this.$$flags = flags;
    }
}
