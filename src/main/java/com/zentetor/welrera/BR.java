/*
 * Integer ids for data-binding properties, with _all fixed at 0.
 */
package com.zentetor.welrera;

public class BR {
    public static final int _all = 0;
    public static final int description = 1;
    public static final int iconSrc = 2;
    public static final int title = 3;
}
