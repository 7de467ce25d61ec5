package com.zentetor.welrera.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;

/**
 * Looks up the address of a location (the first Location passed to execute) off the main thread;
 * the result is the Address, or null when none is found or the geocoder fails.
 */
public class ReverseGeocodingTask extends AsyncTask {
    private final Context context;

    public ReverseGeocodingTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Location location = (Location) params[0];
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
