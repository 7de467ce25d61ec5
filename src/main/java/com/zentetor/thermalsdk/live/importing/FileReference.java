/*
 * Java handle to a native file reference built from a location and a path. The public constructor
 * creates the native object, and every accessor, comparison and hash passes the stored handle to a
 * static native method. The handle is released once in finalize and then set to zero. Equality
 * means compareTo returns zero, while hashCode comes from native code, so the native side must
 * give equal references equal hashes.
 */
package com.zentetor.thermalsdk.live.importing;

public class FileReference implements Comparable<FileReference>
{
    private long nativeReference;

    public FileReference(Location aLocation, String aPath)
    {
        nativeReference = createNative(aLocation, aPath);
    }

    /**
     * Wraps an existing native handle without creating one; this object then releases that handle
     * in finalize.
     */
    private FileReference(long aNativeReference)
    {
        nativeReference = aNativeReference;
    }

    @Override
    public void finalize()
    {
        // A zero handle means nothing to release, which also makes a second finalize call do
        // nothing.
        if (nativeReference != 0)
        {
            deleteNative(nativeReference);
            nativeReference = 0;
        }
    }

    public Location getLocation()
    {
        return getLocationNative(nativeReference);
    }

    public String getPath()
    {
        return getPathNative(nativeReference);
    }

    @Override
    public int compareTo(FileReference aOther)
    {
        // Throws NullPointerException when aOther is null.
        return compareNative(nativeReference, aOther.nativeReference);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // The exact-class check runs before the cast, so subclasses and other types are never
        // equal, and a null returns false instead of reaching compareTo.
        return o != null && getClass() == o.getClass() && compareTo((FileReference) o) == 0;
    }

    @Override
    public int hashCode()
    {
        return hashNative(nativeReference);
    }

    @Override
    public String toString()
    {
        // Makes two native calls, one for the location and one for the path.
        return "FileReference{" +
                "location=" + getLocation() +
                ", path='" + getPath() + '\'' +
                '}';
    }

    private native static int compareNative(long aNativeReference, long aOther);

    private native static long createNative(Location aLocation, String aPath);

    private native static void deleteNative(long aNativeReference);

    private native static Location getLocationNative(long aNativeReference);

    private native static String getPathNative(long aNativeReference);

    private native static int hashNative(long aNativeReference);
}
