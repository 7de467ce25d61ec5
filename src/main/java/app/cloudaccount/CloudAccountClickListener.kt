/*
 * Handles clicks for several controls on the cloud account screen, with the constructor index
 * choosing the action. Index 0 goes back, 1 signs in, 2 opens the features screen, and 3 and 4
 * flip the auto-upload and mobile-data settings. Any other index starts account editing. Each
 * branch works directly on the fragment's services and view binding through `with(fragment)`, so
 * these must be ready before a click arrives.
 */
package app.cloudaccount

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.ui.callbacks.DialogDismissListener
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.ui.cloudaccount.CloudAccountFragment
import com.zentetor.onelib.ui.onboarding.FeaturesFragment
import com.zentetor.uilib.R
import com.zentetor.uilib.databinding.F1NoInternetConnectionDialogBinding

class CloudAccountClickListener(private val fragment: CloudAccountFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(index){
            0-> with(fragment) {
                requireActivity().onBackPressed()
            }
            1-> with(fragment){
                settingsService.setRedirectToLiveViewFlag(false)
                analyticsService.eventLoginButtonTapped(AnalyticsService.EventSource.DASHBOARD.source)
                mixPanelAnalyticsService.eventSignInClicked(MixPanelAnalyticsService.EventContext.DASHBOARD.eventContext)
                // A cached login response lets the sign-in skip the login flow and fetch user info
                // straight away. Without one, the full login runs and then reports back through
                // the fragment's onLambdaLoginSuccessful.
                if(lambdaCacheService.loadLambdaLoginResponse()!=null){
                    lambdaApiService.getUserInfo()
                }
                else{
                    authService.lambdaLogin(requireActivity() as AppCompatActivity,
                        ::onLambdaLoginSuccessful)
                }
            }


            2-> with(fragment) {
                FeaturesFragment.newInstance(false).apply {
                    // The features screen is given a CloudAccountActions built from this fragment
                    // and the value 2 as its listener.
                    setFeaturesActivityListener(CloudAccountActions(this@with, 2))
                }.let {
                    // The fragment is added on top of the current content, not swapped in for it.
                    // It goes into the container id supplied by liveActivityListener, and the back
                    // stack entry lets back navigation remove it.
                    parentFragmentManager.beginTransaction()
                            .addToBackStack(null)
                            .add(liveActivityListener.fragmentContainerId, it, "javaClass").commit()
                }
            }
            3->with(fragment){
                // The new value is the inverse of the stored one. For example, a stored false
                // gives true, so the enabled icon is shown, true is saved and the event reports
                // "Auto".
                val enableAutoUpload = settingsService.loadAutoUpload().let {
                    !it
                }
                if (enableAutoUpload)
                    viewBinding.ivAutoUploadToggle.setImageResource(R.drawable.flir_one_toggle_enabled)
                else
                    viewBinding.ivAutoUploadToggle.setImageResource(R.drawable.flir_one_toggle_disabled)
                settingsService.saveAutoUpload(enableAutoUpload)
                analyticsService.eventUploadTypeChanged(
                    if (enableAutoUpload) {
                    "Auto"
                }else {
                    "Manual"
                }
                )
            }

            4-> {
                with(fragment) {
                    val useMobileData = settingsService.loadUseMobileData().let {
                        !it
                    }
                    if (useMobileData)
                        viewBinding.ivUseMobileDataToggle.setImageResource(R.drawable.flir_one_toggle_enabled)
                    else
                        viewBinding.ivUseMobileDataToggle.setImageResource(R.drawable.flir_one_toggle_disabled)
                    settingsService.saveUseMobileData(useMobileData)
                    analyticsService.eventUploadNetworkChanged(
                        if (useMobileData) {
                            "Data"
                        } else {
                            "Wifi"
                        }
                    )

                    // An upload starts only when mobile data has just been switched on and a
                    // connection is available under the newly saved setting. Switching it off
                    // starts nothing here.
                    if (useMobileData)
                        if (internetConnectionService.hasInternetConnectivity(settingsService.loadUseMobileData()))
                            cloudUploadService.startUpload()
                }
            }

            else-> {
                with(fragment) {
                    analyticsService.eventAccountEditButtonTapped()
                    // Passing true checks connectivity with mobile data allowed, whatever the
                    // user's saved setting is.
                    if (internetConnectionService.hasInternetConnectivity(true) == true)
                    {
                        authService.editAccountInformation()
                    }
                    else
                    {
                        // With no connection, a dialog explains the problem instead, and its close
                        // button dismisses it through DialogDismissListener.
                        val dialog = AlertDialog.Builder(requireContext()).create()
                        val dialogView = F1NoInternetConnectionDialogBinding.inflate(layoutInflater)
                        dialogView.bClose.setOnClickListener(
                            DialogDismissListener(dialog, 1))
                        dialog.setView(dialogView.root)
                        dialog.show()
                    }
                }
            }
        }
    }
}
