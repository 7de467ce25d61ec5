/*
 * Answers a dialog button for a web page fragment. The dialog is always dismissed first; then
 * index 0 pops the fragment's parent back stack and any other index reloads the page.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.zentetor.onelib.ui.WebPageFragment;

public final class WebPageDialogClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final WebPageFragment fragment;

    public WebPageDialogClickListener(WebPageFragment webPageFragment, int index) {
        this.index = index;
        this.fragment = webPageFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (index) {
            case 0:
                dialogInterface.dismiss();
                fragment.getParentFragmentManager().popBackStack();
                return;
            default:
                dialogInterface.dismiss();
                fragment.loadContent();
                return;
        }
    }
}
