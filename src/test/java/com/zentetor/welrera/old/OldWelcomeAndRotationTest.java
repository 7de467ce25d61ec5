/*
 * Robolectric tests of the older welcome pager and the rotation dialog. Each test resets the
 * process before it runs and releases the SDK after. The rotation test stores a value in the
 * default shared preferences, shows the dialog, checks which radio button starts checked, then
 * reads the newly chosen value back through AppSettings.
 */
package com.zentetor.welrera.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.zentetor.welrera.R;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.app.FreshProcess;
import com.zentetor.welrera.dialogs.DialogRotation;
import com.zentetor.welrera.settings.AppSettings;
import com.zentetor.welrera.ui.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older welcome pages, and the older rotation setting's dialog. */
@RunWith(RobolectricTestRunner.class)
public class OldWelcomeAndRotationTest {

    /** The app starts the SDK with its first activity, and the SDK's state is static: release it. */
    @After
    public void releaseSdk() {
        WelreRa.release();
    }

    @Before
    public void setUp() {
        // Each test starts from a reset process.
        FreshProcess.INSTANCE.reset();
    }

    @Test
    public void theWelcomePagesEndWithDoneWhichCloses() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // There is one welcome page per entry of R.array.welcome.
        assertEquals(activity.getResources().getStringArray(R.array.welcome).length, activity.pagerAdapter.getCount());

        // On the last page the close button reads Done, and a click finishes the activity.
        activity.viewPager.setCurrentItem(activity.pagerAdapter.getCount() - 1);
        assertEquals(activity.getString(R.string.welcome_done), activity.closeButton.getText().toString());
        activity.closeButton.performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRotationDialogShowsTheStoredStepAndStoresTheChosenOne() {
        // A plain AppCompatActivity is enough to host the dialog fragment; the AppCompat theme is
        // set for the dialog's views.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // commit() writes synchronously, so the value is stored before the dialog reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("pref_rotation", 180).commit();

        DialogRotation dialog = new DialogRotation();
        dialog.show(activity.getSupportFragmentManager(), "rotation");
        shadowOf(Looper.getMainLooper()).idle();
        RadioGroup group = dialog.getDialog().findViewById(R.id.dialog_radio_group);
        // The buttons go in 90-degree steps, so index = degrees / 90: 180 checks index 2, and
        // index 3 stands for 270.
        assertTrue(((RadioButton) group.getChildAt(2)).isChecked());

        ((RadioButton) group.getChildAt(3)).setChecked(true);
        dialog.getDialog().findViewById(R.id.dialog_btn_yes).performClick();

        // Clicking Yes stores the checked step, read back here through AppSettings.
        assertEquals(270, AppSettings.getInstance(activity).getRotation());
    }
}
