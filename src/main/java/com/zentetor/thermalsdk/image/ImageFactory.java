package com.zentetor.thermalsdk.image;

import com.zentetor.thermalsdk.log.ThermalLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

/**
 * Static entry points only. The private constructor prevents instances.
 */
public class ImageFactory {
    private static final String TAG = "ImageFactory";

    private ImageFactory() {
    }

    /**
     * Method that creates a {@link ImageBase} from a path to a Thermal Image.
     *
     * @param path {@link String} containing the path to a Thermal Image to create an Image from
     * @return {@link ImageBase} based on the incoming radiometric file.
     * @throws IOException if the file at {@code path} does not exist or does not contain a valid
     *                     thermal image.
     */
    public static ImageBase createImage(@NotNull String path) throws IOException {
        // Each failure throws its own IOException message, and FileNotFoundException is a
        // subclass, so catching IOException covers them all. The content check runs only after the
        // path is known to be an existing non-directory.
        ThermalLog.entry(TAG,"createImage(): " + path);
        if (path.isEmpty())
            throw new IOException("Empty file path");
        else if (path.endsWith(File.separator))
            throw new IOException("Incorrect path: " + path);
        else if (!new File(path).exists())
            throw new FileNotFoundException("File not found: " + path);
        else if (new File(path).isDirectory())
            throw new IOException("File path points to a directory: " + path);
        else if (!ThermalImageFile.isThermalImage(path))
            throw new IOException("File with the provided path does not contain Thermal Image");
        else
            return new ThermalImageFile(path);
    }

    /**
     * Method that creates a {@link ImageBase} from a {@link java.io.InputStream} to a Thermal Image.
     *
     * @param data {@link InputStream} containing the Thermal Image
     * @return {@link ImageBase} based on the incoming radiometric file.
     */
    public static ImageBase createImage(@NotNull InputStream data) throws IOException {
        ThermalLog.entry(TAG,"createImage(InputStream)");
        // Reads the whole stream into memory before parsing. The stream is not closed here, so the
        // caller still owns it.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        int nRead;
        byte[] chunk = new byte[1024];
        // Loops until read returns -1. A read of zero bytes simply loops again.
        while ((nRead = data.read(chunk, 0, chunk.length)) != -1) {
            buffer.write(chunk, 0, nRead);
        }
        buffer.flush();
        // Delegates to the byte[] overload so stream input gets the same thermal-image check.
        return createImage(buffer.toByteArray());
    }

    /**
     * Method that creates a {@link ImageBase} from a {@code byte[]} containing data from a Thermal Image.
     *
     * @param data {@code byte[]} data of a Thermal Image
     * @return {@link ImageBase} based on the incoming radiometric file.
     */
    public static ImageBase createImage(@NotNull byte[] data) throws IOException {
        ThermalLog.entry(TAG,"createImage(byte[]): size=" + data.length);
        if (!ThermalImageFile.isThermalImage(data))
            throw new IOException("Provided data does not contain Thermal Image");
        else
            return new ThermalImageFile(data);
    }

}
