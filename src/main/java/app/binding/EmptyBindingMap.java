/*
 * Holds one shared HashMap, created empty with zero initial capacity.
 */
package app.binding;

import java.util.HashMap;

public abstract class EmptyBindingMap {
  public static final HashMap bindingMap;

  static {
    bindingMap = new HashMap(0);
  }
}
