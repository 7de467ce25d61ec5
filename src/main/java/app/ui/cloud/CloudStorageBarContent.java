/*
 * Compose restart lambda that redraws F1CloudStorageBar with the captured progress, modifier and
 * flags.
 */
package app.ui.cloud;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zentetor.onelib.compose.ui.dashboard.cloudaccount.CloudConnectedCardKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CloudStorageBarContent implements Function2 {
	public final float progress;
	public final Modifier modifier;
	public final int changed;
	public final int flags;

	public CloudStorageBarContent(float progress, Modifier modifier, int changed, int flags) {
		this.progress = progress;
		this.modifier = modifier;
		this.changed = changed;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		((Integer) changedArg).intValue();
		// Only changed gets its lowest bit set, so 0 becomes updateChangedFlags(1). The flags
		// value is passed through unchanged.
		CloudConnectedCardKt.F1CloudStorageBar(progress,
				modifier, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
		return Unit.INSTANCE;
	}
}
