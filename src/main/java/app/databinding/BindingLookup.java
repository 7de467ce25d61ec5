/*
 * Shared static HashMap, created empty with an initial capacity of zero.
 */
package app.databinding;

import java.util.HashMap;

public abstract class BindingLookup {
    public static final HashMap entries = new HashMap(0);
}
