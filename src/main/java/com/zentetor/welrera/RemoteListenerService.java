/*
 * Reacts to messages from a paired node by their path. A show message posts a high-priority
 * notification whose one wearable action opens CaptureActivity with the sender's node id. A hide
 * message cancels that notification. Both use NOTIFICATION_ID, so a later show replaces the
 * earlier notification and hide removes whichever one is current.
 */
package com.zentetor.welrera;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

/**
 * Listens to messages from the paired device and shows or hides the remote control notification.
 */
public class RemoteListenerService extends WearableListenerService {
	static final String CONTROL_SHOW = "/wear/controls/show";

	/**
	 * Intent extra key under which the sending node id reaches CaptureActivity.
	 */
	static final String EXTRA_DEVICE = "device";
	static final String CONTROL_HIDE = "/wear/controls/hide";
	static final String SHUTTER_SUCCESS = "/wear/shutter/success";
	static final String PAYLOAD_THERMAL = "/wear/payload/thermal";
	static final String REPLY_READY = "/wear/status/ready";
	static final String REPLY_BYE_BYE = "/wear/status/bye";
	static final String REPLY_SHUTTER = "/wear/shutter/toggle";

	static final int NOTIFICATION_ID = 1;

	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
		super.onMessageReceived(messageEvent);
		final String message = messageEvent.getPath();

		// The path must match exactly, and any path other than show or hide is ignored.
		if (TextUtils.equals(CONTROL_SHOW, message)) {
			// The source node id tells the capture screen which paired device sent the show
			// message.
			onShowControls(messageEvent.getSourceNodeId());
		} else if (TextUtils.equals(CONTROL_HIDE, message)) {
			onHideControls();
		}
	}

	private void onHideControls() {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancel(NOTIFICATION_ID);
	}

	private void onShowControls(String nodeId) {
		final Notification.Builder builder = new Notification.Builder(this)
			.setContentTitle(getString(R.string.sys_remote_title))
			.setContentText(getString(R.string.sys_remote_text))
			.setSmallIcon(R.drawable.sys_ic_wearable)
			.setOnlyAlertOnce(true)
			.setLocalOnly(true)
			.setAutoCancel(true)
			.setPriority(Notification.PRIORITY_HIGH);

		final Intent intent = new Intent(this, CaptureActivity.class);
		intent.putExtra(EXTRA_DEVICE, nodeId);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across repeated show
		// messages and replaces its extra with the newest node id.
		final PendingIntent pendingIntent =
				PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// setContentAction(0) points at index 0, the single action added here, so tapping the
		// notification on the wearable fires it.
		builder.extend(
			new Notification.WearableExtender()
				.addAction(
					new Notification.Action(
						R.drawable.sys_ic_wearable,
						"",
						pendingIntent))
				.setHintHideIcon(true)
				.setContentAction(0));

		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Posting under the same id that onHideControls cancels means a repeated show replaces the
		// notification rather than adding another.
		nm.notify(NOTIFICATION_ID, builder.build());
	}
}
