/*
 * Wraps several unrelated UI actions in one Function0, so a composable can remember a single
 * object per target and index. invoke casts target to the type its kind expects, so a mismatched
 * target and kind throw ClassCastException.
 */
package app.help.compose

import androidx.appcompat.app.AppCompatActivity
import com.zentetor.onelib.compose.ui.dashboard.helpsection.HelpFragment
import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel
import com.zentetor.onelib.compose.ui.onboarding.WelreRaOnboardingFragment
import com.zentetor.onelib.compose.ui.onboarding.permissionStates
import com.zentetor.onelib.ui.LiveActivityListener
import com.zentetor.uilib.component.fui.utils.switchFragment

/**
 * kind picks the behaviour. 0 opens a help page, 1 returns a gallery file path, 2 requests an
 * onboarding permission, and any other value runs target as a callback.
 */
internal class HelpPageAction(
    private val target: Any,
    private val index: Int,
    private val kind: Int
) : Function0<Any?> {
    /**
     * Used for callbacks: kind 3 matches no branch of the when, so it falls through to the
     * callback code.
     */
    constructor(index: Int, callback: Function0<*>) : this(callback, index, 3)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val helpFragment = target as HelpFragment
                // index must be within fragments.
                val page = helpFragment.fragments[index]
                (target.surveyPostponed).value = false
                val fragmentManager = target.parentFragmentManager
                // The fragment's context is cast to LiveActivityListener, so the hosting activity
                // must implement it or this throws.
                val listener = target.getContext() as LiveActivityListener
                fragmentManager.switchFragment(
                    listener.fragmentContainerId,
                    page,
                    false,
                    true
                )
                return Unit
            }
            1 -> {
                // Example: index 2 returns the filePath of the third gallery item; an index
                // outside galleryItems throws.
                return (target as ImageDetailsModel).galleryItems.get(index).filePath
            }
            2 -> {
                // The state at index is set to false before the permission request is sent.
                val fragment = target as WelreRaOnboardingFragment
                (fragment.permissionGrantedStates)[index] = false
                // 0 selects storage and 1 selects location; any other index, even an invalid one,
                // falls to the microphone launcher.
                val launcher = if (index == 0)
                    fragment.requestStoragePermissionLauncher
                else if (index == 1)
                    fragment.requestLocationPermissionLauncher
                else
                    fragment.requestMicrophonePermissionLauncher

                // The activity cast fails if the fragment's activity is not an AppCompatActivity.
                fragment.onboardingViewModel
                    .onAllowPermissionPressed(
                        index,
                        fragment.activity as AppCompatActivity,
                        launcher,
                        fragment
                    )

                return Unit
            }
        }

        // target must be a Function0 here, or the cast throws ClassCastException.
        val callback = target as Function0<Unit>
        // The entry at index in the imported permissionStates is set to false before the callback
        // runs, so the callback already sees the cleared value.
        permissionStates[index] = false
        callback()
        return Unit
    }
}
