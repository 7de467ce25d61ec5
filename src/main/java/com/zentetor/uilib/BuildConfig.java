/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.zentetor.uilib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zentetor.uilib";
  public static final String BUILD_TYPE = "release";
}
