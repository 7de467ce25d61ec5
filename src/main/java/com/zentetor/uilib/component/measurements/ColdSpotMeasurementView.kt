/*
 * Declares a cold-spot SpotMeasurementView subtype that adds no members of its own.
 */
package com.zentetor.uilib.component.measurements

import android.content.Context
import android.util.AttributeSet

class ColdSpotMeasurementView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SpotMeasurementView(context, attrs)
