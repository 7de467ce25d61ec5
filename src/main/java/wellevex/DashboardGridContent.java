package wellevex;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.dashboard.DashboardGridKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Compose restart lambda that calls DashboardGrid again with the arguments captured from the first
 * call. It runs when that call's scope recomposes.
 */
public final class DashboardGridContent implements Function2 {
    public final Function0 onExit;
    public final Function0 recordingPackageContent;
    public final Function0 contentProvider;
    public final Function0 footerProvider;
    public final boolean lightStatusBarForegrounds;
    public final int changed;
    public final int defaults;

    public DashboardGridContent(Function0 function0, Function0 function01, Function0 function02, Function0 function03, boolean z, int i, int i2) {
        this.onExit = function0;
        this.recordingPackageContent = function01;
        this.contentProvider = function02;
        this.footerProvider = function03;
        this.lightStatusBarForegrounds = z;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Setting bit 0 of the changed mask forces the restarted call to run rather than skip.
        // updateChangedFlags adjusts the remaining bits for reuse.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DashboardGridKt.DashboardGrid(this.onExit, this.recordingPackageContent, this.contentProvider, this.footerProvider, this.lightStatusBarForegrounds, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
