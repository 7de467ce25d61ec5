/*
 * Shows three editable lists of measurements (spots, rectangles and circles), each backed by its
 * own ArrayList that is shared with an ArrayAdapter, so adding through either the fragment or the
 * adapter changes the same data. Measurements arrive from outside through addMeasurement or from
 * the add buttons, which ask a MeasurementListener to create one. Removal runs through each row's
 * button and is reported back to that listener. The listener must be set with setListener before
 * attach or be the host context. While started inside LiveActivity, the host's measurement list
 * view is registered with an overlay controller using per-orientation rotation settings, and it is
 * unregistered when the view is destroyed.
 */
package com.zentetor.welrera.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zentetor.rotation.OrientationConfig;
import com.zentetor.rotation.ResizeMode;
import com.zentetor.viewrotation.MeasurementOverlayController;
import com.zentetor.torteno.di.DI;
import androidx.fragment.app.Fragment;

import com.zentetor.welrera.R;
import com.zentetor.welrera.sdk.measurements.CircleMeasurement;
import com.zentetor.welrera.sdk.measurements.Measurement;
import com.zentetor.welrera.sdk.measurements.RectMeasurement;
import com.zentetor.welrera.sdk.measurements.SpotMeasurement;
import com.zentetor.welrera.ui.live.LiveActivity;
import com.zentetor.welrera.utils.Orientation;
import com.zentetor.welrera.view.LinearListView;

import java.util.ArrayList;

public class MeasurementsMenuFragment extends Fragment {
    /**
     * Null until onCreateView runs. Every notify call checks for that, so measurements added
     * earlier are only stored, and they are shown once the adapters are built.
     */
    MeasurementAdapter spotAdapter = null;
    MeasurementAdapter rectAdapter = null;
    MeasurementAdapter circleAdapter = null;
    /**
     * These lists are handed directly to the adapters, and ArrayAdapter.add and remove change
     * these same lists.
     */
    private ArrayList<Measurement> spotMeasurements = new ArrayList<>(3);
    private ArrayList<Measurement> circleMeasurements = new ArrayList<>(3);
    private ArrayList<Measurement> rectMeasurements = new ArrayList<>(3);
    private MeasurementListener listener;
    private MeasurementOverlayController overlayController;

    public static MeasurementsMenuFragment newInstance() {
        MeasurementsMenuFragment fragment = new MeasurementsMenuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Routes the measurement to the list for its runtime type and refreshes that list's adapter if
     * the view exists. Any other Measurement subtype throws IllegalStateException. Duplicates are
     * not checked, so adding the same object twice shows it twice.
     */
    public void addMeasurement(Measurement measurement) {
        if (measurement instanceof SpotMeasurement) {
            spotMeasurements.add(measurement);
            if (spotAdapter != null) {
                spotAdapter.notifyDataSetChanged();
            }
        } else if (measurement instanceof RectMeasurement) {
            rectMeasurements.add(measurement);
            if (rectAdapter != null) {
                rectAdapter.notifyDataSetChanged();
            }
        } else if (measurement instanceof CircleMeasurement) {
            circleMeasurements.add(measurement);
            if (circleAdapter != null) {
                circleAdapter.notifyDataSetChanged();
            }
        } else {
            throw new IllegalStateException("Unknown measurement type");
        }
    }

    /**
     * Empties all three lists and notifies each adapter that exists. Unlike the row remove button,
     * this does not call remove() on the measurements or tell the listener.
     */
    public void clearMeasurements() {
        circleMeasurements.clear();
        if (circleAdapter != null) {
            circleAdapter.notifyDataSetChanged();
        }
        rectMeasurements.clear();
        if (rectAdapter != null) {
            rectAdapter.notifyDataSetChanged();
        }
        spotMeasurements.clear();
        if (spotAdapter != null) {
            spotAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Adapters are rebuilt on each view creation but wrap the fragment's long-lived lists, so
        // entries survive view destruction while the fragment instance lives.
        spotAdapter = new MeasurementAdapter(getActivity(), R.layout.switch_list_item, spotMeasurements);
        rectAdapter = new MeasurementAdapter(getActivity(), R.layout.switch_list_item, rectMeasurements);
        circleAdapter = new MeasurementAdapter(getActivity(), R.layout.switch_list_item, circleMeasurements);

        View view = inflater.inflate(R.layout.fragment_measurements_menu, container, false);
        LinearListView spotMeasurementList = (LinearListView) view.findViewById(R.id.spotMeasurementList);
        spotMeasurementList.setAdapter(spotAdapter);

        view.findViewById(R.id.addSpotMeter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The current list size is passed as the count, for example 2 when two spots
                    // already exist. A null result means nothing is added. With no listener, for
                    // example after onDetach, the click does nothing.
                    SpotMeasurement measurement = (SpotMeasurement) listener.createMeasurement(SpotMeasurement.class, spotMeasurements.size());
                    if (measurement != null) {
                        // Adding through the adapter appends to spotMeasurements and refreshes the
                        // list in one step.
                        spotAdapter.add(measurement);
                    }
                }
            }
        });

