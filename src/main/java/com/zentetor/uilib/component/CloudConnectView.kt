/*
 * Custom ConstraintLayout that inflates an account-details layout and implements
 * CloudAccountListener itself, so account state is pushed straight into its own views.
 * onUserLoggedOut removes the storage block, the initials and the storage-full marker and sets
 * fixed not-logged-in texts. showDetails shows the storage block and initials again before filling
 * them, so it works after a logout. showEditButton and showNextButton each show one trailing icon
 * and remove the other.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaAccountUserDetailsBinding

import java.util.Locale

class CloudConnectView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CloudAccountListener {

	private val binding = WelreRaAccountUserDetailsBinding.inflate(LayoutInflater.from(context), this, true)

	/**
	 * Returns this view, so callers can hand it on as a CloudAccountListener.
	 */
	val cloudAccountListener: CloudAccountListener
		get() {
			return this
		}

	override fun onUserLoggedOut() {
		binding.clStorage.remove()
		binding.ivUserInitials.remove()
		binding.vStorageFull.remove()
		binding.tvTitle.text = context.getString(R.string.f1_not_logged_in)
		binding.tvSubtitle.text = context.getString(R.string.f1_access_your_cloud_storage)
	}

	fun setOnEditAccountClickListener(onClickListener: OnClickListener) {
		binding.ivEditProfile.setOnClickListener(onClickListener)
	}

	override fun showDetails(
		usedStorage: String,
		title: String,
		subtitle: String?,
		initials: String,
		percentageUsed: Int,
		isStorageFull: Boolean
	) = with(binding) {
		ivUserInitials.show()
		clStorage.show()
		tvStorage.text = usedStorage
		tvTitle.text = title
		tvSubtitle.text = subtitle
		ivUserInitials.show()
		// Locale.ROOT makes the uppercasing independent of the device locale.
		ivUserInitials.text = initials.uppercase(Locale.ROOT)
		pbStorageFilled.progress = percentageUsed
		// The storage-full marker depends only on this flag, not on percentageUsed.
		if (isStorageFull) {
			vStorageFull.show()
		} else {
			vStorageFull.remove()
		}
	}

	override fun showEditButton() {
		binding.ivEditProfile.show()
		binding.ivNext.remove()
	}

	override fun showNextButton() {
		binding.ivEditProfile.remove()
		binding.ivNext.show()
	}
}
