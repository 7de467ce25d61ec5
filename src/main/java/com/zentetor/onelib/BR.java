/*
 * Integer ids for bindable properties, with _all as 0 and the named ones numbered from 1.
 */
package com.zentetor.onelib;

public class BR {
  public static final int _all = 0;

  public static final int description = 1;

  public static final int iconSrc = 2;

  public static final int title = 3;
}
