/*
 * A TextView that treats every text it is given as HTML and displays the parsed, styled result.
 */
package com.zentetor.welrera.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context, null, android.R.attr.textViewStyle);
    }

    public HtmlTextView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet, android.R.attr.textViewStyle);
    }

    public HtmlTextView(final Context context, final AttributeSet attributeSet,
    int defaultStyle) {
        super(context, attributeSet, defaultStyle);
    }

    /**
     * TextView's other setText overloads funnel here, so plain text containing < or & is parsed as
     * markup too, and null becomes an empty string. API 24 and later pass FROM_HTML_MODE_LEGACY;
     * older versions use the one-argument fromHtml.
     */
    @Override
    public void setText(final CharSequence text, final BufferType type) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.setText(Html.fromHtml(text == null ? "" : text.toString(), Html.FROM_HTML_MODE_LEGACY), type);
        }
        else {
            super.setText(Html.fromHtml(text == null ? "" : text.toString()), type);
        }
    }
}
