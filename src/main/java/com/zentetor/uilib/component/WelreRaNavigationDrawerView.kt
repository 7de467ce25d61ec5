/*
 * A navigation drawer view that inflates its own layout and wires four menu rows, a login header
 * and a logout button to one drawer listener. It also shows a camera battery readout. Row clicks
 * and header and button events all go through setNavigationDrawerActionListener's target, and
 * clicks before it is set are dropped. Each battery update rebuilds the progress bar, picking a
 * red or black layout by a threshold. The logout menu's visibility follows the header's isLoggedIn
 * result.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R

class WelreRaNavigationDrawerView: LinearLayoutCompat, WelreRaNavigationDrawerLoginActionListener, WelreRaButtonActionListener{
    private lateinit var componentView: View
    private var navigationActionListener: WelreRaNavigationDrawerViewActionListener? = null
    private val TAG = WelreRaNavigationDrawerView::class.java.simpleName
    private var f1CameraBatteryView: WelreRaCameraBatteryLevelView? = null
    private var f1LoginHeaderView: WelreRaDrawerLoginHeader? = null
    private var f1LogOutView: View? = null
    /**
     * Readings strictly below this use the red bar and all others use the black one. For example,
     * 19 gives red and 20 gives black.
     */
    private val batteryLowLevelPercentage = 20

    /**
     * Only this constructor calls initView. The other two chain into it, so each construction path
     * inflates the layout exactly once.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    constructor(context: Context) : this(context, null) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    private fun initView(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        // The layout is inflated without attaching, then added as a child at the end of initView,
        // after the lookups and listeners are in place.
        componentView = layoutInflater.inflate(R.layout.flir_one_navigation_drawer_view, this, false)
        initNavigationItems()
        // This must run after initNavigationItems, which assigns f1LogOutView and
        // f1LoginHeaderView that it reads.
        showOrHideLogoutView()
        this.addView(componentView)
    }

    private fun initNavigationItems() {
        val clAbout = componentView.findViewById<ConstraintLayout>(R.id.clAboutContainer)
        val clSettings = componentView.findViewById<ConstraintLayout>(R.id.clSettingsContainer)
        val clApps = componentView.findViewById<ConstraintLayout>(R.id.clAppsContainer)
        val clGallery = componentView.findViewById<ConstraintLayout>(R.id.clGalleryContainer)

        clAbout.setOnClickListener { navigationActionListener?.onAboutViewSelected() }
        clSettings.setOnClickListener { navigationActionListener?.onSettingsViewSelected() }
        clApps.setOnClickListener { navigationActionListener?.onAppsViewSelected() }
        clGallery.setOnClickListener { navigationActionListener?.onGalleryViewSelected() }

        f1CameraBatteryView = componentView.findViewById(R.id.f1CameraBatteryView)
        f1LoginHeaderView = componentView.findViewById(R.id.f1LoginHeader)
        f1LogOutView = componentView.findViewById(R.id.inclLogoutMenu)
        val f1LogoutButton = f1LogOutView?.findViewById<WelreRaRoundButton>(R.id.f1LogOutButton)
        f1LoginHeaderView?.setNavigationDrawerLoginActionListener(this)
        f1LogoutButton?.setButtonActionListener(this)
        f1LoginHeaderView?.setVisibility(GONE)
    }

    /**
     * The logout button reports here through setButtonActionListener(this). Only its id is
     * handled, and any other view id is ignored.
     */
    override fun onClick(view: View) {
        when(view.id) {
            R.id.f1LogOutButton -> {
                onLogOut()
            }
        }
    }

    private fun showOrHideLogoutView() {
        if (isLoggedInView()) {
            f1LogOutView?.setVisibility(View.VISIBLE)
        } else {
            f1LogOutView?.setVisibility(View.GONE)
        }
    }

    public fun setNavigationDrawerActionListener(actionListener: WelreRaNavigationDrawerViewActionListener) {
        navigationActionListener = actionListener
    }

    /**
     * The battery panel is made visible last, so this call also undoes an earlier
     * hideBatteryLevelView.
     */
    public fun setBatteryLevel(batteryPercentage: Int) {
        setBatteryLevelText(batteryPercentage)
        setBatteryLevelProgressBar(batteryPercentage)
        showBatteryLevelView()
    }

    private fun setBatteryLevelProgressBar(batteryPercentage: Int) {
        val flProgressBarHolder = f1CameraBatteryView?.findViewById<FrameLayout>(R.id.flProgressBarHolder)
        // The previous bar is cleared first so the holder has a single bar, and the lookup below
        // finds the newly added one.
        flProgressBarHolder?.removeAllViews()
        val progressBarBatteryLevelView: View
        // Negative values also fall below the threshold and get the red bar.
        if (batteryPercentage < batteryLowLevelPercentage) {
            progressBarBatteryLevelView = View.inflate(getContext(), R.layout.flir_one_battery_progressbar_red, null)
        } else {
            progressBarBatteryLevelView = View.inflate(getContext(), R.layout.flir_one_battery_progressbar_black, null)
        }
        flProgressBarHolder?.addView(progressBarBatteryLevelView)
        val progressbarBatteryLevel = flProgressBarHolder?.findViewById<ProgressBar>(R.id.progressBarBatteryLevel)
        // The value is passed on unclamped, and ProgressBar limits progress to its own range.
        progressbarBatteryLevel?.progress = batteryPercentage
    }

    private fun setBatteryLevelText(batteryPercentage: Int) {
        // The string resource is used as a format pattern, and the percentage fills its
        // placeholder through String.format.
        val batteryDisplayText = resources.getText(R.string.f1_battery_percentage)
            .toString().format(batteryPercentage)
        val tvBatteryPercentage = f1CameraBatteryView?.findViewById<TextView>(R.id.tvBatteryPercentage)
        tvBatteryPercentage?.text = batteryDisplayText
    }

    public fun showBatteryLevelView() {
        f1CameraBatteryView?.setVisibility(VISIBLE)
    }

    public fun hideBatteryLevelView() {
        f1CameraBatteryView?.setVisibility(GONE)
    }

    public fun setLoggedInView(firstName: String, lastName: String) {
        // After the direct show, showOrHideLogoutView recomputes visibility from the header. The
        // final state is therefore whatever the header reports after setLoggedInView.
        componentView.findViewById<View>(R.id.inclLogoutMenu).setVisibility(View.VISIBLE)
        f1LoginHeaderView?.setLoggedInView(firstName, lastName)
        showOrHideLogoutView()
    }

    public fun setSignUpLogInView() {
        // Same pattern as setLoggedInView: the direct hide is re-checked against the header's
        // isLoggedIn afterwards.
        componentView.findViewById<View>(R.id.inclLogoutMenu).setVisibility(View.GONE)
        f1LoginHeaderView?.setSignUpView()
        showOrHideLogoutView()
    }

    private fun isLoggedInView(): Boolean {
        // A missing header counts as logged out. Otherwise the header's own answer is returned.
        return if (f1LoginHeaderView == null) false else f1LoginHeaderView?.isLoggedIn()!!
    }

    /**
     * This and the other header callbacks log, then forward to the drawer listener. If no listener
     * is set, only the log line happens.
     */
    override fun onSignUp() {
        Log.d(TAG, "onSignUp")
        navigationActionListener?.onSignUp()
    }

    override fun onLogIn() {
        Log.d(TAG, "onLogIn")
        navigationActionListener?.onLogIn()
    }

    override fun onLogOut() {
        Log.d(TAG, "onLogOut")
        navigationActionListener?.onLogOut()
    }

    override fun onEditPassword() {
        Log.d(TAG, "onEditPassword")
        navigationActionListener?.onEditPassword()
    }
}
