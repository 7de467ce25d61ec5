/*
 * Robolectric tests that start the older library grid, media viewer and PDF report screens, each
 * from an intent like the one the manifest would deliver. setUp resets and starts the process,
 * then fills the media folder with two JPEGs and an empty video whose modification times fix a
 * newest-first order. Each test builds an activity, uses waitFor to poll until its asynchronous
 * load has set an adapter, then drives clicks and menu items. It then checks the intents started
 * and their extras, or what the adapter, views and files hold. The SDK's static state is released
 * after each test.
 */
package com.zentetor.welrera.old;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zentetor.welrera.app.WaitForKt.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zentetor.welrera.R;
import com.zentetor.onelib.service.SettingsService;
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit;
import com.zentetor.torteno.di.DI;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.sdk.measurements.TempUnit;
import com.zentetor.welrera.sdk.palettes.PaletteManager;
import com.zentetor.welrera.app.FreshProcess;
import com.zentetor.welrera.dialogs.DialogDelete;
import com.zentetor.welrera.ui.gallery.GalleryActivity;
import com.zentetor.welrera.ui.home.HomeActivity;
import com.zentetor.welrera.ui.library.LibraryActivity;
import com.zentetor.welrera.ui.report.ReportActivity;
import com.zentetor.welrera.ui.report.ReportFragment;
import com.zentetor.welrera.ui.edit.EditImageActivity;
import com.zentetor.welrera.widget.FlirView;
import com.zentetor.welrera.widget.GridPreviewAdapter;
import com.zentetor.welrera.widget.GridPreviewListView;

import core.base.app.storage.MediaContract;

import thermal.app.core.settings.DeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.host.ProcessStart;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The older library grid, the older media viewer, the PDF report from chosen images:
 * each screen as its manifest entry starts it, over the app's media folder (plain JPEGs, and
 * thermal photos that the older SDK's simulated camera takes).
 */
@RunWith(RobolectricTestRunner.class)
public class OldMediaScreensTest {

    /**
     * Modification time 1000 ms, the oldest file, so it sorts last, at position 2 of three;
     * several tests replace its contents with a thermal photo.
     */
    private File oldPhoto;
    /**
     * An empty file with modification time 2000 ms, so it sits at position 1; it is counted in the
     * grid but left out of report exports.
     */
    private File video;
    /**
     * Modification time 3000 ms, the newest, so it sorts first, at position 0.
     */
    private File newPhoto;

    /** The app starts the SDK with its first activity, and the SDK's state is static: release it. */
    @After
    public void releaseSdk() {
        // JUnit runs this after every test, failed ones included, so the next test's reset never
        // finds a started SDK left over.
        WelreRa.release();
    }

    /**
     * The process is reset and started before the media directory is asked for and filled. The
     * times 1000, 2000 and 3000 ms give the order newPhoto, video, oldPhoto that the positions in
     * the tests rely on.
     */
    @Before
    public void setUp() throws Exception {
        FreshProcess.INSTANCE.reset();
        ProcessStart.run();
        File dir = MediaContract.getMediaDirectory();
        // mkdirs returns false when the folder already exists, so isDirectory lets an existing
        // folder pass.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        oldPhoto = photo(new File(dir, "IMG_1.jpg"), 1000L);
        video = new File(dir, "VID_2.mp4");
        // The && short-circuits, so the modification time is only set once createNewFile has made
        // the file; an existing file fails the assertion.
        assertTrue(video.createNewFile() && video.setLastModified(2000L));
        newPhoto = photo(new File(dir, "IMG_3.jpg"), 3000L);
    }

