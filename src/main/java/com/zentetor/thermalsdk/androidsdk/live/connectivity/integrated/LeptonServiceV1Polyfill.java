/*
 * Talks to a system thermal-camera service over raw Binder transactions, reaching the service
 * through reflection on the hidden ServiceManager. tryGetService records the name the service was
 * found under, because that name is the interface token written into every outgoing Parcel. Each
 * call obtains request and reply Parcels, writes the token and its arguments, transacts with a
 * fixed code and recycles both Parcels in finally. Calibration data moves through a temporary file
 * that the service reads or writes.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity.integrated;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * V1 polyfill for LeptonCameraService and ThermalCameraService implementations.
 * <p>
 * This polyfill does not conform to the standard Binder interfaces.
 * It talks to the service through raw transact() calls, using the
 * service name as interface token for outgoing Parcel objects.
 */
final class LeptonServiceV1Polyfill {
    /**
     * Transaction codes the service expects. LEPTON_POWER_ON and LEPTON_POWER_OFF are instead the
     * arguments setPower uses to choose between the start and stop codes.
     */
    private static final int IOCTL_START_SPI = 9;
    private static final int IOCTL_STOP_SPI = 10;
    private static final int READ_CALIBRATION = 6;
    private static final int WRITE_CALIBRATION = 5;
    private static final int IOCTL_READ_FRAME = 7;
    private static final int IOCTL_GET_FRAME_STATUS = 8;
    private static final int LEPTON_POWER_ON = 1;
    private static final int LEPTON_POWER_OFF = 0;
    private static final int WRITE_I2C_CMD = 3;
    private static final int READ_I2C_CMD = 4;
    private final Context context;
    private final String interfaceToken;
    private final IBinder binder;
    private byte[] frameBuffer;

    public LeptonServiceV1Polyfill(Context context, IBinder binder, String interfaceToken) {
        this.context = context;
        this.binder = binder;
        this.interfaceToken = interfaceToken;
    }

