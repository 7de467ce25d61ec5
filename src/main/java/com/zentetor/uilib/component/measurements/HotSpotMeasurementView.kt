/*
 * Subclasses SpotMeasurementView with no changes, so it behaves exactly like its parent view.
 */
package com.zentetor.uilib.component.measurements

import android.content.Context
import android.util.AttributeSet

class HotSpotMeasurementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SpotMeasurementView(context, attrs) {
}
