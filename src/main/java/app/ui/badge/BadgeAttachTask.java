/*
 * Attaches a BadgeDrawable to one action-menu item of a Toolbar: run finds the item's view by
 * index, sets the badge's toolbar offsets, attaches the badge into the container, then installs a
 * BadgeAccessibilityDelegate so the item's description comes from the badge. If no view is found
 * at that index, run does nothing.
 */
package app.ui.badge;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeState;
import com.google.android.material.badge.BadgeUtils;
import com.google.android.material.internal.ToolbarUtils;

public final class BadgeAttachTask implements Runnable {
    public final Toolbar toolbar;
    public final int menuItemIndex;
    public final BadgeDrawable badge;
    public final FrameLayout container;

    public BadgeAttachTask(BadgeDrawable badge, Toolbar toolbar, int menuItemIndex, FrameLayout container) {
        this.toolbar = toolbar;
        this.menuItemIndex = menuItemIndex;
        this.badge = badge;
        this.container = container;
    }

    @Override
    public final void run() {
        View actionMenuItemView = ToolbarUtils.getActionMenuItemView(toolbar, menuItemIndex);
        // A null view, e.g. an index with no action item view, skips every step below, leaving the
        // badge unattached and its offsets unchanged.
        if (actionMenuItemView != null) {
            Resources toolbarResources = toolbar.getResources();
            int offsetHorizontal =
                    toolbarResources.getDimensionPixelOffset(
                            R.dimen.mtrl_badge_toolbar_action_menu_item_horizontal_offset);
            BadgeState state2 = badge.e;
            state2.a.G = offsetHorizontal;
            state2.b.G = offsetHorizontal;
            badge.k();

            int offsetVertical =
                    toolbarResources.getDimensionPixelOffset(
                            R.dimen.mtrl_badge_toolbar_action_menu_item_vertical_offset);
            BadgeState state1 = badge.e;
            state1.a.H = offsetVertical;
            state1.b.H = offsetVertical;
            badge.k();

            // Both offsets are written before this attach, so the badge is placed with the toolbar
            // dimensions already in effect.
            BadgeUtils.attachBadgeDrawable(badge, actionMenuItemView, container);

            // An existing delegate is wrapped rather than replaced, so its node setup still runs
            // before the badge description is applied; when the view has none, a fresh delegate is
            // installed instead.
            if (ViewCompat.hasAccessibilityDelegate(actionMenuItemView)) {
                View.AccessibilityDelegate existingDelegate =
                        actionMenuItemView.getAccessibilityDelegate();
                ViewCompat.setAccessibilityDelegate(
                        actionMenuItemView, new BadgeAccessibilityDelegate(existingDelegate, badge));
            } else {
                ViewCompat.setAccessibilityDelegate(actionMenuItemView, new BadgeAccessibilityDelegate(badge));
            }
        }
    }
}
