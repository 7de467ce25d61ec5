/*
 * Runs the report flow. On first creation it reads image paths from the launching intent and shows
 * a template selection fragment, or finishes at once if the intent carries none. When a template
 * view is chosen, onTemplateSelected maps its id to a format number and logs the choice to
 * Firebase Analytics. It then picks a PDF path in the public Documents directory and gathers the
 * title and per-image comments from the current layout. Those values go to a new ReportFragment
 * added in the same container. imagePaths, read in onCreate, is the state both steps share.
 */
package com.zentetor.welrera.ui.report;

import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.zentetor.welrera.R;
import com.zentetor.welrera.app.BaseActivity;
import com.zentetor.welrera.util.ReportFileNames;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

public class ReportActivity extends BaseActivity implements ReportSelectionFragment.OnFragmentInteractionListener {

    /**
     * Read from the intent on every creation, restores included, so onTemplateSelected can size
     * the comments array and pass the paths on.
     */
    public String[] imagePaths;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imagePaths = getIntent().getStringArrayExtra("extra_paths");

        // When restored from saved state this returns after reading the extra, so a new fragment
        // is built only on first creation.
        if (savedInstanceState != null) {
            return;
        }

        if (imagePaths == null || imagePaths.length == 0) {
            finish();
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final Fragment fragment = new ReportSelectionFragment();
        final Bundle arguments = new Bundle();
        // The selection fragment gets the image count and the first path as arguments; "param1" is
        // always empty here.
        arguments.putString("param1", "");
        arguments.putInt("param2", imagePaths.length);
        arguments.putString("firstImage", imagePaths[0]);
        fragment.setArguments(arguments);
        transaction.add(getFragmentContainerId(), fragment, null);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public int getFragmentContainerId() {
        return android.R.id.content;
    }

    public void onTemplateSelected(final View view) {
        final int id = view.getId();
        // Views other than the three preview buttons keep format 0, so previewThreeButton yields 2
        // and any other view yields 0.
        int format = 0;
        switch (id) {
        case R.id.previewTwoButton:
            format = 1;
            break;
        case R.id.previewThreeButton:
            format = 2;
            break;
        case R.id.previewFourButton:
            format = 3;
            break;
        }

        final Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(format));
        bundle.putString("item_name", "report_template");
        bundle.putString("content_type", "report");
        FirebaseAnalytics.getInstance(this).logEvent("select_content", bundle);

        final File reportDirectory =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);

        // Creates the Documents directory when it is absent, so the output File below names a path
        // inside an existing folder.
        if(!reportDirectory.exists()) {
            //noinspection ResultOfMethodCallIgnored
            reportDirectory.mkdirs();
        }

        final File outputFile = new File(reportDirectory, ReportFileNames
                .createFileName(this, R.string.report_format, ".pdf"));

        final EditText titleView = (EditText) findViewById(R.id.reportTitle);
        final String title = titleView.getText().toString();
        // Child i of the comments container becomes the comment for image i, in child order.
        final CharSequence[] comments = new CharSequence[imagePaths.length];
        final LinearLayout commentsContainer = (LinearLayout) findViewById(R.id.reportCommentsContainer);
        for(int i = 0 ; i < commentsContainer.getChildCount() ; i++) {
            comments[i] = ((EditText)commentsContainer.getChildAt(i)).getText();
        }

        // The report fragment is added on top of the selection fragment rather than replacing it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(getFragmentContainerId(), ReportFragment.newInstance(format,
                title, outputFile.getPath(), imagePaths, comments), null);
        transaction.commit();
    }
}
