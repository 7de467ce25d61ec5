/**
 * Build constants of the torteno module (what the Android build generates). The back-end base URLs
 * are settings: the system properties named below point them elsewhere, e.g. at this machine.
 */
package com.zentetor.torteno;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.getBoolean("torteno.debug");
  public static final String LIBRARY_PACKAGE_NAME = "com.zentetor.torteno";
  public static final String BUILD_TYPE = "release";
  public static final boolean PROD = !"false".equals(System.getProperty("torteno.prod"));
  public static final String WebrellaBaseUrl = System.getProperty("torteno.webrella.url", "https://backend-develop.example/");
  /** Null unless the setting names another Lambda API server than PROD's or DEV's. */
  public static final String LambdaBaseUrl = System.getProperty("torteno.lambda.url");
}
