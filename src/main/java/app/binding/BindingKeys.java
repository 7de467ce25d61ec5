/*
 * Maps binding ids 0 to 3 to property name strings, filled once when the class loads.
 */
package app.binding;

import android.util.SparseArray;

public abstract class BindingKeys {
  public static final SparseArray propertyNames;

  static {
    final SparseArray sparseArray = new SparseArray(4);
    propertyNames = sparseArray;
    sparseArray.put(0, "_all");
    sparseArray.put(1, "description");
    sparseArray.put(2, "iconSrc");
    sparseArray.put(3, "title");
  }
}
