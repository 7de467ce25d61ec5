/*
 * Supplies a value on demand as a Kotlin Function0. Depending on its action code, it returns
 * either the fragment's view id argument or a newly built guides adapter.
 */
package app.guide.collectors;

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesAdapter;
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesListFragment;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class GuidesListLazyProvider implements Function0 {

    // 0: view id argument, otherwise: the guides adapter.
    public final int action;
    public final GuidesListFragment fragment;

    public GuidesListLazyProvider(GuidesListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        switch (this.action) {
            case 0:
                // requireArguments throws when the fragment has no arguments; a missing key yields
                // getInt's default of 0.
                return this.fragment.requireArguments().getInt("arg_view_id");
            default:
                // Every call builds a new adapter from the first product of the current state, or
                // from null when the list is empty. A pressed item's id is forwarded to
                // guidePressed.
                return new GuidesAdapter(CollectionsKt.firstOrNull(this.fragment.getViewModel().getCurrentState().getProducts()),
                        item -> {
                            this.fragment.getViewModel().guidePressed(item.getId());
                            return Unit.INSTANCE;
                        });
        }
    }
}
