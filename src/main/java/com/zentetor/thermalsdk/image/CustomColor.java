/*
 * Immutable colour value made of three int components, y, cb and cr, with equality and hashing
 * over all three; the seven named constants are obtained from native code when the class
 * initialises.
 */
package com.zentetor.thermalsdk.image;

import java.util.Objects;

public class CustomColor {

  /**
   * These static fields are assigned by native calls during class initialisation, so the native
   * implementations must already be linked before the class is first used, otherwise
   * initialisation fails.
   */
  public static CustomColor RED = nativeGetCustomColorRed();
  public static CustomColor GREEN = nativeGetCustomColorGreen();
  public static CustomColor BLUE = nativeGetCustomColorBlue();
  public static CustomColor YELLOW = nativeGetCustomColorYellow();
  public static CustomColor CYAN = nativeGetCustomColorCyan();
  public static CustomColor MAGENTA = nativeGetCustomColorMagenta();
  public static CustomColor GRAY = nativeGetCustomColorGray();

  public final int y;
  public final int cb;
  public final int cr;

  /**
   * No range check is applied; any int is stored as given.
   */
  public CustomColor(int y, int cb, int cr) {
    this.y = y;
    this.cb = cb;
    this.cr = cr;
  }

  private static native CustomColor nativeGetCustomColorRed();

  private static native CustomColor nativeGetCustomColorGreen();

  private static native CustomColor nativeGetCustomColorBlue();

  private static native CustomColor nativeGetCustomColorYellow();

  private static native CustomColor nativeGetCustomColorCyan();

  private static native CustomColor nativeGetCustomColorMagenta();

  private static native CustomColor nativeGetCustomColorGray();

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CustomColor that = (CustomColor) o;
    return y == that.y &&
      cb == that.cb &&
      cr == that.cr;
  }

  @Override
  public int hashCode() {
    return Objects.hash(y, cb, cr);
  }

  @Override
  public String toString() {
    return "CustomColor{" +
      "y=" + y +
      ", cb=" + cb +
      ", cr=" + cr +
      '}';
  }
}
