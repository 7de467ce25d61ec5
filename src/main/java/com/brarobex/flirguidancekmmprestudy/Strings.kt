/*
 * Holds user-facing text, made up of fixed titles plus helpers that fill numbered placeholders or
 * build step and fault labels.
 */
package com.brarobex.flirguidancekmmprestudy

// Include general strings shown to user.
object Strings {
    /**
     * Replaces every literal %1$, %2$ and %3$ marker; an omitted v2 or v3 fills its marker with
     * the text null.
     */
    fun stringWithVariables(text: String, v1: Any, v2: Any? = null, v3: Any? = null): String {
        var string = text.replace("%1$", v1.toString())
        string = string.replace("%2$", v2.toString())
        string = string.replace("%3$", v3.toString())
        return string
    }

    const val guideReviewTitle: String = "Was this guide helpful?"

    const val guideReviewDescription: String = "We would greatly appreciate your rating and feedback of this guide."

    const val guideProductPaymentFailedTitle: String = "Payment Failed"

    fun photoComparisonBottomDescription(fault: String): String {
        return "<strong>$fault</strong>"
    }

    fun stepNumber(currentStep: Int, maxStep: Int): String {
        return "Step $currentStep/$maxStep"
    }
}
