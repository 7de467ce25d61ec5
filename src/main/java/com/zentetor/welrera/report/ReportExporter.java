/*
 * The caller sets the image paths, optional comments and a title, then calls export. For each
 * image, export opens it, draws it twice through drawPage (once onto a PDF page and once onto a
 * white bitmap kept for getPage), and closes it before the next. The file is opened only after
 * every page is drawn, so a failure on an image leaves no file written by this call. pages is
 * cleared at the start of each export.
 */
package com.zentetor.welrera.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import com.zentetor.welrera.sdk.FlirImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a PDF report with one A4 page per image, each drawn by the template renderer with the
 * image's comment, the report title at the top of the first page; keeps a bitmap of every page
 * for the preview.
 */
public class ReportExporter {

    /** A4 in PostScript points. */
    private static final int PAGE_WIDTH = 595;
    /**
     * 210 × 297 mm at 72 points per inch gives 595.3 and 841.9, rounded to 595 × 842.
     */
    private static final int PAGE_HEIGHT = 842;

    private final Context context;
    private final TemplateRenderer renderer;
    /**
     * These are empty until set; the arrays are kept as given, by plain assignment.
     */
    private String[] images = new String[0];
    private CharSequence[] comments = new CharSequence[0];
    private String title;
    /**
     * One preview bitmap per page of the last export, in page order; getPage indexes into it.
     */
    private final List<Bitmap> pages = new ArrayList<>();

    public ReportExporter(Context context, TemplateRenderer renderer) {
        this.context = context;
        this.renderer = renderer;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setComments(CharSequence[] comments) {
        this.comments = comments;
    }

    /**
     * Writes the report to the file and returns its page count. An image that can't be read as a
     * thermal image fails the export.
     */
    public int export(File file) throws IOException {
        pages.clear();
        PdfDocument document = new PdfDocument();
        try {
            for (int i = 0; i < images.length; i++) {
                // Comments may be null or shorter than images. Missing entries give a page with no
                // comment text; e.g. three images and one comment leave pages 2 and 3 without one.
                CharSequence comment = comments != null && i < comments.length ? comments[i] : null;
                FlirImage image;
                try {
                    image = new FlirImage(context, images[i]);
                } catch (IllegalStateException e) {
                    // Wrapping the error lets callers handle an unreadable image and a write
                    // failure through the same checked exception.
                    throw new IOException(e.getMessage(), e);
                }
                try {
                    PdfDocument.Page page = document.startPage(
                            new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, i + 1).create());
                    drawPage(page.getCanvas(), image, comment, i == 0);
                    document.finishPage(page);

                    // A fresh ARGB bitmap is transparent, so it is filled white before the page is
                    // drawn on it again at the same size.
                    Bitmap preview = Bitmap.createBitmap(PAGE_WIDTH, PAGE_HEIGHT,
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(preview);
                    canvas.drawColor(Color.WHITE);
                    drawPage(canvas, image, comment, i == 0);
                    pages.add(preview);
                } finally {
                    // Each image is closed even when drawing throws, so only one image is open at
                    // a time.
                    image.close();
                }
            }
            OutputStream out = new FileOutputStream(file);
            try {
                document.writeTo(out);
            } finally {
                out.close();
            }
        } finally {
            document.close();
        }
        // After a successful export this equals images.length.
        return pages.size();
    }

    private void drawPage(Canvas canvas, FlirImage image, CharSequence comment, boolean firstPage) {
        renderer.drawPage(renderer.getTemplateLayout(), canvas, image, comment);
        // The title goes only on the first page and only when it is non-empty. It is drawn in
        // 18-unit text with its baseline at (24, 30), on top of whatever the template drew there.
        if (firstPage && title != null && title.length() > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(18);
            canvas.drawText(title, 24, 30, paint);
        }
    }

    public Bitmap getPage(int index) {
        return pages.get(index);
    }
}
