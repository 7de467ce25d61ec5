package com.zentetor.welrera.old;

import static org.junit.Assert.assertEquals;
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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * M20, the older cloud upload list: the account's stored files from the storage server, shown as
 * rows on the older home screen's drawer Uploads item; a tapped file opens by its download link.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadFragmentTest {

    /** The drawer's Uploads item, as the older home screen joins it. */
    private static HomeActivity openUploads() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.drawer_uploads_item).performClick();
        home.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private final MockWebServer server = new MockWebServer();
    private Retrofit shippedRetrofit;

    @Before
    public void setUp() throws Exception {
        FreshProcess.INSTANCE.reset();
        server.start();
        // The storage server is this machine's.
        shippedRetrofit = CloudService.retrofit;
        CloudService.retrofit = new Retrofit.Builder()
                .baseUrl(server.url("/api/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
    }

    @After
    public void tearDown() throws Exception {
        CloudService.retrofit = shippedRetrofit;
        server.shutdown();
        WelreRa.release();
    }

    @Test
    public void theDrawersUploadsListTheAccountsFilesAndATapOpensTheFile() throws Exception {
        Account account = new Account("ann@example.org", "com.flirservices");
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        shadowOf(accounts).addAccount(account);
        accounts.setUserData(account, "TOKEN_EXPIRATION", String.valueOf(System.currentTimeMillis() + 3_600_000));
        accounts.setAuthToken(account, "Bearer", "t0ken");
        accounts.setAuthToken(account, "welrera", "acc-1");
        // The home screen also asks for the user's details; the storage calls are answered by path.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/api/storage/files"))
                    return new MockResponse().setBody(
                            "{\"id\":\"acc-1\",\"files\":[{\"fileId\":\"f1\",\"fileName\":\"roof.jpg\"},{\"fileId\":\"f2\",\"fileName\":\"pipe.jpg\"}]}");
                if (request.getPath().equals("/api/storage/presignedDownloadUrl?fileId=f2"))
                    return new MockResponse().setBody("{\"url\":\"https://files.example.org/f2\"}");
                return new MockResponse().setResponseCode(404);
            }
        });

        HomeActivity home = openUploads();

        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar_base).getVisibility());
        RecyclerView list = (RecyclerView) home.getFragmentManager().findFragmentById(R.id.activity_fragment_holder).getView();
        long end = SystemClock.uptimeMillis() + 10_000;
        while (list.getAdapter() == null) {
            assertTrue("the list never loaded", SystemClock.uptimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        while (!request.getPath().equals("/api/storage/files"))
            request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("Bearer t0ken", request.getHeader("Authorization"));
        assertEquals("acc-1", request.getHeader("X-Account-ID"));

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("pipe.jpg", ((TextView) second.findViewById(R.id.item_label)).getText().toString());
        second.performClick();

        // The tapped file opens in the web view by its download link.
        Intent opened = null;
        while (opened == null) {
            assertTrue("the file never opened", SystemClock.uptimeMillis() < end);
            Thread.sleep(10);
            opened = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://files.example.org/f2", opened.getStringExtra(WebActivityKt.EXTRA_URL));
        assertEquals("pipe.jpg", opened.getStringExtra(WebActivityKt.EXTRA_PAGE_TITLE));
    }

    @Test
    public void withoutAnAccountItSaysOneIsRequiredAndCloses() {
        HomeActivity home = openUploads();

        assertEquals(home.getString(R.string.account_required), ShadowToast.getTextOfLatestToast());
        assertEquals(0, home.getFragmentManager().getBackStackEntryCount());
        assertNull(home.getFragmentManager().findFragmentById(R.id.activity_fragment_holder));
        assertEquals(0, server.getRequestCount());
    }
}
