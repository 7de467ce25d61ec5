/*
 * Editor-action listener for the library search box. It removes focus from etSearchInput when the
 * keyboard's Done action fires and ignores all other actions.
 */
package com.zentetor.uilib.component.fui.dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final FlirUiLibrarySearchDialog dialog;

    public SearchEditorActionListener(FlirUiLibrarySearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.dialog.binding.etSearchInput.clearFocus();
        }
        // Returning false leaves the event unconsumed, so the default handling still runs.
        return false;
    }
}
