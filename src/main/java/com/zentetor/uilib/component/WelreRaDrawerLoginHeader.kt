/*
 * Shows a drawer header that swaps between a sign-up panel and a logged-in panel inside one holder
 * frame, and passes clicks on their buttons to a single login action listener. The constructor
 * inflates the outer layout and then shows the sign-up panel, so a new header always starts in the
 * logged-out state. Each swap empties the holder, inflates a fresh panel, points the button fields
 * at the new panel's views and sets the flag that isLoggedIn reports.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zentetor.uilib.R

class WelreRaDrawerLoginHeader : ConstraintLayout, WelreRaButtonActionListener, View.OnClickListener {

    private lateinit var componentView: View
    private var signUpButton: WelreRaRoundButton? = null
    private var logInButton: WelreRaRoundButton? = null
    private var editUserButton: TextView? = null
    /**
     * True only after setLoggedInView and false after setSignUpView, so it records which panel is
     * on screen rather than any account state.
     */
    private var loggedInView: Boolean = false
    private var loginActionListener: WelreRaNavigationDrawerLoginActionListener? = null

    private var frameLayoutHeaderHolder: FrameLayout? = null
    private val TAG = WelreRaDrawerLoginHeader::class.java.simpleName

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle) {
        initView(context)
        setSignUpView()
    }

    private fun initView(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false so the layout's own root view is returned, and then
        // addView attaches it.
        componentView =
                inflater.inflate(R.layout.flir_one_drawer_login_header, this, false)
        frameLayoutHeaderHolder = componentView.findViewById(R.id.flLoginHeaderHolder)
        addView(componentView)
    }

    fun setSignUpView() {
        Log.d(TAG, "setSignUpView")
        // Clearing the holder first keeps only one panel in it, and the button fields for that
        // panel are reassigned just below.
        frameLayoutHeaderHolder?.removeAllViews()
        val view: View =
                View.inflate(context, R.layout.flir_one_drawer_sign_up_view, null)
        frameLayoutHeaderHolder?.addView(view)
        loggedInView = false
        signUpButton = view.findViewById(R.id.f1SignUpButton)
        logInButton = view.findViewById(R.id.f1LogInButton)
        signUpButton?.setButtonActionListener(this)
        logInButton?.setButtonActionListener(this)
    }

    fun setLoggedInView(firstName: String = "", lastName: String = "") {
        frameLayoutHeaderHolder?.removeAllViews()
        val view: View =
                View.inflate(context, R.layout.flir_one_drawer_logged_in_view, null)
        frameLayoutHeaderHolder?.addView(view)
        loggedInView = true

        val firstNameView: TextView = view.findViewById(R.id.tvFirstName)
        val lastNameView: TextView = view.findViewById(R.id.tvLastName)
        firstNameView.text = firstName
        lastNameView.text = lastName

        editUserButton = view.findViewById(R.id.f1EditPassword)

        editUserButton?.apply {
            setOnClickListener(this@WelreRaDrawerLoginHeader)
        }
    }

    fun isLoggedIn(): Boolean {
        return loggedInView
    }

    fun setNavigationDrawerLoginActionListener(actionListener: WelreRaNavigationDrawerLoginActionListener) {
        this.loginActionListener = actionListener
    }

    override fun onClick(view: View) {
        // Matches the clicked view's id against the current button fields. An id that matches none
        // of them does nothing, and so does a click made when no listener is set.
        when (view.id) {
            signUpButton?.id -> {
                loginActionListener?.onSignUp()
            }
            logInButton?.id -> {
                loginActionListener?.onLogIn()
            }
            editUserButton?.id -> {
                loginActionListener?.onEditPassword()
            }
        }
    }
}
