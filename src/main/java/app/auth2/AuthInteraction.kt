package app.auth2

/**
 * Whether an interactive token request forces the login prompt (LOGIN) or lets MSAL decide
 * (NONE).
 */
enum class AuthInteraction {
    NONE,
    LOGIN
}
