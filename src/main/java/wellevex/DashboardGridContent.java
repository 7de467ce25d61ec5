/*
 * Compose restart lambda that calls DashboardGrid again with the arguments captured from an
 * earlier call. When the runtime restarts the scope, it calls invoke with the Composer and an int.
 * The int is unboxed but not used; the stored changed mask is used instead, so each restart passes
 * the same flags.
 */
package wellevex;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.dashboard.DashboardGridKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DashboardGridContent implements Function2 {
    public final Function0 onExit;
    public final Function0 recordingPackageContent;
    public final Function0 contentProvider;
    public final Function0 footerProvider;
    public final boolean lightStatusBarForegrounds;
    public final int changed;
    public final int defaults;

    public DashboardGridContent(Function0 onExit, Function0 recordingPackageContent, Function0 contentProvider, Function0 footerProvider, boolean lightStatusBarForegrounds, int changed, int defaults) {
        this.onExit = onExit;
        this.recordingPackageContent = recordingPackageContent;
        this.contentProvider = contentProvider;
        this.footerProvider = footerProvider;
        this.lightStatusBarForegrounds = lightStatusBarForegrounds;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // OR-ing 1 sets the lowest bit of the stored mask before updateChangedFlags recomputes it;
        // defaults is passed through unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DashboardGridKt.DashboardGrid(this.onExit, this.recordingPackageContent, this.contentProvider, this.footerProvider, this.lightStatusBarForegrounds, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
