/*
 * Inflates the given layout afresh for each page and fills whichever of the four report views it
 * holds from the image and the comment. It then measures and lays out the unattached view at
 * exactly the canvas size and draws it into that canvas.
 */
package com.zentetor.welrera.report;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetor.welrera.R;
import com.zentetor.welrera.sdk.FlirImage;
import com.zentetor.welrera.widget.MeasurementTable;
import com.zentetor.welrera.widget.ParameterList;

/**
 * Draws one report page from a page template layout: the image, its parameters and measurements,
 * and the comment, laid out at the size of the page's canvas.
 */
public class TemplateRenderer {

    private final Context context;
    /**
     * A layout resource id; ReportExporter reads it back through getTemplateLayout and passes it
     * to drawPage.
     */
    private final int templateLayout;

    public TemplateRenderer(Context context, int templateLayout) {
        this.context = context;
        this.templateLayout = templateLayout;
    }

    public int getTemplateLayout() {
        return templateLayout;
    }

    public void drawPage(int layout, Canvas page, FlirImage image, CharSequence comment) {
        // With no parent the view never joins a window, so its size comes only from the measure
        // and layout below.
        View view = LayoutInflater.from(context).inflate(layout, null, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.reportImage);
        // Each part is optional; a template without one of these ids just leaves that part out.
        if (imageView != null) {
            imageView.setImageBitmap(image.render());
        }
        ParameterList parameters = (ParameterList) view.findViewById(R.id.reportParameters);
        if (parameters != null) {
            parameters.setFlirImage(image);
        }
        MeasurementTable measurements = (MeasurementTable) view.findViewById(R.id.reportMeasurements);
        if (measurements != null) {
            measurements.setMeasurements(image.mMeasurements);
        }
        TextView commentView = (TextView) view.findViewById(R.id.reportComment);
        if (commentView != null) {
            commentView.setText(comment);
        }

        // ReportExporter's PDF page and preview bitmap are both 595 × 842, so the template is laid
        // out at that size for both.
        int width = page.getWidth();
        int height = page.getHeight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // draw relies on the measure and layout above; without them the view would have zero size.
        view.draw(page);
    }
}
