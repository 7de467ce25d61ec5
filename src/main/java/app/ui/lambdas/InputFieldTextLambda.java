/*
 * Restarts one of two text renderers on a stored InputFieldContainer, chosen by switchIndex. 0
 * runs renderInputFieldTitle, and any other value runs renderDescriptionText. Both receive the
 * same stored text and the changed flags with bit 0 set.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.InputFieldContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InputFieldTextLambda implements Function2 {
    // Selects which composable this lambda restarts
    public final int switchIndex;
    public final InputFieldContainer container;
    public final String text;
    public final int changed;

    public InputFieldTextLambda(InputFieldContainer container, String text, int changed, int switchIndex) {
        this.switchIndex = switchIndex;
        this.container = container;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // Only index 0 selects the title renderer. Any other value, including a negative one,
        // renders the text as a description.
        switch (this.switchIndex) {
            case 0:
                this.container.renderInputFieldTitle(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                this.container.renderDescriptionText(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
