package com.zentetor.welrera.countdown;

import com.zentetor.welrera.widget.CountDownView;

/**
 * The count-down view's listener: tells its owner when the count reaches zero.
 */
public final class CountDownListenerImpl implements CountDownView.CountDownStatusListener {

    public interface Owner {
        void onCountDownFinished();
    }

    public final Owner owner;

    public CountDownListenerImpl(Owner owner) {
        this.owner = owner;
    }
}
