package com.zentetor.welrera.old;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zentetor.welrera.R;
import com.zentetor.welrera.app.FreshProcess;
import com.zentetor.welrera.ui.gallery.GalleryActivity;
import com.zentetor.welrera.ui.library.LibraryActivity;
import com.zentetor.welrera.ui.report.ReportActivity;
import com.zentetor.welrera.ui.report.ReportFragment;
import com.zentetor.welrera.widget.GridPreviewAdapter;
import com.zentetor.welrera.widget.GridPreviewListView;

import core.base.app.storage.MediaContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * M11 the older library grid, M12 the older media viewer, M14 the PDF report from chosen images:
 * each screen as its manifest entry starts it, over the app's media folder.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMediaScreensTest {

    private File oldPhoto;
    private File video;
    private File newPhoto;

    @Before
    public void setUp() throws Exception {
        FreshProcess.INSTANCE.reset();
        File dir = MediaContract.getMediaDirectory();
        assertTrue(dir.mkdirs() || dir.isDirectory());
        oldPhoto = photo(new File(dir, "IMG_1.jpg"), 1000L);
        video = new File(dir, "VID_2.mp4");
        assertTrue(video.createNewFile() && video.setLastModified(2000L));
        newPhoto = photo(new File(dir, "IMG_3.jpg"), 3000L);
    }

    private static File photo(File file, long modified) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(file.setLastModified(modified));
        return file;
    }

    /** Runs the main looper until the loader's background load has been delivered. */
    private static void waitFor(java.util.function.BooleanSupplier loaded) {
        long end = SystemClock.uptimeMillis() + 10_000;
        while (!loaded.getAsBoolean()) {
            assertTrue("load timed out", SystemClock.uptimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static GridPreviewListView loadedGrid(Activity activity) {
        GridPreviewListView grid = activity.findViewById(android.R.id.list);
        waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    /** The grid's cell of a media position, once the list has laid its rows out. */
    private static android.view.View cell(GridPreviewListView grid, int position) {
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        int columns = ((GridPreviewAdapter) grid.getAdapter()).columnCount;
        return ((ViewGroup) grid.getChildAt(position / columns)).getChildAt(position % columns);
    }

    @Test
    public void theLibraryListsTheMediaNewestFirstAndATapOpensTheViewerThere() {
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        GridPreviewListView grid = loadedGrid(activity);
        GridPreviewAdapter adapter = (GridPreviewAdapter) grid.getAdapter();

        assertEquals(3, adapter.getMediaCount());
        assertEquals(newPhoto.getPath(), adapter.getMediaItem(0).path);
        assertEquals(oldPhoto.getPath(), adapter.getMediaItem(2).path);
        assertEquals(activity.getString(R.string.ab_subtitle_library_format, 3),
                activity.getSupportActionBar().getSubtitle());

        cell(grid, 2).performClick();

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("position", -1));
    }

    @Test
    public void aReportOfTheWholeSelectionTakesOnlyItsPhotos() {
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        GridPreviewListView grid = loadedGrid(activity);

        cell(grid, 0).performLongClick();
        shadowOf(activity).clickMenuItem(R.id.menu_all);
        assertEquals(3, grid.getCheckedItemCount());
        shadowOf(activity).clickMenuItem(R.id.menu_export);

        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertArrayEquals(new String[]{newPhoto.getPath(), oldPhoto.getPath()},
                report.getStringArrayExtra("extra_paths"));
    }

    @Test
    public void theViewerOpensAtTheGivenItemAndReportsIt() {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("position", 2)
                .setClassName("com.zentetor.welrera", GalleryActivity.class.getName());
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);

        assertEquals(2, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.ab_title_gallery_format, 3, 3), activity.getTitle().toString());

        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.splitBar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_export, 0);

        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertArrayEquals(new String[]{oldPhoto.getPath()}, report.getStringArrayExtra("extra_paths"));
    }

    @Test
    public void choosingATemplateBuildsTheReportWithTheTitleAndComments() {
        String[] paths = {oldPhoto.getPath(), newPhoto.getPath()};
        Intent intent = new Intent().setClassName("com.zentetor.welrera", ReportActivity.class.getName())
                .putExtra("extra_paths", paths);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        LinearLayout comments = activity.findViewById(R.id.reportCommentsContainer);
        assertEquals(2, comments.getChildCount());
        ((EditText) activity.findViewById(R.id.reportTitle)).setText("Roof");
        ((EditText) comments.getChildAt(1)).setText("north side");

        activity.findViewById(R.id.previewThreeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ReportFragment report = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReportFragment) {
                report = (ReportFragment) fragment;
            }
        }
        assertNotNull(report);
        assertArrayEquals(paths, report.getArguments().getStringArray("images"));
        assertEquals("Roof", report.getArguments().getString("title"));
        assertEquals("north side", report.getArguments().getCharSequenceArray("comments")[1].toString());
        assertTrue(report.getArguments().getString("path").endsWith(".pdf"));
    }

    @Test
    public void aReportWithoutImagesCloses() {
        Intent intent = new Intent().setClassName("com.zentetor.welrera", ReportActivity.class.getName());
        AppCompatActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
    }
}
