/*
 * Shows one blank comment field per selected image and four preview thumbnails, one per report
 * template, drawn from the first image. newInstance stores the title, the image count and the
 * first path in the arguments, and onCreate reads them back. onCreateView builds the comment
 * fields and starts a PreviewRenderTask for each template. Each task draws a white 1000 by 1333
 * page off the main thread and sets it on its ImageView. The host context must implement
 * OnFragmentInteractionListener or onAttach throws.
 */
package com.zentetor.welrera.ui.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zentetor.welrera.R;
import com.zentetor.welrera.app.BaseFragment;
import com.zentetor.welrera.report.TemplateRenderer;
import com.zentetor.welrera.sdk.FlirImage;

import java.io.FileNotFoundException;

public class ReportSelectionFragment extends BaseFragment {
    private String title;
    private int commentCount;
    private String firstImagePath;

    private OnFragmentInteractionListener listener;

    public ReportSelectionFragment() {
    }

    public static ReportSelectionFragment newInstance(String title, String... imagePaths) {
        ReportSelectionFragment fragment = new ReportSelectionFragment();
        Bundle args = new Bundle();
        args.putString("param1", title);
        // Only the count of paths is kept, and it becomes the number of comment fields. imagePaths
        // must hold at least one path, since the first one is read directly on the next line.
        args.putInt("param2", imagePaths.length);
        args.putString("firstImage", imagePaths[0]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("param1");
            commentCount = getArguments().getInt("param2");
            firstImagePath = getArguments().getString("firstImage");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_report_selection, container, false);
        ViewGroup commentsContainer = (ViewGroup) view.findViewById(R.id.reportCommentsContainer);
        for (int i = 0; i < commentCount; i++) {
            EditText commentField = new EditText(getActivity());
            // Hints are numbered from 1, e.g. the third field gets 3.
            commentField.setHint(getString(R.string.comment_hint_format, i + 1));
            commentsContainer.addView(commentField);
        }

        try {
            // All four tasks share one image instance; if loading it throws, none of the previews
            // is started.
            FlirImage image = new FlirImage(getActivity(), firstImagePath);

            // Each task gets its target view as its single execute argument.
            new PreviewRenderTask(image, R.layout.pdf_page_include_template_one, 1000, 1333).
                    execute(new ImageView[]{(ImageView) view.findViewById(R.id.previewOneButton)});

            new PreviewRenderTask(image, R.layout.pdf_page_include_template_two, 1000, 1333).
                    execute(new ImageView[]{(ImageView) view.findViewById(R.id.previewTwoButton)});

            new PreviewRenderTask(image, R.layout.pdf_page_include_template_three, 1000, 1333).
                    execute(new ImageView[]{(ImageView) view.findViewById(R.id.previewThreeButton)});

            new PreviewRenderTask(image, R.layout.pdf_page_include_template_four, 1000, 1333).
                    execute(new ImageView[]{(ImageView) view.findViewById(R.id.previewFourButton)});

        } catch(FileNotFoundException | IllegalStateException ex){
            ex.printStackTrace();
        }


        return view;
    }

        @Override
    public void onResume() {
        super.onResume();

    }

    class PreviewRenderTask extends AsyncTask {
        private final int templateLayout;
        private FlirImage image;
        private int width;
        private int height;
        private ImageView targetView;

        PreviewRenderTask(FlirImage image, int templateLayout, int width, int height) {
            this.templateLayout = templateLayout;
            this.image = image;
            this.width = width;
            this.height = height;

            // Non-positive sizes fall back to the same 1000 by 1333 that the callers pass.
            if(this.width <= 0) this.width = 1000;
            if(this.height <= 0) this.height = 1333;

        }

        protected Bitmap renderPreview(ImageView... targetViews) {
            try {

                // Only the first view is used; it is stored so onPostExecute can reach it on the
                // main thread.
                targetView = targetViews[0];
                final TemplateRenderer renderer =
                        new TemplateRenderer(getContext(), templateLayout);
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas page = new Canvas(bmp);
                page.drawColor(Color.WHITE);

                // Draws the template layout with the image onto the white bitmap.
                renderer.drawPage(templateLayout, page, image, null);
                return bmp;
            } catch (Exception e) {
                System.err.println("Error creating report, " + e.getMessage());
                // Any failure gives null, and showPreview passes that on to setImageBitmap,
                // leaving the view without an image.
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        protected void showPreview(Bitmap bmp) {
            targetView.setImageBitmap(bmp);

        }

        @Override
        protected Object doInBackground(Object[] params) {
            return renderPreview((ImageView[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {

            showPreview((Bitmap) o);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is held only between onAttach and onDetach.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnFragmentInteractionListener {
    }
}
