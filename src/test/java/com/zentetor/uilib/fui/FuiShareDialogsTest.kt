/*
 * Opens the share dialogs on a themed AppCompat activity and checks what each sends back through
 * its button action listener, or how its views react. The listeners collect the extra argument of
 * each click, which the dialogs fill with a ShareContainerEvents value holding an action and its
 * payload, so the tests compare whole lists of those values. The share and invite dialogs are
 * shown first; the create-link and password dialogs are read without show being called.
 */
package com.zentetor.uilib.fui

import android.os.Looper
import android.view.View
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiAppBar
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.dialogs.FileMenuOptionsClickEvent
import com.zentetor.uilib.component.fui.dialogs.FileMenuOptionsEvents
import com.zentetor.uilib.component.fui.dialogs.share.FlirUICreateLinkPasswordDialog
import com.zentetor.uilib.component.fui.dialogs.share.FlirUIShareDialog
import com.zentetor.uilib.component.fui.dialogs.share.FlirUiCreateLinkDialog
import com.zentetor.uilib.component.fui.dialogs.share.FlirUiInviteCollaboratorsDialog
import com.zentetor.uilib.component.fui.dialogs.share.ShareContainerClickEvents
import com.zentetor.uilib.component.fui.dialogs.share.ShareContainerEvents
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderEntity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import androidx.appcompat.R as AppCompatR

/**
 * The FUI share dialogs: the share sheet hands the chosen action and its cards back to the
 * screen, the create-link dialog shows its options only while the link is on, and the link
 * password dialog shows or masks its password.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FuiShareDialogsTest {

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The AppCompat theme is set before setup so the dialogs inflate with it.
        controller.get().setTheme(AppCompatR.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /**
     * One folder card, typed as the list of base cards the dialogs take.
     */
    private fun folder(): ArrayList<FlirFileFolderCard> =
        arrayListOf(FlirFolderCard(FlirFolderEntity("f1", "root", "user", "Folder 1", 0L)))

    @Test
    fun shareSheetSendsTheChosenActionWithItsCards() {
        val events = mutableListOf<Any?>()
        val cards = folder()
        val dialog = FlirUIShareDialog(activity(), object : FlirUiButtonActionListener {
            override fun onClick(view: View, extra: Any?) {
                events.add(extra)
            }
        }, FileMenuOptionsEvents(FileMenuOptionsClickEvent.SHARE, cards))
        dialog.show()

        dialog.findViewById<View>(R.id.btnShareLink).performClick()
        // Five seconds of looper time let any delayed dismissal and callback run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        // The event carries SHOW_CREATE_LINK and the same card list that went in.
        assertEquals(listOf(ShareContainerEvents(ShareContainerClickEvents.SHOW_CREATE_LINK, cards)), events)
        // Choosing an action also closes the sheet.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun inviteTakesAddressesSeparatedByCommaAndSpace() {
        val events = mutableListOf<Any?>()
        val dialog = FlirUiInviteCollaboratorsDialog(activity(), object : FlirUiButtonActionListener {
            override fun onClick(view: View, extra: Any?) {
                events.add(extra)
            }
        }, folder())
        dialog.show()
        val appBar = dialog.findViewById<FlirUiAppBar>(R.id.fab_toolbar)
        appBar.setProceedButtonText("Invite")
        // Two addresses, separated by a comma and a space.
        dialog.findViewById<EditText>(R.id.et_email).setText("ann@example.com, bob@example.com")

        // Proceed is enabled and sends each address without the space after the comma.
        val proceed = appBar.getProceedButtonView()!!
        assertTrue(proceed.isEnabled)
        proceed.performClick()
        // Splitting on comma and space gives two entries with no leading space.
        assertEquals(
            listOf(ShareContainerEvents(ShareContainerClickEvents.ACTION_INVITE, arrayListOf("ann@example.com", "bob@example.com"))),
            events
        )
    }

    @Test
    fun createLinkOptionsFollowTheLinkSwitch() {
        val dialog = FlirUiCreateLinkDialog(activity(), object : FlirUiButtonActionListener {
            override fun onClick(view: View, extra: Any?) {}
        }, folder())
        val options = dialog.findViewById<View>(R.id.ll_share_link_options)
        // An unshared card opens with the link off and its options hidden.
        assertEquals(View.GONE, options.visibility)

        // Setting isChecked fires the switch's change listener, which shows the options.
        dialog.findViewById<Switch>(R.id.sw_enable_link).isChecked = true
        assertEquals(View.VISIBLE, options.visibility)

        // Turning the link off hides the options again.
        dialog.findViewById<Switch>(R.id.sw_enable_link).isChecked = false
        assertTrue(options.visibility == View.GONE)
    }

    @Test
    fun linkPasswordEyeShowsAndHidesThePassword() {
        // The dialog opens with a starting password.
        val dialog = FlirUICreateLinkPasswordDialog(activity(), "secret")
        val password = dialog.findViewById<EditText>(R.id.et_password)
        // The password opens masked; the eye shows it, and a second tap masks it again.
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        dialog.findViewById<View>(R.id.iv_eye).performClick()
        // A null transformation method shows the password as plain text.
        assertEquals(null, password.transformationMethod)
        dialog.findViewById<View>(R.id.iv_eye).performClick()
        assertTrue(password.transformationMethod is PasswordTransformationMethod)

        // A blank password is marked invalid until text is typed again.
        password.setText("  ")
        assertEquals("Password is invalid", dialog.findViewById<TextInputLayout>(R.id.tl_password).error)
        password.setText("pw")
        // The error is cleared to null once real text is typed.
        assertEquals(null, dialog.findViewById<TextInputLayout>(R.id.tl_password).error)
    }
}
