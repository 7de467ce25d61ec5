package com.zentetor.welrera.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.zentetor.welrera.ui.WebActivity;
import com.zentetor.welrera.ui.WebActivityKt;
import com.zentetor.welrera.ui.settings.WebPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** M17: WebActivity shows the page named by EXTRA_URL in a WebPageFragment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebActivityTest {

    @Test
    public void showsTheRequestedPageInAWebPageFragment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivityKt.EXTRA_URL, "http://localhost/page.html")
                .putExtra(WebActivityKt.EXTRA_PAGE_TITLE, "Page");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof WebPageFragment);
        assertEquals("http://localhost/page.html", shown.getArguments().getString("arg_url"));
    }
}
