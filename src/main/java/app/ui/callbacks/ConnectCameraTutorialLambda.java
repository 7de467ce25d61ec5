/*
 * Re-invokes one of seven parameterless composables of a ConnectCameraTutorialFragment, such as
 * the close button, the step lists or the page content, using the Composer given to invoke. The
 * stored index picks the composable. The stored flags, with bit 0 forced on, supply its changed
 * value, while the changed argument to invoke is unboxed but not used.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.ui.ConnectCameraTutorialFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConnectCameraTutorialLambda implements Function2 {
    // Selects which composable of the fragment is re-invoked
    public final int index;
    public final ConnectCameraTutorialFragment fragment;
    public final int flags;

    /**
     * Parameters arrive as fragment, flags, index. Swapping flags and index would still compile
     * but would redraw the wrong composable.
     */
    public ConnectCameraTutorialLambda(ConnectCameraTutorialFragment connectCameraTutorialFragment, int flags, int index) {
        this.index = index;
        this.fragment = connectCameraTutorialFragment;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The index is copied to a local before the switch. Since the field is final, the copy and
        // the field always agree.
        int index = this.index;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Indexes 0 through 5 map to fixed composables; anything else, for instance 6 or a
        // negative value, reaches classicCameraSteps.
        switch (index) {
            case 0:
                ConnectCameraTutorialFragment connectCameraTutorialFragment = this.fragment;
                // For flags 0 the value handed to updateChangedFlags is 1; for flags 5 it stays 5,
                // because bit 0 is already set.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                connectCameraTutorialFragment.SimpleComposablePreview(composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                // This branch has the same call shape as the others, written inline without
                // locals.
                this.fragment.closeButton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                ConnectCameraTutorialFragment connectCameraTutorialFragment2 = this.fragment;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                connectCameraTutorialFragment2.wirelessCameraSteps(composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 3:
                ConnectCameraTutorialFragment connectCameraTutorialFragment3 = this.fragment;
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                connectCameraTutorialFragment3.pageContent(composer, updateChangedFlags3);
                return Unit.INSTANCE;
            case 4:
                ConnectCameraTutorialFragment connectCameraTutorialFragment4 = this.fragment;
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                connectCameraTutorialFragment4.titleText(composer, updateChangedFlags4);
                return Unit.INSTANCE;
            case 5:
                ConnectCameraTutorialFragment connectCameraTutorialFragment5 = this.fragment;
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                connectCameraTutorialFragment5.chooseCameraBar(composer, updateChangedFlags5);
                return Unit.INSTANCE;
            default:
                ConnectCameraTutorialFragment connectCameraTutorialFragment6 = this.fragment;
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                connectCameraTutorialFragment6.classicCameraSteps(composer, updateChangedFlags6);
                return Unit.INSTANCE;
        }
    }
}
