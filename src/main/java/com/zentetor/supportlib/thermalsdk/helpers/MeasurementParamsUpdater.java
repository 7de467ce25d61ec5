/*
 * Refreshes the thermal image editor's measurement-parameters view when a Long value arrives for a
 * measurement item. The helper's measurements service is asked for the item's current parameters
 * by its ID, and any parameters found are pushed to the edit view. The 0 branch and the default
 * branch run the same steps.
 */
package com.zentetor.supportlib.thermalsdk.helpers;

import com.zentetor.uilib.component.WelreRaMeasurementItem;
import com.zentetor.uilib.helper.MeasurementParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MeasurementParamsUpdater implements Function1 {

    public final int variant;
    public final ThermalImageHelper thermalHelper;
    public final WelreRaMeasurementItem item;

    public MeasurementParamsUpdater(ThermalImageHelper thermalImageHelper, WelreRaMeasurementItem welreRaMeasurementItem, int variant) {
        this.variant = variant;
        this.thermalHelper = thermalImageHelper;
        this.item = welreRaMeasurementItem;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // The argument must be a non-null Long, since any other type fails the cast and
                // null fails the unboxing.
                long longValue = ((Long) obj).longValue();
                MeasurementParams measurementParams = this.thermalHelper.getMeasurementsService().getMeasurementParams(this.item.getMeasurementItemID());
                // A null result leaves the view as it was.
                if (measurementParams != null) {
                    this.thermalHelper.getImageEditView().updateMeasurementParamsView(measurementParams);
                }
                return Unit.INSTANCE;
            default:
                long longValue2 = ((Long) obj).longValue();
                MeasurementParams measurementParams2 = this.thermalHelper.getMeasurementsService().getMeasurementParams(this.item.getMeasurementItemID());
                if (measurementParams2 != null) {
                    this.thermalHelper.getImageEditView().updateMeasurementParamsView(measurementParams2);
                }
                return Unit.INSTANCE;
        }
    }
}
