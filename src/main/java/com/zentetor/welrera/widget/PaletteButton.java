/*
 * Image button that shows the palette icon and sets the icon's drawable level from the type of the
 * palette assigned to it. It starts with the default palette and shows itself at half opacity
 * while disabled.
 */
package com.zentetor.welrera.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import app.common.core.ui.PaletteView;

import com.zentetor.welrera.R;
import com.zentetor.welrera.sdk.palettes.PaletteManager;

public class PaletteButton extends AppCompatImageButton implements PaletteView {

    public PaletteManager.Palette palette;

    public PaletteButton(Context context) {
        this(context, null);
    }

    public PaletteButton(Context context, AttributeSet attrs) {
        super(context, attrs, androidx.appcompat.R.attr.imageButtonStyle);
        setImageResource(R.drawable.ic_palettes);
        setPalette(PaletteManager.Palette.getDefault());
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The alpha is set before the enabled state, so a disabled button is drawn at 0.5 and an
        // enabled one at full opacity.
        setAlpha(enabled ? 1f : 0.5f);
        super.setEnabled(enabled);
    }

    @Override
    public void setPalette(PaletteManager.Palette palette) {
        this.palette = palette;
        // A null palette is still stored, but the image level stays at the previous palette's
        // type.
        if (this.palette != null) {
            setImageLevel(this.palette.getType());
        }
    }
}
