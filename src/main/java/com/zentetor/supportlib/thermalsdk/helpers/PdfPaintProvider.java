/*
 * Supplies text Paint objects for a PDF template as a Kotlin Function0, with one style per
 * variant.
 */
package com.zentetor.supportlib.thermalsdk.helpers;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;

public final class PdfPaintProvider implements Function0 {

    public final int variant;
    public final FlirBasePdfTemplate template;

    public PdfPaintProvider(FlirBasePdfTemplate flirBasePdfTemplate, int i) {
        this.variant = i;
        this.template = flirBasePdfTemplate;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Paint paint;
        switch (this.variant) {
            // Variant 0 gives left-aligned, 16-unit, bold Nunito Sans text, with the font loaded
            // from the template's application resources.
            case 0:
                paint = new Paint();
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(16.0f);
                paint.setTypeface(template.appContext.getResources().getFont(com.zentetor.supportlib.R.font.fui_nunito_sans_bold));
                return paint;
            case 1:
                // Variants 1 and 3 pass their own number to the template's shared factory.
                return FlirBasePdfTemplate.createTextPaint(this.template, 1);
            case 2:
                Paint.Align align = Paint.Align.RIGHT;
                // Variant 2 gives right-aligned, 14-unit, regular Nunito Sans text.
                paint = new Paint();
                paint.setTextAlign(align);
                paint.setTextSize(14.0f);
                paint.setTypeface(template.appContext.getResources().getFont(com.zentetor.supportlib.R.font.fui_nunito_sans_regular));
                return paint;
            case 3:
                return FlirBasePdfTemplate.createTextPaint(this.template, 3);
            default:
                Paint.Align align2 = Paint.Align.RIGHT;
                // Any other variant falls back to the factory's style 2, not to the paint built
                // locally for variant 2.
                return FlirBasePdfTemplate.createTextPaint(this.template, 2);
        }
    }
}
