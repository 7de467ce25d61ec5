/*
 * Runs the cloud account screen: it shows either a login or sign-up prompt or the connected
 * account view with storage details, the auto-upload and mobile-data toggles, and the log-out,
 * delete and shareable-album buttons. onAttach fetches every service from the application's DI, so
 * it must run before onViewCreated uses them. The fragment registers itself with the API service
 * and the connectivity service and unregisters in onDestroyView and onDetach. User data reaches
 * the activity-scoped view model through onUserRetrieved or the auth service's update callback.
 * onStart and each connectivity change start a background refresh of the user info.
 */
package com.zentetor.onelib.ui.cloudaccount

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.cloudaccount.CloudAccountActions
import app.cloudaccount.CloudAccountClickListener
import app.cloudaccount.StorageFullNotificationCoroutine
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.model.lambda.UserInfo
import com.zentetor.torteno.model.lambda.UserSpace
import com.zentetor.torteno.service.lambda.LambdaCacheService
import com.zentetor.torteno.service.lambda.LambdaLogoutListener
import com.zentetor.onelib.compose.ui.cloudaccount.CloudAccountDeleteButton
import com.zentetor.onelib.compose.ui.cloudaccount.CloudAccountRoundedButton
import com.zentetor.onelib.provider.InternetConnectionListener
import com.zentetor.onelib.provider.UpdateAccountInformationListener
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.AuthService
import com.zentetor.onelib.service.CloudUploadService
import com.zentetor.onelib.service.InternetConnectionService
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.onelib.service.LambdaLoginListener
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.service.UserInfoListener
import com.zentetor.onelib.ui.LiveActivityListener
import com.zentetor.onelib.viewmodel.CloudAccountViewModel
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaCloudAccountFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Float, so dividing by it keeps fractions: 1536 / MEGABYTE gives 1.5.
 */
const val MEGABYTE: Float = (1024).toFloat()

/**
 * Acts as the listener for user-info, login, logout and connectivity callbacks, so the services
 * call back into this fragment directly.
 */
