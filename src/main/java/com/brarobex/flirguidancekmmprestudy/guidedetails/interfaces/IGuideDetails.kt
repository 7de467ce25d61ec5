/*
 * Declares the actions a guide details screen passes on to navigation (helper taps, starting a
 * guide by id, a completed purchase), on top of GuideNavigation.
 */
package com.brarobex.flirguidancekmmprestudy.guidedetails.interfaces

import com.brarobex.flirguidancekmmprestudy.interfaces.GuideNavigation
import com.brarobex.flirguidancekmmprestudy.viewmodels.HelperType

interface IGuideDetails: GuideNavigation {

    fun helperPressed(type: HelperType, guideId: Int)
    fun startGuidePressed(id: Int)
    fun guidePurchased(paymentId: String)

}
