/*
 * Closed set of app bar actions, each a singleton, so a when over them can be exhaustive.
 */
package com.zentetor.uilib.component.fui

sealed class AppBarAction {
    object Proceed : AppBarAction()

    object Decline : AppBarAction()

    object EnableAddAction : AppBarAction()

    object EnableEditMode : AppBarAction()
}
