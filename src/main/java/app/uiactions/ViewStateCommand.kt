/*
 * One class backs two unrelated callbacks. As an accessibility command, it sets a side sheet's
 * state. As an Observable source, it builds the MSAL multiple-account client, with state serving
 * as the configuration resource id.
 */
package app.uiactions

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.zentetor.torteno.provider.authentication.MsalProvider
import com.zentetor.torteno.provider.authentication.MsalProvider.ClientApplicationCreatedListener
import com.google.android.material.sidesheet.SideSheetBehavior
import com.microsoft.identity.client.PublicClientApplication
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

// Serves either as a side sheet state command or as the source that creates the MSAL client application.
class ViewStateCommand(val target: Any?, val state: Int) : AccessibilityViewCommand, ObservableOnSubscribe<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun perform(view: View?, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        (target as SideSheetBehavior<View?>).state = state
        // Always reports the command as handled.
        return true
    }

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        (target as MsalProvider).apply {
            try {
                PublicClientApplication.createMultipleAccountPublicClientApplication(context, state, ClientApplicationCreatedListener(this, emitter as ObservableEmitter<Boolean>))
            } catch (e : Exception) {
                // Errors thrown while starting creation go to the subscriber instead of escaping
                // subscribe.
                emitter.onError(e)
            }
        }
    }
}
