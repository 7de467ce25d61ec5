/*
 * Re-invokes one of six parameterless composables of a DashboardFragment: a preview, the close
 * button, the grid menu, the camera card, the cloud account card or the whole dashboard content.
 * invoke takes the Composer, unboxes the changed value and ignores it, and passes the stored flags
 * with bit 0 set.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.ui.DashboardFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardContentLambda implements Function2 {
    // Selects which composable of the fragment is re-invoked
    public final int index;
    public final DashboardFragment fragment;
    public final int flags;

    /**
     * The index is expected last; the order in which fields are assigned differs from the
     * parameter order.
     */
    public DashboardContentLambda(DashboardFragment dashboardFragment, int flags, int index) {
        this.index = index;
        this.fragment = dashboardFragment;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Indexes 0 to 4 each pick one piece; any other index, such as 5 or 9, draws
        // DashboardContent. With flags 8, each branch hands 9 to updateChangedFlags.
        switch (index) {
            case 0:
                this.fragment.DisconnectedCameraSignedOutPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                this.fragment.renderCloseButton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                this.fragment.renderGridMenu(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 3:
                this.fragment.renderCameraCard(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 4:
                this.fragment.renderCloudAccountCard(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                this.fragment.DashboardContent(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
