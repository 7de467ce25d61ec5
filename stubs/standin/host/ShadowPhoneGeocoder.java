/*
 * Stand-in for the phone's geocoder service behind android.location.Geocoder (a Play services
 * back end on a phone, which can't be had here; listed in robolectric.properties): it is present
 * and answers a reverse lookup with one address at the point asked for. It holds no table of
 * places, so the address names the point itself (its coordinates as the locality).
 */
package standin.host;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class ShadowPhoneGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180)
            throw new IllegalArgumentException("latitude " + latitude + ", longitude " + longitude);
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setLocality(String.format(Locale.ROOT, "%.4f, %.4f", latitude, longitude));
        // 0,0 lies in open sea, where a geocoder finds no address.
        boolean atSea = latitude == 0 && longitude == 0;
        return maxResults < 1 || atSea ? Collections.emptyList() : Collections.singletonList(address);
    }
}
