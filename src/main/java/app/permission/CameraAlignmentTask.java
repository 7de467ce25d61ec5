/*
 * Runs one of two end-of-animation steps on a WelreRaCameraAlignmentView, chosen by mode: 0
 * re-enables clicks on the alignment layout, and any other value hides that layout and calls
 * onHidden. Both paths clear the view's animator reference.
 */
package app.permission;

import com.zentetor.uilib.component.WelreRaCameraAlignmentView;

public final class CameraAlignmentTask implements Runnable {
    public final int mode;
    public final WelreRaCameraAlignmentView view;

    public CameraAlignmentTask(WelreRaCameraAlignmentView welreRaCameraAlignmentView, int i) {
        this.mode = i;
        this.view = welreRaCameraAlignmentView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WelreRaCameraAlignmentView welreRaCameraAlignmentView = this.view;
                welreRaCameraAlignmentView.binding.cameraAlignmentConstraintLayout.allowClicks();
                welreRaCameraAlignmentView.animator = null;
                return;

            default:
                WelreRaCameraAlignmentView welreRaCameraAlignmentView2 = this.view;
                // Visibility 4 is View.INVISIBLE, so the layout keeps its space; animator is
                // cleared before onHidden runs, so the callback already sees it as null.
                welreRaCameraAlignmentView2.binding.cameraAlignmentConstraintLayout.setVisibility(4);
                welreRaCameraAlignmentView2.animator = null;
                welreRaCameraAlignmentView2.onHidden(welreRaCameraAlignmentView2);
                return;
        }
    }
}
