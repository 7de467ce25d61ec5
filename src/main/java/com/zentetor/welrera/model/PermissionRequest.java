package com.zentetor.welrera.model;

/**
 * An action that waits for a permission: run once by execute(), after which it is no longer
 * pending.
 */
public final class PermissionRequest {

    private Runnable action;

    public PermissionRequest(Runnable action) {
        this.action = action;
    }

    public boolean isPending() {
        return action != null;
    }

    public void execute() {
        Runnable pending = action;
        action = null;
        if (pending != null) {
            pending.run();
        }
    }
}
