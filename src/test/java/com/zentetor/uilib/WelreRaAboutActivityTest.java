/*
 * Builds WelreRaAboutActivity under a test Application that implements WelreRaAboutService, so the
 * activity gets its legal fragments from its own application. Each fragment is a fixed instance,
 * so the tests check by identity what lands in fragment_about_container. They also check the
 * visibility of the list container clAboutContainer. The main looper is idled after each click so
 * fragment transactions run before anything is inspected.
 */
package com.zentetor.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentetor.uilib.services.WelreRaAboutService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The About screen as a host app opens it: the legal rows show the fragments that the host's
 * Application supplies through WelreRaAboutService, Back returns to the list, and the link rows
 * open the configured pages in another app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelreRaAboutActivityTest.HostApp.class)
public class WelreRaAboutActivityTest {

    /** A host application that supplies the three legal pages. */
    public static class HostApp extends Application implements WelreRaAboutService {
        /**
         * One instance per page, so assertSame can prove that the activity shows exactly the
         * object the application returned.
         */
        final Fragment regulatory = new Fragment();
        final Fragment licenses = new Fragment();
        final Fragment terms = new Fragment();

        @Override
        public Fragment getRegulatoryFragment() {
            return regulatory;
        }

        @Override
        public Fragment getSoftwareLicensesFragment() {
            return licenses;
        }

        @Override
        public Fragment getTermsAndConditionFragment() {
            return terms;
        }
    }

    /**
     * setup takes the activity through create, start, resume and visible. The intent alone decides
     * whether a tips fragment is configured.
     */
    private WelreRaAboutActivity start(Intent intent) {
        ActivityController<WelreRaAboutActivity> controller =
                Robolectric.buildActivity(WelreRaAboutActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void regulatoryRowShowsTheHostsPageAndBackReturnsToTheList() {
        WelreRaAboutActivity activity = start(new Intent());
        // The activity's application is the HostApp named in @Config, so its fragment fields can
        // be compared.
        HostApp app = (HostApp) activity.getApplication();
        assertEquals("About", activity.getTitle().toString());
        // The manifest's versionName and versionCode.
        assertEquals("App version 1.0(1)", ((TextView) activity.findViewById(R.id.tvVersionInfo)).getText().toString());

        activity.findViewById(R.id.tvRegulatory).performClick();
        // Fragment transactions run on the main looper, so it is idled before the container is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(app.regulatory,
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_about_container));
        // While a page is shown, the list container is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.clAboutContainer).getVisibility());

        // After Back and an idle, the container holds no fragment and the list is VISIBLE again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_about_container));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clAboutContainer).getVisibility());
    }

    @Test
    public void termsAndLicensesRowsShowTheirPages() {
        WelreRaAboutActivity activity = start(new Intent());
        HostApp app = (HostApp) activity.getApplication();

        activity.findViewById(R.id.tvTermsAndConditions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(app.terms,
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_about_container));

        // No idle follows Back here. After the licenses click and one idle, the container is
        // expected to hold the licenses page.
        activity.onBackPressed();
        activity.findViewById(R.id.tvSoftwareLicenses).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(app.licenses,
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_about_container));
    }

    @Test
    public void newsRowOpensTheNewsPage() {
        WelreRaAboutActivity activity = start(new Intent());
        activity.findViewById(R.id.tvNews).performClick();
        // getNextStartedActivity returns the intent passed to startActivity without launching
        // anything.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The data string must equal the f1_news_url string resource exactly.
        assertEquals(activity.getString(R.string.f1_news_url), opened.getDataString());
    }

    @Test
    public void tipsRowShowsTheFragmentNamedInTheIntentAndNothingWithoutOne() {
        // With no tips extra, the click changes nothing visible and the list stays VISIBLE.
        WelreRaAboutActivity withoutTips = start(new Intent());
        withoutTips.findViewById(R.id.tvTipsAndTricks).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, withoutTips.findViewById(R.id.clAboutContainer).getVisibility());

        // The extra holds a class name. The activity is expected to create that class and add it
        // under the tag tipsAndTricksFragment. A plain Fragment is enough because only the class
        // is checked.
        Intent intent = new Intent().putExtra(WelreRaAboutActivity.EXTRA_TIPS_AND_TRICKS_FRAGMENT,
                Fragment.class.getName());
        WelreRaAboutActivity withTips = start(intent);
        withTips.findViewById(R.id.tvTipsAndTricks).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Fragment.class, withTips.getSupportFragmentManager()
                .findFragmentByTag("tipsAndTricksFragment").getClass());
        assertEquals(View.INVISIBLE, withTips.findViewById(R.id.clAboutContainer).getVisibility());
    }
}
