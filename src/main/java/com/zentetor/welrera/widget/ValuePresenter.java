/*
 * A LinearLayout that holds two text views, one for a value and one for its unit, with setters
 * that replace each text.
 */
package com.zentetor.welrera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetor.welrera.R;

public class ValuePresenter extends LinearLayout {
    public TextView valueView;
    public TextView unitView;

    public ValuePresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both views are looked up after inflation; the setters assume this has already run.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.valueView = findViewById(R.id.value);
        this.unitView = findViewById(R.id.unit);
    }

    public void setUnit(CharSequence unit) {
        this.unitView.setText(unit);
    }

    public void setValue(CharSequence value) {
        this.valueView.setText(value);
    }
}
