/*
 * Replays the InputField member call on a stored InputFieldContainer when its Compose scope
 * restarts. The title, description, formatted text, callback, placeholder and both flag words are
 * captured once. invoke passes them back in the same order, with the composer taken from its first
 * argument.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.InputFieldContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InputFieldLambda implements Function2 {
    /**
     * Receiver of the InputField call. invoke calls the member on this stored instance, not on a
     * new one.
     */
    public final InputFieldContainer container;
    public final String title;
    public final String description;
    public final String inputFormattedText;
    public final Function0 onValueChanged;
    public final String placeholder;
    public final int changed;
    /**
     * Bit mask paired with changed. It is passed through untouched, unlike changed, which goes
     * through updateChangedFlags.
     */
    public final int defaults;

    public InputFieldLambda(InputFieldContainer container, String title, String description, String inputFormattedText, Function0 onValueChanged, String placeholder, int changed, int defaults) {
        this.container = container;
        this.title = title;
        this.description = description;
        this.inputFormattedText = inputFormattedText;
        this.onValueChanged = onValueChanged;
        this.placeholder = placeholder;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // Only changed gets bit 0; defaults is passed as it is. Parameters left at their
        // defaults in the first call keep them on restart.
        this.container.InputField(this.title, this.description, this.inputFormattedText, this.onValueChanged, this.placeholder, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
