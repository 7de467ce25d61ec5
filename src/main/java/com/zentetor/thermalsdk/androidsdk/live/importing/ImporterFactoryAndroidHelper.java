/*
 * Registers with the shared ImporterFactory a USB supplier that builds a UsbAndroidImporter around
 * the given Android Context.
 */
package com.zentetor.thermalsdk.androidsdk.live.importing;

import android.content.Context;

import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.importing.Importer;
import com.zentetor.thermalsdk.live.importing.ImporterFactory;

/**
 * HelperClass to register Importers working with and/or require Android Context
 */
final class ImporterFactoryAndroidHelper {

    public ImporterFactoryAndroidHelper() {
    }

    public static void registerAndroidImporters(final Context context) {
        // The lambda captures the context and builds a new UsbAndroidImporter each time the
        // supplier is invoked.
        ImporterFactory.getInstance()
                .register(CommunicationInterface.USB,
                        () -> new UsbAndroidImporter(context));
    }
}
