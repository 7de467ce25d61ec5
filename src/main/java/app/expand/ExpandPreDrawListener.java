/*
 * A one-shot pre-draw hook that unregisters itself on the next frame. If the behavior's field a
 * still equals the captured state, it reports the widget's current expanded state to the behavior
 * without animation.
 */
package app.expand;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.expandable.ExpandableWidget;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View view;
    public final int state;
    public final ExpandableWidget widget;

    public ExpandPreDrawListener(ExpandableBehavior expandableBehavior, View view, int state, ExpandableWidget expandableWidget) {
        this.behavior = expandableBehavior;
        this.view = view;
        this.state = state;
        this.widget = expandableWidget;
    }

    @Override
    public final boolean onPreDraw() {
        ViewTreeObserver observer = view.getViewTreeObserver();
        // Removing the listener first makes it run only once, even when the state check below
        // fails.
        observer.removeOnPreDrawListener(this);
        if (behavior.a == state) {
            ExpandableWidget expandableWidget = widget;
            behavior.onExpandedStateChange((View) expandableWidget, view, expandableWidget.isExpanded(), false);
        }
        // Returning false cancels this drawing pass, so the frame is drawn again with the updated
        // state.
        return false;
    }
}
