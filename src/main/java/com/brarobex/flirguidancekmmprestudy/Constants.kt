package com.brarobex.flirguidancekmmprestudy

/**
 * Every ID here is unique: 0 for the list of guides, then consecutive negatives from -1 to -16.
 * Nothing compared against these may reuse a value, so a new entry should continue at -17.
 */
object Constants {
    /**
     * The ID of the list of guides.
     */
    const val listOfGuidesId: Int = 0

    /**
     * The ID of the indoor temperature.
     */
    const val indoorTemperatureId: Int = -1

    /**
     * The ID of the outdoor temperature.
     */
    const val outdoorTemperatureId: Int = -2

    /**
     * The ID of the temperature result.
     */
    const val temperatureResultId: Int = -3

    /**
     * The ID of the task hints.
     */
    const val hintsId: Int = -4

    /**
     * The ID of the example faults.
     */
    const val exampleFaultsId: Int = -5

    /**
     * The ID of the task preparation.
     */
    const val preparationId: Int = -6

    /**
     * The ID of the task `lastStepBeforeThermalView`.
     */
    const val lastStepBeforeThermalViewId: Int = -7

    /**
     * The ID of the `thermal` view.
     */
    const val thermalId: Int = -8

    /**
     * The ID of the photo comparison view.
     */
    const val photoComparisonViewId: Int = -9

    /**
     * The ID of the guide result view.
     */
    const val guideResultViewId: Int = -10

    /**
     * The ID of the guide result read-more view.
     */
    const val guideResultReadMoreViewId: Int = -11

    /**
     * The ID of the guide review view.
     */
    const val guideReviewViewId: Int = -12

    /**
     * The ID of the survey view.
     */
    const val surveyViewId: Int = -13

    /**
     * The ID of the survey question view.
     */
    const val surveyQuestionViewId: Int = -14

    /**
     * The ID of the quickReport view.
     */
    const val quickReportViewId: Int = -15

    /**
     * The ID of the guide preview.
     */
    const val guidePreviewId: Int = -16
}
