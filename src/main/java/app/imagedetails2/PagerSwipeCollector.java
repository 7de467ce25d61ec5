/*
 * Collects page indices from a flow. For each emitted value it switches the view's IR mode on,
 * then sends an OnHorizontalPagerSwiped event carrying that page to onEvent. Each value must be a
 * Number, and its intValue is used. emit never suspends and returns Unit.INSTANCE directly.
 */
package app.imagedetails2;

import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView;
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

public final class PagerSwipeCollector implements FlowCollector {
    public final ImageDetailsBottomScrollView target;
    public final Function1 onEvent;

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object p1, Continuation continuation) {
        int page = ((Number) p1).intValue();
        // Set before the event is sent, so onEvent already sees IR mode as true when it runs.
        target.getIrModeSelected().setValue(true);
        this.onEvent.invoke(new ImageDetailsUIEvent.OnHorizontalPagerSwiped(page));
        return Unit.INSTANCE;
    }

    public PagerSwipeCollector(ImageDetailsBottomScrollView imageDetailsBottomScrollView, Function1 onEvent) {
        this.target = imageDetailsBottomScrollView;
        this.onEvent = onEvent;
    }
}
