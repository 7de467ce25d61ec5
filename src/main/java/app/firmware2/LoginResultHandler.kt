/*
 * Routes a lambda network response to a login handler. On success it stores the user id, passes
 * the LoginResponse on and then gets or creates the folder. Any other result logs out and passes
 * null.
 */
package app.firmware2

import com.zentetor.torteno.api.lambda.NetworkResponse
import com.zentetor.torteno.model.lambda.LoginResponse
import com.zentetor.onelib.provider.LambdaApiProvider

fun LambdaApiProvider.loginResultHandler(response: NetworkResponse<Any, Any>, handler: (response: LoginResponse?) -> Any) {
    when (response) {
        is NetworkResponse.Success -> {
            val loginResponse = response.body as LoginResponse
            localDb.setLoggedInUserId(loginResponse.user.id)
            handler(loginResponse)
            getOrCreateWelreRaFolder()
        }
        else -> {
            logout()
            (handler(null))
        }
    }
}
