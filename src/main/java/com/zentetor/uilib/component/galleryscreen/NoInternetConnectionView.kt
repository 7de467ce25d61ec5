package com.zentetor.uilib.component.galleryscreen

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.F1NoInternetConnectionNotificationBinding

/**
 * Display No Internet Connection view
 *
 * @param context Activity instance
 * @param attrs set of attributes
 * @param defStyle best match default style
 */
class NoInternetConnectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {

  lateinit var viewBinding: F1NoInternetConnectionNotificationBinding

  init {
    init()
  }

  fun init() {
    viewBinding =
        F1NoInternetConnectionNotificationBinding.inflate(LayoutInflater.from(context), this, true)
    // Closing only hides this view. The gallery's top padding stops counting it because it is no
    // longer VISIBLE.
    viewBinding.ivClose.setOnClickListener {
      this@NoInternetConnectionView.hide()
    }
  }

  /**
   * Display No Internet Connection view
   *
   * @param needWifi is Connection is off or Wifi is off
   */
  fun showNoInternetNotification(needWifi: Boolean) {
    // needWifi selects the no-Wi-Fi title. Otherwise the general no-internet title is shown.
    if (needWifi) {
      viewBinding.tvTitle.text = context?.getString(R.string.f1_no_wifi_connection)
    } else {
      viewBinding.tvTitle.text = context?.getString(R.string.f1_no_internet_connection)
    }
    // Becoming visible triggers a layout pass, which the gallery's global layout listener uses to
    // add this view's height to its top padding.
    show()
  }
}
