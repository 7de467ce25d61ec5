/*
 * Makes a view's accessibility node announce a BadgeDrawable's content description after the base
 * class has filled in the node. One constructor wraps an existing platform delegate and the other
 * starts fresh; delegateMode records which was used, and both branches behave the same.
 */
package app.ui.badge;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.badge.BadgeDrawable;

public final class BadgeAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final int delegateMode;

    public final BadgeDrawable badge;

    public BadgeAccessibilityDelegate(View.AccessibilityDelegate delegate, BadgeDrawable badge) {
        super(delegate);
        this.delegateMode = 0;
        this.badge = badge;
    }

    public BadgeAccessibilityDelegate(BadgeDrawable badge) {
        super();
        this.delegateMode = 1;
        this.badge = badge;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        switch (delegateMode) {
            case 0 -> {
                // The super call runs first so that the wrapped or default delegate fills in the
                // node, and the badge text then replaces any description it set.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(badge.getContentDescription());
            }
            default -> {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(badge.getContentDescription());
            }
        }
    }
}
