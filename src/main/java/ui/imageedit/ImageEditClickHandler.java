/*
 * Click listener shared by the controls of an image-edit view; the mode chosen at construction
 * selects one of three actions. Modes 0 and 1 each toggle a boolean flag on the view, swap the
 * matching icon between its normal and active drawable, and write the flipped flag back. Mode 1
 * also shows or hides the settings list and its gradient. Any other mode reapplies the currently
 * selected palette. The handler keeps no state of its own, so several instances with different
 * modes can act on one view.
 */
package ui.imageedit;

import android.view.View;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.imageedit.WelreRaImageEditView;
import com.zentetor.uilib.databinding.WelreRaImageEditScreenBinding;

public final class ImageEditClickHandler implements View.OnClickListener {
    public final int mode;
    public final WelreRaImageEditView imageEditView;

    public ImageEditClickHandler(WelreRaImageEditView welreRaImageEditView, int i) {
        this.mode = i;
        this.imageEditView = welreRaImageEditView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean z;
        int i = this.mode;
        WelreRaImageEditView welreRaImageEditView = this.imageEditView;
        switch (i) {
            case 0:
                // The current flag sets the direction. When true, the measurement item is removed
                // and the plain icon restored; when false, the item is added and the active icon
                // shown. The new value is stored only after the view callback has run.
                boolean z2 = welreRaImageEditView.measurementsActive;
                WelreRaImageEditScreenBinding welreRaImageEditScreenBinding3 = welreRaImageEditView.binding;
                if (z2) {
                    welreRaImageEditScreenBinding3.ivMeasurements.setImageResource(R.drawable.flir_one_measurements);
                    welreRaImageEditView.onMeasurementItemRemoved(welreRaImageEditView.measurementItem);
                    z2 = false;
                } else {
                    welreRaImageEditScreenBinding3.ivMeasurements.setImageResource(R.drawable.flir_one_measurements_active);
                    welreRaImageEditView.onMeasurementItemAdded(welreRaImageEditView.measurementItem);
                    z2 = true;
                }
                welreRaImageEditView.measurementsActive = z2;
                return;
            case 1:
                if (welreRaImageEditView.settingsListShown) {
                    WelreRaImageEditScreenBinding welreRaImageEditScreenBinding = welreRaImageEditView.binding;
                    welreRaImageEditScreenBinding.f1ImageSettingsList.hideImageSettingsList();
                    welreRaImageEditScreenBinding.ivSettings.setImageResource(R.drawable.flir_one_settings);
                    // Visibility 8 is View.GONE and 0 below is View.VISIBLE, so the gradient takes
                    // no layout space while the list is hidden.
                    welreRaImageEditScreenBinding.vSettingsGradient.setVisibility(8);
                    z = false;
                } else {
                    // Opening the list first reapplies the selected palette, the same call the
                    // default mode makes on its own; closing the list does not.
                    welreRaImageEditView.paletteSelected(welreRaImageEditView.selectedPalette);
                    WelreRaImageEditScreenBinding welreRaImageEditScreenBinding2 = welreRaImageEditView.binding;
                    welreRaImageEditScreenBinding2.f1ImageSettingsList.showImageSettingsList();
                    welreRaImageEditScreenBinding2.ivSettings.setImageResource(R.drawable.flir_one_settings_active);
                    welreRaImageEditScreenBinding2.vSettingsGradient.setVisibility(0);
                    z = true;
                }
                welreRaImageEditView.settingsListShown = z;
                return;
            default:
                welreRaImageEditView.paletteSelected(welreRaImageEditView.selectedPalette);
                return;
        }
    }
}
