/*
 * Events for the dashboard's cloud account: a data object for sign-out, and an update carrying the
 * user's space and info together in one event.
 */
package com.zentetor.onelib.compose.ui.domain.event

import com.zentetor.torteno.model.lambda.UserInfo
import com.zentetor.torteno.model.lambda.UserSpace
import com.zentetor.uilib.component.fui.compose.domain.UiEvent

sealed class DashboardCloudConnectUiEvent : UiEvent() {
    data object CloudAccountUserSignedOut : DashboardCloudConnectUiEvent()
    data class CloudAccountUpdateUserDetails(val userSpace: UserSpace, val userInfo: UserInfo) :
        DashboardCloudConnectUiEvent()
}
