/*
 * Callback through which PermissionHandler reports permission outcomes as text.
 */
package com.zentetor.thermalsdk.androidsdk.helpers;

public interface ShowMessage {
    void show(String message);
}
