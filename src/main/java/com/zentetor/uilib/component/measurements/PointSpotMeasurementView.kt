/*
 * Adds nothing over SpotMeasurementView and only supplies constructors for code and layout
 * inflation.
 */
package com.zentetor.uilib.component.measurements

import android.content.Context
import android.util.AttributeSet

class PointSpotMeasurementView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : SpotMeasurementView(context, attrs)
