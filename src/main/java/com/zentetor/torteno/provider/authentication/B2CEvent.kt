package com.zentetor.torteno.provider.authentication

import com.zentetor.torteno.R

/**
 * Each event pairs a string resource for the user message with a numeric code. Codes run 1 to 17
 * with no gaps or repeats, so a new entry takes the next unused number.
 */
enum class B2CEvent(val messageId: Int, val code: Int) {
    PASSWORD_CHANGED_PLEASE_LOGIN(R.string.flir_common_msal_logged_out_after_password_reset,1),
    NEED_TO_LOGIN_BEFORE_EDIT(R.string.flir_common_msal_need_to_login_before_edit_profile, 2),
    NEED_TO_LOGOUT_FIRST(R.string.flir_common_msal_you_need_to_logout_before_you_can_proceed, 3),
    NEED_TO_LOGIN_FIRST(R.string.flir_common_msal_need_to_login, 4),
    EDIT_PROFILE_CANCELLED(R.string.flir_common_msal_edit_profile_cancelled, 5),
    RESET_PASSWORD_CANCELLED(R.string.flir_common_msal_reset_password_cancelled, 6),
    LOGIN_SIGNUP_CANCELLED(R.string.flir_common_msal_login_signUp_cancelled, 7),
    NOT_LOGGED_IN(R.string.flir_common_msal_not_logged_in, 8),
    PROFILE_UPDATED(R.string.flir_common_msal_profile_updated, 9),
    USER_LOGGED_IN(R.string.flir_common_msal_user_logged_in, 10),
    USER_LOGGED_OUT(R.string.flir_common_msal_user_logged_out, 11),
    USE_RESET_PASSWORD(R.string.flir_common_msal_user_reset_password, 12),
    MSAL_CONFIG_VALIDATION_ERRORS(R.string.flir_common_msal_config_has_validation_errors, 13),
    USER_ACTION_ABORTED(R.string.flir_common_msal_user_action_aborted, 14),
    USER_FORGOT_PASSWORD(R.string.flir_common_msal_user_forgot_password, 15),
    UNEXPECTED_B2C_FAILURE(R.string.flir_common_msal_unexpected_failure, 16),
    EXCEPTION_NO_LOGIN_ACCOUNT(R.string.flir_common_msal_no_login_account, 17);
}