        LinearListView rectMeasurementList = (LinearListView) view.findViewById(R.id.rectMeasurementList);
        rectMeasurementList.setAdapter(rectAdapter);
        view.findViewById(R.id.addRectMeter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    RectMeasurement measurement = (RectMeasurement) listener.createMeasurement(RectMeasurement.class, rectMeasurements.size());
                    if (measurement != null) {
                        rectAdapter.add(measurement);
                    }
                }
            }
        });

        LinearListView circleMeasurementList = (LinearListView) view.findViewById(R.id.circleMeasurementList);
        circleMeasurementList.setAdapter(circleAdapter);
        view.findViewById(R.id.addCircleMeter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    CircleMeasurement measurement = (CircleMeasurement) listener.createMeasurement(CircleMeasurement.class, circleMeasurements.size());
                    if (measurement != null) {
                        circleAdapter.add(measurement);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Must be called before onAttach to take precedence over the host context.
     */
    public void setListener(MeasurementListener listener) {
        this.listener = listener;
    }

    /**
     * An explicitly set listener wins. Otherwise the host context must implement
     * MeasurementListener, or attaching fails with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (listener == null && context instanceof MeasurementListener) {
            listener = (MeasurementListener) context;
        } else if (listener == null) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener or setListener called bedore onAttach");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that add-button clicks after detach no longer reach the old host.
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens on each start, and the matching unregister is in onDestroyView.
        attachOverlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachOverlay();
    }

    /**
     * Acts only when the host is LiveActivity and has a measurement_items view. Portrait and
     * reversed portrait use 0 degrees without swapping width and height. Landscape and reversed
     * landscape use 90 and 270 degrees and swap them. All four resize to the parent. The
     * controller comes from the application's getService, so the application must be a DI.
     */
    private void attachOverlay() {
        View measurementListView = getActivity().findViewById(R.id.measurement_items);
        if (getActivity() instanceof LiveActivity && measurementListView != null) {
            overlayController = ((DI) getActivity().getApplication()).getService(MeasurementOverlayController.class);
            overlayController.registerView(measurementListView, new OrientationConfig(Orientation
                    .Position.PORTRAIT, 0f, ResizeMode.NO_WIDTH_AND_HEIGHT_FLIP_BUT_RESIZE_TO_PARENT),
                    new OrientationConfig(Orientation.Position.REVERSED_PORTRAIT, 0f, ResizeMode
                            .NO_WIDTH_AND_HEIGHT_FLIP_BUT_RESIZE_TO_PARENT),
                    new OrientationConfig(Orientation.Position.LANDSCAPE, 90f, ResizeMode
                            .FLIP_WIDTH_HEIGHT_AND_RESIZE_TO_PARENT),
                    new OrientationConfig(Orientation.Position.REVERSED_LANDSCAPE, 270f, ResizeMode
                            .FLIP_WIDTH_HEIGHT_AND_RESIZE_TO_PARENT));
        }
    }

    /**
     * Uses the same host and view checks as attachOverlay and relies on overlayController having
     * been set there.
     */
    private void detachOverlay() {
        View measurementListView = getActivity().findViewById(R.id.measurement_items);
        if (getActivity() instanceof LiveActivity && measurementListView != null) {
            overlayController.unregisterView(measurementListView);
        }
    }
    /**
     * createMeasurement receives the class to build and how many of that type already exist, and
     * it may return null to add nothing. onMeasurementRemoved is called after a row's item has
     * removed itself and left the list.
     */
    public interface MeasurementListener {
        Measurement createMeasurement(Class type, int count);

        void onMeasurementRemoved(Measurement measurement);
    }

    private class MeasurementAdapter extends ArrayAdapter<Measurement> {

        private ArrayList<Measurement> items;

        public MeasurementAdapter(Context context, int resource, ArrayList<Measurement> items) {
            super(context, resource, items);
            this.items = items;
        }

        /**
         * Reads the shared list directly and treats a null list as empty.
         */
        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Log.v("ConvertView", String.valueOf(position));
            // New rows are inflated once and cache their child views in a ViewHolder stored as the
            // tag. Recycled rows reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.switch_list_item, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.item_label);
                holder.removeButton = (ImageButton) convertView.findViewById(R.id.item_remove);
                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            final Measurement item = items.get(position);

            // The label string is looked up by name. For example, a SpotMeasurement with id 2 uses
            // string measurement_type_SpotMeasurement followed by " 2". If the fragment has no
            // activity or the string is missing, resId stays 0 and only the bare class name is
            // shown, without the id.
            int resId = 0;
            Activity activity = getActivity();
            if (activity != null) {
                resId = activity.getResources().getIdentifier("measurement_type_" + item.getClass().getSimpleName(), "string", getContext().getPackageName());
            }
            String labelText = resId == 0 ?
                    item.getClass().getSimpleName() :
                    getResources().getString(resId) + " " + item.getId();
            holder.label.setText(labelText);
            // The item travels in the button's tag, so a recycled row's click acts on the item
            // currently bound rather than the one the row was first built for.
            holder.removeButton.setTag(item);
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Measurement item = (Measurement) v.getTag();
                    if (item != null) {
                        // The measurement is told to remove itself first. It is then dropped from
                        // the adapter and its list, and the listener is notified last.
                        item.remove();
                        remove(item);
                        listener.onMeasurementRemoved(item);
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView label;
            ImageButton removeButton;
        }
    }
}
