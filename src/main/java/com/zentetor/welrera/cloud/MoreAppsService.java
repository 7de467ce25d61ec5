/*
 * Delivers a list of apps to a callback, read from the Firebase Realtime Database. Two listeners
 * are registered at once. One listens on the connection state and answers with a built-in list
 * when offline. The other listens on the apps node and answers with the entries it finds. Each
 * listener removes itself on its first event, so each acts as a one-time read, and either one can
 * call the callback.
 */
package com.zentetor.welrera.cloud;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.zentetor.welrera.utils.AppInfo;

import java.util.LinkedList;
import java.util.List;

public class MoreAppsService {
    /**
     * Receivers get either a list, which may be empty, or an error. onError comes only from a
     * cancelled read of the apps node.
     */
    public interface Callback{
        void onResponse(List<AppInfo> result);
        void onError();
    }

    public static void getMoreApps(final Callback callback) {
        final FirebaseDatabase database = FirebaseDatabase.getInstance();
        // .info/connected is a special Firebase location that reports whether the client is
        // connected to the database server.
        final DatabaseReference connectedRef = database.getReference(".info/connected");
        connectedRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Removing the listener inside its own first callback turns the subscription into
                // a one-time read of the current state.
                connectedRef.removeEventListener(this);
                Boolean connected = snapshot.getValue(Boolean.class);
                // Without a connection, fall back to a built-in list
                if (!connected) {
                    // Each entry is built as package id, display name, description and icon URL.
                    // This is the same argument order the apps reader below uses for AppInfo.
                    List<AppInfo> apps = new LinkedList<>();
                    apps.add(new AppInfo("com.electricpocket.boatbeacon", "Boat Beacon", "Boat Beacon is an AIS receiver for your iPhone and iPad. It is the only AIS ship tracking app to provide Collision Warnings, share your boat’s position and use real-time AIS data.", "http://lh4.ggpht.com/91lHfXwjyvTVjdrxMDWja3Mq86g7lIp-aO_kGxfE7PDbMuAfHUJbfmcmTtaOqfhmL1E=w300"));
                    apps.add(new AppInfo("com.novacoast.NOVAVision_paid", "NovaVision For FLIR One", "With the FLIR One camera and VR Goggles, NovaVision allows you to see the world in any lighting using thermal imaging. Experience a different night and day under NovaVision.", "http://lh3.googleusercontent.com/ZbAVJcP3VdjbAzdp0q0E-PI8FfiPn2oASTOLSzx6e_cr232YL8hGHiLm8iIpawpuAwQ=w300"));
                    apps.add(new AppInfo("com.mtat.babymonitor.welrera","Baby Monitor for FLIR ONE", "This application monitors your baby during sleep and raises alarm if he/she is out of rectangular Region of Interest defined by you. This application uses the thermal picture therefore runs day and night.", "http://lh3.googleusercontent.com/WN1RenteEplpApEKGzG_9VkFrKEcyWvyZieHK7shUfZPsLoFjYtpNNd3uQf9xZkqSiU=w300"));
                    apps.add(new AppInfo("com.novacoast.flirpaint","Thermal Paint","With Thermal Paint you can draw areas of the thermal image on top of the aligned visible-light image from the FLIR One. Highlight important areas of an image, or get creative and create unique works of art.", "http://lh3.googleusercontent.com/auRwRmFpRmi0w5_d2donRXGC3vuljBiAE9IAZrursm4rCRwDXeMBkMqDAXCh51d4zZY5=w300"));
                    callback.onResponse(apps);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled connection check only detaches the listener. The callback is not
                // told, and the apps read below still decides the result.
                connectedRef.removeEventListener(this);
            }
        });
        // This is registered right after the connection listener without waiting for it, so both
        // reads run at the same time.
        final DatabaseReference dbRef = database.getReference("apps");
        dbRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                dbRef.removeEventListener(this);
                List<AppInfo> apps = new LinkedList<>();
                Log.d("AppsDB", "Key: " + dataSnapshot.getKey() + ", Value: " + String.valueOf(dataSnapshot.getValue()));
                // Children without an android_id are skipped. The other fields become null when
                // absent, so a child holding only android_id still yields an entry with null name,
                // description and icon.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    if (postSnapshot.hasChild("android_id")) {
                        String id = postSnapshot.child("android_id").getValue(String.class);
                        String icon = postSnapshot.child("icon_url").getValue(String.class);
                        String description = postSnapshot.child("description").getValue(String.class);
                        String name = postSnapshot.child("name").getValue(String.class);
                        AppInfo appInfo = new AppInfo(id, name, description, icon);
                        apps.add(appInfo);
                    }
                }

                // This runs even when no child qualified, giving an empty list.
                callback.onResponse(apps);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // The failure is logged under the AppsDB tag before the caller is notified.
                Log.e("AppsDB", databaseError.toString());
                callback.onError();
            }
        });
    }
}
