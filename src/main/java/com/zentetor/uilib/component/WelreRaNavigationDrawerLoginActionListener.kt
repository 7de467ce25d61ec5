/*
 * Callbacks for the drawer's sign up, log in, log out and password actions.
 */
package com.zentetor.uilib.component

interface WelreRaNavigationDrawerLoginActionListener {
    fun onSignUp()
    fun onLogIn()
    fun onLogOut()
    fun onEditPassword()
}
