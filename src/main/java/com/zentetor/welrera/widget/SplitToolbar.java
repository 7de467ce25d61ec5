/*
 * Widens the toolbar's action menu to the full width whenever it is added as a child.
 */
package com.zentetor.welrera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

/**
 * A Toolbar that stretches its action menu across the full width.
 */
public class SplitToolbar extends Toolbar {
    public SplitToolbar(Context context) {
        super(context);
    }

    public SplitToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public SplitToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Only this two-argument addView is overridden, and it changes the passed params in place,
        // so the caller's params object also ends up with MATCH_PARENT width.
        if (child instanceof ActionMenuView) {
            params.width = LayoutParams.MATCH_PARENT;
        }

        super.addView(child, params);
    }
}
