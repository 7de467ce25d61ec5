/*
 * Shows the user's photos and videos in a grid filled by a GalleryLoader and lets the user select
 * items to share, delete or build a report from. onActivityCreated starts the loader, and each
 * finished load goes through populateGrid. populateGrid creates the GridPreviewAdapter on the
 * first load and afterwards only swaps its items, then reapplies the scroll position kept in
 * onPause and any checked positions kept in onSaveInstanceState. Because the instance is retained,
 * those fields survive activity recreation. Entering or leaving selection mode invalidates the
 * options menu, so the menu callbacks switch between the normal action bar and a custom selection
 * bar that shows the checked count.
 */
package com.zentetor.welrera.ui.library;

import android.app.Activity;
import androidx.loader.app.LoaderManager;
import android.content.Intent;
import androidx.loader.content.Loader;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NavUtils;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.zentetor.welrera.R;
import com.zentetor.welrera.app.BaseFragment;
import com.zentetor.welrera.loader.GalleryLoader;
import com.zentetor.welrera.loader.GalleryLoader.MediaItem;
import com.zentetor.welrera.dialogs.DialogDelete;
import com.zentetor.welrera.image.ImageLoader;
import com.zentetor.welrera.provider.ImageUris;
import com.zentetor.welrera.ui.gallery.GalleryActivity;
import com.zentetor.welrera.ui.report.ReportActivity;
import com.zentetor.welrera.utils.MediaUtils;
import com.zentetor.welrera.widget.GridPreviewAdapter;
import com.zentetor.welrera.widget.GridPreviewListView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LibraryFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<List<MediaItem>>,
        AdapterView.OnItemClickListener,
        GridPreviewListView.MultiChoiceListener {

    private GridPreviewListView gridView;
    private View cabView;
    /**
     * Checked positions held across recreation. onSaveInstanceState sets them, and they are
     * cleared either when populateGrid applies them after the next load or when a delete
     * completes.
     */
    private SparseBooleanArray savedCheckedPositions;
    /**
     * Grid scroll position recorded in onPause. A value of -1 means there is nothing to restore.
     */
    private int firstVisiblePosition = -1;
    private ImageLoader thumbnailCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passed to the grid adapter in populateGrid. It is created here, so it lives as long as
        // the retained fragment.
        thumbnailCache = new ImageLoader(getActivity(), 50);
        setHasOptionsMenu(true);
        // Keeps this instance across activity recreation. That is what lets savedCheckedPositions,
        // firstVisiblePosition and thumbnailCache outlive a rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        gridView = (GridPreviewListView) view.findViewById(android.R.id.list);
        gridView.setOnItemClickListener(this);
        gridView.setOnMultiChoiceStateChangeListener(this);

        Button emptyView = (Button) view.findViewById(R.id.library_empty_button);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaUtils.launchCamera(getActivity(), true);
            }
        });
        // The button is shown in place of the grid while the grid has no items, and it opens the
        // camera.
        gridView.setEmptyView(emptyView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every finished load is delivered to onLoadFinished, which fills the grid.
        getLoaderManager().initLoader(50, null, this);
        getActivity().setTitle(R.string.ab_title_library);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded so that populateGrid can scroll back after the grid is rebuilt.
        firstVisiblePosition = gridView.getFirstVisiblePosition();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true to consume Back while items are selected, so Back leaves selection mode
        // instead of leaving the screen.
        if (gridView.isSelectionMode()) {
            gridView.uncheckAll();
            gridView.clearSelection();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The positions are kept in a field, not in the bundle. They survive only because the
        // instance is retained, and populateGrid applies them again after the next load.
        if (gridView.hasCheckedItems()) {
            savedCheckedPositions = gridView.getCheckedItemPositions();
        } else {
            savedCheckedPositions = null;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Which menu is used depends on selection mode. onSelectionModeChanged invalidates the
        // menu, so this runs again on each switch.
        if (gridView.isSelectionMode()) {
            inflater.inflate(R.menu.cab_menu_library, menu);
        } else {
            inflater.inflate(R.menu.menu_library, menu);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        final Resources resources = getResources();

        if (gridView.isSelectionMode()) {
            // A new selection bar is inflated on each prepare. updateSelectionCount and
            // onCheckedItemsChanged write into whichever bar was inflated most recently.
            cabView = View.inflate(getActivity(), R.layout.cab_library, null);
            cabView.findViewById(android.R.id.home).setOnClickListener(new ClearSelectionClickListener());
            supportActionBar().setCustomView(cabView);
            supportActionBar().setDisplayShowHomeEnabled(false);
            supportActionBar().setDisplayHomeAsUpEnabled(false);
            supportActionBar().setDisplayShowCustomEnabled(true);
            supportActionBar().setBackgroundDrawable(new ColorDrawable(resources.getColor(R.color.flir_blue)));
            updateSelectionCount();
        } else {
            supportActionBar().setDisplayShowHomeEnabled(true);
            supportActionBar().setDisplayHomeAsUpEnabled(true);
            supportActionBar().setDisplayShowCustomEnabled(false);
            supportActionBar().setBackgroundDrawable(new ColorDrawable(resources.getColor(R.color.color_primary)));
        }
    }

    /**
     * Requires the host to be an AppCompatActivity; any other host fails with a
     * ClassCastException.
     */
    private ActionBar supportActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(getActivity());
                return true;
            case R.id.menu_all:
                selectAll();
                return true;
            case R.id.menu_gallery:
                openGallery();
                return true;
            case R.id.menu_delete:
                confirmDelete();
                return true;
            case R.id.menu_share:
                share();
                return true;
            case R.id.menu_export:
                openReport();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Return the media items of the checked grid positions
     * @return a list of the checked items
     */
    private List<GalleryLoader.MediaItem> getCheckedMedia() {
        SparseBooleanArray checkedItems = gridView.getCheckedItemPositions();
        GridPreviewAdapter gridAdapter = (GridPreviewAdapter) gridView.getAdapter();
        List<GalleryLoader.MediaItem> checkedImages = new ArrayList<>();
        // Checks indexes from 0 up to the media count against the grid's checked positions, so the
        // result keeps grid order. For example, with positions 1 and 4 checked out of six items,
        // items 1 and 4 are returned.
        for (int i = 0; i < gridAdapter.getMediaCount(); i++) {
            if (checkedItems.get(i)) {
                checkedImages.add(gridAdapter.getMediaItem(i));
            }
        }

        return checkedImages;
    }

    /**
     * Create a {@link ReportActivity} intent and launch it with the selected images
     */
    private void openReport() {
        List<GalleryLoader.MediaItem> items = getCheckedMedia();
        // Keeps only photos and panoramas and drops videos and other types. The report can
        // therefore receive fewer paths than were selected, or none at all.
        for (Iterator<GalleryLoader.MediaItem> iter = items.iterator(); iter.hasNext(); ) {
            ImageUris.MediaType type = iter.next().type;
            if (type != ImageUris.MediaType.PANORAMA && type != ImageUris.MediaType.PHOTO) {
                iter.remove();
            }
        }
        final String[] paths = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            paths[i] = items.get(i).path;
        }

        Intent intent = new Intent(getActivity(), ReportActivity.class);
        intent.putExtra("extra_paths", paths);
        // Launched even when the filtered path array is empty.
        startActivity(intent);
    }

    /**
     * Select all the items on the grid
     */
    private void selectAll() {
        // If all items on the grid are checked, then unselect them all
        // Otherwise, select them all
        if (gridView.isSelectionMode()) {
            GridPreviewAdapter gridAdapter = (GridPreviewAdapter) gridView.getAdapter();
            int numItems = gridAdapter.getMediaCount();
            // For example, with ten items: if all ten are checked, all are unchecked; if seven are
            // checked, all ten become checked.
            if (gridView.getCheckedItemCount() == numItems) {
                gridView.uncheckAll();
            } else {
                gridView.checkAll();
            }
        }

        // Analytics
        Bundle params = new Bundle();
        // Logged after the toggle, so it records the new count. The event is also logged when the
        // grid is not in selection mode.
        params.putInt("CountImage", gridView.getCheckedItemCount());
        params.putString("ScreenName", "Gallery");
        FirebaseAnalytics.getInstance(getActivity()).logEvent("SelectAll", params);
    }

    /**
     * Launch the gallery activity and navigate to the first visible image
     */
    private void openGallery() {
        Intent galleryIntent = new Intent(getActivity(), GalleryActivity.class);
        galleryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Multiplies the first visible position by the adapter's column count. For example,
        // position 3 in a four-column grid sends 12.
        galleryIntent.putExtra("position", gridView.getFirstVisiblePosition()
                * ((GridPreviewAdapter) gridView.getAdapter()).columnCount);
        startActivity(galleryIntent);
    }

    /**
     * Ask for confirmation to delete the selected items
     */
    private void confirmDelete() {
        List<String> checkedPaths = getCheckedPaths();
        String[] paths = new String[checkedPaths.size()];
        checkedPaths.toArray(paths);
        // The dialog carries out the deletion. DeleteConfirmListener only clears the selection
        // once the dialog reports completion.
        DialogDelete dialog = DialogDelete.newInstance(paths);
        dialog.setCompletionListener(new DeleteConfirmListener());
        dialog.show(getFragmentManager(), "deleteDialog");

        // Analytics
        Bundle params = new Bundle();
        params.putString("ScreenName", "Gallery");
        params.putInt("CountImage", checkedPaths.size());
        FirebaseAnalytics.getInstance(getActivity()).logEvent("TapDelete", params);
    }

    /**
     * Return a list of the file names of the checked items (i.e. images and videos)
     * @return a list of the checked paths
     */
    private List<String> getCheckedPaths() {
        SparseBooleanArray checkedItems = gridView.getCheckedItemPositions();
        GridPreviewAdapter gridAdapter = (GridPreviewAdapter) gridView.getAdapter();
        List<String> checkedImages = new ArrayList<>();
        // Walks the checked positions the same way getCheckedMedia does, but collects file paths
        // instead of items.
        for (int i = 0; i < gridAdapter.getMediaCount(); i++) {
            if (checkedItems.get(i)) {
                checkedImages.add(gridAdapter.getMediaItem(i).path);
            }
        }

        return checkedImages;
    }

    /**
     * Share the selected images
     */
    private void share() {
        final List<String> paths = getCheckedPaths();

        // 1. Create an intent with either all or only one image
        final boolean singleImage = (paths.size() == 1);
        final Intent shareIntent =
                new Intent(
                        singleImage ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        // A generic type; the single-item branch replaces it with the file's own MIME type.
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text_extra));

        // 2. Add the image URI(s)
        if (singleImage) {
            File file = new File(paths.get(0));
            // From Android M, each file is exposed as a content URI from the app's FileProvider,
            // and the read grant lets the receiving app open it. Older versions share a plain file
            // URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Uri uri = FileProvider.getUriForFile(getActivity(),
                        "com.zentetor.welrera.fileprovider",
                        file);
                shareIntent.setType(MediaUtils.getMimeType(uri, getContext().getContentResolver()));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                Uri uri = Uri.fromFile(new File(paths.get(0)));
                shareIntent.setType(MediaUtils.getMimeType(uri, getActivity().getContentResolver()));
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
        } else {
            ArrayList<Uri> uris = new ArrayList<>(paths.size());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String path : paths) {
                    uris.add(FileProvider.getUriForFile(getActivity(),
                            "com.zentetor.welrera.fileprovider",
                            new File(path)));
                }
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                for (String path : paths) {
                    uris.add(Uri.fromFile(new File(path)));
                }
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }

        // Analytics
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        for (String path : paths) {
            // The bundle is reused for every path, so it is cleared first to drop the previous
            // path's content type.
            params.clear();
            params.putString("ScreenName", "Gallery");
            params.putString(FirebaseAnalytics.Param.ITEM_ID, path);
            // Panoramas also end in .jpg and time-lapses also end in .mp4, so the specific
            // suffixes are tested before the general ones. A path that matches none of them is
            // logged without a content type.
            if (path.endsWith("pano.jpg")) {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Panorama");
            } else if (path.endsWith(".jpg")) {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Picture");
            } else if (path.endsWith("timelapse.mp4")) {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Sequence");
            } else if (path.endsWith(".mp4")) {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Video");
            }
            analytics.logEvent("share", params);
        }


        // The chooser lets the user pick the target app each time.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.menu_share)));
    }

    @Override
    public void onCheckedItemsChanged(SparseBooleanArray checkedItemPositions) {
        // Skipped until onPrepareOptionsMenu has inflated the selection bar.
        if (cabView != null) {
            updateSelectionCount();
        }
    }

    @Override
    public void onSelectionModeChanged(boolean checkState) {
        // Makes the activity rebuild the options menu, so onCreateOptionsMenu and
        // onPrepareOptionsMenu run again and swap the menu and action bar for the new mode.
        getActivity().invalidateOptionsMenu();

    }

    private void updateSelectionCount() {
        TextView title = (TextView) cabView.findViewById(android.R.id.message);
        // Shows the number of entries in the checked-positions array.
        title.setText(String.valueOf(gridView.getCheckedItemPositions().size()));
    }

    @Override
    public Loader<List<MediaItem>> onCreateLoader(int id, Bundle args) {
        return new GalleryLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<MediaItem>> loader, List<MediaItem> data) {
        populateGrid(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<List<MediaItem>> loader) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A configuration change can arrive before the view exists. Once it does, the adapter
        // takes the column count for the new configuration from resources and redraws.
        if (gridView != null) {
            super.onConfigurationChanged(newConfig);
            int columnCount = getResources().getInteger(R.integer.library_column_count);
            GridPreviewAdapter gridAdapter = (GridPreviewAdapter) gridView.getAdapter();
            if (gridAdapter != null) {
                gridAdapter.setColumnCount(columnCount);
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    public void populateGrid(Loader<List<MediaItem>> loader, List<MediaItem> data) {
        int columnCount = getResources().getInteger(R.integer.library_column_count);
        Activity activity = getActivity();
        // A load can finish after the fragment is detached, and then nothing is updated.
        if (activity == null) {
            return;
        }

        // The adapter is created on the first load only, so scroll restoration runs once per grid.
        // Later loads replace its items in place.
        if (gridView.getAdapter() == null) {
            GridPreviewAdapter adapter = new GridPreviewAdapter(supportActionBar().getThemedContext(), columnCount, data, thumbnailCache);
            gridView.setGridAdapter(adapter);
            restoreScrollPosition();
        } else {
            GridPreviewAdapter adapter = (GridPreviewAdapter) gridView.getAdapter();
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
        }

        supportActionBar().setSubtitle(getString(R.string.ab_subtitle_library_format, data.size()));

        // Restores a selection saved before recreation. The positions are applied, selection mode
        // is entered, the menu is rebuilt, and the field is cleared so a later load does not
        // restore it again.
        if (savedCheckedPositions != null) {
            gridView.setCheckedItemPositions(savedCheckedPositions);
            gridView.enterSelectionMode();
            activity.invalidateOptionsMenu();
            savedCheckedPositions = null;
        }
        // MediaUtils is notified on every load that returns no items.
        if (data.size() == 0) {
            MediaUtils.onLibraryEmpty(activity.getApplicationContext());
        }
    }

    private void restoreScrollPosition() {
        if (firstVisiblePosition != -1) {
            gridView.setSelection(firstVisiblePosition);
        }
        // Reset whether or not it was used, so only the first grid built after a pause scrolls
        // back.
        firstVisiblePosition = -1;
    }

    class DeleteConfirmListener implements DialogDelete.DeleteCompletedListener {
        @Override
        public void onDeleteCompleted() {
            // Also clearing savedCheckedPositions keeps a later load from reselecting the
            // positions of deleted items.
            gridView.clearSelection();
            savedCheckedPositions = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent galleryIntent = new Intent(getActivity(), GalleryActivity.class);
        galleryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The clicked position is passed as is, without the column multiplication that openGallery
        // applies.
        galleryIntent.putExtra("position", position);
        startActivity(galleryIntent);
    }

    class ClearSelectionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Used by the home button of the selection bar. Rebuilding the menu returns the action
            // bar to normal mode.
            gridView.clearSelection();
            getActivity().invalidateOptionsMenu();
        }
    }
}
