package com.brarobex.flirguidancekmmprestudy.models

import kotlinx.serialization.Serializable

/**
 * The texts the guides show, as the translations server sends them for one language. Property
 * names are the JSON keys; each default is the English text, used until a translation arrives and
 * for any key the server leaves out.
 */
@Serializable
data class Translations(
    val guidesListTitle: String = "Guides",
    val guidesListDescription: String = "Step-by-step guides for your thermal inspections.",
    val guideIsTipsTooltipHeader: String = "Tips",
    val guideIsTipsTooltipBody: String = "Every guide starts with preparations, tips and typical faults.",
    val guidePreparationsTitle: String = "Preparations",
    val guidePreparationsDescription: String = "What to do before the inspection.",
    val guideTipsTitle: String = "Tips",
    val guideHintsDescription: String = "Helpful hints for the inspection.",
    val guideTipTitle: String = "Tip",
    val guideTypicalFaultsTitle: String = "Typical faults",
    val guideTypicalFaultsDescription: String = "What faults look like in a thermal image.",
    val guideTypicalFaultTitle: String = "Typical fault",
    val start_guide: String = "Start guide",
    val stepNumber: String = "Step %1$/%2$",
    val next: String = "Next",
    val back: String = "Back",
    val done: String = "Done",
    val cancel: String = "Cancel",
    val inside: String = "Inside",
    val outside: String = "Outside",
    val environmentIndoorTitle: String = "Indoor temperature",
    val environmentIndoorDescription: String = "Set the temperature inside the building.",
    val environmentOutdoorTitle: String = "Outdoor temperature",
    val environmentOutdoorDescription: String = "Set the temperature outside the building.",
    val temperatureSetBody: String = "Temperatures set",
    val temperatureStateDialogHeader: String = "Temperatures",
    val temperatureStateDialogBody: String = "Set the indoor and outdoor temperatures before starting the guide.",
    val temperatureStateDialogButton: String = "Set temperatures",
    val goodTemperatureDifferenceTitle: String = "Good temperature difference",
    val goodTempDifference: String = "The temperature difference is good for a thermal inspection.",
    val notOptimalTemperatureDifferenceTitle: String = "Temperature difference not optimal",
    val notOptimalTemperatureDifference: String = "The difference is %1$. For best results it should be %2$",
    val notOptimalTemperatureShortDesc: String = "Faults may be harder to see.",
    val tagNormal: String = "Normal",
    val tagBeAware: String = "Be aware",
    val tagNotNormal: String = "Not normal",
    val photoComparisonTitle: String = "Compare your photos",
    val photoComparisonDescription: String = "Tag the photos that show this fault.",
    val fixTheIssues: String = "Fix the issues"
)
