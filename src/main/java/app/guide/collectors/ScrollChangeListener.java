package app.guide.collectors;

import android.view.View;

import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuideResultBinding;

public final class ScrollChangeListener implements View.OnScrollChangeListener {

    public final FragmentGuideResultBinding binding;

    public ScrollChangeListener(FragmentGuideResultBinding binding) {
        this.binding = binding;
    }

    // Shows the top submit buttons only while the view is scrolled to the top.
    @Override
    public void onScrollChange(View v, int sx, int sy, int osx, int osy) {
        // Only an exact top offset of 0 shows the buttons. Any other offset uses GONE, so the row
        // takes no layout space.
        if (sy == 0) {
            this.binding.llSubmitButtonsTop.setVisibility(View.VISIBLE);
            return;
        }
        this.binding.llSubmitButtonsTop.setVisibility(View.GONE);
    }
}
