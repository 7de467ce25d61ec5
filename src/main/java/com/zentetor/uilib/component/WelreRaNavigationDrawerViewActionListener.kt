/*
 * Joins the drawer item and login callbacks into one listener type.
 */
package com.zentetor.uilib.component

interface WelreRaNavigationDrawerViewActionListener : WelreRaNavigationDrawerItemActionListener,
    WelreRaNavigationDrawerLoginActionListener
