/*
 * Shows the media items delivered by a GalleryLoader in a swipeable pager, with share, delete,
 * edit, info, report and library actions for the page on screen. Each loader result becomes a new
 * GalleryAdapter. Photo and panorama pages first show a plain decoded bitmap, then load a
 * FlirImage into their FlirView on a background thread. Video and time-lapse pages show a
 * thumbnail that opens a player when tapped. Background tasks and the UI thread share
 * currentPosition and loadingPositions, which decide which pages may load and in what order.
 * Clicks from the options menu and the split toolbar go through one handler with a one-second
 * debounce.
 */
package com.zentetor.welrera.ui.gallery;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import androidx.loader.content.Loader;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Toast;

import com.zentetor.welrera.R;
import com.zentetor.welrera.loader.GalleryLoader;
import com.zentetor.welrera.dialogs.DialogDelete;
import com.zentetor.welrera.image.ImageLoader;
import com.zentetor.welrera.settings.AppSettings;
import com.zentetor.welrera.provider.ImageUris;
import com.zentetor.welrera.sdk.FlirImage;
import com.zentetor.welrera.ui.edit.EditImageActivity;
import com.zentetor.welrera.ui.library.LibraryActivity;
import com.zentetor.welrera.ui.report.ReportActivity;
import com.zentetor.welrera.widget.FlirView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The fragment is its own loader callback, page-change listener and toolbar menu listener, so
 * loader results, page swipes and toolbar clicks all arrive at methods of this class.
 */
public final class GalleryFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<GalleryLoader.MediaItem>>, ViewPager.OnPageChangeListener, Toolbar.OnMenuItemClickListener {

    private ViewPager pager;
    private Toolbar toolbar;
    private LinearLayout tutorialOverlay;

    private ImageLoader imageLoader;

    /**
     * Volatile because adapter worker threads read it to decide whether their page is still near
     * the visible one, sometimes outside the lock.
     */
    private volatile int currentPosition;

    /**
     * Holds the positions whose FlirImage load is queued but not yet started. It is read and
     * changed only inside synchronized (GalleryFragment.class), and a duplicate position collapses
     * into one entry.
     */
    private Set<Integer> loadingPositions = new HashSet<>();

    /**
     * Time in milliseconds of the last accepted menu click; zero means none yet, so the first
     * click always passes the debounce.
     */
    private long lastClickTime = 0;

