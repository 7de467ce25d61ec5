/*
 * Pairs a per-file callback with the FileReference it concerns, so that UsbAndroidImporter can
 * pass it to a single-file import as a plain OnCompletion or OnError. When the import calls back,
 * the adapter forwards the result, together with that reference, through UsbAndroidImporter's
 * static report methods.
 */
package com.zentetor.thermalsdk.androidsdk.live.importing;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.importing.FileReference;
import com.zentetor.thermalsdk.live.importing.OnCompletion;
import com.zentetor.thermalsdk.live.importing.OnError;
import com.zentetor.thermalsdk.live.importing.OnFileCompletion;
import com.zentetor.thermalsdk.live.importing.OnFileError;

public /*synthetic*/ final class FileCallbackAdapter implements OnCompletion, OnError
{

    /**
     * Held as Object: onCompletion casts it to OnFileCompletion and onError casts it to
     * OnFileError, so calling the method whose type the target lacks throws ClassCastException.
     */
    public final Object target;
    public final FileReference reference;

    public /*synthetic*/ FileCallbackAdapter(Object target, FileReference reference)
    {

        this.target = target;
        this.reference = reference;
    }

    @Override
    public void onCompletion()
    {

        UsbAndroidImporter.reportFileCompletion((OnFileCompletion) this.target, this.reference);
    }

    @Override
    public void onError(ErrorCode errorCode)
    {

        UsbAndroidImporter.reportFileError((OnFileError) this.target, this.reference, errorCode);
    }
}
