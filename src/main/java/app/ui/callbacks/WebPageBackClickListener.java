/*
 * Handles clicks for a web page fragment in one of two ways, chosen by index. Index 0 forwards a
 * back press to the host activity; any other value reloads the page through loadContent.
 */
package app.ui.callbacks;

import android.view.View;

import com.zentetor.onelib.ui.WebPageFragment;

public final class WebPageBackClickListener implements View.OnClickListener {
    public final int index;
    public final WebPageFragment fragment;

    public WebPageBackClickListener(WebPageFragment webPageFragment, int index) {
        this.index = index;
        this.fragment = webPageFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (index) {
            case 0:
                fragment.requireActivity().onBackPressed();
                return;
            default:
                fragment.loadContent();
                return;
        }
    }
}
