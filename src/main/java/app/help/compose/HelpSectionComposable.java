/*
 * Stores the arguments of one HelpFragment.SectionCard call so that Compose can run it again: each
 * invoke with a Composer replays SectionCard with the same title, subtitle, expanded flag and
 * action, and returns Unit.
 */
package app.help.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.dashboard.helpsection.HelpFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HelpSectionComposable implements Function2 {
    public final HelpFragment fragment;
    public final String title;
    public final String subtitle;
    public final boolean expanded;
    public final Function0 onAction;
    public final int changedBits;

    public HelpSectionComposable(HelpFragment fragment, String title, String subtitle,
                                 boolean expanded, Function0 onAction, int changedBits) {
        this.fragment = fragment;
        this.title = title;
        this.subtitle = subtitle;
        this.expanded = expanded;
        this.onAction = onAction;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object composerObject, Object changedObject) {
        // ORing in 1 sets the lowest bit of the stored flags, e.g. 0b100 becomes 0b101, before
        // updateChangedFlags adjusts them; the second invoke argument is not read.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        fragment.SectionCard(title, subtitle, expanded, onAction, (Composer) composerObject, changed);
        return Unit.INSTANCE;
    }
}
