/*
 * Runs one of two view model actions chosen by variant: reporting a successful login, or setting
 * two UI state flags to false.
 */
package app.imagedetails;

import com.zentetor.onelib.ui.imagedetails.ImageDetailsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImageDetailsLoginResetAction implements Function0 {
    public final ImageDetailsViewModel viewModel;
    /** 0 reports a successful login; any other value resets the UI state flags. */
    public final int variant;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.viewModel.onLambdaLoginSuccessful();
                return Unit.INSTANCE;
            default: {
                Boolean bool = Boolean.FALSE;
                // Passes FALSE for the second and third state arguments and null for the others,
                // along with the constant 57.
                ImageDetailsViewModel.updateUiState$default(this.viewModel, null, bool, bool, null, null, null, 57);
                return Unit.INSTANCE;
            }
        }
    }

    public ImageDetailsLoginResetAction(ImageDetailsViewModel viewModel, int i) {
        this.variant = i;
        this.viewModel = viewModel;
    }
}
