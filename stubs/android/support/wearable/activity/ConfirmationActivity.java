/*
 * Stand-in for the Wear support library's ConfirmationActivity (com.google.android.support:wearable,
 * not served here): a screen that shows the message passed in EXTRA_MESSAGE (a string or a string
 * resource id) for a moment and then closes.
 */
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

public class ConfirmationActivity extends Activity {
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_ANIMATION_TYPE = "animation_type";
    public static final int SUCCESS_ANIMATION = 1;
    public static final int OPEN_ON_PHONE_ANIMATION = 2;
    public static final int FAILURE_ANIMATION = 3;

    private static final long DURATION_MS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Object message = getIntent().getExtras() == null ? null : getIntent().getExtras().get(EXTRA_MESSAGE);
        if (message instanceof Integer) {
            text.setText((Integer) message);
        } else if (message != null) {
            text.setText(message.toString());
        }
        setContentView(text);
        new Handler().postDelayed(this::finish, DURATION_MS);
    }
}
