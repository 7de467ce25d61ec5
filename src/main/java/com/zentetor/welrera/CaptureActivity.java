/*
 * Runs a watch-side remote shutter. It connects to the Wearable data layer, takes the first
 * connected node as its peer and tells it the screen is ready, then shows the image frames the
 * peer sends and sends a shutter message on each tap. Incoming messages reach onMessageReceived
 * only after onConnected registers the listener. The peer can close the screen or trigger a
 * delayed success confirmation. mDeviceNode is the shared target of every outgoing message.
 */
package com.zentetor.welrera;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.wearable.activity.ConfirmationActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

public class CaptureActivity extends Activity
        implements View.
        OnClickListener, GoogleApiClient.ConnectionCallbacks, MessageApi.MessageListener {
    private static final String TAG = "CaptureActivity";
    /**
     * Starts as the "device" intent extra and is replaced with the first connected node's id when
     * the node lookup in onCreate returns at least one node.
     */
    private String mDeviceNode;
    private Handler mHandler;
    private ImageView mPreview;
    private Button mShutter;
    private View mShutterEffect;
    private GoogleApiClient mClient;
    /**
     * Set to null when the lookup finds no connected nodes.
     */
    private Node mPhoneNode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wear);

        mHandler = new Handler();

        Intent i = getIntent();
        mDeviceNode = i.getStringExtra("device");

        mClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(Wearable.API)
                .build();

        // When the lookup returns, the first node in the list becomes the peer; with nodes A and B
        // connected, A is chosen and receives "/wear/status/ready".
        Wearable.NodeApi.getConnectedNodes(mClient).setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
            @Override
            public void onResult(@NonNull NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                if (getConnectedNodesResult.getNodes().size() > 0) {
                    mPhoneNode = getConnectedNodesResult.getNodes().get(0);
                    mDeviceNode = mPhoneNode.getId();
                    Log.d(TAG, "Found wearable: name=" + mPhoneNode.getDisplayName() + ", id=" + mPhoneNode.getId());
                    Wearable.MessageApi.sendMessage(mClient, mDeviceNode, "/wear/status/ready", new byte[0]);
                } else {
                    mPhoneNode = null;
                }
            }
        });
        mPreview = (ImageView) findViewById(R.id.frame);
        mShutter = (Button) findViewById(R.id.shutter);
        mShutter.setOnClickListener(this);
        mShutterEffect = findViewById(R.id.shutterEffect);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches send the same ready message and log its status. The first branch also
        // starts the connection, and its completion later triggers onConnected.
        if (!mClient.isConnected()) {
            mClient.connect();
            Wearable.MessageApi.sendMessage(mClient, mDeviceNode, "/wear/status/ready", new byte[0]).setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                @Override
                public void onResult(@NonNull MessageApi.SendMessageResult sendMessageResult) {
                    Log.d(TAG, sendMessageResult.getStatus().toString());
                }
            });
        } else {
            Wearable.MessageApi.sendMessage(mClient, mDeviceNode, "/wear/status/ready", new byte[0]).setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                @Override
                public void onResult(@NonNull MessageApi.SendMessageResult sendMessageResult) {
                    Log.d(TAG, sendMessageResult.getStatus().toString());
                }
            });
        }
    }

    /**
     * Sends the ready message again and registers this activity as a message listener, which is
     * what lets onMessageReceived receive anything.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Wearable.MessageApi.sendMessage(mClient, mDeviceNode, "/wear/status/ready", new byte[0]).setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
            @Override
            public void onResult(@NonNull MessageApi.SendMessageResult sendMessageResult) {
                Log.d(TAG, sendMessageResult.getStatus().toString());
            }
        });
        Wearable.MessageApi.addListener(mClient, this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Dispatches on the message path. Thermal payloads are decoded into a bitmap on the calling
     * thread, then handed to the UI thread for display. The hide path closes the activity, and the
     * success path shows the confirmation 500 ms later.
     */
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        String messagePath = messageEvent.getPath();
        if (TextUtils.equals(messagePath, "/wear/payload/thermal")) {
            byte[] payload = messageEvent.getData();
            // Returns null when the bytes cannot be decoded as an image.
            final Bitmap image = BitmapFactory.decodeByteArray(payload, 0, payload.length);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPreview.setImageBitmap(image);
                }
            });
        } else if (TextUtils.equals(messagePath, "/wear/controls/hide")) {
            finish();
        } else if (TextUtils.equals(messagePath, "/wear/shutter/success")) {
            mHandler.postDelayed(new DelayedConfirmation(), 500);
        }
    }

    /**
     * Tells the peer with "/wear/status/bye" before dropping the connection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Wearable.MessageApi.sendMessage(mClient, mDeviceNode, "/wear/status/bye", new byte[0]);
        mClient.disconnect();
    }

    /**
     * Gives local feedback first: a 350 ms flash that takes alpha from 0 to 0.8 and back to 0,
     * plus a 350 ms vibration. It then asks the peer to take the picture, and only failed sends
     * are logged.
     */
    @Override
    public void onClick(View v) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mShutterEffect, "alpha", 0, 0.8f, 0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(350);
        animator.start();
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(350);
        Wearable.MessageApi.sendMessage(mClient, mDeviceNode, "/wear/shutter/toggle", new byte[0]).setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
            @Override
            public void onResult(MessageApi.SendMessageResult result) {
                if (!result.getStatus().isSuccess()) {
                    Log.d(TAG, "ERROR: failed to send Message: " + result.getStatus());
                }

            }
        });

    }

    /**
     * Posted by onMessageReceived with a 500 ms delay; opens the system confirmation screen with a
     * success animation and the capture-success message.
     */
    private class DelayedConfirmation implements Runnable {
        @Override
        public void run() {
            Intent intent = new Intent(CaptureActivity.this, ConfirmationActivity.class);
            intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.SUCCESS_ANIMATION);
            intent.putExtra(ConfirmationActivity.EXTRA_MESSAGE, R.string.msg_capture_success);
            startActivity(intent);
        }
    }
}
