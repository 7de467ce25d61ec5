package com.brarobex.flirguidancekmmprestudy.analytics

/**
 * The event names the guides send; value is the name the analytics back end receives.
 */
enum class FlirAnalyticsName(val value: String) {
    App("App"),
    Guide("Guide"),
    GuideExited("guide_exited"),
    GuidePreview("guide_preview"),
    GuidesResult("guides_result"),
    ReportCreated("report_created"),
    Survey("Survey")
}
