/*
 * Immutable flag for whether a survey notification shows, false by default.
 */
package com.zentetor.onelib.model

data class SurveyState(val showSurveyNotification: Boolean = false)
