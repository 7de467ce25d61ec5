/*
 * Maps the integer binding ids 0 to 3 to property names, in a SparseArray that is filled once when
 * the class loads.
 */
package app.binding2;

import android.util.SparseArray;

public abstract class BindingKeys {
    public static final SparseArray<String> keys;

    static {
        SparseArray<String> sparseArray = new SparseArray<>(4);
        keys = sparseArray;
        sparseArray.put(0, "_all");
        keys.put(1, "description");
        keys.put(2, "iconSrc");
        keys.put(3, "title");
    }
}
