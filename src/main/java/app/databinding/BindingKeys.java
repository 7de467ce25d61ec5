/*
 * Static SparseArray mapping binding ids 0 to 3 to property names, with id 0 mapped to "_all".
 */
package app.databinding;

import android.util.SparseArray;

public abstract class BindingKeys {
    public static final SparseArray keys = new SparseArray(4);

    static {
        keys.put(0, "_all");
        keys.put(1, "description");
        keys.put(2, "iconSrc");
        keys.put(3, "title");
    }
}
