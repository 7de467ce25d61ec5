package com.zentetor.torteno.provider.authentication

/**
 * The interactive sign-in flows MsalService.promptLogin runs; each is one B2C user flow (policy)
 * of the MSAL config, except CANCEL_FLOW, which ends a flow after a sign-out without a prompt.
 */
enum class LoginFlowType {
    LOGIN,
    PASSWORD_RESET,
    EDIT_PROFILE,
    UI_REFRESH,
    CANCEL_FLOW
}
