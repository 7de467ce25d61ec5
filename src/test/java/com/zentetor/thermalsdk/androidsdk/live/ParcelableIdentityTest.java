/*
 * Round-trips camera identities through an Android Parcel under Robolectric. throughParcel wraps
 * an Identity in ParcelableIdentity, writes it, rewinds the parcel, reads it back through CREATOR
 * and unwraps it. One test sends a network camera whose IP settings hold adapter info; the other
 * sends a USB camera with no IP settings. Each test checks the copy against the original with
 * equals and also checks one nested field directly.
 */
package com.zentetor.thermalsdk.androidsdk.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import com.zentetor.thermalsdk.live.AdapterInfo;
import com.zentetor.thermalsdk.live.CameraType;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.IpSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Parcelable wrappers: a camera's identity, with its IP settings and adapter, is carried
 * through a Parcel (as between screens) and read back the same.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelableIdentityTest {

    /**
     * The parcel is recycled in finally, so the pooled object is returned even when writing or
     * reading throws.
     */
    private static Identity throughParcel(Identity identity) {
        Parcel parcel = Parcel.obtain();
        try {
            new ParcelableIdentity(identity).writeToParcel(parcel, 0);
            // Writing leaves the read position at the end of the data; without the rewind to 0,
            // createFromParcel would start reading past everything just written.
            parcel.setDataPosition(0);
            return ParcelableIdentity.CREATOR.createFromParcel(parcel).getIdentity();
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void aNetworkCameraKeepsItsIpSettingsAndAdapter() {
        // The adapter info is nested inside the IP settings, so the parcel has to carry an object
        // two levels deep.
        IpSettings ipSettings = new IpSettings.Builder()
                .ipAddress("127.0.0.1")
                .subnetMask("255.0.0.0")
                .isDhcpEnabled(true)
                .isValid(true)
                .adapterInfo(new AdapterInfo("wlan0", true, "02:00:00:00:00:01", "127.0.0.2", "255.0.0.0"))
                .build();
        Identity identity = new Identity(CommunicationInterface.NETWORK, CameraType.GENERIC,
                "Sword 2.14 S/N 90030@127.0.0.1", ipSettings);

        Identity read = throughParcel(identity);

        assertEquals(identity, read);
        // This check reaches the innermost object directly, whatever Identity.equals happens to
        // compare.
        assertEquals("wlan0", read.ipSettings.adapterInfo.name);
    }

    @Test
    public void aCameraWithoutIpSettingsReadsBackWithout() {
        // A null ipSettings checks that writer and reader agree on how an absent value is marked;
        // the value read back must be null, not an empty settings object.
        Identity identity = new Identity(CommunicationInterface.USB, CameraType.FLIR_ONE, "USB camera", null);

        Identity read = throughParcel(identity);

        assertEquals(identity, read);
        assertNull(read.ipSettings);
    }
}
