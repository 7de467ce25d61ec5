package app.common.core.ui;

import com.zentetor.welrera.sdk.palettes.PaletteManager;

/**
 * A view that shows which palette is chosen.
 */
public interface PaletteView {
    void setPalette(PaletteManager.Palette palette);
}
