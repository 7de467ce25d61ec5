package com.zentetor.welrera.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.zentetor.authentication.SignUpActivity;
import com.zentetor.welrera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** M20: the older cloud account's sign-up screen, as the account manager starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignUpActivityTest {

    private static ActivityController<SignUpActivity> start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("ACCOUNT_TYPE", "com.flirservices");
        return Robolectric.buildActivity(SignUpActivity.class, intent).setup();
    }

    @Test
    public void alreadyMemberCancelsTheSignUp() {
        SignUpActivity activity = start().get();
        assertEquals("com.flirservices", activity.mAccountType);

        activity.findViewById(R.id.alreadyMember).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void anEmptyFieldKeepsTheFormOpenAndSendsNothing() {
        SignUpActivity activity = start().get();
        ((EditText) activity.findViewById(R.id.firstName)).setText("Ada");
        ((EditText) activity.findViewById(R.id.lastName)).setText("Lovelace");
        ((EditText) activity.findViewById(R.id.accountName)).setText("ada@example.org");
        // the password stays empty

        activity.findViewById(R.id.submit).performClick();

        assertFalse(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogLoading_SignUp"));
    }
}
