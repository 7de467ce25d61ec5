/*
 * Robolectric tests of the older settings screen's fragment navigation (help topics, about, the
 * local terms page) and of the stand-alone web page activity. Each test resets the process first
 * and releases the SDK afterwards. shown() idles the main looper so pending fragment transactions
 * commit, then returns whatever fragment fills android.R.id.content. The checks read the last URL
 * loaded into the WebView, the activity title and the parent intent.
 */
package com.zentetor.welrera.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentetor.welrera.R;
import com.zentetor.welrera.app.FreshProcess;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.ui.WebActivity;
import com.zentetor.welrera.ui.WebActivityKt;
import com.zentetor.welrera.ui.home.HomeActivity;
import com.zentetor.welrera.ui.settings.AboutFragment;
import com.zentetor.welrera.ui.settings.HelpFragment;
import com.zentetor.welrera.ui.settings.SettingsActivity;
import com.zentetor.welrera.ui.settings.SettingsFragment;
import com.zentetor.welrera.ui.settings.WebPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older settings with help, about and the local terms page; a web page in its own activity.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsAndWebPageTest {

    @Before
    public void freshProcess() {
        // Each test starts from a reset process.
        FreshProcess.INSTANCE.reset();
    }

    @After
    public void releaseSdk() {
        // The SDK's static state would otherwise carry into the next test.
        WelreRa.release();
    }

    /**
     * Fragment changes are committed through the main looper, so it is idled before the content
     * fragment is looked up; otherwise the previous fragment would be returned.
     */
    private static Fragment shown(SettingsActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void helpNamesEachTopicByItsPageAndOpensIt() {
        // The fragment-name extra opens the help list directly instead of the settings list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra(SettingsActivity.EXTRA_FRAGMENT_NAME, HelpFragment.class.getName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ViewGroup topics = shown(activity).getView().findViewById(R.id.help_itemList);
        TextView support = (TextView) topics.getChildAt(0);
        assertEquals("Support", support.getText().toString());

        // A tap on a topic replaces the list with a web page from the local assets, and the
        // topic's name becomes the activity title.
        support.performClick();
        WebView web = shown(activity).getView().findViewById(R.id.webView);
        assertEquals("file:///android_asset/html/en-US/support.htm", shadowOf(web).getLastLoadedUrl());
        assertEquals("Support", activity.getTitle().toString());
    }

    @Test
    public void settingsWithoutAFragmentNameLeadThroughAboutToTheLocalTermsPage() {
        // Without the fragment-name extra the activity shows SettingsFragment.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        Fragment settings = shown(activity);
        assertTrue(String.valueOf(settings), settings instanceof SettingsFragment);

        settings.getView().findViewById(R.id.aboutSetting).performClick();
        Fragment about = shown(activity);
        assertTrue(String.valueOf(about), about instanceof AboutFragment);

        about.getView().findViewById(R.id.about_terms_label).performClick();
        Fragment page = shown(activity);
        assertTrue(String.valueOf(page), page instanceof WebPageFragment);
        WebView web = page.getView().findViewById(R.id.webView);
        assertEquals("file:///android_asset/html/en-US/terms.htm", shadowOf(web).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.about_terms_label), activity.getTitle().toString());

        // Back pops the terms page off the back stack, leaving the about page shown.
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof AboutFragment);
        // Up (the action bar's arrow) leads to the older home screen, whose drawer opens settings.
        assertEquals(HomeActivity.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void theWebActivityShowsTheGivenAddressUnderTheGivenTitle() {
        // The page address and title arrive only through the two extras from WebActivityKt.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivityKt.EXTRA_URL, "https://www.example.org/help")
                .putExtra(WebActivityKt.EXTRA_PAGE_TITLE, "Help");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView web = activity.findViewById(R.id.webView);
        assertEquals("https://www.example.org/help", shadowOf(web).getLastLoadedUrl());
        assertEquals("Help", activity.getTitle().toString());
        // As with settings, the web activity's parent is the home screen.
        assertEquals(HomeActivity.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