class CloudAccountFragment : Fragment(), UserInfoListener, LambdaLoginListener,
  LambdaLogoutListener, InternetConnectionListener {

  // Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
  lateinit var viewBinding: WelreRaCloudAccountFragmentBinding
  lateinit var liveActivityListener: LiveActivityListener

  // These services are all assigned in onAttach from the application's DI container.
  lateinit var authService: AuthService
  lateinit var lambdaApiService: LambdaApiService

  lateinit var analyticsService: AnalyticsService
  lateinit var settingsService: SettingsService
  lateinit var lambdaCacheService: LambdaCacheService
  lateinit var internetConnectionService: InternetConnectionService
  lateinit var cloudUploadService: CloudUploadService
  lateinit var mixPanelAnalyticsService: MixPanelAnalyticsService

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    viewBinding = WelreRaCloudAccountFragmentBinding.inflate(inflater, container, false)
    return viewBinding.root
  }

  // Scoped to the activity, so other fragments of the same activity share this instance.
  val cloudAccountViewModel: CloudAccountViewModel by activityViewModels()

  companion object {
    // Request key for setFragmentResult; the result bundle carries UPDATE_USER_INFO_BUNDLE_KEY set
    // to true.
    const val UPDATE_USER_INFO_REQUEST_KEY = "update_user_info_request_key"
    const val UPDATE_USER_INFO_BUNDLE_KEY = "update_user_info_bundle_key"
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    analyticsService.eventAccountScreenViewOpened()
    mixPanelAnalyticsService.eventAccountViewed()

    // The callback posts to the main looper because it changes the view model and the views.
    // onDestroyView swaps in a no-op listener so it stops reaching this fragment.
    authService.setUpdateUserInformationListener(object : UpdateAccountInformationListener {
      override fun updateUserInformation() {
        Handler(Looper.getMainLooper()).post {
          if (view == null) return@post
          cloudAccountViewModel.showUserDetails(
            lambdaCacheService.loadUserSpace()!!,
            lambdaCacheService.loadUserInfo()!!,
            viewBinding.cloudConnectView.cloudAccountListener,
            false
          )
          // Tells whoever listens on this request key that the account details changed.
          setFragmentResult(
            UPDATE_USER_INFO_REQUEST_KEY,
            bundleOf(UPDATE_USER_INFO_BUNDLE_KEY to true)
          )
        }
      }
    })

    cloudUploadService.setNotificationListener(viewBinding.cloudNotificationView)

    // true adds this fragment as a user-info listener; onDetach passes false to remove it.
    lambdaApiService.addRemoveLambdaUserInfoListener(this, true)

    // The toggle images show the stored settings when the view opens; the click listeners below
    // handle later changes.
    if (settingsService.loadAutoUpload()) {
      viewBinding.ivAutoUploadToggle.setImageResource(R.drawable.flir_one_toggle_enabled)
    } else {
      viewBinding.ivAutoUploadToggle.setImageResource(R.drawable.flir_one_toggle_disabled)
    }

    if (settingsService.loadUseMobileData()) {
      viewBinding.ivUseMobileDataToggle.setImageResource(R.drawable.flir_one_toggle_enabled)
    } else {
      viewBinding.ivUseMobileDataToggle.setImageResource(R.drawable.flir_one_toggle_disabled)
    }

    // The integer picks the action inside CloudAccountClickListener; the same type is reused with
    // codes 0 to 5 on this screen.
    viewBinding.toolbar.ivBack.setOnClickListener(CloudAccountClickListener(this, 0))

    // The connected view shows at once only if both the cached space and the cached info exist. If
    // either is null, for example info cached but space missing, the login prompt shows instead.
    lambdaCacheService.loadUserSpace()
      .also { space -> lambdaCacheService.loadUserInfo().also { info -> if (space != null && info != null) onUserRetrieved(space, info) else {
          viewBinding.loginOrSignup.root.show()
          viewBinding.llConnected.remove()

          viewBinding.loginOrSignup.bLogin.setOnClickListener(CloudAccountClickListener(this, 1))

          viewBinding.loginOrSignup.tvLearnMore.setOnClickListener(CloudAccountClickListener(this, 2))
        }}}

    // Each Compose button runs its CloudAccountActions only from the dialog's positive button;
    // cancelling does nothing.
    viewBinding.cloudAccountLogOutButton.apply {
      setContent {
        CloudAccountRoundedButton(
          textRes = R.string.f1_log_out,
          onClick = {
            showConfirmDialog(
              R.string.f1_log_out,
              R.string.f1_are_you_sure_you_want_to_log_out,
              R.string.f1_log_out
            ) {
              CloudAccountActions(this@CloudAccountFragment, 3).invoke()
            }
          }
        )
      }
    }

    viewBinding.cloudAccountDeleteButton.apply {
      setContent {
        CloudAccountDeleteButton(
          onClick = {
            showConfirmDialog(
              R.string.f1_delete_account,
              R.string.f1_are_you_sure_you_want_to_delete_your_account,
              R.string.f1_delete_account
            ) {
              CloudAccountActions(this@CloudAccountFragment, 4).invoke()
            }
          }
        )
      }
    }

    viewBinding.cloudAccountOpenIgniteButton.apply {
      setContent {
        CloudAccountRoundedButton(
          textRes = R.string.f1_open_shareable_cloud_album,
          onClick = {
            showConfirmDialog(
              R.string.f1_open_shareable_cloud_album,
              R.string.f1_only_share_this_link_with_those_you_trust,
              R.string.f1_open_shareable_cloud_album
            ) {
              CloudAccountActions(this@CloudAccountFragment, 1).invoke()
            }
          }
        )
      }
    }

    viewBinding.ivAutoUploadToggle.setOnClickListener(CloudAccountClickListener(this, 3))

    viewBinding.ivUseMobileDataToggle.setOnClickListener(CloudAccountClickListener(this, 4))

    viewBinding.cloudConnectView.setOnEditAccountClickListener(CloudAccountClickListener(this, 5))

    // The user info is requested only when a cached login response exists.
    lambdaCacheService.loadLambdaLoginResponse()
      ?.also { lambdaApiService.getUserInfo() }

    // Removed again in onDestroyView, which ties the connectivity callbacks to the view's
    // lifetime.
    internetConnectionService.addInternetConnectionListener(this)
  }

  // The host must implement LiveActivityListener and its application must implement DI, or the
  // casts below throw ClassCastException.
  override fun onAttach(context: Context) {
    super.onAttach(context)
    liveActivityListener = context as LiveActivityListener

    authService =
      (activity?.application as DI).getService(AuthService::class.java)

    lambdaCacheService =
      (activity?.application as DI).getService(LambdaCacheService::class.java)

    lambdaApiService =
      (activity?.application as DI).getService(LambdaApiService::class.java)

    settingsService =
      (activity?.application as DI).getService(SettingsService::class.java)

    cloudUploadService = (activity?.application as DI).getService(
      CloudUploadService::class.java
    )

    analyticsService = (activity?.application as DI).getService(
      AnalyticsService::class.java
    )

    mixPanelAnalyticsService = (activity?.application as DI).getService(
      MixPanelAnalyticsService::class.java
    )

    internetConnectionService = (activity?.application as DI).getService(
      InternetConnectionService::class.java
    )

    // The logout listener follows attach and detach, not the view, so a logout still closes the
    // screen while its view is gone.
    lambdaApiService.addRemoveLambdaLogoutListener(this, true)
  }

  /**
   * Helper function to launch a confirmation dialog before carrying out a process
   */
  fun showConfirmDialog(
    title: Int, message: Int, confirmAction: Int, confirmCallback: () -> Unit
  ) {
    // If the fragment has no context, the safe-call chain stops and no dialog is shown. The dialog
    // can be cancelled, so back or an outside tap closes it without calling confirmCallback.
    context?.let { AlertDialog.Builder(it) }
      ?.setMessage(getString(message))
      ?.setCancelable(true)
      ?.setTitle(title)
      ?.setPositiveButton(getString(confirmAction)) { _: DialogInterface?, _: Int ->
        confirmCallback()
      }
      ?.setNegativeButton(
        getString(R.string.f1_cancel)
      ) { dialog: DialogInterface, _: Int ->
        dialog.dismiss()
      }
      ?.show()
  }

  // Shows the no-internet notice when neither the allowed networks nor mobile data are available
  fun showNoInternetNotification() {
    // The first check honours the user's mobile-data setting and the second always allows mobile
    // data. With Wi-Fi off, mobile data on and the setting off, the first check fails and the
    // second passes, so showNoInternetNotification(true) runs. If both checks fail it runs with
    // false.
    if (!internetConnectionService.hasInternetConnectivity(settingsService.loadUseMobileData())) {
      if (!internetConnectionService.hasInternetConnectivity(true)) {
        viewBinding.noInternetConnectionView.showNoInternetNotification(false)
        return
      }
      viewBinding.noInternetConnectionView.showNoInternetNotification(true)
    }
  }

  fun refreshUserInfo() {
    // Needs a non-null application context and a logged-in user. The fetch runs on the activity's
    // lifecycleScope on the IO dispatcher, and the notice is shown back on Main because it touches
    // views.
    activity?.applicationContext.let { context ->
      if (context != null && lambdaApiService.isUserLoggedIn()) {
        activity?.lifecycleScope?.launch(Dispatchers.IO) {
          lambdaApiService.getUserInfo()
          withContext(Dispatchers.Main) {
            showNoInternetNotification()
          }
        }
      }
    }
  }

  // Runs each time the fragment becomes visible, so returning to the screen refetches the account.
  override fun onStart() {
    super.onStart()
    refreshUserInfo()
  }

  override fun onDestroyView() {
    // The listener is swapped for a no-op, not cleared, so later auth updates no longer reach the
    // destroyed view.
    authService.setUpdateUserInformationListener(object : UpdateAccountInformationListener {
      override fun updateUserInformation() {}
    })
    internetConnectionService.removeInternetConnectionListener(this)
    super.onDestroyView()
  }

  override fun onDetach() {
    super.onDetach()
    // Balances the adds in onViewCreated and onAttach.
    lambdaApiService.addRemoveLambdaUserInfoListener(this, false)
    lambdaApiService.addRemoveLambdaLogoutListener(this, false)
  }

  // Any change refetches; the hasWifi and hasMobileData flags are not read.
  override fun onConnectionChanged(hasWifi: Boolean, hasMobileData: Boolean) {
    refreshUserInfo()
  }

  // The analytics events fire only if user info is already cached, and they use the cached email.
  override fun onLambdaLoginSuccessful() {
    lambdaApiService.getUserInfo()

    lambdaCacheService.loadUserInfo()?.let {
      analyticsService.eventLoginSuccessful(it.email, AnalyticsService.EventSource.DASHBOARD.source)
      mixPanelAnalyticsService.eventUserSignedIn(MixPanelAnalyticsService.EventContext.DASHBOARD.eventContext, true)
    }
  }

  // A logout closes this screen through the activity's back handling.
  override fun onUserLoggedOut() {
    activity?.onBackPressed()
  }

  override fun onUserRetrieved(userSpace: UserSpace, userInfo: UserInfo) {
    // freeSpacePercent ends up as used storage as a percentage of maxStorage. For example, 250
    // used of 1000 gives 25000 / 1000 = 25. Both fields are force-unwrapped, so a null throws
    // NullPointerException.
    val freeSpace = userSpace.storageUsed!! * 100F
    val freeSpacePercent = freeSpace / userSpace.maxStorage!!

    viewBinding.loginOrSignup.root.remove()
    viewBinding.llConnected.show()

    cloudAccountViewModel.showUserDetails(userSpace, userInfo, viewBinding.cloudConnectView.cloudAccountListener, false)

    // An almost full storage shows the storage notification.
    if (cloudAccountViewModel.isStorageAlmostFull(userSpace)) {
      // Runs on the fragment's lifecycleScope, so it is cancelled when the fragment is destroyed.
      lifecycleScope.launch {
        StorageFullNotificationCoroutine(this@CloudAccountFragment, userSpace, freeSpacePercent)()
      }
    }
  }

  // Only delegates to the interface's default handling; no UI change follows an error.
  override fun onUserRetrieveError(error: String?) {
    super.onUserRetrieveError(error)
  }

}
