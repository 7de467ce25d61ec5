/*
 * Finishes a palette animation on a WelreRaPaletteSelectorViewVertical through the landscape
 * binding it was given: mode 0 hides the palette group, and any other mode re-enables clicks on
 * it. Both branches then clear the view's paletteAnimator. The binding and the view are passed in
 * separately, so the task acts on whichever binding the caller supplies rather than one read from
 * the view.
 */
package app.permission;

import com.zentetor.uilib.component.WelreRaPaletteSelectorViewVertical;
import com.zentetor.uilib.databinding.WelreRaPaletteSelectorViewLandBinding;

public final class PaletteSelectorTask2 implements Runnable {
    public final int mode;
    public final WelreRaPaletteSelectorViewLandBinding binding;
    public final WelreRaPaletteSelectorViewVertical verticalView;

    public PaletteSelectorTask2(WelreRaPaletteSelectorViewLandBinding welreRaPaletteSelectorViewLandBinding, WelreRaPaletteSelectorViewVertical welreRaPaletteSelectorViewVertical, int i) {
        this.mode = i;
        this.binding = welreRaPaletteSelectorViewLandBinding;
        this.verticalView = welreRaPaletteSelectorViewVertical;
    }

    @Override
    public final void run() {
        int i = this.mode;
        WelreRaPaletteSelectorViewVertical welreRaPaletteSelectorViewVertical = this.verticalView;
        WelreRaPaletteSelectorViewLandBinding welreRaPaletteSelectorViewLandBinding = this.binding;
        switch (i) {
            case 0:
                int i2 = WelreRaPaletteSelectorViewVertical.$stable;
                // Visibility 4 is View.INVISIBLE, so the palette group keeps its place in the
                // layout but is not drawn.
                welreRaPaletteSelectorViewLandBinding.f1PaletteGroupView.setVisibility(4);
                welreRaPaletteSelectorViewVertical.paletteAnimator = null;
                return;

            default:
                int i3 = WelreRaPaletteSelectorViewVertical.$stable;
                welreRaPaletteSelectorViewLandBinding.f1PaletteGroupView.allowClicks();
                welreRaPaletteSelectorViewVertical.paletteAnimator = null;
                return;
        }
    }
}
