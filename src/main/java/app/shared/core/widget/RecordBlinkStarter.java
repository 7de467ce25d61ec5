package app.shared.core.widget;

import com.zentetor.welrera.widget.RecordIndicator;

/**
 * Starts the record indicator's dot blinking once the view is laid out.
 */
public final class RecordBlinkStarter implements Runnable {
    private final RecordIndicator indicator;

    public RecordBlinkStarter(RecordIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        indicator.startBlinking();
    }
}
