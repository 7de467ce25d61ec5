package com.zentetor.welrera.widget;

import com.zentetor.welrera.sdk.palettes.PaletteManager;

/**
 * Told when the user picks a palette.
 */
public interface PaletteSelectListener {
    void onPaletteSelected(PaletteManager.Palette palette);
}
