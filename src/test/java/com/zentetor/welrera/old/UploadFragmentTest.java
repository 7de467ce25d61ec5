package com.zentetor.welrera.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentetor.welrera.R;
import com.zentetor.welrera.app.FreshProcess;
import com.zentetor.welrera.cloud.CloudService;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.ui.cloud.UploadFragment;
import com.zentetor.welrera.ui.cloud.data.UploadItemLoader;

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
 * rows that hand the tapped file to the host.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadFragmentTest {

    /** The host the fragment asks for: the base toolbar, a holder, and the item listener. */
    public static class Host extends AppCompatActivity implements UploadFragment.ItemInteractionListener {
        UploadItemLoader.UploadItem selected;
        View toolbar;
        FrameLayout holder;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            toolbar = new View(this);
            toolbar.setId(R.id.toolbar_base);
            toolbar.setVisibility(View.GONE);
            root.addView(toolbar);
            holder = new FrameLayout(this);
            holder.setId(View.generateViewId());
            root.addView(holder);
            setContentView(root);
        }

        void showUploads() {
            getFragmentManager().beginTransaction()
                    .add(holder.getId(), UploadFragment.newInstance(1))
                    .addToBackStack(null)
                    .commit();
            getFragmentManager().executePendingTransactions();
        }

        @Override
        public void onItemSelected(UploadItemLoader.UploadItem item) {
            selected = item;
        }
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
    public void theAccountsStoredFilesAreListedAndATapHandsTheFileToTheHost() throws Exception {
        Account account = new Account("ann@example.org", "com.flirservices");
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        shadowOf(accounts).addAccount(account);
        accounts.setUserData(account, "TOKEN_EXPIRATION", String.valueOf(System.currentTimeMillis() + 3_600_000));
        accounts.setAuthToken(account, "Bearer", "t0ken");
        accounts.setAuthToken(account, "welrera", "acc-1");
        server.enqueue(new MockResponse().setBody(
                "{\"id\":\"acc-1\",\"files\":[{\"fileId\":\"f1\",\"fileName\":\"roof.jpg\"},{\"fileId\":\"f2\",\"fileName\":\"pipe.jpg\"}]}"));

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.showUploads();

        assertEquals(View.VISIBLE, host.toolbar.getVisibility());
        RecyclerView list = (RecyclerView) host.holder.getChildAt(0);
        long end = SystemClock.uptimeMillis() + 10_000;
        while (list.getAdapter() == null) {
            assertTrue("the list never loaded", SystemClock.uptimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/api/storage/files", request.getPath());
        assertEquals("Bearer t0ken", request.getHeader("Authorization"));
        assertEquals("acc-1", request.getHeader("X-Account-ID"));

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("pipe.jpg", ((TextView) second.findViewById(R.id.item_label)).getText().toString());
        second.performClick();
        assertEquals("f2", host.selected.fileId);
    }

    @Test
    public void withoutAnAccountItSaysOneIsRequiredAndCloses() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.showUploads();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(host.getString(R.string.account_required), ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.getFragmentManager().getBackStackEntryCount());
        assertNull(host.getFragmentManager().findFragmentById(host.holder.getId()));
        assertEquals(0, server.getRequestCount());
    }
}
