/*
 * Shows a borderless, undimmed info dialog for one image file: its date, palette, temperature
 * range and location, with a map. onViewCreated reads the file as a FlirImage. If that throws
 * IllegalStateException, it falls back to the file's modified time and media location metadata,
 * and either path may produce a Location. onActivityCreated then restores a saved Address, starts
 * a GeocodeTask whose result arrives in showAddress, or shows "not available". showAddress fills
 * the text and map and sets searchFinished, which onSaveInstanceState stores with the Address so a
 * recreated dialog skips geocoding.
 */
package com.zentetor.welrera.dialogs;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zentetor.welrera.R;
import com.zentetor.welrera.sdk.FlirImage;
import com.zentetor.welrera.sdk.measurements.TempUnit;
import com.zentetor.welrera.settings.AppSettings;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

public class DialogLocationInfo extends DialogFragment {
    /**
     * Kept so onDestroyView can cancel a lookup still running.
     */
    private GeocodeTask geocodeTask;
    /**
     * Set from the image or the media metadata; stays null when neither yields a position.
     */
    private Location location;

    private TextView locationText;
    private MapView mapView;
    private FlirImage image;

    /**
     * Last result given to showAddress; saved and restored together with searchFinished.
     */
    private Address address;
    private boolean searchFinished;

