/*
 * Restarts one of six composables chosen by $switch: DeviceFoundCard, SoftwareRow,
 * CompanyAppsCard, CameraConnectedCard, TopToolbar, or the VideoPreview member of an
 * ImageDetailsBottomScrollView. Three constructors fix the index at 1, 0 or 5 and type their
 * arguments. The fourth constructor takes two untyped objects and an index given by the caller.
 * invoke casts the two Object fields and the callback to the types the chosen composable needs, so
 * the stored values and the index must agree or the cast throws. The two int fields swap roles by
 * branch.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.zentetor.onelib.compose.ui.FoundEdgeCamerasViewKt;
import com.zentetor.onelib.compose.ui.dashboard.CompanyAppsCardKt;
import com.zentetor.onelib.compose.ui.dashboard.cameraconnection.CameraConnectedCardKt;
import com.zentetor.onelib.compose.ui.domain.state.CameraConnectedUiState;
import com.zentetor.onelib.compose.ui.domain.state.LiveViewUiState;
import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView;
import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel;
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraItem;
import com.zentetor.uilib.component.TopToolbarKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DashboardCardLambda implements Function2 {
    // Selects which composable this lambda restarts
    public final int $switch;
    /**
     * Changed flags for branches 2 to 4, where bit 0 is set on it. For branches 0, 1 and 5 it is a
     * plain int argument of the composable.
     */
    public final int $$changed;
    /**
     * First object argument, by branch: a LiveViewUiState (0), a String (1 and 4), a Function0
     * (2), a CameraConnectedUiState (3), or the ImageDetailsBottomScrollView that receives the
     * call (5 and above).
     */
    public final Object $appAnalytics;
    /**
     * Second object argument, by branch: a CameraItem, a String, a Function0, a Function0, an
     * ImageVector, or an ImageDetailsModel.
     */
    public final Object $$changed$1;
    /**
     * Cast to Function1 in branch 0 and the default branch, and to Function0 in every other
     * branch.
     */
    public final Function $callback;
    /**
     * Counterpart of $$changed. It becomes the flags, with bit 0 set, in branches 0, 1 and 5, and
     * it is passed as is as the trailing argument in branches 2 to 4.
     */
    public final int $$default;

    /**
     * Builds a SoftwareRow restart. Here changed is SoftwareRow's leading int argument and
     * defaults becomes the flags.
     */
    public DashboardCardLambda(int changed, String first, String second, Function0 callback, int defaults) {
        this.$switch = 1;
        this.$$changed = changed;
        this.$appAnalytics = first;
        this.$$changed$1 = second;
        this.$callback = callback;
        this.$$default = defaults;
    }

    /**
     * Builds a DeviceFoundCard restart. The int changed is passed between the camera item and the
     * callback, and defaults supplies the flags.
     */
    public DashboardCardLambda(LiveViewUiState liveViewUiState, CameraItem cameraItem, int changed, Function1 callback, int defaults) {
        this.$switch = 0;
        this.$appAnalytics = liveViewUiState;
        this.$$changed$1 = cameraItem;
        this.$$changed = changed;
        this.$callback = callback;
        this.$$default = defaults;
    }

    /**
     * Builds a VideoPreview restart on the given view. The model and changed follow the callback
     * in the call, and defaults supplies the flags.
     */
    public DashboardCardLambda(ImageDetailsBottomScrollView imageDetailsBottomScrollView, Function1 callback, ImageDetailsModel imageDetailsModel, int changed, int defaults) {
        this.$switch = 5;
        this.$appAnalytics = imageDetailsBottomScrollView;
        this.$callback = callback;
        this.$$changed$1 = imageDetailsModel;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * General constructor taking an index from the caller. Indices 2, 3 and 4 match the casts for
     * CompanyAppsCard, CameraConnectedCard and TopToolbar. Any index outside 0..4 reaches the
     * VideoPreview branch, which needs an ImageDetailsBottomScrollView as the first object.
     */
    public DashboardCardLambda(Object first, Object second, Function0 callback, int changed, int defaults, int switchIndex) {
        this.$switch = switchIndex;
        this.$appAnalytics = first;
        this.$$changed$1 = second;
        this.$callback = callback;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.$switch) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                MutableState lastAnimatedCamera = FoundEdgeCamerasViewKt.lastAnimatedCamera;
                // For example, $$default 4 becomes 5 here before the runtime adjusts it, while
                // $$changed goes in unmodified as DeviceFoundCard's int argument.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$default | 1);
                LiveViewUiState liveViewUiState = (LiveViewUiState) this.$appAnalytics;
                CameraItem cameraItem = (CameraItem) this.$$changed$1;
                FoundEdgeCamerasViewKt.DeviceFoundCard(liveViewUiState, cameraItem, this.$$changed, (Function1) this.$callback, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$default | 1);
                String str = (String) this.$appAnalytics;
                String secondStr = (String) this.$$changed$1;
                CompanyAppsCardKt.SoftwareRow(this.$$changed, str, secondStr, (Function0) this.$callback, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                // All three object fields are cast to Function0 here, so this branch needs three
                // click callbacks and no other argument types.
                CompanyAppsCardKt.CompanyAppsCard((Function0) this.$appAnalytics, (Function0) this.$$changed$1, (Function0) this.$callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                CameraConnectedCardKt.CameraConnectedCard((CameraConnectedUiState) this.$appAnalytics, (Function0) this.$$changed$1, (Function0) this.$callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                TopToolbarKt.TopToolbar((String) this.$appAnalytics, (ImageVector) this.$$changed$1, (Function0) this.$callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                ImageDetailsBottomScrollView imageDetailsBottomScrollView = (ImageDetailsBottomScrollView) this.$appAnalytics;
                Function1 function1 = (Function1) this.$callback;
                ImageDetailsModel imageDetailsModel = (ImageDetailsModel) this.$$changed$1;
                // The stored view is the receiver, so VideoPreview runs on the same instance that
                // was captured at construction.
                imageDetailsBottomScrollView.VideoPreview(function1, imageDetailsModel, this.$$changed, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$default | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
