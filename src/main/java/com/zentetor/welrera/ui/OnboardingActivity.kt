/*
 * Routes a user through first-run screens before the live camera view. onCreate reads saved
 * settings and picks one of three paths: the onboarding fragment, the feature slides, or
 * LiveActivity straight away. Accepting the terms clears the onboarding flag and shows the feature
 * slides. Those lead either to the camera type screen, shown once per onboarding run, or to
 * LiveActivity. The two nullable listener fields record which screen currently handles back
 * presses and are cleared when that screen is left. Each path that opens LiveActivity sets
 * START_INSPECTION_GUIDANCE and then finishes this activity.
 */
package com.zentetor.welrera.ui

import android.os.Bundle
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.helper.WelreRaConnectionType
import com.zentetor.welrera.R
import com.zentetor.welrera.ui.live.LiveActivity
import com.zentetor.onelib.compose.ui.onboarding.WelreRaOnboardingFragment
import com.zentetor.onelib.compose.ui.onboarding.OnboardingListener
import com.zentetor.onelib.compose.ui.onboarding.TermsAndConditionsListener
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.AuthService
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.WebPageFragment
import com.zentetor.onelib.ui.onboarding.FeatureContentModel
import com.zentetor.onelib.ui.onboarding.FeaturesActivityListener
import com.zentetor.onelib.ui.onboarding.FeaturesContentCreator
import com.zentetor.onelib.ui.onboarding.FeaturesFragment
import com.zentetor.uilib.component.fui.utils.switchFragment
import com.zentetor.uilib.component.onboarding.ChooseCameraTypeFragment
import com.zentetor.uilib.component.onboarding.ChooseFlirCameraTypeListener
import androidx.fragment.app.Fragment

class OnboardingActivity : AppCompatActivity(), ChooseFlirCameraTypeListener, TermsAndConditionsListener {


    private var onboardingListener: OnboardingListener? = null
    private var featuresActivityListener: FeaturesActivityListener? = null

    private lateinit var settingsService: SettingsService
    private lateinit var analyticsService: AnalyticsService
    private lateinit var mixPanelAnalyticsService: MixPanelAnalyticsService
    private lateinit var authService: AuthService

    /**
     * Every screen of this flow is placed in the activity's root content container, so each new
     * one takes the place of the last.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.switchFragment(
            android.R.id.content,
            fragment,
            true,
            true
        )
    }

    /**
     * When skip is pressed, the user's choice is ignored and the type is inferred from stored
     * settings. The chosen type is saved for the connection tutorial before LiveActivity opens
     * without guidance.
     */
    override fun goToLiveView(hasChosenWireless: Boolean, skipPressed: Boolean) {
        var shouldGoWireless = hasChosenWireless
        if (skipPressed) {
            // A camera serial number already stored means wired. No stored serial means wireless.
            shouldGoWireless = settingsService.loadWelreRaCameraSerialNumber() == null
            mixPanelAnalyticsService.eventCameraSelectSkipped()
        }

        if (shouldGoWireless) {
            mixPanelAnalyticsService.eventCameraSelected(
                MixPanelAnalyticsService.EventContext.ONBOARDING.eventContext,
                WelreRaConnectionType.WIRELESS.toString()
            )
            analyticsService.eventOnboardingSelectedWirelessCamera()
            settingsService.saveFirstTimeClassicCameraSelection(true)
            settingsService.saveConnectionTutorialCameraType(SettingsService.F1CameraConnectionType.Wireless)
        } else {
            mixPanelAnalyticsService.eventCameraSelected(
                MixPanelAnalyticsService.EventContext.ONBOARDING.eventContext,
                WelreRaConnectionType.WIRED.toString()
            )
            analyticsService.eventOnboardingSelectedClassicCamera()
            settingsService.saveConnectionTutorialCameraType(SettingsService.F1CameraConnectionType.Wired)
        }

        mixPanelAnalyticsService.eventOnboardingCompleted()

        val intent = Intent(this, LiveActivity::class.java)
        intent.putExtra(START_INSPECTION_GUIDANCE, false)
        startActivity(intent)
        finish()
    }

