/*
 * Compose restart lambda that redraws one CloudConnectedCardKt composable for the captured
 * CloudConnectUiState. The value of screen chooses it: 0 the top row, 1 the content, 2 the
 * initials, and any other value StorageViewBox. Each branch passes the saved changed flags, with
 * bit 1 set, through updateChangedFlags.
 */
package app.ui.cloud;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.dashboard.cloudaccount.CloudConnectedCardKt;
import com.zentetor.onelib.compose.ui.domain.state.CloudConnectUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CloudCardSectionContent implements Function2 {
	public final int screen;
	public final CloudConnectUiState state;
	public final int changed;

	public CloudCardSectionContent(CloudConnectUiState cloudConnectUiState, int changed, int screen) {
		this.screen = screen;
		this.state = cloudConnectUiState;
		this.changed = changed;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Integer) changedArg).intValue();
		switch (screen) {
			case 0:
				CloudConnectedCardKt.CloudConnectedCardTopRow(this.state, composer,
						RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
				return Unit.INSTANCE;
			case 1:
				CloudConnectedCardKt.CloudConnectedCardContent(this.state, composer,
						RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
				return Unit.INSTANCE;
			case 2:
				CloudConnectedCardKt.CloudConnectedCardInitials(this.state, composer,
						RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
				return Unit.INSTANCE;
			default:
				CloudConnectedCardKt.StorageViewBox(this.state, composer,
						RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
				return Unit.INSTANCE;
		}
	}
}
