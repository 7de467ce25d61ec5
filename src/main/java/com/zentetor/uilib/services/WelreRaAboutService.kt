/*
 * Contract supplying three Fragments: regulatory information, software licenses, and terms and
 * conditions.
 */
package com.zentetor.uilib.services

import androidx.fragment.app.Fragment

interface WelreRaAboutService {
    fun getRegulatoryFragment() : Fragment
    fun getSoftwareLicensesFragment() : Fragment
    fun getTermsAndConditionFragment() : Fragment
}
