/*
 * Opens the cloud upload list from the home screen's drawer, with CloudService's static Retrofit
 * swapped for one aimed at a local server in setUp and restored in tearDown. The first test
 * creates a user whose storage account holds two files and puts the session and storage tokens
 * into the AccountManager. It then checks the rows, the drawer's name and that tapping a row
 * starts WebActivity with a URL that serves that file. The other two tests check that the live
 * view is hidden under the list and comes back on Back, and that with no account the list shows a
 * toast and is removed.
 */
package com.zentetor.welrera.old;

import static com.zentetor.welrera.app.WaitForKt.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentetor.welrera.R;
import com.zentetor.welrera.app.FreshProcess;
import com.zentetor.welrera.cloud.CloudService;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.ui.WebActivity;
import com.zentetor.welrera.ui.WebActivityKt;
import com.zentetor.welrera.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.oldcloud.OldCloudServer;

/**
 * The older cloud upload list: the account's stored files from the storage server, shown as
 * rows on the older home screen's drawer Uploads item; a tapped file opens by its download link.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadFragmentTest {

    /** The drawer's Uploads item, as the older home screen joins it. */
    private static HomeActivity openUploads() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The list is an android.app fragment, so that fragment manager's pending transactions run
        // first and the main looper is idled after.
        home.findViewById(R.id.drawer_uploads_item).performClick();
        home.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private final OldCloudServer server = new OldCloudServer(0).start();
    private Retrofit shippedRetrofit;

    @Before
    public void setUp() throws Exception {
        FreshProcess.INSTANCE.reset();
        // The storage server is this machine's (the stand-in).
        shippedRetrofit = CloudService.retrofit;
        CloudService.retrofit = new Retrofit.Builder()
                .baseUrl(server.getUrl())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        // The accounts permission is granted by default. The second test takes it away again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
    }

    @After
    public void tearDown() throws Exception {
        CloudService.retrofit = shippedRetrofit;
        server.stop();
        WelreRa.release();
    }

    @Test
    public void theDrawersUploadsListTheAccountsFilesAndATapOpensTheFile() throws Exception {
        // A signed-in user of the server whose storage account holds two files; the account
        // manager keeps the session's token and the storage account's token.
        server.signUp("Ann", "Lee", "ann@example.org", "pw");
        OldCloudServer.Session session = server.login("ann@example.org", "pw");
        OldCloudServer.Account storage = server.openAccount(session.getUser(), "welrera");
        server.putFile(storage, "pipe.jpg", "pipe".getBytes(StandardCharsets.UTF_8), "image/jpeg");
        server.putFile(storage, "roof.jpg", "roof".getBytes(StandardCharsets.UTF_8), "image/jpeg");
        Account account = new Account("ann@example.org", "com.flirservices");
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        shadowOf(accounts).addAccount(account);
        // The expiration is in milliseconds, one hour ahead, so the stored session isn't expired
        // when the list reads it.
        accounts.setUserData(account, "TOKEN_EXPIRATION", String.valueOf(System.currentTimeMillis() + 3_600_000));
        // The session's access token is kept under "Bearer" and the storage account's token under
        // the "welrera" type.
        accounts.setAuthToken(account, "Bearer", session.getAccessToken());
        accounts.setAuthToken(account, "welrera", storage.getToken());

        HomeActivity home = openUploads();

        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar_base).getVisibility());
        // The fragment's root view is the RecyclerView itself.
        RecyclerView list = (RecyclerView) home.getFragmentManager().findFragmentById(R.id.activity_fragment_holder).getView();
        waitFor("the list", 10, () -> list.getAdapter() != null);
        // The drawer's header shows the user's name from the server.
        TextView name = home.findViewById(R.id.person_profile_name);
        waitFor("the user's details", 10, () -> name.getText().toString().equals("Ann Lee"));

        // Laying out at 480x800 makes the list bind its rows, leaving room for both files.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        // The second row is "roof.jpg", so the rows follow the order in which the files were
        // stored.
        assertEquals("roof.jpg", ((TextView) second.findViewById(R.id.item_label)).getText().toString());
        second.performClick();

        // The tapped file opens in the web view by its download link, which gives the file.
        long end = SystemClock.uptimeMillis() + 10_000;
        Intent opened = null;
        while (opened == null) {
            assertTrue("the file never opened", SystemClock.uptimeMillis() < end);
            Thread.sleep(10);
            opened = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        // Fetching the link returns "roof", which shows it points at the tapped file and not at
        // the first one.
        assertEquals("roof", new String(new URL(opened.getStringExtra(WebActivityKt.EXTRA_URL)).openStream().readAllBytes(),
                StandardCharsets.UTF_8));
        assertEquals("roof.jpg", opened.getStringExtra(WebActivityKt.EXTRA_PAGE_TITLE));
    }

    @Test
    public void theLiveViewIsHiddenUnderTheListAndBackClosesTheListToIt() {
        // Without the accounts permission the list only asks for it, and stays.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        HomeActivity home = openUploads();
        androidx.fragment.app.Fragment live = home.getSupportFragmentManager().findFragmentById(R.id.livefragment);
        // The live view from the support fragment manager is hidden while the list covers it.
        assertTrue(live.isHidden());

        // Back closes the list, and the home screen stays.
        home.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(home.isFinishing());
        // Back removed the list, showed the live view again and hid the toolbar that the list had
        // shown.
        assertNull(home.getFragmentManager().findFragmentById(R.id.activity_fragment_holder));
        assertFalse(live.isHidden());
        assertEquals(View.GONE, home.findViewById(R.id.toolbar_base).getVisibility());
    }

    @Test
    public void withoutAnAccountItSaysOneIsRequiredAndCloses() {
        // No account was added in this test, though the permission is granted.
        HomeActivity home = openUploads();

        assertEquals(home.getString(R.string.account_required), ShadowToast.getTextOfLatestToast());
        // The refused list is not left on the back stack.
        assertEquals(0, home.getFragmentManager().getBackStackEntryCount());
        assertNull(home.getFragmentManager().findFragmentById(R.id.activity_fragment_holder));
    }
}