    /**
     * Clears the live view redirect flag, then attaches two exit callbacks to the slides. Both
     * callbacks clear the vivid IR and features flags, so the slides are not shown on the next
     * launch.
     */
    private fun showFeaturesOnboarding(featuresSlidesContent: ArrayList<FeatureContentModel>) {
        settingsService.setRedirectToLiveViewFlag(false)
        // After recreation the restored slides are kept and only get their callbacks again.
        val restored = supportFragmentManager.findFragmentById(android.R.id.content) as? FeaturesFragment
        val fragment = restored ?: FeaturesFragment.newInstance(true, featuresSlidesContent)

        // This exit opens LiveActivity directly if the camera type screen was already seen.
        // Otherwise it shows that screen and takes no back-press listener, so back falls through
        // to the default handling.
        fragment.setFeaturesActivityListener({
            settingsService.saveShouldShowVividIrFeatureOnboarding(false)
            featuresActivityListener = null
            settingsService.saveShouldDisplayFeaturesOnboarding(false)

            // This flag is reset to false whenever onboarding starts fresh in onCreate. A run that
            // only shows the vivid IR slides therefore skips the camera choice if it was seen
            // before.
            if (settingsService.loadHasSeenChooseCameraScreen()) {
                val intent = Intent(this, LiveActivity::class.java)
                intent.putExtra(START_INSPECTION_GUIDANCE, false)
                startActivity(intent)
                finish()
            } else {
                settingsService.saveHasSeenChooseCameraScreen(true)
                mixPanelAnalyticsService.eventCameraSelectViewed()
                showFragment(ChooseCameraTypeFragment.newInstance(this))
            }
        }, {
            // This exit always opens LiveActivity with inspection guidance turned on.
            settingsService.saveShouldShowVividIrFeatureOnboarding(false)
            settingsService.saveShouldDisplayFeaturesOnboarding(false)
            featuresActivityListener = null
            mixPanelAnalyticsService.eventGuidanceDashbordViewed(
                MixPanelAnalyticsService.EventContext.ONBOARDING.eventContext
            )
            val intent = Intent(this, LiveActivity::class.java)
            intent.putExtra(START_INSPECTION_GUIDANCE, true)
            startActivity(intent)
            finish()
        })
        // Kept so onBackPressed can pass back presses to the slides while they are on screen.
        featuresActivityListener = fragment.featuresActivityListener
        // A restored fragment is already in the container and has only had its callbacks
        // reattached, so it is not added again.
        if (restored == null) {
            showFragment(fragment)
        }

    }

    /**
     * The onboarding listener is checked first, then the slides, then the default. The onboarding
     * fragment is given finish as a callback, so it decides when back closes the activity.
     */
    override fun onBackPressed() {
        val onboarding = onboardingListener
        if (onboarding != null) {
            onboarding.onBackPressed { finish() }
            return
        }
        val features = featuresActivityListener
        if (features != null) {
            features.onBackPressed()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application object must implement DI, or these casts throw. All four services have
        // to be set here before any handler that uses them runs.
        settingsService = (application as DI).getService(SettingsService::class.java)
        analyticsService = (application as DI).getService(AnalyticsService::class.java)
        mixPanelAnalyticsService = (application as DI).getService(MixPanelAnalyticsService::class.java)
        authService = (application as DI).getService(AuthService::class.java)
        if (settingsService.loadShouldDisplayOnboarding()) {
            val restored = supportFragmentManager.fragments.filterIsInstance<WelreRaOnboardingFragment>().firstOrNull()
            // Both a saved state and a surviving fragment are needed to reuse it. This avoids
            // logging a second onboarding start and stacking a new fragment.
            if (savedInstanceState != null && restored != null) {
                onboardingListener = restored.getOnboardingListener()
            } else {
                settingsService.saveHasSeenChooseCameraScreen(false)
                mixPanelAnalyticsService.eventOnboardingStarted()
                val fragment = WelreRaOnboardingFragment.newInstance(this)
                onboardingListener = fragment.getOnboardingListener()
                showFragment(fragment)
            }
        } else {
            // Onboarding is already done, so only the vivid IR slides may still be pending.
            // Without them the activity goes straight to LiveActivity.
            if (settingsService.loadShouldShowVividIrFeatureOnboarding()) {
                val featuresSlidesContent = FeaturesContentCreator.createVividIrOnboardingContent()
                showFeaturesOnboarding(featuresSlidesContent)
            } else {
                val intent = Intent(this, LiveActivity::class.java)
                intent.putExtra(START_INSPECTION_GUIDANCE, false)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onTermsAndConditionsAccepted() {
        mixPanelAnalyticsService.eventTermsAccepted()
        // Cleared before the slides are shown, so a relaunch from this point skips the terms
        // screen. Nulling the listener hands back presses to the slides.
        settingsService.saveShouldDisplayOnboarding(false)
        onboardingListener = null
        showFeaturesOnboarding(FeaturesContentCreator.createFeaturesOnboardingContent())
    }

    /**
     * Opens the store page inside this activity. The URL and title come from string resources.
     */
    override fun openGoToStore() {
        mixPanelAnalyticsService.eventStoreOpened()
        analyticsService.eventTapBuyWelreRa()
        supportFragmentManager.switchFragment(
            android.R.id.content,
            WebPageFragment.newInstance(
                getString(R.string.f1_store_url),
                getString(R.string.f1_go_to_store)
            ),
            true,
            true
        )
    }

}
