package com.zentetor.uilib.component.fui.utils

/**
 * Class to define the actions of buttons on the tutorial screens
 *
 * [GoToNextPage] is an action to go to the next page. It takes as parameters the current page and an optional
 * extra parameter that may be passed on to the next page. [GoToSettings] is an action when we need to go to the
 * settings page, carrying a [MeansOfConnection]. [RestartGuide] is an action to restart the whole guide.
 */
sealed class TutorialActions {
    /**
     * Action to go to the next page from the current page.
     */
    data class GoToNextPage(val currentPage: String, val extra: Any? = null) : TutorialActions()

    /**
     * Action when we need to navigate to the settings of the device
     */
    data class GoToSettings(val meansOfConnection: MeansOfConnection) : TutorialActions()

    /**
     * Action to restart the tutorial
     */
    object RestartGuide : TutorialActions()
}
