/*
 * Drives the wearable message listener service and checks the one notification it keeps for the
 * capture screen. A show message posts it, with a single wearable action whose intent opens
 * CaptureActivity for the node that sent the message. A message on an unknown path under the same
 * prefix leaves it alone, and a hide message removes it. Messages are built in the test, so only
 * the path and the sender node reach the service.
 */
package com.zentetor.welrera.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.wearable.MessageEvent;
import com.zentetor.welrera.CaptureActivity;
import com.zentetor.welrera.RemoteListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPendingIntent;

import static org.robolectric.Shadows.shadowOf;

/** The phone's show/hide messages post and cancel the watch's capture notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteListenerServiceTest {

    /**
     * Builds a message from only a path and a sender node. The request id is fixed at 1 and the
     * payload is empty, so the service can only react to the path and the sender.
     */
    private static MessageEvent message(final String path, final String node) {
        return new MessageEvent() {
            @Override public int getRequestId() { return 1; }
            @Override public String getPath() { return path; }
            @Override public byte[] getData() { return new byte[0]; }
            @Override public String getSourceNodeId() { return node; }
        };
    }

    @Test
    public void showPostsNotificationThatOpensCaptureForTheSenderAndHideCancelsIt() {
        // create() runs the service's onCreate before any message arrives, in the same order the
        // system would use.
        RemoteListenerService service = Robolectric.buildService(RemoteListenerService.class).create().get();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(message("/wear/controls/show", "node-7"));

        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The action is read through WearableExtender, so it must be attached as a wearable action
        // and not only as a plain notification action.
        Notification.WearableExtender wear = new Notification.WearableExtender(n);
        assertEquals(1, wear.getActions().size());
        // The shadow exposes the Intent that the PendingIntent was built from, so its target and
        // extras can be checked.
        ShadowPendingIntent pi = shadowOf(wear.getActions().get(0).actionIntent);
        Intent intent = pi.getSavedIntent();
        assertNotNull(intent);
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        // The sender's node id is carried in the "device" extra, so capture opens for "node-7",
        // the node that sent "show".
        assertEquals("node-7", intent.getStringExtra("device"));

        // Any other path must neither post nor cancel, so the count stays at 1.
        service.onMessageReceived(message("/wear/controls/other", "node-7"));
        assertEquals(1, shadowOf(nm).size());

        // Hide from the same node leaves no notification posted at all.
        service.onMessageReceived(message("/wear/controls/hide", "node-7"));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
