/*
 * Keeps a fixed table of nine palettes, indexed by the PAL_ constants, and finds them by index or
 * by file name. It also opens each palette's raw resource by that name. init fills the table from
 * localized string resources and must run before any lookup, since the slots start out null.
 * Palette equality and hashing use only the type index.
 */
package com.zentetor.welrera.sdk.palettes;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zentetor.welrera.sdk.R;

import java.io.InputStream;

/**
 * Simple Palette manager enabling access to the different palettes.
 */
public class PaletteManager {

    /**
     * Each constant is both the palette's slot in PALETTES and the type stored in it, which
     * Palette uses for equality.
     */
    public static final int PAL_IRON = 0;
    public static final int PAL_GRAY = 1;
    public static final int PAL_RAINBOW = 2;
    public static final int PAL_CONTRAST = 3;
    public static final int PAL_ARCTIC = 4;
    public static final int PAL_LAVA = 5;
    public static final int PAL_WHEEL = 6;
    public static final int PAL_COLDEST = 7;
    public static final int PAL_HOTTEST = 8;


    /**
     * Nine slots for the constants 0 to 8, all null until init runs.
     */
    public static final Palette[] PALETTES = new Palette[9];

    /**
     * There is no bounds check: an index outside 0..8 throws ArrayIndexOutOfBoundsException, and
     * the result is null before init.
     */
    public static Palette getPaletteByIndex(int idx) {
        return PALETTES[idx];
    }

    public static InputStream getPaletteData(Palette palette, Context context) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // The raw resource is resolved at run time from the palette's file name in this package.
        // For example, "iron" maps to the raw resource named iron; an unknown name gives 0, which
        // openRawResource rejects with Resources.NotFoundException.
        int identifier = resources.getIdentifier(palette.getFileName(), "raw", packageName);
        return resources.openRawResource(identifier);
    }

    public static Palette getPaletteForName(String name) {
        if (name == null) return null;
        // Matching ignores case and compares only file names, so "IRON" finds "iron" but a display
        // name never matches.
        name = name.toLowerCase();
        for (Palette palette : PALETTES) {
            if (TextUtils.equals(name, palette.getFileName().toLowerCase())) {
                return palette;
            }
        }

        // Fallbacks for names with no exact match: "contrasthc" ends in "hc" and maps to the
        // contrast palette, while "gray" maps to the palette stored as "whitehot".
        if (name.endsWith("hc")) {
            // handles "rainhc" and "contrasthc"
            return PALETTES[PAL_CONTRAST];
        } else if (name.equals("gray")) {
            return PALETTES[PAL_GRAY];
        }

        // Any other name gets the iron palette.
        return Palette.getDefault();
    }

    /**
     * Each call builds new Palette objects that replace the earlier ones; because equality is by
     * type, old and new instances still compare equal.
     */
    public static void init(Context context) {
        Resources resources = context.getResources();

        PALETTES[PAL_IRON] = new Palette("iron", resources.getString(R.string.palette_name_iron), PAL_IRON);
        PALETTES[PAL_GRAY] = new Palette("whitehot", resources.getString(R.string.palette_name_grey), PAL_GRAY);
        PALETTES[PAL_RAINBOW] = new Palette("rainbow", resources.getString(R.string.palette_name_rainbow), PAL_RAINBOW);
        PALETTES[PAL_CONTRAST] = new Palette("rainhc", resources.getString(R.string.palette_name_contrast), PAL_CONTRAST);
        PALETTES[PAL_ARCTIC] = new Palette("arctic", resources.getString(R.string.palette_name_arctic), PAL_ARCTIC);
        PALETTES[PAL_LAVA] = new Palette("lava", resources.getString(R.string.palette_name_lava), PAL_LAVA);
        PALETTES[PAL_WHEEL] = new Palette("colorwheel6", resources.getString(R.string.palette_name_wheel), PAL_WHEEL);
        PALETTES[PAL_COLDEST] = new Palette("coldest", resources.getString(R.string.palette_name_coldest), PAL_COLDEST);
        PALETTES[PAL_HOTTEST] = new Palette("hottest", resources.getString(R.string.palette_name_hottest), PAL_HOTTEST);
    }

    /**
     * Holds a palette's resource file name, its localized display name and its type index, and can
     * serve as a map key by slot.
     */
    public static final class Palette {
        public String mFileName;
        public String mDisplayName;
        public int mType;

        public Palette(String fileName, String displayName, int type) {
            this.mFileName = fileName;
            this.mDisplayName = displayName;
            this.mType = type;
        }

        @Override
        public String toString() {
            // Text form is the localized display name, not the file name.
            return mDisplayName;
        }

        @Override
        public int hashCode() {
            return mType;
        }

        @Override
        public boolean equals(Object obj) {
            return (obj instanceof Palette) && ((Palette)obj).mType == mType;
        }

        public String getFileName() {
            return mFileName;
        }

        public int getType() {
            return mType;
        }

        public static Palette getDefault() {
            return PALETTES[PAL_IRON];
        }
    }


}
