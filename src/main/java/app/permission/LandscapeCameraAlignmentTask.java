/*
 * Does the same job as CameraAlignmentTask for the landscape view, with one extra mode: 0
 * re-enables clicks, 1 re-applies the stored slider position, and any other value hides the layout
 * and calls onHidden. Mode 0 and the default branch clear animator; mode 1 leaves it untouched.
 */
package app.permission;

import com.zentetor.uilib.component.WelreRaCameraAlignmentViewLandscape;

public final class LandscapeCameraAlignmentTask implements Runnable {
    public final int mode;
    public final WelreRaCameraAlignmentViewLandscape landscapeView;

    public LandscapeCameraAlignmentTask(WelreRaCameraAlignmentViewLandscape welreRaCameraAlignmentViewLandscape, int i) {
        this.mode = i;
        this.landscapeView = welreRaCameraAlignmentViewLandscape;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WelreRaCameraAlignmentViewLandscape welreRaCameraAlignmentViewLandscape = this.landscapeView;
                welreRaCameraAlignmentViewLandscape.binding.cameraAlignmentConstraintLayout.allowClicks();
                welreRaCameraAlignmentViewLandscape.animator = null;
                return;

            case 1:
                WelreRaCameraAlignmentViewLandscape welreRaCameraAlignmentViewLandscape2 = this.landscapeView;
                // Passes the view's own sliderPosition back in with true, so setSliderPosition
                // runs again with the same value rather than moving the slider.
                welreRaCameraAlignmentViewLandscape2.setSliderPosition(welreRaCameraAlignmentViewLandscape2.sliderPosition, true);
                return;

            default:
                WelreRaCameraAlignmentViewLandscape welreRaCameraAlignmentViewLandscape3 = this.landscapeView;
                // Visibility 4 is View.INVISIBLE; every mode other than 0 and 1, e.g. 2 or -1,
                // reaches this branch.
                welreRaCameraAlignmentViewLandscape3.binding.cameraAlignmentConstraintLayout.setVisibility(4);
                welreRaCameraAlignmentViewLandscape3.animator = null;
                welreRaCameraAlignmentViewLandscape3.onHidden(welreRaCameraAlignmentViewLandscape3);
                return;
        }
    }
}
