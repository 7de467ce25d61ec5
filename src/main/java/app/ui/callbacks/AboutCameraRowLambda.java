/*
 * Holds every argument of the fragment's AboutCameraRow composable so the row can be drawn again
 * later. invoke takes a Composer and a changed-flags Integer, the two-argument shape Compose uses
 * for restart callbacks, and replays the stored label, value, click callbacks, icon and
 * description. The fragment draws the row; this class only carries its arguments.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.ui.CameraInformationFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AboutCameraRowLambda implements Function2 {
    public final CameraInformationFragment fragment;
    public final String label;
    public final String value;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Integer iconRes;
    public final String description;
    public final int flags;
    public final int changedMask;

    public AboutCameraRowLambda(CameraInformationFragment cameraInformationFragment, String label, String value, Function0 onClick, Function0 onLongClick, Integer iconRes, String description, int flags, int changedMask) {
        this.fragment = cameraInformationFragment;
        this.label = label;
        this.value = value;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.iconRes = iconRes;
        this.description = description;
        this.flags = flags;
        this.changedMask = changedMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The incoming changed value is unboxed and then dropped. The flags passed on come from
        // the stored flags with bit 0 set, so 4 becomes 5 before updateChangedFlags, while
        // changedMask is forwarded unchanged.
        this.fragment.AboutCameraRow(this.label, this.value, this.onClick, this.onLongClick, this.iconRes, this.description, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedMask);
        return Unit.INSTANCE;
    }
}
