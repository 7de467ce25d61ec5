package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.ui.DashboardFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback for the dashboard fragment's composables, chosen by index. Each re-run receives
 * the captured flags with bit 0 set, so it runs instead of being skipped.
 */
public final class DashboardContentLambda implements Function2 {
    // Selects which composable of the fragment is re-invoked
    public final int index;
    public final DashboardFragment fragment;
    public final int flags;

    public DashboardContentLambda(DashboardFragment dashboardFragment, int flags, int index) {
        this.index = index;
        this.fragment = dashboardFragment;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = this.index;
        // The changed argument from Compose is unboxed and ignored. Only the flags stored at
        // construction reach the composable.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (index) {
            case 0:
                DashboardFragment dashboardFragment = this.fragment;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                dashboardFragment.DisconnectedCameraSignedOutPreview(composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                DashboardFragment dashboardFragment2 = this.fragment;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                dashboardFragment2.renderCloseButton(composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                DashboardFragment dashboardFragment3 = this.fragment;
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                dashboardFragment3.renderGridMenu(composer, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                DashboardFragment dashboardFragment4 = this.fragment;
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                dashboardFragment4.renderCameraCard(composer, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                DashboardFragment dashboardFragment5 = this.fragment;
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                dashboardFragment5.renderCloudAccountCard(composer, updateChangedFlags5);
                return Unit.INSTANCE;
            // Every index outside 0 to 4, negative ones included, runs DashboardContent again. An
            // unknown index therefore draws the top-level content.
            default:
                DashboardFragment dashboardFragment6 = this.fragment;
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                dashboardFragment6.DashboardContent(composer, updateChangedFlags6);
                return Unit.INSTANCE;
        }
    }
}