    /**
     * The start page travels in the arguments under "position", and onCreate reads it back with a
     * default of 0.
     */
    public static GalleryFragment newInstance(int startPosition) {
        Bundle args = new Bundle();
        args.putInt("position", startPosition);

        GalleryFragment frag = new GalleryFragment();
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        // Rejects any other host, because showInfo casts getActivity() to GalleryActivity.
        if (!(activity instanceof GalleryActivity)) {
            throw new ClassCastException("Parent Activity must by a AlbumActivity");
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Grab the start position
        currentPosition = getArguments().getInt("position", 0);

        // A retained instance keeps currentPosition across configuration changes, and onCreate is
        // not called again for it, so the argument is read only once. Later reopenings use the
        // page saved in onPause.
        setRetainInstance(true);

        lastClickTime = 0;

        Bundle params = new Bundle();
        params.putString("Screen", "GalleryScreen");//screen name for Firebase analytics
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        firebaseAnalytics.logEvent("ScreenLoad", params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the framework attaches the returned view to the fragment's
        // container.
        return inflater.inflate(R.layout.fragment_gallery, null);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {

        // Used by the adapter for its fallback image path and for video thumbnails.
        imageLoader = new ImageLoader(getActivity(), 2);

        pager = (ViewPager) root.findViewById(R.id.pager);
        pager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.margin_pager_gallery));
        // Page changes drive the title, both menus and currentPosition through onPageSelected.
        pager.setOnPageChangeListener(this);

        toolbar = (Toolbar) root.findViewById(R.id.splitBar);

        // Forwards single-finger down and move events from the toolbar to its parent, so a swipe
        // that starts on the toolbar still reaches the views under it.
        toolbar.setOnTouchListener(new View.OnTouchListener() {
            boolean dispatching;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    // make sure touch was by single finger
                    if (event.getPointerCount() != 1) {
                        return false;
                    }

                    // avoid loops
                    if (dispatching) {
                        // The forwarded event may come back to this listener; the set flag is then
                        // cleared and false returned, ending the recursion after one re-dispatch.
                        dispatching = false;
                        return false;
                    }

                    // retrigger touch event over parent view
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                        dispatching = true;
                        View parent = (View) view.getParent();
                        parent.dispatchTouchEvent(event);
                    }
                }
                catch (Exception e) {
                    // After a failure the flag is left set, so the next event only clears it and
                    // returns false without being forwarded.
                    dispatching = true;
                    e.printStackTrace();
                    return false;
                }

                // Any other single-finger event is consumed here, including ACTION_UP, which is
                // never forwarded to the parent.
                return true;
            }
        });

        tutorialOverlay = (LinearLayout) root.findViewById(R.id.gallery_tutorial_overlay);
        // The flag is saved as soon as the overlay is first shown, so it will not appear again
        // even if the user leaves without dismissing it. It is hidden by a tap on it or by any
        // menu action.
        boolean showTutorial = !AppSettings.getInstance(getActivity()).isGalleryTutorialShown();
        if (showTutorial) {
            AppSettings.getInstance(getActivity()).markGalleryTutorialShown();

            tutorialOverlay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                }
            });
        }
        else {
            tutorialOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Started here because its callbacks use pager, which exists only after onViewCreated.
        // initLoader reuses an existing loader with the same id, so a recreated view receives the
        // last result again.
        getLoaderManager().initLoader(1685, null, this);

        // The toolbar keeps its own menu, separate from the activity's options menu; its clicks
        // reach onOptionsItemSelected through onMenuItemClick.
        toolbar.inflateMenu(R.menu.menu_split_gallery);
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public void onPause() {
        // Saves the visible page so that a recreated view, and the next loader delivery, reopen on
        // it.
        currentPosition = pager.getCurrentItem();
        super.onPause();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Nothing is added when the menu already has visible items.
        if (!menu.hasVisibleItems())
            inflater.inflate(R.menu.menu_gallery, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The adapter stays null until the loader delivers; isEditable needs an item, so the
        // method stops here until then.
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null)
            return;

        // Edit is shown only for pages that are neither video nor time-lapse.
        boolean visible = isEditable();

        final MenuItem infoItem = menu.findItem(R.id.menu_info);
        if (null != infoItem)
            infoItem.setVisible(true);

        final MenuItem editItem = menu.findItem(R.id.menu_edit);
        if (null != editItem)
            editItem.setVisible(visible);
		    	
		final MenuItem exportItem = menu.findItem(R.id.menu_export);
		if (exportItem != null) {
		    GalleryLoader.MediaItem item = getItem(pager.getCurrentItem());
		    // Export is hidden whichever page is current.
		    exportItem.setVisible(false);
		}
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu action hides the tutorial overlay, even one the debounce then rejects.
        tutorialOverlay.setVisibility(View.GONE);
        long now = System.currentTimeMillis();
        //debounce catches double-taps on buttons to prevent certain actions from happening twice
        if (lastClickTime != 0 && now - lastClickTime < 1000) {
            // Example: an accepted click at 5000 ms, then one at 5600 ms: 600 < 1000, so it is
            // rejected. lastClickTime stays 5000, so a click at 6100 ms is accepted.
            return false;
        }

        lastClickTime = now;

        // Actions apply to the page the pager shows now, not to the saved currentPosition field.
        int position = pager.getCurrentItem();

        switch (item.getItemId()) {
            case R.id.menu_share:
                shareItem(position);
                return true;

            case R.id.menu_delete:
                confirmDelete(position);
                return true;

            case R.id.menu_edit:
                openEditor(position);
                return true;

            case R.id.menu_info:
                showInfo(position);
                return true;

            case R.id.menu_export:
                openReport(position);
                return true;

            case R.id.menu_library:
                openLibrary();
                return true;
        }

        // Ids not handled here fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void openReport(int pos) {
        GalleryLoader.MediaItem mi = getItem(pos);
        Intent intent = new Intent(getActivity(), ReportActivity.class);
        // The report screen receives an array holding the single current path.
        intent.putExtra("extra_paths", new String[]{mi.path});
        startActivity(intent);
    }

    private void openLibrary() {
        Intent libIntent = new Intent(getActivity(), LibraryActivity.class);
        startActivity(libIntent);
    }

    private void confirmDelete(int pos) {
        GalleryLoader.MediaItem mi = getItem(pos);

        // The dialog gets a one-element array of paths. The analytics event is logged once the
        // dialog is shown, whether or not the user confirms.
        DialogDelete dialog = DialogDelete.newInstance(new String[]{mi.path});
        dialog.setCompletionListener(new DialogDelete.DeleteCompletedListener() {
            @Override
            public void onDeleteCompleted() {
            }
        });

        dialog.show(getFragmentManager(), "deleteDialog");
        Bundle params = new Bundle();
        params.putString("ScreenName", "Picture");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        firebaseAnalytics.logEvent("TapDelete", params);
    }

    private void showInfo(int pos) {
        // The cast in the next line holds because onAttach accepts only a GalleryActivity host.
        GalleryLoader.MediaItem mi = getItem(pos);
        ((GalleryActivity) getActivity()).showImageInfo(mi.path);
    }

    private void openEditor(int pos) {
        final String path = getItem(pos).path;
        Bundle params = new Bundle();
        params.putString("SceenName", "Picture");
        params.putString(FirebaseAnalytics.Param.ITEM_ID, path);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        firebaseAnalytics.logEvent("TapEdit", params);

        Intent intent = new Intent(getActivity(), EditImageActivity.class);
        intent.setAction(Intent.ACTION_EDIT);
        intent.setData(Uri.parse("file://" + path));
        startActivity(intent);
    }

    /**
     * Requires the adapter to be set, which happens only after the loader delivers, and a position
     * from 0 to count minus one.
     */
    private GalleryLoader.MediaItem getItem(int pos) {
        GalleryAdapter adapter = (GalleryAdapter) pager.getAdapter();
        return adapter.getItem(pos);
    }

    private boolean isEditable() {
        final GalleryLoader.MediaItem mi = getItem(pager.getCurrentItem());
        // Anything other than VIDEO or TIME_LAPSE counts as editable, so photos and panoramas are.
        boolean visible = mi.type != ImageUris.MediaType.VIDEO && mi.type != ImageUris.MediaType.TIME_LAPSE;
        return visible;
    }

    private void shareItem(int position) {
        final GalleryAdapter adapter = (GalleryAdapter) pager.getAdapter();
        final ImageUris.MediaType type = adapter.getItem(position).type;
        final String mimetype;
        switch (type) {
            case TIME_LAPSE:
            case VIDEO:
                mimetype = "video/*";
                break;
            default:
                mimetype = "image/*";
                break;
        }

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type.name());
        params.putString(FirebaseAnalytics.Param.ITEM_ID, adapter.getItem(position).path);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        firebaseAnalytics.logEvent("share", params);

        Uri uri = null;
        // On Android M and later the file is shared through a FileProvider content URI; earlier
        // versions use a plain file URI. If the chooser cannot be started, the error is printed
        // and nothing else happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(getActivity(), "com.zentetor.welrera.fileprovider", new File(adapter.getItem(position).path));
        } else {
            uri = Uri.fromFile(new File(adapter.getItem(position).path));
        }
        Intent shareIntent = ShareCompat.IntentBuilder.from(getActivity())
                .addStream(uri)
                .setType(mimetype)
                .setText(getString(R.string.share_text_extra))
                .createChooserIntent();
        try {
            startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // START Gallery Loader Callbacks

    @Override
    public Loader<List<GalleryLoader.MediaItem>> onCreateLoader(int id, Bundle args) {
        // The loader is given the application context, so it holds no reference to the activity.
        return new GalleryLoader(getActivity().getApplicationContext());
    }

    @Override
    public void onLoadFinished(Loader<List<GalleryLoader.MediaItem>> loader, List<GalleryLoader.MediaItem> items) {
        showItems(loader, items);
    }

    public void showItems(Loader<List<GalleryLoader.MediaItem>> loader, List<GalleryLoader.MediaItem> items) {
        // With nothing to show, the library opens and the gallery activity closes.
        if (items.size() == 0) {
            openLibrary();
            getActivity().finish();
        }
        else {
            // A fresh adapter is built on each delivery, centred on currentPosition, with the
            // pager's offscreen limit as preload radius. For example, with position 5 and limit 1,
            // pages 4 to 6 are the first to get real views.
            pager.setAdapter(new GalleryAdapter(getActivity(), items, currentPosition, pager.getOffscreenPageLimit()));
            pager.setCurrentItem(currentPosition);
            // Called directly so the title, both menus and currentPosition are set for the start
            // page even if no page-change callback fires.
            onPageSelected(pager.getCurrentItem());
        }
    }

    @Override
    public void onLoaderReset(Loader<List<GalleryLoader.MediaItem>> loader) {
    }

    // END Gallery callbacks

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // START View Pager callbacks

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // The title comes from the adapter's 1-based page number and item count.
        getActivity().setTitle(pager.getAdapter().getPageTitle(position));
        getActivity().invalidateOptionsMenu();
        // The toolbar menu is not part of the activity's options menu, so invalidateOptionsMenu
        // does not reach it; it is prepared here directly.
        onPrepareOptionsMenu(toolbar.getMenu());

        // Background page loads compare against this value and give up once it is more than one
        // page away.
        currentPosition = position;
    }

    // END View Pager callbacks

    private void playVideoIfVideo(int position) {

        // Reached from a tap on any page, with the pager's current item; photos and panoramas do
        // nothing here.
        final GalleryLoader.MediaItem mi = getItem(position);
        if (mi.type == ImageUris.MediaType.TIME_LAPSE || mi.type == ImageUris.MediaType.VIDEO)
            playVideo(mi.path);
    }

    private void playVideo(String path) {
        final File videoFile = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        String packageName = getActivity().getApplicationContext().getPackageName();
        // The authority is built from the package name. The video opens as video/mp4 with a read
        // grant, and a toast is shown when no app can play it.
        String authority = packageName + ".fileprovider";
        android.net.Uri uri = FileProvider.getUriForFile(getActivity(), authority, videoFile);

        intent.setDataAndType(uri, "video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast toast = Toast.makeText(getActivity(), R.string.toast_no_video_player, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return onOptionsItemSelected(item);
    }

    /**
     * Builds one page per media item. Pages outside the start window get empty placeholders until
     * the first page inside the window has been built.
     */
    class GalleryAdapter extends PagerAdapter {

        private final List<GalleryLoader.MediaItem> items;
        private final Context context;
        /**
         * While true, pages outside centerPosition ± preloadRadius become Space placeholders; it
         * is cleared by the first page built inside the window.
         */
        private boolean initialPending = false;
        private int centerPosition;
        private int preloadRadius;

        /**
         * One cached pool per adapter; each photo or panorama page submits one loading task to it.
         */
        Executor executor = Executors.newCachedThreadPool();

        public GalleryAdapter(Context context, List<GalleryLoader.MediaItem> items, int centerPosition, int preloadRadius) {
            this.context = context;
            this.items = items;
            // A negative centre leaves initialPending false, so every page is built in full.
            if (centerPosition >= 0) {
                this.centerPosition = centerPosition;
                this.preloadRadius = preloadRadius;
                this.initialPending = true;
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public GalleryLoader.MediaItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, whether a real page or a Space placeholder.
            return view.equals(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(R.string.ab_title_gallery_format, (position + 1), getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView((View) obj);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Example: centre 5, radius 1: position 2 returns a Space, which is never added to the
            // container. Position 4 is built and ends the pending phase, so every later page is
            // built in full.
            if (initialPending && (position < centerPosition - preloadRadius || position > centerPosition + preloadRadius)) {
                return new Space(context);
            }
            else {
                initialPending = false;
            }

            View view = View.inflate(context, R.layout.pager_item_gallery, null);

            final GalleryLoader.MediaItem mi = getItem(position);
            // Photos and panoramas get a FlirView; every other type gets a thumbnail.
            if (mi.type == ImageUris.MediaType.PHOTO || mi.type == ImageUris.MediaType.PANORAMA) {
                // try to load image, fallback onto plain image on failure
                try {
                    final FlirView flirView = (FlirView) view.findViewById(R.id.imageIR);
                    // A file that cannot be decoded yields null, and the exception from the next
                    // line lands in the fallback catch below.
                    final Bitmap bitmap = BitmapFactory.decodeFile(mi.path);
                    // Portrait bitmaps are pinned to the top and centred horizontally.
                    if (bitmap.getWidth() < bitmap.getHeight()) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(flirView.getLayoutParams());
                        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        flirView.setLayoutParams(layoutParams);
                    }
                    flirView.setTopBitmap(bitmap);

                    // The task registers its position, then polls every millisecond until it may
                    // load or should give up.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                synchronized (GalleryFragment.class) {
                                    loadingPositions.add(position);
                                }

                                while (true) {
                                    FlirImage flirImage = null;
                                    synchronized (GalleryFragment.class) {
                                        // Example: current page 7 and this page 5 differ by 2, so
                                        // the task unregisters and ends without loading.
                                        if (Math.abs(currentPosition - position) > 1) {
                                            loadingPositions.remove(position);
                                            return;
                                        }

                                        // wait while the current page is still loading
                                        if (currentPosition == position || !loadingPositions.contains(currentPosition)) {
                                            // Example: pages 4 and 5 queued, with 4 current: the
                                            // task for 5 keeps polling until the task for 4
                                            // removes itself, which happens just before it builds
                                            // its FlirImage.
                                            loadingPositions.remove(position);
                                            // Built while holding the class-wide lock, so only one
                                            // FlirImage is constructed at a time across every task
                                            // and adapter.
                                            flirImage = new FlirImage(context, mi.path);
                                        }
                                    }

                                    if (flirImage != null) {
                                        // Checked again after the slow construction; the image is
                                        // dropped if the user has moved more than one page away.
                                        if (Math.abs(currentPosition - position) > 1) {
                                            return;
                                        }

                                        flirView.setFlirImage(flirImage, true);

                                        // align portrait images if they were loaded from RJPEG
                                        if (flirImage.getRenderedWidth() < flirImage.getRenderedHeight()) {
                                            // The new layout params are posted so they are applied
                                            // on the UI thread.
                                            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(flirView.getLayoutParams());
                                            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                                            flirView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flirView.setLayoutParams(layoutParams);
                                                }
                                            });
                                        }
                                        return;
                                    }

                                    try {
                                        // One millisecond between polls of the shared state.
                                        Thread.sleep(1);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                            } catch (IllegalStateException e) {
                                // toasts must be shown on the UI thread
                                flirView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, R.string.toast_load_invalid_ir, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (FileNotFoundException e) {
                                // do nothing
                            }
                        }
                    });

                    // A photo tap goes to playVideoIfVideo, which does nothing for photo types.
                    flirView.setOnClickListener(itemClickListener);
                } catch (Exception| Error e) { //catches out of memory errors
                    // Any Exception or Error, including running out of memory, falls back to a
                    // plain ImageView. The ImageLoader loads it with the container width as both
                    // target sizes.
                    final ViewStub stub = (ViewStub) view.findViewById(R.id.stubImage);
                    final ImageView imageView = (ImageView) stub.inflate().findViewById(R.id.image2);
                    imageLoader.loadImage(mi.path, imageView, container.getWidth(), container.getWidth());
                    imageView.setOnClickListener(itemClickListener);
                }
            } else {
                // show thumbnail for videos and time laps

                final ViewStub stub = (ViewStub) view.findViewById(R.id.stubVideo);
                // Videos and time-lapses show a thumbnail of the same square target size in a
                // separately stubbed layout.
                final ImageView imageView = (ImageView) stub.inflate().findViewById(R.id.image2);
                imageLoader.loadImage(mi.path, imageView, container.getWidth(), container.getWidth(),
                        new ImageLoader.ImageLoadCallback() {
                            @Override
                            public void onImageLoaded(Bitmap bitmap) {
                                // align portrait thumbnails to the top in portrait layouts
                                if (container.getWidth() < container.getHeight() && bitmap.getHeight() > bitmap.getWidth()) {
                                    imageView.setScaleType(ImageView.ScaleType.FIT_START);
                                }
                            }
                        }
                );

                imageView.setOnClickListener(itemClickListener);
            }

            // Only fully built pages are added to the container; Space placeholders are returned
            // without being added.
            container.addView(view);

            return view;
        }

        /**
         * Shared by all pages; it acts on the pager's current item rather than on the page that
         * was tapped.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryFragment.this.playVideoIfVideo(pager.getCurrentItem());
            }
        };
    }
}
