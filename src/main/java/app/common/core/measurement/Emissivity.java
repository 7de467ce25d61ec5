/*
 * Each constant pairs a fixed emissivity factor with the string resource of its label, and
 * getDisplayName resolves that label through the Context it is given.
 */
package app.common.core.measurement;

import android.content.Context;

import com.zentetor.welrera.R;

/**
 * The emissivity presets of the older screens, and CUSTOM for any other value.
 */
public enum Emissivity {
    MATTE(0.95, R.string.onelib_emissivity_matte),
    SEMI_MATTE(0.80, R.string.onelib_emissivity_semi_matte),
    SEMI_GLOSSY(0.60, R.string.onelib_emissivity_semi_glossy),
    GLOSSY(0.30, R.string.onelib_emissivity_glossy),
    /**
     * CUSTOM carries -1, below every preset's factor (0.30 to 0.95).
     */
    CUSTOM(-1, R.string.old_emissivity_custom);

    public final double value;
    private final int textId;

    Emissivity(double value, int textId) {
        this.value = value;
        this.textId = textId;
    }

    public String getDisplayName(Context context) {
        return context.getString(textId);
    }
}
