/*
 * Lists measurements as table rows, each showing a type name, an average label and the temperature
 * in the device's unit. setMeasurements copies the list and counts entries per concrete class in
 * typeCounts. rebuildRows then replaces every row in container, and addRow uses those counts to
 * append the measurement id to the name when a class occurs more than once. An empty list shows a
 * placeholder cell instead.
 */
package com.zentetor.welrera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import thermal.app.core.settings.DeviceManager;

import com.zentetor.welrera.R;
import com.zentetor.welrera.sdk.measurements.AreaMeasurement;
import com.zentetor.welrera.sdk.measurements.CircleMeasurement;
import com.zentetor.welrera.sdk.measurements.LineMeasurement;
import com.zentetor.welrera.sdk.measurements.Measurement;
import com.zentetor.welrera.sdk.measurements.RectMeasurement;
import com.zentetor.welrera.sdk.measurements.SpotMeasurement;
import com.zentetor.welrera.sdk.measurements.TempUnit;

import java.util.ArrayList;
import java.util.List;

public class MeasurementTable extends LinearLayout {
    /**
     * Looked up in onFinishInflate; it must be set before setMeasurements or rebuildRows runs.
     */
    public ViewGroup container;
    public final List<Measurement> measurements = new ArrayList();
    /**
     * Keyed by the hash code of each measurement's exact class, so subclasses are counted apart
     * from their parent types.
     */
    public SparseIntArray typeCounts = new SparseIntArray();

    public MeasurementTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_measurements, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.container = (ViewGroup) this.findViewById(R.id.container);
    }

    public void setMeasurements(List<Measurement> measurements) {
        this.measurements.clear();
        this.typeCounts.clear();
        // Copied, so later changes to the caller's list don't reach the rows until the next
        // setMeasurements.
        this.measurements.addAll(measurements);

        for (Measurement measurement : this.measurements) {
            int id = measurement.getClass().hashCode();
            // Example: two spot measurements and one rectangle give the spot class a count of 2
            // and the rectangle class a count of 1.
            this.typeCounts.put(id, this.typeCounts.get(id, 0) + 1);
        }

        this.rebuildRows();
    }

    public void rebuildRows() {
        this.container.removeAllViews();
        for (Measurement measurement : this.measurements) {
            this.addRow(measurement);
        }

        if (this.container.getChildCount() == 0) {
            // The placeholder is inflated into container only when no row was added.
            inflate(this.getContext(), R.layout.widget_measurements_include_empty_cell, this.container);
        }

    }

    public void addRow(Measurement measurement) {
        // Measurements of any other class keep a null type name.
        String measurementTypeName = null;
        if (measurement instanceof SpotMeasurement) {
            measurementTypeName = this.getContext().getString(R.string.measurement_type_SpotMeasurement);
        } else if (measurement instanceof CircleMeasurement) {
            measurementTypeName = this.getContext().getString(R.string.measurement_type_CircleMeasurement);
        } else if (measurement instanceof RectMeasurement) {
            measurementTypeName = this.getContext().getString(R.string.measurement_type_RectMeasurement);
        } else if (measurement instanceof LineMeasurement) {
            measurementTypeName = this.getContext().getString(R.string.measurement_type_LineMeasurement);
        }
        String type = measurementTypeName;
        // Number the rows when several measurements share the same type
        if (this.typeCounts.get(measurement.getClass().hashCode()) > 1) {
            // Example: spot measurements with ids 1 and 2 get the spot name followed by " 1" and "
            // 2"; a lone rectangle keeps the plain name.
            type = type + " " + measurement.getId();
        }

        // Inflated without a parent, then attached to container below.
        View newRow = inflate(this.getContext(), R.layout.widget_measurements_include_cell, null);
        ((TextView) newRow.findViewById(R.id.cellOne)).setText(type);
        ((TextView) newRow.findViewById(R.id.cellTwo)).setText(R.string.measurement_info_avg);
        // The unit is read for each row. Example: 23.456 shows as 23.5 followed by the unit's
        // symbol, with the decimal separator of the default locale.
        TempUnit unit = DeviceManager.getInstance(getContext()).getTemperatureUnit();
        ((TextView) newRow.findViewById(R.id.cellThree)).setText(
                String.format("%.1f %s", new Object[]{measurement.getTemperature(unit),
                                                      unit.getSymbol()}));
        this.container.addView(newRow);
        boolean isArea = measurement instanceof AreaMeasurement;
    }
}
