/*
 * Callbacks for showing logged-out state, account details and one of two action buttons.
 */
package com.zentetor.uilib.component

interface CloudAccountListener {
	fun onUserLoggedOut()
	fun showDetails(usedStorage: String, title: String, subtitle: String?, initials: String, percentageUsed: Int, isStorageFull: Boolean )
	fun showEditButton()
	fun showNextButton()
}
