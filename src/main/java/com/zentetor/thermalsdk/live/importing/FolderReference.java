/*
 * Java handle to a native folder reference that mirrors FileReference. The public constructor
 * creates the native object from a location and a path. Getters, ordering and hashing pass the
 * stored handle to static native methods, and finalize releases the handle once and zeroes it. Two
 * references are equal exactly when the native comparison returns zero, so the native hash must
 * agree with that comparison.
 */
package com.zentetor.thermalsdk.live.importing;

public class FolderReference implements Comparable<FolderReference>
{
    private long nativeReference;

    public FolderReference(Location aLocation, String aPath)
    {
        nativeReference = createNative(aLocation, aPath);
    }

    /**
     * Adopts an existing native handle; this object becomes responsible for releasing it in
     * finalize.
     */
    private FolderReference(long aNativeReference)
    {
        nativeReference = aNativeReference;
    }

    @Override
    public void finalize()
    {
        // Skipped once the handle is zero, so repeated finalize calls release nothing more.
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
    public int compareTo(FolderReference aOther)
    {
        // A null aOther throws NullPointerException.
        return compareNative(nativeReference, aOther.nativeReference);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Requires the exact same class before casting. Null and foreign types return false
        // without calling compareTo.
        return o != null && getClass() == o.getClass() && compareTo((FolderReference) o) == 0;
    }

    @Override
    public int hashCode()
    {
        return hashNative(nativeReference);
    }

    @Override
    public String toString()
    {
        // Each part of the text is fetched through its own native call.
        return "FolderReference{" +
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
