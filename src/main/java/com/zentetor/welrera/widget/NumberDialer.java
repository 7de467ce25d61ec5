package com.zentetor.welrera.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridLayout;

import app.common.core.animation.AnimationConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * A number dialer laid out in a GridLayout. A listener receives the number of
 * each enabled button that is tapped.
 */
public class NumberDialer extends GridLayout implements View.OnClickListener {

    public interface NumberSelectedListener {
        void onNumberSelected(int number);
    }

    public NumberSelectedListener listener;
    public SparseArray<View> buttons = new SparseArray<>();
    public int hiddenOffsetY;

    public NumberDialer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves all buttons down by the height of this view, or by a precomputed
     * offset while the view has no height yet.
     */
    public void hideButtons() {
        for (int i = 0; i < buttons.size(); i++) {
            // Keys run from 0 to size()-1 without gaps, because onFinishInflate stores each button
            // under the current size, so get(i) returns the i-th stored button.
            View button = buttons.get(i);
            // getHeight() is 0 until the first layout pass, so the offset computed in
            // onFinishInflate is used until then.
            button.setTranslationY(getHeight() == 0 ? hiddenOffsetY : getHeight());
        }
    }

    /**
     * Animates all buttons from their current translation value, to a
     * translation value of zero.
     */
    public void animateButtonsIn() {
        List<Animator> buttonAnims = new ArrayList<>();
        for (int i = 0; i < buttons.size(); i++) {
            View button = buttons.get(i);
            ObjectAnimator anim = ObjectAnimator.ofFloat(button, "translationY", button.getTranslationY(), 0);
            // Each button starts 25 ms after the previous one; with 12 buttons the last starts 275
            // ms after the first.
            anim.setStartDelay(25 * i); // staggered animations
            buttonAnims.add(anim);
        }
        AnimatorSet buttonAnimSet = new AnimatorSet();
        buttonAnimSet.playTogether(buttonAnims);
        buttonAnimSet.setDuration(250);
        buttonAnimSet.setInterpolator(AnimationConstants.EXPO_FAST_TO_SLOWISH);
        buttonAnimSet.start();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The reported number is the button's position among enabled children plus one, so the
            // first stored button reports 1.
            listener.onNumberSelected(buttons.indexOfValue(view) + 1);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Loop through and save all the buttons in our number pad. Extra views can be added as long as the button is disabled.
        for (int i = 0; i < getChildCount(); i++) {
            View button = getChildAt(i);
            if (button.isEnabled()) {
                button.setOnClickListener(this);
                // Disabled children are skipped, so they get no click listener and do not shift
                // the numbering of later buttons.
                buttons.put(buttons.size(), button);
            }
        }
        // Offset used to hide the buttons before the layout has a height.
        int rowHeightPx = 30;
        // With 4 rows this is (4 * 30) + 1 = 121 dp, which is 242 px at a density of 2.
        hiddenOffsetY = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (getRowCount() * rowHeightPx) + 1, getContext().getResources().getDisplayMetrics());
    }

    public void setNumberChangeListener(final NumberSelectedListener listener) {
        this.listener = listener;
    }
}
