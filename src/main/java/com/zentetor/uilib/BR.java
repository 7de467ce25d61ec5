/*
 * Fixed integer ids for the bindable properties named in data-binding layouts.
 */
package com.zentetor.uilib;

public class BR {
  public static final int _all = 0;

  public static final int description = 1;

  public static final int iconSrc = 2;

  public static final int title = 3;
}
