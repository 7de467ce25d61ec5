/*
 * Previews a report as paged bitmaps and saves it as a PDF. newInstance packs image paths,
 * comments, title and save path into the arguments, and onActivityCreated starts a PdfExportTask.
 * That task writes the PDF to a temp file in the external cache and returns page bitmaps, which
 * land in pages and are shown through PreviewPagerAdapter. The fragment is retained, so the task
 * and pages survive rotation. Cycling the template renders again from scratch. Saving checks
 * storage permission, copies the temp file to the save path, opens it in a PDF viewer and finishes
 * the activity.
 */
package com.zentetor.welrera.ui.report;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.zentetor.welrera.R;
import com.zentetor.welrera.app.BaseFragment;
import com.zentetor.welrera.report.ReportExporter;
import com.zentetor.welrera.report.TemplateRenderer;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ReportFragment extends BaseFragment {

    /**
     * Indexed by templateIndex; the same index is also set as the template menu icon's drawable
     * level.
     */
    private static final int[] TEMPLATE_LAYOUTS = new int[]{R.layout.pdf_page_include_template_one,
            R.layout.pdf_page_include_template_two, R.layout.pdf_page_include_template_three, R.layout.pdf_page_include_template_four};
    private ViewPager previewPager;
    /**
     * Starts empty so the adapter has zero pages until a render finishes; onPagesRendered replaces
     * the whole array.
     */
    private Bitmap[] pages = new Bitmap[0];
    private View emptyView;
    /**
     * Null until the first render; the retained instance keeps it across rotation, and
     * onActivityCreated checks it to avoid rendering again.
     */
    private PdfExportTask exportTask;
    private int templateIndex = 0;

    public static ReportFragment newInstance(int templateIndex, String reportTitle, String savePath, String[] imagePaths,
                                             CharSequence[] comments) {
        Bundle args = new Bundle();
        args.putStringArray("images", imagePaths);
        args.putCharSequenceArray("comments", comments);
        args.putString("path", savePath);
        args.putString("title", reportTitle);
        ReportFragment fragment = new ReportFragment();
        // An out-of-range index is ignored and the default 0 kept, so 4 or -1 both give the first
        // template.
        if (templateIndex >= 0 && templateIndex < TEMPLATE_LAYOUTS.length) {
            fragment.templateIndex = templateIndex;
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps exportTask, pages and templateIndex when the activity is recreated;
        // onDestroy relies on this to tell rotation from real teardown.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        previewPager = (ViewPager) view.findViewById(R.id.preview);
        emptyView = view.findViewById(android.R.id.empty);
        // 4 dp converted to pixels for the current density, e.g. 8 px at density 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        previewPager.setPageMargin(pageMargin);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On first creation this renders. After a rotation, a finished task means pages is already
        // filled, so only the pager is rebuilt. A task still running calls showPages itself from
        // onPostExecute.
        if (exportTask == null) {
            startRendering(TEMPLATE_LAYOUTS[templateIndex]);
        } else if (exportTask.getStatus() == AsyncTask.Status.FINISHED) {
            showPages();
        }
    }

    void startRendering(int templateLayout){
        // Showing the empty view and dropping the adapter clears old pages while rendering; the
        // empty view's visibility also hides the menu group in onPrepareOptionsMenu.
        emptyView.setVisibility(View.VISIBLE);
        previewPager.setAdapter(null);
        Bundle args = getArguments();
        String[] images = args.getStringArray("images");
        String title = args.getString("title");
        // Every render writes to the same temp file that saveReport later copies.
        exportTask = new PdfExportTask(getTempFile(), templateLayout, title, images);
        CharSequence[] comments = args.getCharSequenceArray("comments");
        exportTask.execute(comments);
        // Makes onPrepareOptionsMenu run again so the menu group hides while rendering.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_export, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The group is visible only while the empty view is not shown, that is after showPages.
        menu.setGroupVisible(R.id.menu, !emptyView.isShown());
        MenuItem item = menu.findItem(R.id.menu_template);
        Drawable icon = item.getIcon();
        // The icon level follows the current template index, 0 to 3.
        icon.setLevel(templateIndex);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save:
                saveReport();
                return true;
            case R.id.menu_template:
                // The index advances before rendering so the new layout is the one drawn.
                nextTemplate();
                startRendering(TEMPLATE_LAYOUTS[templateIndex]);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void nextTemplate(){
        // Wraps after the last layout: with four templates, index 3 goes back to 0.
        templateIndex++;
        if(templateIndex > TEMPLATE_LAYOUTS.length-1) {
            templateIndex = 0;
        }

        Bundle params = new Bundle();

        params.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(templateIndex));
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "report_template");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "report");

        FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 matches the request in saveReport; only the first result, the write
        // permission, is checked before the save is tried again.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveReport();
        }
    }

    void saveReport() {

        Bundle params = new Bundle();

        params.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(templateIndex));
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "report_template");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");

        // Logged before the permission check, so a save that waits for permission logs here once
        // and again on the retry.
        FirebaseAnalytics.getInstance(getActivity()).logEvent("save_report", params);


        try {
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // Below API 23 nothing is requested and the save simply stops.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                }
                return;
            }
            copyTempToSavePath();
            // The temp copy is removed once copied; the preview bitmaps stay in memory.
            getTempFile().delete();
            Bundle args = getArguments();
            String path = args.getString("path");
            try {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);

                Context context = getActivity().getApplicationContext();

                // The authority is the package name plus .fileprovider. If the path is outside
                // what the provider exposes, getUriForFile throws, and the catch shows a toast
                // with the path instead.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));

                viewIntent.setDataAndType(uri, "application/pdf");
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(viewIntent);
            } catch (Exception e) {
                Toast.makeText(getActivity(), getString(R.string.toast_export_format, path), Toast.LENGTH_SHORT).show();
            } finally {
                // Runs whether or not the viewer opened, so the host activity closes after any
                // save that got this far.
                getActivity().finish();
            }
        } catch (IOException e) {
            // A failed copy is only logged; the activity stays open and the temp file is kept.
            e.printStackTrace();
        }
    }

    /**
     * Streams the temp PDF to the save path in buffer-sized chunks, overwriting any file there.
     * Nested finally blocks close both streams even if a read or write fails.
     */
    private void copyTempToSavePath() throws IOException {
        Bundle args = getArguments();
        String path = args.getString("path");
        FileOutputStream fos = new FileOutputStream(new File(path));
        try {
            FileInputStream fis = new FileInputStream(getTempFile());
            try {
                byte[] buffer = new byte[2056];
                int read;
                while ((read = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, read);
                }
                fos.flush();
            } finally {
                fis.close();
            }
        } finally {
            fos.close();
        }
    }

    /**
     * Gives the same path on each call, so rendering, saving and onDestroy all refer to one file.
     */
    File getTempFile() {
        return new File(getActivity().getExternalCacheDir(), "temp.pdf");
    }

    /**
     * Called from onPostExecute, or from onActivityCreated after rotation; it builds a fresh
     * adapter over the current pages array.
     */
    void showPages() {
        getActivity().invalidateOptionsMenu();
        previewPager.setAdapter(new PreviewPagerAdapter());
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On rotation the task and the temp file are kept. When the fragment is really destroyed
        // the export is cancelled and the file removed. exportTask is non-null here because
        // onActivityCreated always sets it first.
        if (!getActivity().isChangingConfigurations()) {
            exportTask.cancel(true);
            getTempFile().delete();
        }
    }

    /**
     * Creates each page as an ImageView on demand. Each view is also its own key object, hence the
     * identity check in isViewFromObject.
     */
    class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(getActivity());
            view.setImageBitmap(pages[position]);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }
    }

    /**
     * Runs renderPages off the main thread and hands the bitmaps to the fragment on the main
     * thread. The comments arrive as execute arguments; everything else is fixed at construction.
     */
    class PdfExportTask extends AsyncTask<CharSequence, Void, Bitmap[]> {
        private final int templateLayout;
        private File outputFile;
        private String title;
        private String[] imagePaths;

        PdfExportTask(File file, int templateLayout, String title, String... imagePaths) {
            outputFile = file;
            this.templateLayout = templateLayout;
            this.title = title;
            this.imagePaths = imagePaths;
        }

        protected Bitmap[] renderPages(CharSequence... comments) {
            try {
                final TemplateRenderer renderer =
                        new TemplateRenderer(getActivity(), templateLayout);
                ReportExporter exporter =
                        new ReportExporter(getActivity(), renderer);
                exporter.setImages(imagePaths);
                exporter.setTitle(title);
                exporter.setComments(comments);
                // export writes the PDF and returns its page count, and each page is then read
                // back as a bitmap, e.g. 3 pages give indices 0 to 2.
                int pageCount = exporter.export(outputFile);
                Bitmap[] pages = new Bitmap[pageCount];
                for (int i = 0; i < pageCount; i++) {
                    pages[i] = exporter.getPage(i);
                }
                return pages;
            } catch (IOException e) {
                System.err.println("Error exporting report, " + e.getMessage());
                // On IOException the preview gets zero pages, but showPages still runs and hides
                // the empty view.
                return new Bitmap[0];
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Cancelling removes this task's output file, which is the shared temp path.
            outputFile.delete();
        }

        protected void onPagesRendered(Bitmap[] result) {
            pages = result;
            showPages();
        }

        @Override
        protected Bitmap[] doInBackground(CharSequence... comments) {
            return renderPages(comments);
        }

        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            onPagesRendered(bitmaps);
        }
    }
}
