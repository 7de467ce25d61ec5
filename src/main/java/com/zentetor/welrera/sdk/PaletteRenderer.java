/*
 * Forwards a GLSurfaceView's surface lifecycle and draw calls to native code, storing the latest
 * surface size for each draw. Each frame is followed by a sleep, which throttles the frame rate.
 * initPalettes(Context) copies every palette's data into the camera files directory, overwriting
 * existing files, then passes the paths to the native initPalettes.
 */
package com.zentetor.welrera.sdk;

import android.content.Context;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;

import com.zentetor.welrera.sdk.palettes.PaletteManager;
import com.zentetor.welrera.sdk.util.Constants;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders palettes through native code.
 */
public class PaletteRenderer implements GLSurfaceView.Renderer {
    public int mWidth;
    public int mHeight;

    public PaletteRenderer() {
        super();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            // Record current time to throttle rendering
            long last = System.currentTimeMillis();

            // mWidth and mHeight are 0 until onSurfaceChanged runs. If drawing takes 30 ms, the
            // following sleep lasts 141 ms, so a frame takes about 171 ms on the GL thread.
            onDrawFrameNative(gl, mWidth, mHeight);

            // Sleep for 111ms plus the time rendering took
            Thread.sleep(System.currentTimeMillis() - last + 111L);

        } catch (InterruptedException | GLException e) {
            // The error is printed and swallowed, so the render loop continues with the next
            // frame.
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Store most recent dimensions
        mWidth = width;
        mHeight = height;
        // Fields are updated before the native call, so the next draw already uses the new size.
        onSurfaceChangedNative(gl, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        onSurfaceCreatedNative(gl, config);
    }

    public native void onStop();

    public native void onSurfaceCreatedNative(GL10 gl, EGLConfig config);

    private native void onSurfaceChangedNative(GL10 gl, int width, int height);

    public native void onDrawFrameNative(GL10 gl, int width, int height);

    // Pass the palette file paths to native code
    public native void initPalettes(String[] paths);

    /**
     * paths[i] matches PALETTES[i], so native code gets the palettes in array order.
     */
    public void initPalettes(Context context) throws IOException {
        PaletteManager.init(context);

        PaletteManager.PALETTES[PaletteManager.PAL_IRON].getFileName();
        String baseDir = Constants.getCameraFilesPath(context);
        String[] paths = new String[PaletteManager.PALETTES.length];

        for (int i = 0; i < paths.length; i++) {
            // Copy palette data to camera file directory
            // and initialize all palettes from there.
            InputStream data = PaletteManager.getPaletteData(PaletteManager.PALETTES[i], context);
            try {
                paths[i] = baseDir + PaletteManager.PALETTES[i].getFileName();
                // FileOutputStream truncates an existing file, so each call rewrites every
                // palette.
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(paths[i]));
                try {
                    byte[] buff = new byte[4096];
                    int read;

                    while ((read = data.read(buff)) != -1) {
                        out.write(buff, 0, read);
                    }

                    out.flush();
                } finally {
                    out.close();
                }
            } finally {
                // Both streams are closed even if a copy fails; the IOException then propagates
                // and native initPalettes is not called.
                data.close();
            }
        }

        initPalettes(paths);
    }
}