    /**
     * Writes a small real JPEG (an 8 by 8 bitmap at quality 90) and stamps its modification time.
     * The assertion matters because setLastModified reports failure by returning false, and a
     * wrong time would change the sort order.
     */
    private static File photo(File file, long modified) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(file.setLastModified(modified));
        return file;
    }

    /**
     * The adapter is set only when the background load finishes, so callers must wait here before
     * reading the grid.
     */
    private static GridPreviewListView loadedGrid(Activity activity) {
        GridPreviewListView grid = activity.findViewById(android.R.id.list);
        waitFor("the load", 10, () -> grid.getAdapter() != null);
        return grid;
    }

    /** The grid's cell of a media position, once the list has laid its rows out. */
    private static android.view.View cell(GridPreviewListView grid, int position) {
        // Without an exact measure and layout the list creates no row views and getChildAt returns
        // null. Each child is a row holding columnCount cells, so position / columns picks the row
        // and position % columns the cell. With 2 columns, position 2 is row 0 (the first visible
        // one), cell 0 of row 1. This holds only while the list is scrolled to the top.
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        int columns = ((GridPreviewAdapter) grid.getAdapter()).columnCount;
        return ((ViewGroup) grid.getChildAt(position / columns)).getChildAt(position % columns);
    }

    @Test
    public void theLibraryListsTheMediaNewestFirstAndATapOpensTheViewerThere() {
        // setup() drives create, start and resume, which starts the asynchronous media load.
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        GridPreviewListView grid = loadedGrid(activity);
        GridPreviewAdapter adapter = (GridPreviewAdapter) grid.getAdapter();

        // All three files are counted, the video included, newest first.
        assertEquals(3, adapter.getMediaCount());
        assertEquals(newPhoto.getPath(), adapter.getMediaItem(0).path);
        assertEquals(oldPhoto.getPath(), adapter.getMediaItem(2).path);
        // The subtitle is formatted with the media count, here 3.
        assertEquals(activity.getString(R.string.ab_subtitle_library_format, 3),
                activity.getSupportActionBar().getSubtitle());

        // Cell 2 is oldPhoto, so the viewer should open at media position 2.
        cell(grid, 2).performClick();

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("position", -1));
    }

    @Test
    public void upFromTheLibraryLeadsToTheHomeScreen() {
        // The grid must have loaded before the menu click, or the activity could still be starting
        // its load.
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        loadedGrid(activity);

        // Up navigates to the parent that the manifest names for the library.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        // The check reads the parent intent the activity resolves, not an activity started by the
        // click.
        assertEquals(HomeActivity.class.getName(), activity.getParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void deletedMediaLeaveTheGrid() {
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        GridPreviewListView grid = loadedGrid(activity);
        GridPreviewAdapter adapter = (GridPreviewAdapter) grid.getAdapter();

        // A long click on cell 0 (newPhoto) starts selection mode. menu_delete shows a
        // DialogDelete tagged "deleteDialog", and idling the main looper commits that dialog
        // fragment before it is looked up.
        cell(grid, 0).performLongClick();
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogDelete) activity.getSupportFragmentManager().findFragmentByTag("deleteDialog"))
                .getDialog().findViewById(R.id.dialog_btn_yes).performClick();

        // The file is gone as soon as Yes is clicked, but the grid reloads asynchronously, so the
        // count is polled until it drops to 2. The video then moves up to position 0.
        assertFalse(newPhoto.exists());
        waitFor("the load", 10, () -> adapter.getMediaCount() == 2);
        assertEquals(video.getPath(), adapter.getMediaItem(0).path);
    }

    @Test
    public void theViewerButtonOpensAtTheFirstImageShown() throws Exception {
        // An empty fourth file whose modification time is the current time, later than 3000 ms, so
        // it sorts first and the grid holds four items.
        assertTrue(new File(oldPhoto.getParentFile(), "IMG_4.jpg").createNewFile());
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        GridPreviewListView grid = loadedGrid(activity);
        GridPreviewAdapter adapter = (GridPreviewAdapter) grid.getAdapter();

        // One row high, scrolled to the second row.
        grid.setSelection(1);
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(adapter.columnWidth, android.view.View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, adapter.columnWidth);
        // setSelection and getFirstVisiblePosition count list rows, not media. The viewer button
        // turns the first visible row into a media index, so row 1 opens at media position 1 ×
        // columnCount.
        assertEquals(1, grid.getFirstVisiblePosition());
        // The gallery menu item is clicked only after layout, so the first visible row it reads is
        // row 1.
        shadowOf(activity).clickMenuItem(R.id.menu_gallery);

        assertEquals(adapter.columnCount, shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void aReportOfTheWholeSelectionTakesOnlyItsPhotos() {
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        GridPreviewListView grid = loadedGrid(activity);

        cell(grid, 0).performLongClick();
        shadowOf(activity).clickMenuItem(R.id.menu_all);
        // menu_all checks every item, the video included: 3.
        assertEquals(3, grid.getCheckedItemCount());
        shadowOf(activity).clickMenuItem(R.id.menu_export);

        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The export keeps only the photos, in grid order: newPhoto, then oldPhoto. The video is
        // dropped.
        assertArrayEquals(new String[]{newPhoto.getPath(), oldPhoto.getPath()},
                report.getStringArrayExtra("extra_paths"));
    }

    @Test
    public void oneSharedPhotoGoesOutAsAJpegThroughTheAppsFileProvider() {
        // With one photo selected, Share starts a chooser that wraps a single ACTION_SEND of type
        // image/jpeg.
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        GridPreviewListView grid = loadedGrid(activity);

        cell(grid, 0).performLongClick();
        shadowOf(activity).clickMenuItem(R.id.menu_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream is a content URI under the app's file-provider authority, and its path ends
        // with the shared file's name.
        android.net.Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zentetor.welrera.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(newPhoto.getName()));
    }

    @Test
    public void theViewerOpensAtTheGivenItemAndReportsIt() {
        // The intent carries the position extra the library sends, here 2, and names the viewer
        // class in the app's package.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("position", 2)
                .setClassName("com.zentetor.welrera", GalleryActivity.class.getName());
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        waitFor("the load", 10, () -> pager.getAdapter() != null);

        assertEquals(2, pager.getCurrentItem());
        // The title is formatted as (position + 1, count), so position 2 of three gives (3, 3).
        assertEquals(activity.getString(R.string.ab_title_gallery_format, 3, 3), activity.getTitle().toString());

        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.splitBar);
        // Export from the viewer's split toolbar sends only the item on screen, oldPhoto.
        toolbar.getMenu().performIdentifierAction(R.id.menu_export, 0);

        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertArrayEquals(new String[]{oldPhoto.getPath()}, report.getStringArrayExtra("extra_paths"));
    }

    /** The viewer opened at the given image, and its info dialog's view. */
    private static android.view.View openInfoOf(int position) {
        // Opens the viewer at the given position and waits for its pager adapter. It then clicks
        // the info item and idles the main looper so the "infoDialog" fragment is committed.
        // requireView throws if the dialog has no view.
        Intent intent = new Intent().putExtra("position", position)
                .setClassName("com.zentetor.welrera", GalleryActivity.class.getName());
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        waitFor("the load", 10, () -> pager.getAdapter() != null);

        shadowOf(activity).clickMenuItem(R.id.menu_info);
        shadowOf(Looper.getMainLooper()).idle();

        androidx.fragment.app.DialogFragment info = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("infoDialog");
        assertNotNull(info);
        return info.requireView();
    }

    @Test
    public void theInfoOfAPhotoWithoutThermalDataOrPlaceShowsItsDateAndNoLocation() {
        // Position 0 is newPhoto, a plain JPEG with no location or thermal data. Its date comes
        // from the 3000 ms modification time, in the medium date format of the context.
        android.view.View view = openInfoOf(0);
        android.content.Context context = view.getContext();
        assertEquals(context.getString(R.string.info_location_na),
                ((android.widget.TextView) view.findViewById(R.id.location)).getText().toString());
        assertEquals(android.view.View.GONE, view.findViewById(R.id.tempLabel).getVisibility());
        assertEquals(android.text.format.DateFormat.getMediumDateFormat(context).format(new java.util.Date(3000L)),
                ((android.widget.TextView) view.findViewById(R.id.date)).getText().toString());
    }

    /**
     * takePhoto rewrites oldPhoto as a thermal photo; setting its time back to 1000 ms keeps it at
     * position 2.
     */
    @Test
    public void theInfoOfAThermalPhotoGivesItsPaletteAndItsTemperaturesInTheUnitChosenInTheSettings() throws Exception {
        // The older camera's photo of its sample frame: 20 to 51.8 °C, in the iron palette.
        assertTrue(EditImageActivityTest.takePhoto(oldPhoto).setLastModified(1000L));
        // A device starts a new process, and with it a new DeviceManager, for each Application.
        java.lang.reflect.Field manager = DeviceManager.class.getDeclaredField("instance");
        // set(null, null) passes no target object because the field is static; the next use of
        // DeviceManager builds a new instance.
        manager.setAccessible(true);
        manager.set(null, null);
        // The palette list must be initialised before the info dialog looks up the palette name.
        PaletteManager.init(RuntimeEnvironment.getApplication());
        ((DI) RuntimeEnvironment.getApplication()).getService(SettingsService.class).saveTemperatureUnit(FlirUnit.FAHRENHEIT);
        android.view.View info = openInfoOf(2);
        String temp = ((android.widget.TextView) info.findViewById(R.id.temp)).getText().toString();
        String to = info.getContext().getString(R.string.dialog_location_info_temp_to);
        // The text is the minimum with its symbol, a space, the localised "to", a space, then the
        // maximum with its symbol.
        assertEquals("68" + TempUnit.FAHRENHEIT.getSymbol() + " " + to + " 125.2" + TempUnit.FAHRENHEIT.getSymbol(), temp);
        assertEquals(info.getContext().getString(R.string.palette_name_iron),
                ((android.widget.TextView) info.findViewById(R.id.palette)).getText().toString());
    }

    @Test
    public void choosingATemplateBuildsTheReportWithTheTitleAndComments() {
        // One comment field is made per image path, so two paths give two EditTexts.
        String[] paths = {oldPhoto.getPath(), newPhoto.getPath()};
        Intent intent = new Intent().setClassName("com.zentetor.welrera", ReportActivity.class.getName())
                .putExtra("extra_paths", paths);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        LinearLayout comments = activity.findViewById(R.id.reportCommentsContainer);
        assertEquals(2, comments.getChildCount());
        ((EditText) activity.findViewById(R.id.reportTitle)).setText("Roof");
        ((EditText) comments.getChildAt(1)).setText("north side");

        // The three-image template is chosen. The ReportFragment's arguments carry the paths, the
        // title, one comment per image (index 1 belongs to newPhoto) and a .pdf output path.
        ReportFragment report = chooseTemplate(activity, R.id.previewThreeButton);
        assertArrayEquals(paths, report.getArguments().getStringArray("images"));
        assertEquals("Roof", report.getArguments().getString("title"));
        assertEquals("north side", report.getArguments().getCharSequenceArray("comments")[1].toString());
        assertTrue(report.getArguments().getString("path").endsWith(".pdf"));
    }

    @Test
    public void aReportOfAPhotoOfTheCameraIsSavedAsAPdfWithItsPage() throws Exception {
        // Replaces the plain JPEG with a thermal photo from the simulated camera.
        EditImageActivityTest.takePhoto(oldPhoto);
        Intent intent = new Intent().setClassName("com.zentetor.welrera", ReportActivity.class.getName())
                .putExtra("extra_paths", new String[]{oldPhoto.getPath()});
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();

        ReportFragment report = chooseTemplate(activity, R.id.previewOneButton);
        ViewPager pages = report.requireView().findViewById(R.id.preview);

        // The preview pages are built asynchronously, so the test polls until the pager shows the
        // single page.
        waitFor("the report", 10, () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        // The user has granted the storage permission that Save asks for.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        // Save writes the PDF to the path given in the fragment's arguments.
        byte[] pdf = java.nio.file.Files.readAllBytes(new File(report.getArguments().getString("path")).toPath());
        String text = new String(pdf, java.nio.charset.StandardCharsets.US_ASCII);
        // Read as ASCII: the file must begin with the %PDF header, and "/Count 1 " is the page
        // tree's page count for one page.
        assertTrue(text, text.startsWith("%PDF") && text.contains("/Count 1 "));
        // The saved report opens in a PDF viewer, through the app's file provider.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("com.zentetor.welrera.fileprovider", viewer.getData().getAuthority());
    }

    /**
     * Clicks a template preview, idles the main looper so the fragment transaction commits, then
     * scans the fragments and keeps the last ReportFragment found. It fails if none was added.
     */
    private static ReportFragment chooseTemplate(ReportActivity activity, int preview) {
        activity.findViewById(preview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReportFragment report = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReportFragment) {
                report = (ReportFragment) fragment;
            }
        }
        assertNotNull(report);
        return report;
    }

    @Test
    public void aTemplateChosenAfterTheScreenTurnsStillTakesTheImages() {
        String[] paths = {oldPhoto.getPath()};
        Intent intent = new Intent().setClassName("com.zentetor.welrera", ReportActivity.class.getName())
                .putExtra("extra_paths", paths);
        // recreate() destroys and rebuilds the activity as a rotation would; the paths must still
        // reach the fragment afterwards.
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().recreate().get();

        assertArrayEquals(paths, chooseTemplate(activity, R.id.previewOneButton).getArguments().getStringArray("images"));
    }

    @Test
    public void aReportWithoutImagesCloses() {
        // No extra_paths extra at all.
        Intent intent = new Intent().setClassName("com.zentetor.welrera", ReportActivity.class.getName());
        AppCompatActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
    }

    /** The photo is drawn in real bitmaps (the host's own channel order). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoGivenArcticInTheEditorShowsInArcticInTheViewer() throws Exception {
        // A thermal photo, so the editor can recolour it.
        EditImageActivityTest.takePhoto(oldPhoto);
        PaletteManager.init(RuntimeEnvironment.getApplication());
        // The older editor: palettes -> Arctic, then Done.
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class,
                new Intent(Intent.ACTION_EDIT, Uri.fromFile(oldPhoto))).setup().get();
        // Arctic is chosen in the editor; the home button in the custom action bar view is its
        // Done.
        editor.setPalette(PaletteManager.getPaletteByIndex(PaletteManager.PAL_ARCTIC));
        editor.getSupportActionBar().getCustomView().findViewById(android.R.id.home).performClick();
        // The time is set back to 1000 ms so the photo stays at position 2 of three.
        assertTrue(oldPhoto.setLastModified(1000L));

        Intent intent = new Intent().putExtra("position", 2).setClassName("com.zentetor.welrera", GalleryActivity.class.getName());
        ViewPager pager = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get().findViewById(R.id.pager);
        // A one-element array lets the lambda store the found view, since locals it captures must
        // be effectively final.
        FlirView[] shown = new FlirView[1];
        waitFor("the photo drawn", 10, () -> {
            // The pager keeps neighbouring pages as children too, so every child is checked for an
            // IR view that has finished drawing.
            for (int i = 0; i < pager.getChildCount(); i++) {
                FlirView view = pager.getChildAt(i).findViewById(R.id.imageIR);
                if (view != null && view.renderedTopBitmap != null) shown[0] = view;
            }
            return shown[0] != null;
        });
        // Its coldest corner is in Arctic's coldest colour (Iron's is black).
        byte[] arctic = new byte[3];
        // Reads the first three bytes of Arctic's palette data, its first colour's red, green and
        // blue. & 0xFF turns Java's signed bytes into 0 to 255 before comparing with the pixel at
        // (0, 0).
        PaletteManager.getPaletteData(PaletteManager.getPaletteByIndex(PaletteManager.PAL_ARCTIC), editor).read(arctic);
        assertEquals(Color.rgb(arctic[0] & 0xFF, arctic[1] & 0xFF, arctic[2] & 0xFF), shown[0].renderedTopBitmap.getPixel(0, 0));
    }
}