    /**
     * Asks the service to read its calibration into the file at the given path. The path bytes use
     * the default charset and are followed by one zero byte, and readException rethrows any
     * failure the service reported.
     */
    private void copyCalibration(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(interfaceToken);
            data.writeByteArray(name.getBytes());
            data.writeByte((byte) 0);
            binder.transact(READ_CALIBRATION, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Returns the external files directory with a trailing slash, or null when there is no context
     * or the directory is unavailable; the calibration methods then give up early.
     */
    private static String getCameraFilesPath(Context context) {
        if (context == null) return null;
        if (context.getExternalFilesDir(null) == null) return null;
        return context.getExternalFilesDir(null).getAbsolutePath() + '/';
    }

    /**
     * Mirror of copyCalibration: here the service stores calibration taken from the file at the
     * given path.
     */
    private void saveCalibration(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(interfaceToken);
            data.writeByteArray(name.getBytes());
            data.writeByte((byte) 0);
            binder.transact(WRITE_CALIBRATION, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    private int setPower(int on) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(interfaceToken);
            if (on == LEPTON_POWER_ON) {
                binder.transact(IOCTL_START_SPI, data, reply, 0);
            }
            if (on == LEPTON_POWER_OFF) {
                binder.transact(IOCTL_STOP_SPI, data, reply, 0);
            }
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
        return 0;
    }

    /**
     * Return LeptonServiceV1Polyfill instance or null if the service does not
     * exist.
     */
    @SuppressLint("PrivateApi")
    public static LeptonServiceV1Polyfill tryGetService(Context context) {
        // This name is tried first. If the lookup gives nothing, the second name is tried, and the
        // token switches to match it.
        String interfaceToken = "ThermalCameraService";
        IBinder service = null;
        try {
            Method getService;
            Class<?> clazz = Class.forName("android.os.ServiceManager");
            try {
                // getServiceOrThrow is preferred, and getService is the fallback on platform
                // levels that lack it.
                getService = clazz.getMethod("getServiceOrThrow", String.class);
            } catch (NoSuchMethodException e) {
                getService = clazz.getMethod("getService", String.class);
            }
            try {
                service = (IBinder) getService.invoke(null, "ThermalCameraService");
            } catch (InvocationTargetException e) {
                service = null;
            }
            if (service == null) {
                service = (IBinder) getService.invoke(null, "LeptonCameraService");
                interfaceToken = "LeptonCameraService";
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Service not available; fall through and return null
        }
        if (service != null) {
            return new LeptonServiceV1Polyfill(context, service, interfaceToken);
        }
        return null;
    }

    public String getModelId() {
        return Build.MODEL;
    }

    /**
     * Get the id of the visual camera to use on this device.
     */
    public int getVisCamId() {
        // Returns 2 for the model and manufacturer strings matched below and 0 for any other
        // device.
        String modelId = getModelId();
        /* Certain phones use camera id 2 for the visual camera */
        boolean BV9_V1 = modelId.contains("BV9") || (modelId.startsWith("Armor") && modelId.endsWith("9")) || Build.MANUFACTURER.equals("alps");
        return BV9_V1 ? 2 : 0;
    }

    public int getFrameStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken(interfaceToken);
            binder.transact(IOCTL_GET_FRAME_STATUS, data, reply, 0);
            // Unlike the other calls, this reads the reply straight as an int without calling
            // readException first.
            return reply.readInt();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    public byte[] i2cRead(int addr, int len) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel read = Parcel.obtain();

        try {
            byte[] byteArrayRead = null;
            // The register address is sent as a one-character string followed by a NUL character.
            String word = Character.toString((char) addr) + '\000';
            data.writeInterfaceToken(interfaceToken);
            data.writeString(word);
            data.writeInt(len);
            binder.transact(READ_I2C_CMD, data, read, 0);
            // The reply begins with the word count the service returned, and a mismatch with len
            // gives null instead of partial data.
            if (read.readInt() != len) {
                byteArrayRead = null;
            } else {
                // len counts 16-bit words, so the array holds 2*len bytes, and each reply int
                // supplies four of them, low byte first. For len 3 there are six bytes: the first
                // int fills bytes 0 to 3, and the second fills bytes 4 and 5, with its upper half
                // skipped by the bounds check.
                byteArrayRead = new byte[len << 1];
                for (int i = 0; i < byteArrayRead.length; i += 4) {
                    int rd = read.readInt();
                    byteArrayRead[i] = (byte) (rd & 0xFF);
                    byteArrayRead[i + 1] = (byte) ((rd >> 8) & 0xFF);
                    if (i + 2 < byteArrayRead.length) {
                        byteArrayRead[i + 2] = (byte) ((rd >> 16) & 0xFF);
                        byteArrayRead[i + 3] = (byte) ((rd >> 24) & 0xFF);
                    }
                }
            }
            return byteArrayRead;
        } finally {
            data.recycle();
            read.recycle();
        }
    }

    public int i2cWrite(int addr, byte[] content) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel writx = Parcel.obtain();

        try {
            String word = Character.toString((char) addr) + '\000';
            data.writeInterfaceToken(interfaceToken);
            data.writeString(word);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < content.length / 2; i++) {
                // Each pair of bytes becomes one char, with the even index as the low byte and the
                // odd index as the high byte. With an odd length the last byte is not sent, and
                // the count written next is content.length / 2.
                sb.append((char) ((content[2 * i] & 0xFF) | (content[2 * i + 1] << 8)));
            }
            data.writeString(sb.toString());
            data.writeInt(content.length / 2);

            binder.transact(WRITE_I2C_CMD, data, writx, 0);
            return writx.readInt();
        } finally {
            data.recycle();
            writx.recycle();
        }
    }

    /**
     * Both arguments are ignored; the call only sends the start code through setPower.
     */
    public int open(IBinder iBinder, String packageName) throws RemoteException {
        return setPower(LEPTON_POWER_ON);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public byte[] readCalibrationData() throws RemoteException, IOException {
        String calibrationPath = getCameraFilesPath(context);
        if (calibrationPath == null) return null;
        calibrationPath += "cf.zip";
        copyCalibration(calibrationPath);
        try {
            return Files.readAllBytes(Paths.get(calibrationPath));
        } finally {
            new File(calibrationPath).delete();
        }
    }

    public byte[] readFrame() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(interfaceToken);
            // Parcel.readByteArray expects the reply length to match the existing buffer, so the
            // first frame fixes the buffer size. Callers get the same array each time, and the
            // next readFrame overwrites it.
            binder.transact(IOCTL_READ_FRAME, data, reply, 0);

            // Reuse a previously allocated frame buffer instead of
            // allocating a new array for every frame
            if (frameBuffer == null) {
                frameBuffer = reply.createByteArray();
            } else {
                reply.readByteArray(frameBuffer);
            }
            return frameBuffer;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    public void release() throws RemoteException {
        if (setPower(LEPTON_POWER_OFF) != 0) {
            throw new RemoteException("Power off lepton failed");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public int writeCalibrationData(byte[] bytes) throws RemoteException, IOException {
        String calibrationPath = getCameraFilesPath(context);
        if (calibrationPath == null) return -1;
        calibrationPath += "cf.zip";
        Files.write(Paths.get(calibrationPath), bytes);
        try {
            saveCalibration(calibrationPath);
        } finally {
            new File(calibrationPath).delete();
        }
        return 0;
    }
}
