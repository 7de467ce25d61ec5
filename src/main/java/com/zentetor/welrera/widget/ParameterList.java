/*
 * Shows an image's metadata as a list of two-column label/value rows. The constructor inflates the
 * outer layout into this view, onFinishInflate looks up the row container, and setFlirImage clears
 * that container and adds one row per field through addRow. addRow and setFlirImage depend on
 * container, which is assigned only in onFinishInflate.
 */
package com.zentetor.welrera.widget;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import thermal.app.core.settings.DeviceManager;
import app.common.core.measurement.Emissivity;

import com.zentetor.welrera.R;
import com.zentetor.welrera.sdk.FlirImage;
import com.zentetor.welrera.sdk.measurements.TempUnit;

import java.text.DateFormat;
import java.util.Date;

/**
 * ParameterList lays out a key value list within a column.
 */
public class ParameterList extends LinearLayout {

    public ViewGroup container;

    public ParameterList(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_parameters, this);
    }

    public void addRow(String text1, String text2) {
        // Each cell is inflated without a parent and only then added to the container, so each
        // call appends exactly one row.
        View cell = inflate(getContext(), R.layout.widget_parameters_include_cell, null);
        ((TextView)cell.findViewById(R.id.cellOne)).setText(text1);
        ((TextView)cell.findViewById(R.id.cellTwo)).setText(text2);
        container.addView(cell);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        container = (ViewGroup)findViewById(R.id.container);
    }

    public void setFlirImage(FlirImage flirImage) {
        // Clearing first means repeated calls replace the rows rather than appending to them.
        container.removeAllViews();
        addRow(getContext().getString(R.string.report_info_filename), flirImage.getLoadedFilename());
        Date creationDate = flirImage.getImageCreationDate();
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        // The date uses the short date and time styles of the default locale.
        addRow(getContext().getString(R.string.report_info_date), df.format(creationDate));
        Location location = flirImage.getLocation();

        // Both coordinate rows are skipped when either value is exactly 0.0; for example, latitude
        // 0.0 with longitude 12.3 shows neither row.
        if (!(location.getLongitude() == 0.0 || location.getLatitude() == 0.0)) {
            // Coordinates are shown with five decimals, formatted with the default locale.
            addRow(getContext().getString(R.string.report_info_latitude), String.format("%.5f", location.getLatitude()));
            addRow(getContext().getString(R.string.report_info_longitude), String.format("%.5f", location.getLongitude()));
        }
        addRow(getContext().getString(R.string.report_info_palette), flirImage.getPalette().toString());
        TempUnit temperatureUnit = DeviceManager.getInstance(getContext()).getTemperatureUnit();
        String emissivityString = getContext().getString(R.string.report_info_emissivity);
        double imageEmissivity = flirImage.getEmissivity();
        // The presets are checked in order MATTE, SEMI_MATTE, SEMI_GLOSSY, GLOSSY, and the first
        // one within 0.05 of the image value wins. A value near two presets therefore takes the
        // earlier one, and a value near none becomes CUSTOM.
        final Emissivity emissivityEnum
                = Math.abs(imageEmissivity - Emissivity.MATTE.value)
                < 0.05 ? Emissivity.MATTE
                : Math.abs(imageEmissivity - Emissivity.SEMI_MATTE.value)
                < 0.05 ? Emissivity.SEMI_MATTE
                : Math.abs(imageEmissivity - Emissivity.SEMI_GLOSSY.value)
                < 0.05 ? Emissivity.SEMI_GLOSSY
                : Math.abs(imageEmissivity - Emissivity.GLOSSY.value)
                < 0.05 ? Emissivity.GLOSSY
                : Emissivity.CUSTOM;
        String friendlyEmissivityText = emissivityEnum.getDisplayName(getContext());
        addRow(emissivityString, friendlyEmissivityText);
        // The max and min temperatures go through the device's chosen unit's valueOf and are shown
        // with one decimal followed by that unit's symbol.
        addRow(getContext().getString(R.string.report_info_max), String.format("%.1f %s", temperatureUnit.valueOf(flirImage.getMaxTemperature()), temperatureUnit.getSymbol()));
        addRow(getContext().getString(R.string.report_info_min), String.format("%.1f %s", temperatureUnit.valueOf(flirImage.getMinTemperature()), temperatureUnit.getSymbol()));
    }

}
