package com.brarobex.flirguidancekmmprestudy.analytics

/**
 * The event parameters the guides send; value is the key the analytics back end receives.
 */
enum class FlirAnalyticsParameter(val value: String) {
    Action("Action"),
    Answer("Answer"),
    CrucialHintsTime("CrucialHintsTime"),
    CrucialPreparationTime("CrucialPreparationTime"),
    CrucialTypicalFaultsTime("CrucialTypicalFaultsTime"),
    FreeText("FreeText"),
    GuideName("GuideName"),
    ImagesTagged("ImagesTagged"),
    ImagesTaken("ImagesTaken"),
    IsGuideCompleted("IsGuideCompleted"),
    PageNumber("PageNumber"),
    Question("Question"),
    Rating("Rating"),
    SessionTime("SessionTime"),
    SurveyID("SurveyID"),
    fault_image_count("fault_image_count"),
    guide_type("guide_type"),
    user_subscribed("user_subscribed")
}
