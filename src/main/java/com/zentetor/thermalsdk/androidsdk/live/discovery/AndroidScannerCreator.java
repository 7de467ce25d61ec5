/*
 * Builds a CameraScanner on demand by passing the stored Android Context to the
 * ScannerFactoryAndroidHelper method that matches the scanner type.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery;

import android.content.Context;

import com.zentetor.thermalsdk.live.discovery.CameraScanner;
import com.zentetor.thermalsdk.live.discovery.ScannerFactory;

/** Creates Android compatible scanners. */
public final class AndroidScannerCreator implements ScannerFactory.ScannerCreator {
  /**
   * Set once in the constructor, so every create() call on this instance builds the same kind of
   * scanner.
   */
  public final int getScannerType;
  public final Context context;

  public AndroidScannerCreator(Context context, int scannerType) {
    this.getScannerType = scannerType;
    this.context = context;
  }

  @Override
  public final CameraScanner create() {
    int scannerType = this.getScannerType;
    Context context = this.context;
    // Types 0, 1 and 2 each have their own helper method. Any other value, including a negative
    // one, falls back to createDefaultScanner.
    switch (scannerType) {
      case 0:
        return ScannerFactoryAndroidHelper.createScannerType0(context);
      case 1:
        return ScannerFactoryAndroidHelper.createScannerType1(context);
      case 2:
        return ScannerFactoryAndroidHelper.createScannerType2(context);
      default:
        return ScannerFactoryAndroidHelper.createDefaultScanner(context);
    }
  }
}
