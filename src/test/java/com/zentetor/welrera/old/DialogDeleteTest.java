/*
 * Shows a DialogDelete for two real files in a temp directory on a bare AppCompatActivity, under a
 * plain Application instead of the manifest's. The test checks the count in the message, clicks
 * yes, and then expects both files gone, the completion listener run exactly once and a
 * MediaScanner service started.
 */
package com.zentetor.welrera.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zentetor.welrera.R;
import com.zentetor.welrera.dialogs.DialogDelete;
import com.zentetor.welrera.media.MediaScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** Deleting the selected media after the user confirms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogDeleteTest {

    @Test
    public void confirmingDeletesTheFilesTellsTheListenerAndRescans() throws Exception {
        File dir = Files.createTempDirectory("media").toFile();
        File a = new File(dir, "a.jpg");
        File b = new File(dir, "b.jpg");
        assertTrue(a.createNewFile() && b.createNewFile());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // A one-element array, because the listener lambda may only capture an effectively final
        // variable but must still count its calls.
        final int[] completed = {0};

        DialogDelete dialog = DialogDelete.newInstance(new String[]{a.getPath(), b.getPath()});
        dialog.setCompletionListener(() -> completed[0]++);
        dialog.show(activity.getSupportFragmentManager(), "delete");
        // show commits the fragment transaction asynchronously; idling the main looper runs it, so
        // getDialog returns the shown dialog and its views exist.
        shadowOf(Looper.getMainLooper()).idle();
        // The message is formatted with the count as the string "2", one per path given to
        // newInstance.
        assertEquals(activity.getString(R.string.dialog_message_delete_format, "2"),
                ((TextView) dialog.getDialog().findViewById(R.id.dialog_delete_info_label)).getText().toString());

        dialog.getDialog().findViewById(R.id.dialog_btn_yes).performClick();

        assertFalse(a.exists());
        assertFalse(b.exists());
        assertEquals(1, completed[0]);
        // The rescan is seen as the next service the activity started, matched by its component's
        // class name.
        Intent scan = shadowOf(activity).getNextStartedService();
        assertEquals(MediaScanner.class.getName(), scan.getComponent().getClassName());
    }
}
