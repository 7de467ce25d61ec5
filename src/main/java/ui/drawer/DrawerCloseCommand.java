/*
 * Accessibility action that closes a drawer child of the held DrawerLayout and reports through its
 * return value whether it acted.
 */
package ui.drawer;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerCloseCommand implements AccessibilityViewCommand {
    public final DrawerLayout drawerLayout;

    public DrawerCloseCommand(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View child, AccessibilityViewCommand.CommandArguments arguments) {
        // A drawer locked open is not closed.
        if (!drawerLayout.isDrawerOpen(child) || drawerLayout.getDrawerLockMode(child) == DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            return false;
        }
        // Returning true only after closeDrawer tells the accessibility framework the action was
        // handled; a drawer that is already closed returns false above.
        drawerLayout.closeDrawer(child);
        return true;
    }
}