    public static DialogLocationInfo newInstance(String file) {
        DialogLocationInfo instance = new DialogLocationInfo();
        Bundle arguments = new Bundle();
        arguments.putString("arg_file", file);
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is set, so this is done while the
        // dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Zero dim leaves the screen behind fully visible.
        dialog.getWindow().setDimAmount(0f);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView dateText;
        TextView paletteText;
        TextView tempText;
        View tempLabel;
        View paletteLabel;

        String file = getFilePath();
        dateText = (TextView) view.findViewById(R.id.date);

        try {
            // May throw IllegalStateException, handled below as a file without thermal data, or
            // FileNotFoundException, after which location stays null.
            image = new FlirImage(getActivity(), file);

            dateText.setText(DateFormat.getMediumDateFormat(getContext()).format(image.getImageCreationDate()));

            paletteText = (TextView) view.findViewById(R.id.palette);
            paletteText.setText(image.getPalette().toString());

            // Keeps at most one decimal and no trailing zero, e.g. 23.46 shows as "23.5" and 20.0
            // as "20".
            NumberFormat decimalFormat = new DecimalFormat("###.#");
            TempUnit tempUnit = AppSettings.getInstance(getActivity()).getTempUnit();
            String tempSymbol = tempUnit.getSymbol();
            // Image temperatures are converted to the unit chosen in the app settings before
            // formatting.
            double tempMax = tempUnit.valueOf(image.getMaxTemperature());
            double tempMin = tempUnit.valueOf(image.getMinTemperature());
            tempText = (TextView) view.findViewById(R.id.temp);
            // Reads as minimum and symbol, the localized "to" word, then maximum and symbol.
            tempText.setText(decimalFormat.format(tempMin) + tempSymbol + " " + getString(R.string.dialog_location_info_temp_to) + " " + decimalFormat.format(tempMax) + tempSymbol);

            // assign the location variable, if available!
            location = image.getLocation();

        } catch (IllegalStateException ise) {
            // No thermal data: fall back to the file date and the media location metadata
            File imageFile = new File(file);
            dateText.setText(DateFormat.getMediumDateFormat(getContext()).format(new Date(imageFile.lastModified())));

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            String locationString;
            try {
                retriever.setDataSource(getContext(), Uri.fromFile(imageFile));
                locationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
            } catch (RuntimeException e) {
                e.printStackTrace();
                locationString = null;
            } finally {
                // release is wrapped on its own so a failure there neither loses the location
                // already read nor escapes the fragment.
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (locationString != null && !locationString.isEmpty()) {
                // Splits at the last sign character: for "+37.4219-122.0840" the last '-' is at 8
                // and the last '+' at 0, giving "+37.4219" and "-122.0840"; "-33.86+151.20" splits
                // at the '+'.
                int latLngSeparatorPosition = Math.max(locationString.lastIndexOf('-'), locationString.lastIndexOf('+'));
                String latString = locationString.substring(0, latLngSeparatorPosition);
                String lngString = locationString.substring(latLngSeparatorPosition);
                // Empty provider name, since the position comes from file metadata rather than a
                // provider.
                location = new Location("");
                location.setLatitude(Location.convert(latString));
                location.setLongitude(Location.convert(lngString));
            }
            // Files without thermal data have no temperature or palette, so those labels are
            // hidden.
            tempLabel = view.findViewById(R.id.tempLabel);
            tempLabel.setVisibility(View.GONE);
            paletteLabel = view.findViewById(R.id.paletteLabel);
            paletteLabel.setVisibility(View.GONE);
        } catch (FileNotFoundException e) {
            // With location still null, onActivityCreated shows "not available" and removes the
            // map.
            image = null;
        }

        // Looked up after the try so both are set whichever branch ran; later methods use them
        // without null checks.
        locationText = (TextView) view.findViewById(R.id.location);
        mapView = (MapView) view.findViewById(R.id.mapView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Map creation errors are only printed, so the dialog still opens with its text.
            mapView.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // check if already found
        if(savedInstanceState != null && savedInstanceState.getBoolean("bundle_location_search_finished", false)) {
            // A finished search restores its saved result without geocoding again; a null result
            // then shows "not available".
            address = savedInstanceState.getParcelable("bundle_location");
            searchFinished = true;
            showAddress(address);
        } else if (location != null) {
            // The location text shows a wait message until the lookup finishes.
            showLocation(location);
        } else {
            locationText.setText(R.string.info_location_na);
            removeMapView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the fragment lifecycle forwarded; pause and resume mirror the fragment's.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    protected boolean isPlayServicesAvailable() {
        // Only a SUCCESS result counts as available; any other code does not.
        return MapsInitializer.initialize(getActivity()) == ConnectionResult.SUCCESS;
    }

    protected String getFilePath() {
        return getArguments().getString("arg_file");
    }

    protected void showLocation(Location location) {
        // Placeholder until the GeocodeTask result reaches showAddress.
        locationText.setText(R.string.please_wait);
        geocodeTask = new GeocodeTask(getActivity());
        geocodeTask.execute(location);
    }

    private void removeMapView() {
        // Detaching the view hides the map entirely; the field still points to it, so lifecycle
        // forwarding keeps working.
        ViewGroup parent = (ViewGroup) mapView.getParent();
        parent.removeView(mapView);
    }

    protected void showAddress(Address address) {
        if (address != null) {
            this.address = address;
            // An address with neither locality nor country is treated like no address.
            if (address.getLocality() == null && address.getCountryName() == null) {
                locationText.setText(R.string.info_location_na);
                removeMapView();
            } else {
                String locality = "";
                if (address.getLocality() != null) {
                    locality = address.getLocality();
                }
                String country = "";
                if (address.getCountryName() != null) {
                    country = address.getCountryName();
                }

                // Both parts are joined with a comma, e.g. "Oslo, Norway"; with one missing, the
                // other shows alone.
                if (!locality.isEmpty() && !country.isEmpty()) {
                    locationText.setText(locality + ", " + country);
                } else {
                    locationText.setText(locality + country);
                }

                // Without Play services the text still shows, the map is left untouched and a
                // short error toast appears.
                if (isPlayServicesAvailable()) {
                    mapView.setVisibility(View.VISIBLE);
                    setupMap(address);
                } else {
                    Toast.makeText(getContext(), R.string.dialog_error_title, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            locationText.setText(R.string.info_location_na);
            removeMapView();
        }
        // Set in every branch, including a null address, so a saved state never repeats the
        // lookup.
        searchFinished = true;
    }

    protected void setupMap(final Address address) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Uses the resolved Address coordinates, not the original Location.
                LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
                googleMap.addMarker(new MarkerOptions().position(latLng).draggable(false).title(address.getCountryName()));
                // Zoom 17 with all gestures disabled gives a fixed street-level view.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f));
                googleMap.getUiSettings().setAllGesturesEnabled(false);

                // The my-location layer is enabled only if either location permission is already
                // granted; nothing requests it here.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops the lookup before the views it would update are torn down.
        if (geocodeTask != null) {
            geocodeTask.cancel(true);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Routes the untyped result of the reverse-geocoding task into showAddress.
     */
    private class GeocodeTask extends com.zentetor.welrera.location.ReverseGeocodingTask {
        public GeocodeTask(Context context) {
            super(context);
        }

        protected void onAddressResolved(Address address) {
            // Lets the base class run its post-execute handling before the dialog updates.
            super.onPostExecute(address);
            showAddress(address);
        }

        @Override
        protected void onPostExecute(Object address) {
            // The result arrives as Object and is cast; null passes through and shows "not
            // available".
            onAddressResolved((Address) address);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its own state into the same bundle as the address and the flag that
        // onActivityCreated reads back.
        mapView.onSaveInstanceState(outState);
        outState.putParcelable("bundle_location", address);
        outState.putBoolean("bundle_location_search_finished", searchFinished);
    }
}
